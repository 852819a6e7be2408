/*
 * Requests a share URL for a schema type and share content for an auto module id, each signing its
 * one extra parameter together with the common request parameters. Replies are parsed as JSON and
 * reach the view only when their code is "00006". Exceptions are reported under a tag naming the
 * operation, and the failure callbacks do nothing.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.bean.ShareContentBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class ShareContentPresenter extends BaseRequest {

    /**
     * Receives the share URL string and the parsed ShareContentBean.
     */
    private ViewCallbacks.ShareUrlView view;

    public ShareContentPresenter(ViewCallbacks.ShareUrlView view) {
        this.view = view;
    }

    /**
     * The type is sent as schema: it goes into the signed map and is also passed to the call on
     * its own.
     */
    public void loadShareUrl(String type) {
        HashMap<String, String> map_param = new HashMap<>(16);
        map_param.put("schema", type);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map_param.putAll(commonParams);
        String paramSign = AppSettingsHelper.signParams(map_param);
        ApiClient.getRetrofit().create(ApiClient.ShareApi.class)
                .getShareUrl(paramSign, type, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body on a non-2xx response throws here and is reported under
                            // "getShare".
                            String body = response.body().string();
                            JSONObject json = new JSONObject(body);
                            String code = json.optString("code");
                            if ("00006".equals(code)) {
                                JSONObject jsonObject = json.optJSONObject("data");
                                // Unlike the opt methods, getString throws when url is absent, so
                                // such a reply is reported under "getShare" and the view is not
                                // called.
                                String url = jsonObject.getString("url");
                                view.resultShareUrl(url);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getShare");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * The module id is signed as auto_module_id together with the common parameters and is also
     * passed to the call on its own.
     */
    public void loadShareContent(String autoModuleId) {
        HashMap<String, String> map_param = new HashMap<>(16);
        map_param.put("auto_module_id", autoModuleId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map_param.putAll(commonParams);
        String paramSign = AppSettingsHelper.signParams(map_param);
        ApiClient.getRetrofit().create(ApiClient.ShareApi.class)
                .getShareUrlContent(paramSign, autoModuleId, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String body = response.body().string();
                            JSONObject json = new JSONObject(body);
                            String code = json.optString("code");
                            if ("00006".equals(code)) {
                                Gson gson = new GsonBuilder().create();
                                // If data is missing, optJSONObject returns null and toString
                                // throws, which is reported under "getShareContent" without
                                // calling the view.
                                view.setShareContent(gson.fromJson(json.optJSONObject("data").toString(), ShareContentBean.class));
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getShareContent");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
}
