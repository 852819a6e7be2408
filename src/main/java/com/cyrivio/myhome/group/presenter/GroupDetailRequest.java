/*
 * Fetches a group's details with a signed request and hands the view either the parsed bean or
 * null. The signature covers the auth info, the group id and the common parameters, the same
 * values passed to getGroupDetail. Null is the only failure signal: server refusals, unparsable
 * replies and network failures all produce it, so the view must treat null as no data.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.group.bean.GroupDetailBean;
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
 * 群组详情请求类
 */
public class GroupDetailRequest {

    private ViewCallbacks.GroupDetailView view;

    public GroupDetailRequest(ViewCallbacks.GroupDetailView view) {
        this.view = view;
    }

    /**
     * 获取群组详情
     */
    public void requestGroupDetail(String groupId) {
        // 准备请求参数
        Map<String, String> params = new HashMap(20);
        String authToken = AppSettingsHelper.getDecodedAuthInfo();
        // Both keys enter only the signing map; authToken and groupId go to the call as separate
        // arguments.
        params.put("lh_authinfo", authToken);
        params.put("iGroupId", groupId);
        
        // 添加公共参数
        Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        
        // 生成签名
        String sign = AppSettingsHelper.signParams(params);

        // 发起请求
        ApiClient.getRetrofit()
                .create(ApiClient.GroupApi.class)
                .getGroupDetail(sign, authToken, groupId, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A non-2xx reply has a null body, so this throws and the view gets
                            // null through the catch.
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);

                            if ("00006".equals(jsonResponse.optString("code"))) {
                                // Only the data member is mapped onto GroupDetailBean. If data is
                                // absent, optString yields an empty string, Gson returns null, and
                                // the view again receives null.
                                Gson gson = new GsonBuilder().create();
                                GroupDetailBean groupDetail = gson.fromJson(
                                        jsonResponse.optString("data"), 
                                        GroupDetailBean.class
                                );
                                view.setGroupDetail(groupDetail);
                            } else {
                                view.setGroupDetail(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getGroupDetail");
                            view.setGroupDetail(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are not logged, unlike parse failures.
                        view.setGroupDetail(null);
                    }
                });
    }
}
