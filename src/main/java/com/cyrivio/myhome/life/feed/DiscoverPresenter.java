/*
 * Fetches discovery data in one of two forms, chosen by an action code, and hands the parsed
 * result or null to the DiscoverView callback. Each request signs lh_authinfo plus
 * AppSettingsHelper's common params, then sends them asynchronously through a Retrofit
 * DiscoveryApi. Gson decodes the reply only when its code field equals "00006". A different code,
 * a parse error or a network failure all reach the view as null, and the exception cases are also
 * sent to ErrorReporter, so the view has to accept null as a result.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.life.bean.DiscoverBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class DiscoverPresenter extends BaseRequest {

    /**
     * Receives every result; it is set once in the constructor and later called from the Retrofit
     * callbacks.
     */
    private ViewCallbacks.DiscoverView callback;

    public DiscoverPresenter(ViewCallbacks.DiscoverView callback) {
        this.callback = callback;
    }

    @Override
    public void notifyAction(int action, String... params) {
        // Action 0 loads the full discovery payload into showDiscover, and action 1 loads one page
        // of users into showUser. Any other action returns without making a request or calling the
        // view.
        if (action == 0) {
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            HashMap<String, String> params1 = new HashMap<>(9);
            params1.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            // putAll runs after lh_authinfo is added, so a common param with that same key would
            // replace it in the signed map. The authInfo and commonParams passed to getDiscovery
            // are the same values the sign covers.
            params1.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(params1);
            ApiClient.getRetrofit().create(ApiClient.DiscoveryApi.class)
                    .getDiscovery(sign, authInfo, commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // A null body makes string() throw; the catch below turns that
                                // into showDiscover(null) like any other failure.
                                JSONObject result = new JSONObject(response.body().string());
                                if ("00006".equals(result.optString("code"))) {
                                    Gson gson = new GsonBuilder().create();
                                    // If the code matches but data is absent, optJSONObject
                                    // returns null and toString throws, which also ends in
                                    // showDiscover(null).
                                    callback.showDiscover(gson.fromJson(result.optJSONObject("data").toString(),
                                            DiscoverBean.class));
                                } else {
                                    callback.showDiscover(null);
                                }
                            } catch (Exception e) {
                                callback.showDiscover(null);
                                ErrorReporter.reportWithTag("catch", e, "discoverAll");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable e) {
                            // On a transport failure the view still receives a null result, so it
                            // is never left waiting for this request.
                            callback.showDiscover(null);
                            ErrorReporter.reportWithTag("catch", e, "discoverAll");
                        }
                    });
        } else if (action == 1) {
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            HashMap<String, String> params2 = new HashMap<>(10);
            params2.put("lh_authinfo", authInfo);
            // For action 1, params[0] is the page value, and it is both signed and sent. Calling
            // without it throws ArrayIndexOutOfBoundsException before any request starts.
            params2.put("page", params[0]);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params2.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(params2);
            ApiClient.getRetrofit().create(ApiClient.DiscoveryApi.class)
                    .getDiscoveryUsers(sign, authInfo, params[0], commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject result = new JSONObject(response.body().string());
                                // Same success rule as action 0, but the data object is parsed as
                                // DiscoverBean.UserWrapper and every outcome goes to showUser.
                                if ("00006".equals(result.optString("code"))) {
                                    Gson gson = new GsonBuilder().create();
                                    callback.showUser(gson.fromJson(result.optJSONObject("data").toString(),
                                            DiscoverBean.UserWrapper.class));
                                } else {
                                    callback.showUser(null);
                                }
                            } catch (Exception e) {
                                callback.showUser(null);
                                ErrorReporter.reportWithTag("catch", e, "discoverUser");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable e) {
                            callback.showUser(null);
                            ErrorReporter.reportWithTag("catch", e, "discoverUser");
                        }
                    });
        }
    }
}
