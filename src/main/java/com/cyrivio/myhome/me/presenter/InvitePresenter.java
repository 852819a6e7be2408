/*
 * Fetches the signed-in user's invite details and sends an invite message, reporting each outcome
 * to the InviteDetailView given at construction. Both requests follow the same steps: read the
 * decoded auth info, merge it with the common parameters into one map, sign that map to get a
 * token, then enqueue the Retrofit call asynchronously. Replies are parsed as JSON and routed on
 * their "code" field. Any other code, a parse error or a network failure ends in a null detail or
 * a failed result.
 */
package com.cyrivio.myhome.me.presenter;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.bean.InviteDetail;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.InviteDetailView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InvitePresenter extends BaseRequest {
    /**
     * Receives every callback result; it is set once in the constructor and no method replaces it.
     */
    private InviteDetailView view;

    public InvitePresenter(InviteDetailView view) {
        this.view = view;
    }

    /**
     * On the success code the reply's "data" object is mapped by Gson into an InviteDetail; every
     * other outcome passes null, so the view has to handle null as "no detail".
     */
    public void loadInviteDetail() {

        final String info = AppSettingsHelper.getDecodedAuthInfo();

        // The token is computed over the auth info plus every common parameter, the same values
        // handed to the call below; a field added to the call but not to this map is left out of
        // the signature.
        Map<String, String> values = new HashMap<>(12);
        values.put("lh_authinfo", info);
        final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
        values.putAll(commonParams);
        final String token = AppSettingsHelper.signParams(values);

        ApiClient.getRetrofit().create(ApiClient.InviteApi.class).getInviteDetail(token, info, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body or non-JSON text throws here and is handled by the catch, which
                    // reports it and passes null.
                    JSONObject obj = new JSONObject(response.body().string());
                    if ("00006".equals(obj.optString("code"))) {
                        Gson gson = new GsonBuilder().create();
                        // If "data" is absent, optJSONObject returns null and toString throws,
                        // which also ends in the catch with a null detail.
                        view.setInviteDetail(gson.fromJson(obj.optJSONObject("data").toString(), InviteDetail.class));
                    } else {
                        view.setInviteDetail(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.setInviteDetail(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.setInviteDetail(null);
            }
        });

    }
    /**
     * A null or empty iphoneStr is sent as "", in both the signed map and the call arguments, so
     * the token and the request carry the same content value.
     */
    public void sendInviteMessage(String iphoneStr) {

        final String info = AppSettingsHelper.getDecodedAuthInfo();

        Map<String, String> values = new HashMap<>(12);
        values.put("lh_authinfo", info);
        values.put("content", !TextUtils.isEmpty(iphoneStr) ? iphoneStr : "");
        final Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
        values.putAll(commonParams);
        final String token = AppSettingsHelper.signParams(values);

        ApiClient.getRetrofit().create(ApiClient.InviteApi.class).getInvitePromptly(token, info,!TextUtils.isEmpty(iphoneStr) ? iphoneStr : "",commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    if ("00006".equals(obj.optString("code"))) {
                        JSONObject data =obj.optJSONObject("data");
                        String title = data.optString("title");
                        String content =data.optString("content");
                        String photo =data.optString("photo");
                        String url =data.optString("url");
                        // optString returns "" for missing keys, so on success the view can
                        // receive empty strings but never null for these four fields.
                        view.setResult(true,title,content,photo,url);
                    } else {
                        // On a rejected request the server's message takes the title slot and the
                        // other three arguments are null.
                        view.setResult(false,obj.optString("message"),null,null,null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    // Parse failures report the localized server error, while network failures
                    // below report the network error, so the view sees which side failed.
                    view.setResult(false,ResourceHelper.getString(R.string.error_server),null,null,null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.setResult(false,ResourceHelper.getString(R.string.error_network),null,null,null);
            }
        });

    }

}
