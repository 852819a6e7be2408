/*
 * Sends a signed request with an entity id, entity type and target user id, then maps the JSON
 * reply onto one of three listener callbacks. The signature is computed over every parameter,
 * including the decoded auth info and the common parameters, and the same values are then passed
 * to the API method. A reply with code "00006" branches on data.type. Any other code, a parse
 * error or a network failure reaches stepThree.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.ResponseBody;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AuthRequest extends BaseRequest {

    private ViewCallbacks.ActionView listener;

    public AuthRequest(ViewCallbacks.ActionView listener) {
        this.listener = listener;
    }

    public void requestAuth(String entity_id, String entity_type, String object_user_id) {
        HashMap<String, String> mapdata = new HashMap<>(16);
        mapdata.put("entity_id", entity_id);
        mapdata.put("entity_type", entity_type);
        mapdata.put("object_user_id", object_user_id);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        mapdata.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> map1 = AppSettingsHelper.getCommonParams();
        mapdata.putAll(map1);
        // Only entries already in mapdata go into the signature, so any new parameter must be put
        // before this call.
        String sign = AppSettingsHelper.signParams(mapdata);
        ApiClient.getRetrofit().create(ApiClient.MomentApi.class).addThumbUp(sign,
                lh_authinfo,
                entity_id,
                entity_type,
                object_user_id, map1)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body or a non-JSON string throws here, and a missing data
                            // object or type key throws below; the catch sends all of these to
                            // stepThree.
                            JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                            if ("00006".equals(object.optString("code"))) {
                                if (object.getJSONObject("data").getInt("type") == 1) {
                                    listener.stepOne();
                                } else if (object.getJSONObject("data").getInt("type") == 0) {
                                    listener.stepTwo();
                                }
                            } else {
                                listener.stepThree();
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            listener.stepThree();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network errors reach the same stepThree as server rejections.
                        listener.stepThree();
                    }
                });
    }
}
