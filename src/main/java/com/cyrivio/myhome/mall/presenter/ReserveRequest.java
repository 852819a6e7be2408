/*
 * Submits a reservation request for an order and reports the outcome to a ReserveView. The nine
 * form fields go into the request as a JSON body. The signature covers that JSON text together
 * with the auth info and the common parameters, which are sent outside the body. The view always
 * receives a boolean result and a message.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.ReserveView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预约协商
 */

@NBSInstrumented
public class ReserveRequest extends BaseRequest {
    /**
     * Receives exactly one setReserveResult call per submission, whatever the outcome.
     */
    private ReserveView reserveView;

    public ReserveRequest(ReserveView reserveView) {
        this.reserveView = reserveView;
    }

    /**
     * 提交预约协商
     */
    public void submitReserve(String orderId, String province, String city, String district, String serviceDate, String remark, String address, String contactPerson, String contactTel) {
        // Maps the method's arguments onto the server's field names, for example district to
        // "area", serviceDate to "reserve_at" and contactTel to "contact_mobile".
        Map<String, String> map = new HashMap<String, String>(9);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("order_id", orderId);
        map.put("province", province);
        map.put("city", city);
        map.put("area", district);
        map.put("reserve_at", serviceDate);
        map.put("remarks", remark);
        map.put("address", address);
        map.put("contact_name", contactPerson);
        map.put("contact_mobile", contactTel);

        // The JSON text built here is used both as the request body and as input to the signature,
        // so the body and the signature stay consistent.
        JSONObject jsonObject = new JSONObject(map);
        String js = NBSJSONObjectInstrumentation.toString(jsonObject);
        // This second map holds only the auth info and the common parameters. The form fields
        // travel in the body, not in this map.
        Map<String, String> map2 = new HashMap<String, String>(9);
        map2.put("lh_authinfo", decodedAuthInfo);
        Map<String, String> params = AppSettingsHelper.getCommonParams();
        map2.putAll(params);
        // POST signing differs from the GET requests: it combines the JSON body text with the
        // joined values of map2 instead of calling signParams on one map.
        String key = AppSettingsHelper.signPostBody(js, AppSettingsHelper.joinParamValues(map2));
        // The body is sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), js);


        ApiClient.getRetrofit()
                .create(ApiClient.OrderReserveApi.class)
                .postUserOrderReserve(key, decodedAuthInfo, body, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject json = NBSJSONObjectInstrumentation.init(response.body().string());
                            // Success is signalled by code "00006" and comes with an empty
                            // message.
                            if ("00006".equals(json.optString("code"))) {
                                reserveView.setReserveResult(true, "");
                            } else {
                                // A non-success code passes the server's own "message" on to the
                                // view.
                                reserveView.setReserveResult(false, json.optString("message"));
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            // An unreadable or missing body is reported to the view with the
                            // generic server-error string.
                            reserveView.setReserveResult(false, ResourceHelper.getString(R.string.error_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        // A transport failure is reported with the network-error string instead,
                        // so the user can tell the two cases apart.
                        reserveView.setReserveResult(false, ResourceHelper.getString(R.string.error_network));
                    }
                });
    }

}
