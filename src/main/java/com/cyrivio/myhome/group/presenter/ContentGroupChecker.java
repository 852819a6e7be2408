/*
 * Asks the server whether a piece of content belongs to a group and reports the answer through the
 * view callback, echoing the caller's postId untouched. Each path ends in a showResult call:
 * success, server refusal, parse failure and network failure. Only a success code with a positive
 * group_id yields true.
 */
package com.cyrivio.myhome.group.presenter;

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
 * 检查内容是否来自某个群组的请求类
 */
public class ContentGroupChecker {
    private ViewCallbacks.GroupResultView view;

    public ContentGroupChecker(ViewCallbacks.GroupResultView view) {
        this.view = view;
    }

    /**
     * 检查指定类型的内容是否来自群组
     * @param type 内容类型
     * @param cid 内容ID
     * @param postId 原样回传给回调的标识
     */
    public void checkContentFromGroup(String type, String cid, String postId) {
        // 准备请求参数
        Map<String, String> params = new HashMap(16);
        // The signature is computed over these two values plus the common parameters, the same
        // values passed to checkContentGroup below.
        params.put("entity_type", type);
        params.put("entity_id", cid);

        // 添加公共参数
        Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        // 生成签名
        String sign = AppSettingsHelper.signParams(params);

        // 发起请求
        ApiClient.getRetrofit()
                .create(ApiClient.MomentApi.class)
                .checkContentGroup(sign, type, cid, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // On a non-2xx reply Retrofit leaves body() null, so this throws and
                            // the catch reports false.
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);

                            // "00006" is the success code throughout these requests; optInt gives
                            // 0 for a missing group_id, so a missing or zero id means not from a
                            // group.
                            if ("00006".equals(jsonResponse.optString("code"))) {
                                JSONObject data = jsonResponse.optJSONObject("data");
                                int groupId = data.optInt("group_id");
                                // 判断是否来自群组
                                view.showResult(groupId > 0, "", postId);
                            } else {
                                // Server refusals pass the server message through so the view can
                                // show it.
                                view.showResult(
                                        false,
                                        jsonResponse.optString("message"),
                                        postId
                                );
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "isContentFromGroup");
                            view.showResult(false, "", postId);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures report false with an empty message, the same as parse
                        // failures.
                        ErrorReporter.reportWithTag("catch", t, "isContentFromGroup");
                        view.showResult(false, "", postId);
                    }
                });
    }

}
