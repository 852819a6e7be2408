/*
 * Sends the signed requests of the event enrollment flow and hands each parsed result to the
 * EnrollView passed to the constructor. Each public method builds a parameter map, signs it with
 * AppSettingsHelper and enqueues an asynchronous Retrofit call on ApiClient's ActivityApi. Each
 * method then reports back through exactly one view method. A response counts as success only when
 * its "code" field equals "00006"; its "data" object is then reserialized and parsed by Gson into
 * a bean. Any other code, a parsing exception or a transport failure gives the view null, so the
 * view cannot tell these cases apart.
 */
package com.cyrivio.myhome.event.api;

import com.quariza.baselib.util.ValidationUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.event.bean.EnrollOrderBean;
import com.cyrivio.myhome.event.bean.EnrollRequestBean;
import com.cyrivio.myhome.event.bean.EnrollResponseBean;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class EventEnrollApi extends BaseRequest {

    /**
     * Receiver of every result; each request ends in one of its setters, and null there means the
     * request produced no bean.
     */
    private ViewCallbacks.EnrollView view;

    public EventEnrollApi(ViewCallbacks.EnrollView view) {
        this.view = view;
    }

    /**
     * Fetches one activity's detail by id and delivers an EventBean, or null, to setEventInfo.
     */
    public void getEventInfo(String activity_id) {

        HashMap<String, String> map = new HashMap<>(16);
        map.put("activity_id", activity_id);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> comParams = AppSettingsHelper.getCommonParams();
        map.putAll(comParams);
        // The signature covers the activity id, the auth info and every common parameter. The same
        // values are also passed separately to getActivityDetail below, so changing one side
        // without the other makes the signature cover values different from those the request
        // carries.
        String signStr = AppSettingsHelper.signParams(map);

        ApiClient.getRetrofit().create(ApiClient.ActivityApi.class).getActivityDetail(signStr,
                lh_authinfo, activity_id, comParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for unsuccessful HTTP responses, so
                    // body().string() then throws and the catch below hands null to the view.
                    JSONObject objectJson = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(objectJson.optString("code"))) {
                        Gson gson = new GsonBuilder().create();
                        JSONObject data = objectJson.optJSONObject("data");
                        // When "data" is missing, optJSONObject returns null, the instanceof test
                        // fails and data.toString() throws, which also ends in the catch;
                        // otherwise the object goes through the instrumentation wrapper.
                        String dataStr = !(data instanceof JSONObject) ? data.toString()
                                : NBSJSONObjectInstrumentation.toString(data);
                        EventBean eventBean = (EventBean) (!(gson instanceof Gson)
                                ? gson.fromJson(dataStr, EventBean.class)
                                : NBSGsonInstrumentation.fromJson(gson, dataStr, EventBean.class));
                        view.setEventInfo(eventBean);
                    } else {
                        view.setEventInfo(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getEventInfo");
                    view.setEventInfo(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancelled calls arrive here and look the same to the view as
                // a rejected request.
                view.setEventInfo(null);
            }
        });
    }

    /**
     * Asks the server to price an enrollment for the current user alone, with integral_amount sent
     * as given, and delivers an EnrollResponseBean, or null, to setCalcPrice.
     */
    public void calcOrderPrice(String activity_id, String member_name, String phone, int integral_amount) {

        HashMap<String, Object> map = new HashMap<>(8);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        ArrayList<EnrollRequestBean> activity_list = new ArrayList<>();

        ArrayList<EnrollRequestBean.ParticipantBean> participant_list = new ArrayList<>();

        // The only participant is the caller, tagged with the logged-in user id from
        // AppSettingsHelper.
        EnrollRequestBean.ParticipantBean participantBean = new EnrollRequestBean.ParticipantBean(member_name, phone, AppSettingsHelper.getUserId());
        participant_list.add(participantBean);

        // The third argument matches the number of participants in the list, which here is 1;
        // createOrder passes 2 when a partner is added.
        EnrollRequestBean activity = new EnrollRequestBean(activity_id, 0, 1, participant_list);
        activity_list.add(activity);
        map.put("activity_list", activity_list);
        EnrollRequestBean.ExtendInfoBean extend_info = new EnrollRequestBean.ExtendInfoBean(member_name, phone);
        map.put("extend_info", extend_info);
        // The map holds Object values, so the JSON body mixes strings, a list of beans, a bean and
        // this int.
        map.put("integral_amount", integral_amount);

        Gson gson = new Gson();
        // This exact string is both the request body and the input to the signature, so it is
        // built once and reused for both.
        String jsonStr = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
        // Unlike the GET requests, the signing map holds only the common parameters and the auth
        // info; their joined values are combined with the JSON text in signPostBody.
        HashMap<String, String> sign = new HashMap<>(10);
        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        sign.putAll(common);
        sign.put("lh_authinfo", lh_authinfo);
        String signStr = AppSettingsHelper.signPostBody(jsonStr, AppSettingsHelper.joinParamValues(sign));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonStr);

        ApiClient.getRetrofit().create(ApiClient.ActivityApi.class).postCalcOrderPrice(signStr,
                lh_authinfo, body, common).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject objectJson = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(objectJson.optString("code"))) {
                        Gson gson = new GsonBuilder().create();
                        JSONObject data = objectJson.optJSONObject("data");
                        String dataStr = !(data instanceof JSONObject) ? data.toString()
                                : NBSJSONObjectInstrumentation.toString(data);
                        EnrollResponseBean enrollResponseBean = (EnrollResponseBean) (!(gson instanceof Gson)
                                ? gson.fromJson(dataStr, EnrollResponseBean.class)
                                : NBSGsonInstrumentation.fromJson(gson, dataStr, EnrollResponseBean.class));
                        view.setCalcPrice(enrollResponseBean);
                    } else {
                        view.setCalcPrice(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "calcOrderPrice");
                    view.setCalcPrice(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setCalcPrice(null);
            }
        });
    }

    /**
     * Places an enrollment order for the current user and optionally one partner, using the same
     * body layout and signing as calcOrderPrice. Delivers an EnrollOrderBean, or null, to
     * setCreateOrder.
     */
    public void createOrder(String activity_id, String member_name, String phone, String partner_name, String partner_phone, int integral_amount) {

        HashMap<String, Object> map = new HashMap<>(8);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        ArrayList<EnrollRequestBean> activity_list = new ArrayList<>();

        ArrayList<EnrollRequestBean.ParticipantBean> participant_list = new ArrayList<>();

        EnrollRequestBean.ParticipantBean participantBean = new EnrollRequestBean.ParticipantBean(member_name, phone, AppSettingsHelper.getUserId());
        participant_list.add(participantBean);

        // The partner is added only when both name and phone pass isNotNullOrPlaceholder. If
        // either check fails, the partner is dropped without notice and the order goes out with
        // one participant and a count of 1.
        if (ValidationUtils.isNotNullOrPlaceholder(partner_name) && ValidationUtils.isNotNullOrPlaceholder(partner_phone)) {
            // The partner is tagged with user id "0" instead of the logged-in user's id.
            EnrollRequestBean.ParticipantBean participantBean2 = new EnrollRequestBean.ParticipantBean(partner_name, partner_phone, "0");
            participant_list.add(participantBean2);
            EnrollRequestBean activity = new EnrollRequestBean(activity_id, 0, 2, participant_list);
            activity_list.add(activity);
        } else {
            EnrollRequestBean activity = new EnrollRequestBean(activity_id, 0, 1, participant_list);
            activity_list.add(activity);
        }

        map.put("activity_list", activity_list);
        EnrollRequestBean.ExtendInfoBean extend_info = new EnrollRequestBean.ExtendInfoBean(member_name, phone);
        map.put("extend_info", extend_info);
        map.put("integral_amount", integral_amount);

        Gson gson = new Gson();
        String jsonStr = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
        HashMap<String, String> sign = new HashMap<>(10);
        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        sign.putAll(common);
        sign.put("lh_authinfo", lh_authinfo);
        String signStr = AppSettingsHelper.signPostBody(jsonStr, AppSettingsHelper.joinParamValues(sign));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonStr);

        ApiClient.getRetrofit().create(ApiClient.ActivityApi.class).postCreateOrder(signStr,
                lh_authinfo, body, common).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject objectJson = NBSJSONObjectInstrumentation.init(response.body().string());
                    // Same success rule as the other requests: only "00006" leads to a parsed
                    // bean.
                    if ("00006".equals(objectJson.optString("code"))) {
                        Gson gson = new GsonBuilder().create();
                        JSONObject data = objectJson.optJSONObject("data");
                        String dataStr = !(data instanceof JSONObject) ? data.toString()
                                : NBSJSONObjectInstrumentation.toString(data);
                        EnrollOrderBean bean = (EnrollOrderBean) (!(gson instanceof Gson)
                                ? gson.fromJson(dataStr, EnrollOrderBean.class)
                                : NBSGsonInstrumentation.fromJson(gson, dataStr, EnrollOrderBean.class));
                        view.setCreateOrder(bean);
                    } else {
                        view.setCreateOrder(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "createOrder");
                    view.setCreateOrder(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setCreateOrder(null);
            }
        });
    }
}
