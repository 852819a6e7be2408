/*
 * Fetches one topic's detail by id and passes the parsed GroupTopicDetailBean, or null for any
 * failure, to the GroupTopicDetailView given at construction.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.group.bean.GroupTopicDetailBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.GroupTopicDetailView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupTopicDetailApi extends BaseRequest {

    /**
     * Set once by the constructor; every outcome of loadGroupTopicDetail is delivered here.
     */
    private GroupTopicDetailView callback;

    public GroupTopicDetailApi(GroupTopicDetailView callback) {
        this.callback = callback;
    }

    public void loadGroupTopicDetail(String topic_id) {
        Map<String, String> params = new HashMap<>(20);
        String token = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", token);
        params.put("topic_id", topic_id);
        Map<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        params.putAll(deviceParams);
        // Token, topic id and device parameters are signed together and then sent as one map.
        String encrypt = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).getTopicDetail(encrypt, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        Gson gson = new GsonBuilder().create();
                        // The whole data field is taken as JSON text and mapped to the bean. A
                        // missing data key gives an empty string, so Gson returns null and the
                        // view sees the same null as for a failure.
                        callback.setGroupTopicDetail(gson.fromJson(object.optString("data"), GroupTopicDetailBean.class));
                    } else {
                        callback.setGroupTopicDetail(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    callback.setGroupTopicDetail(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are passed on as null without being logged, unlike the parse
                // errors above.
                callback.setGroupTopicDetail(null);
            }
        });
    }
}
