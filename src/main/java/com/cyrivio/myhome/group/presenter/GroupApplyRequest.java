/*
 * Sends a join application for a group as a signed JSON POST and turns the reply into a
 * setApplyResult call. The body holds the group id and the given user id. The signature covers
 * that JSON text plus the joined values of the auth info and the common parameters, which are also
 * passed to applyGroup. On refusal the third argument tells the view whether the group asks for
 * verification; success always passes false.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请加入群请求类
 */
public class GroupApplyRequest {

    private ViewCallbacks.GroupApplyView callback;

    public GroupApplyRequest(ViewCallbacks.GroupApplyView callback) {
        this.callback = callback;
    }


    /**
     * inviterId is sent as iUserId; nothing here checks either id, so empty values go to the
     * server as they are.
     */
    public void applyToGroup(String groupId, String inviterId) {
        // 准备请求参数
        Map<String, Object> params = new HashMap(2);
        // Read once and used both in the signed values and as its own request argument, keeping
        // the two in step.
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("iGroupId", groupId);
        params.put("iUserId", inviterId);

        // 创建JSON请求体
        JSONObject json = new JSONObject(params);
        // This exact string is both signed and sent, so the body must not be rebuilt after signing
        // or the signature would cover different text.
        String requestBodyContent = json.toString();

        // 准备签名参数
        Map<String, String> signParams = new HashMap<>(18);
        signParams.put("lh_authinfo", authInfo);
        Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // Common params are added after the auth info, so a common key named lh_authinfo would
        // overwrite it.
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
                .applyGroup(sign, authInfo, body, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);

                            if ("00006".equals(jsonResponse.optString("code"))) {
                                // 申请成功，不需要验证
                                callback.setApplyResult(true, "", false);
                            } else {
                                // 申请失败，返回是否需要验证
                                JSONObject data = jsonResponse.optJSONObject("data");
                                // isCheck of 1 means verification is needed; any other value, or a
                                // missing key (optInt gives 0), gives false. A reply without data
                                // throws here, and the catch reports the server-error text.
                                boolean needVerification = data.optInt("isCheck") == 1;
                                callback.setApplyResult(
                                        false,
                                        jsonResponse.optString("message"),
                                        needVerification
                                );
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "applyGroup");
                            // Parse failures and empty bodies surface as the generic server-error
                            // string rather than the server's message.
                            callback.setApplyResult(false, ResourceHelper.getString(R.string.error_server), false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Unlike the parse path, network failures are not passed to ErrorReporter.
                        callback.setApplyResult(false, ResourceHelper.getString(R.string.error_network), false);
                    }
                });
    }
}
