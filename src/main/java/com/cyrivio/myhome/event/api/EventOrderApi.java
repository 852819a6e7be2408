/*
 * Fetches the current user's activity orders, either the whole list or one order's detail, and
 * passes the result to a single ContentView. Both methods sign the auth info and the common
 * parameters, plus the order id for the detail, with AppSettingsHelper.signParams, then enqueue an
 * asynchronous ActivityApi call. Only a "code" of "00006" leads to the "data" object being parsed
 * with Gson; every other code, exception or transport failure ends in setContent(null). Both calls
 * report through setContent with different bean types, so a view that issues both tells results
 * apart by type, and a null does not show which call failed.
 */
package com.cyrivio.myhome.event.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.event.bean.EventOrderBean;
import com.cyrivio.myhome.event.bean.EventOrderBeanParent;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class EventOrderApi extends BaseRequest {

    /**
     * Shared by getList and getDetail; when both are pending, their results can arrive in either
     * order.
     */
    private ViewCallbacks.ContentView view;

    public EventOrderApi(ViewCallbacks.ContentView view) {
        this.view = view;
    }

    /**
     * Delivers an EventOrderBeanParent built from "data", or null.
     */
    public void getList() {

        HashMap<String, String> map = new HashMap<>(10);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> comParams = AppSettingsHelper.getCommonParams();
        map.putAll(comParams);
        String sign = AppSettingsHelper.signParams(map);

        ApiClient.getRetrofit().create(ApiClient.ActivityApi.class).getMyActivityOrder(sign,
                lh_authinfo, comParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body from an unsuccessful HTTP response makes string() throw, which
                    // the catch turns into setContent(null).
                    JSONObject objectJson = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(objectJson.optString("code"))) {
                        Gson gson = new GsonBuilder().create();
                        JSONObject data = objectJson.optJSONObject("data");
                        // A missing "data" object leaves data null, so toString throws and the
                        // catch handles it.
                        String dataStr = !(data instanceof JSONObject) ? data.toString()
                                : NBSJSONObjectInstrumentation.toString(data);
                        EventOrderBeanParent bean = (EventOrderBeanParent) (!(gson instanceof Gson)
                                ? gson.fromJson(dataStr, EventOrderBeanParent.class)
                                : NBSGsonInstrumentation.fromJson(gson, dataStr, EventOrderBeanParent.class));
                        view.setContent(bean);
                    } else {
                        view.setContent(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getList");
                    view.setContent(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setContent(null);
            }
        });
    }

    /**
     * Delivers one order as an EventOrderBean, or null.
     */
    public void getDetail(String order_id) {

        HashMap<String, String> map = new HashMap<>(10);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        // The id is signed under the key activity_order_id and sent as the order_id argument of
        // getActivityOrderInfo, so the signed value and the sent value are the same string.
        map.put("activity_order_id", order_id);
        HashMap<String, String> comParams = AppSettingsHelper.getCommonParams();
        map.putAll(comParams);
        String sign = AppSettingsHelper.signParams(map);

        ApiClient.getRetrofit().create(ApiClient.ActivityApi.class).getActivityOrderInfo(sign,
                lh_authinfo, order_id, comParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject objectJson = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(objectJson.optString("code"))) {
                        Gson gson = new GsonBuilder().create();
                        JSONObject data = objectJson.optJSONObject("data");
                        String dataStr = !(data instanceof JSONObject) ? data.toString()
                                : NBSJSONObjectInstrumentation.toString(data);
                        EventOrderBean bean = (EventOrderBean) (!(gson instanceof Gson)
                                ? gson.fromJson(dataStr, EventOrderBean.class)
                                : NBSGsonInstrumentation.fromJson(gson, dataStr, EventOrderBean.class));
                        view.setContent(bean);
                    } else {
                        view.setContent(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getDetail");
                    view.setContent(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures give the same null as a rejected response.
                view.setContent(null);
            }
        });
    }
}
