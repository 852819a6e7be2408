/*
 * Fetches the user agreement for the view and sends the user's answer to it. loadProtocol signs
 * auth info plus common params, then on response reads the raw JSON and hands the view a
 * ProtocolBean built from "data" when code is "00006". Any other code, a parse error or a network
 * failure gives the view null instead. submitAgreement posts a signed JSON body with the protocol
 * id and answer, and its callbacks do nothing, so the view hears nothing back.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.bean.ProtocolBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户协议
 */
@NBSInstrumented
public class ProtocolLoader extends BaseRequest {
    private ViewCallbacks.ProtocolView view;

    public ProtocolLoader(ViewCallbacks.ProtocolView view) {
        this.view = view;
    }

    /**
     * 加载协议
     */
    public void loadProtocol() {
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // The map is only the signing input: auth info plus common params; authinfo and
        // commonParams are then also passed separately.
        HashMap<String, String> map = new HashMap<>(9);

        map.put("lh_authinfo", authinfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(map);


        ApiClient.getRetrofit()
                 .create(ApiClient.MiscApi.class)
                 .getProtocolData(sign, authinfo, commonParams)
                 .enqueue(new Callback<ResponseBody>() {
                     @Override
                     public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                         String retData;
                         try {
                             retData = response.body().string();
                             // The body is parsed as a plain JSONObject first so the code can be
                             // checked before Gson touches anything; only the "data" object is
                             // converted.
                             JSONObject retObj = new JSONObject(retData);
                             String code = retObj.optString("code");
                             if ("00006".equals(code)) {
                                 Gson gson = new GsonBuilder().create();
                                 // optJSONObject returns null when "data" is missing; toString on
                                 // it then throws, and the catch hands the view null.
                                 view.setProtocolData(gson.fromJson(retObj.optJSONObject("data").toString(), ProtocolBean.class));
                             } else {
                                 // Any code other than "00006" is treated the same as a failure.
                                 view.setProtocolData(null);
                             }
                         } catch (Exception e) {
                             ErrorReporter.reportException("catch", e);
                             view.setProtocolData(null);
                         }
                     }

                     @Override
                     public void onFailure(Call<ResponseBody> call, Throwable t) {
                         // The network failure is reported with the same tag as a parse error.
                         ErrorReporter.reportException("catch", t);
                         view.setProtocolData(null);
                     }


                 });
    }

    /**
     * 提交同意的协议结果
     *
     * @param protocolID protocol_id
     * @param isAgree    is_agree
     */
    public void submitAgreement(String protocolID, String isAgree) {
        HashMap<String, String> map = new HashMap<>(2);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // Both values go into the JSON body as given; a null argument is left out of the map by
        // JSONObject.
        map.put("protocol_id", protocolID);
        map.put("is_agree", isAgree);
        // Unlike loadProtocol, auth info sits in the same map that is signed and passed as
        // parameters, with no separate authinfo argument.
        HashMap<String, String> allMap = new HashMap<>(16);
        allMap.put("lh_authinfo", authinfo);
        allMap.putAll(AppSettingsHelper.getCommonParams());
        String content = new JSONObject(map).toString();
        String sign = AppSettingsHelper.signPostBody(content, AppSettingsHelper.joinParamValues(allMap));
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), content);
        // Both callbacks are empty: success or failure of the submission is not reported anywhere.
        ApiClient.getRetrofit().create(ApiClient.MiscApi.class).postProtocolStatus(sign, bodyRequest, allMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
