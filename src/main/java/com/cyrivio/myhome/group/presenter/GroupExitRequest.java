/*
 * Removes a user from a group through a signed JSON POST and reports plain success or failure to
 * the view. The exact JSON text is signed together with the joined auth-info and common-parameter
 * values, then sent unchanged. The message argument is always empty, so the view gets only the
 * boolean.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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
 * 退出群组请求类
 */
public class GroupExitRequest {

    private ViewCallbacks.GroupExitView view;

    public GroupExitRequest(ViewCallbacks.GroupExitView view) {
        this.view = view;
    }

    /**
     * 发起退出群组请求
     */
    public void exitGroup(String groupId, String userId) {
        // 准备请求参数
        Map<String, Object> params = new HashMap(2);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("iGroupId", groupId);
        params.put("iUserId", userId);

        // 创建JSON请求体
        JSONObject json = new JSONObject(params);
        // Must stay the exact text passed to signPostBody and to the request body below.
        String requestBodyContent = json.toString();

        // 准备签名参数
        Map<String, String> signParams = new HashMap<>(18);
        signParams.put("lh_authinfo", authInfo);
        Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // putAll runs after the auth entry, so a common parameter with the same key replaces it.
        signParams.putAll(commonParams);

        // 生成签名
        String sign = AppSettingsHelper.signPostBody(
            requestBodyContent,
                AppSettingsHelper.joinParamValues(signParams)
        );

        // 创建请求体
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                requestBodyContent
        );

        // 发起请求
        ApiClient.getRetrofit()
                .create(ApiClient.GroupApi.class)
                .logoutGroup(sign, authInfo, body, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body on a non-2xx reply throws here and lands in the catch as
                            // a failure.
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);

                            // Only the code decides; the server message and the data member are
                            // never read.
                            if ("00006".equals(jsonResponse.optString("code"))) {
                                view.setExitResult(true, "");
                            } else {
                                view.setExitResult(false, "");
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "exitGroup");
                            view.setExitResult(false, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network errors report failure without logging.
                        view.setExitResult(false, "");
                    }
                });
    }
}
