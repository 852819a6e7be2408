/*
 * Requests the share payload for a piece of content within a group and passes the parsed
 * GroupShareBean to the view. Unlike the other requests here, it sends the whole signed map, auth
 * info included, as one argument to getShareData. The view hears back only on a success code;
 * empty arguments, refusals, parse errors and network failures produce no callback.
 */
package com.cyrivio.myhome.group.presenter;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.group.bean.GroupShareBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 群组分享请求类
 */
public class GroupShareRequest {

    private ViewCallbacks.GroupShareView view;

    public GroupShareRequest(ViewCallbacks.GroupShareView view) {
        this.view = view;
    }

    /**
     * 请求分享内容
     */
    public void requestGroupShare(String share_type, String groupId, String contentId) {
        Map<String, String> params = new HashMap(16);
        // The auth info is added before validation, and the map is dropped if validation fails.
        params.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());

        // 验证分享参数
        if (TextUtils.isEmpty(share_type) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(contentId)) {
            return;
        }

        params.put("share_type", share_type);
        params.put("share_group_id", groupId);
        params.put("share_content_id", contentId);

        // 添加公共参数
        Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // The map signed here is the same map sent, so the signature and the parameters match; the
        // sign itself is not added to the map.
        params.putAll(commonParams);
        
        // 生成签名
        String sign = AppSettingsHelper.signParams(params);

        // 发起请求
        ApiClient.getRetrofit()
                .create(ApiClient.ShareApi.class)
                .getShareData(sign, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);

                            // Any code other than "00006" is ignored without telling the view.
                            if ("00006".equals(jsonResponse.optString("code"))) {
                                Gson gson = new GsonBuilder().create();
                                // A missing data member gives an empty string, which Gson turns
                                // into null, and that null is passed to the view.
                                GroupShareBean shareData = gson.fromJson(
                                        jsonResponse.optString("data"), 
                                        GroupShareBean.class
                                );
                                view.setShareContent(shareData);
                            }
                        } catch (Exception e) {
                            // Parse errors, including a null body on a non-2xx reply, are only
                            // logged.
                            ErrorReporter.reportWithTag("catch", e, "getGroupShare");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportWithTag("catch", t, "getGroupShare");
                    }
                });
    }
}
