/*
 * Loads suggested users to follow, loads a hot-user list and follows several users at once, all
 * through POST requests on the user API with a JSON body, and reports to an InterestUserView. Each
 * method builds a header map of the auth info plus the common parameters, serialises its body map
 * to a JSON string once, and signs that string together with the joined header values. The
 * signature therefore covers the exact body text that is sent. The two list methods call the same
 * endpoint and parse data.iTotalNum and data.aList the same way. The batch follow looks only at
 * the response code and message.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:应该关注的用户
 *
 */
@NBSInstrumented
public class InterestUserRequest extends BaseRequest {
    /**
     * Receives list and follow results. The constructor sets it, and it is never checked for null.
     */
    private ViewCallbacks.InterestUserView view;

    public InterestUserRequest(ViewCallbacks.InterestUserView view) {
        this.view = view;
    }

    public void getInterestFollowUser(String iFollowUserId, int offset, int rows, int tagPosition) {
        // Delegates with an empty showAvatar, passing offset, rows and tagPosition through
        // unchanged.
        getInterestFollowUserWithAvatar(iFollowUserId, offset, rows, "", tagPosition);
    }

    // tagPosition：数据位置
    public void getInterestFollowUserWithAvatar(String iFollowUserId, final int offset, int rows, String showAvatar, final int tagPosition) {
        // Requests rows users starting at offset, with iFollowUserId in the body. offset and
        // tagPosition are final so the callbacks can hand them back to the view unchanged.
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // This map is used only to compute the signature. The call receives authinfo and the
        // common parameters as separate arguments.
        HashMap<String, String> header = new HashMap<>(16);
        header.put("lh_authinfo", authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        header.putAll(params);

        // Every body value is a string, including the offset and the limit.
        HashMap<String, String> paramsJson = new HashMap<>(3);
        paramsJson.put("iFollowUserId", iFollowUserId);
        paramsJson.put("iOffset", offset + "");
        paramsJson.put("iLimit", rows + "");
        // showBackAvatar joins the body only when ValidationUtils accepts showAvatar, so the body
        // holds either three or four keys.
        if (ValidationUtils.isNotNullOrPlaceholder(showAvatar)) {
            paramsJson.put("showBackAvatar", showAvatar);
        }

        JSONObject jsonObject = new JSONObject(paramsJson);
        // The JSON text is produced once and used for both the request body and the signature,
        // which keeps the signed text identical to the sent text.
        String jsonParamsStr = NBSJSONObjectInstrumentation.toString(jsonObject);
        RequestBody jsonParams = RequestBody.create(MediaType.parse("application/json"), jsonParamsStr);
        // The signature combines the body text with the joined header values, so a change to
        // either map changes the sign.
        String sign = AppSettingsHelper.signPostBody(jsonParamsStr, AppSettingsHelper.joinParamValues(header));

        ApiClient.getRetrofit().create(ApiClient.UserApi.class)
                .postInterestPersonFollow(sign, authinfo, jsonParams, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            String code = jsonObject.optString("code");
                            if ("00006".equals(code)) {
                                // The total comes from iTotalNum and the items from aList. optInt
                                // gives 0 when the count is missing.
                                JSONObject data = jsonObject.optJSONObject("data");
                                int total = data.optInt("iTotalNum");
                                JSONArray jsonArray = data.optJSONArray("aList");
                                List<InterestUserBean> interestUserBeans = new ArrayList<>();

                                if (null != jsonArray && jsonArray.length() > 0) {
                                    int len = jsonArray.length();

                                    Gson gson = new GsonBuilder().create();

                                    for (int i = 0; i < len; i++) {
                                        String jsonStr = jsonArray.optString(i);
                                        // Each element is read back as JSON text and parsed by
                                        // Gson into an InterestUserBean.
                                        InterestUserBean bean = gson.fromJson(jsonStr, InterestUserBean.class);
                                        interestUserBeans.add(bean);
                                    }

                                    // The non-empty case passes the server total, the parsed
                                    // users, the requested offset and tagPosition.
                                    view.setInterestUserList(total, interestUserBeans, offset, tagPosition);

                                } else {
                                    // An empty or missing aList reports total 0 and a null list
                                    // even when iTotalNum is non-zero. Example: total 25 with an
                                    // empty page at offset 25 reaches the view as 0 and null.
                                    view.setInterestUserList(0, null, offset, tagPosition);
                                }
                            } else {
                                view.setInterestUserList(0, null, offset, tagPosition);
                            }

                        } catch (Exception e) {
                            // Any exception, including a null body on an unsuccessful HTTP status,
                            // reports the same empty result as a failed code.
                            view.setInterestUserList(0, null, offset, tagPosition);
                            ErrorReporter.reportWithTag("catch", e, "getInterestFollowUser");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.setInterestUserList(0, null, offset, tagPosition);
                        ErrorReporter.reportWithTag("catch", t, "getInterestFollowUser");
                    }
                });
    }

    /**
     * Follows the users named in userIds, which is sent unchanged as one string under sUserData.
     * Header and signing follow the same steps as the list request.
     */
    public void batchFollow(String userIds) {
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> header = new HashMap<>(16);
        header.put("lh_authinfo", authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        header.putAll(params);

        HashMap<String, String> paramsJson = new HashMap<>(1);
        paramsJson.put("sUserData", userIds);

        JSONObject jsonObject = new JSONObject(paramsJson);
        String jsonParamsStr = NBSJSONObjectInstrumentation.toString(jsonObject);
        RequestBody jsonParams = RequestBody.create(MediaType.parse("application/json"), jsonParamsStr);
        String sign = AppSettingsHelper.signPostBody(jsonParamsStr, AppSettingsHelper.joinParamValues(header));

        ApiClient.getRetrofit().create(ApiClient.UserApi.class)
                .postBatchFollowUser(sign, authinfo, jsonParams, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            String code = jsonObject.optString("code");
                            if ("00006".equals(code)) {
                                // Success carries an empty message. Only failures pass text to the
                                // view.
                                view.setBatchFollowResult(true, "");
                            } else {
                                // For any code other than "00006", the server's own message is
                                // shown, or whatever optString returns when it is absent.
                                view.setBatchFollowResult(false, jsonObject.optString("message"));
                            }

                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "batchFollow");
                            // A parse error reports the server-error string, while a transport
                            // failure below reports the network-error string.
                            view.setBatchFollowResult(false, ResourceHelper.getString(R.string.error_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportWithTag("catch", t, "batchFollow");
                        view.setBatchFollowResult(false, ResourceHelper.getString(R.string.error_network));
                    }
                });
    }

    // 热门达人
    public void getHotUserList(final int offset, int rows) {
        // Calls the same endpoint as getInterestFollowUserWithAvatar but leaves out iFollowUserId
        // and sets isRecommendBrand to "1". Results go to setHotUserList, which takes no tag
        // position.
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> header = new HashMap<>(16);
        header.put("lh_authinfo", authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        header.putAll(params);

        HashMap<String, String> paramsJson = new HashMap<>(3);
        paramsJson.put("iOffset", offset + "");
        paramsJson.put("iLimit", rows + "");
	    // The flag is sent as the string "1", like the other body values.
	    paramsJson.put("isRecommendBrand", "1");
        JSONObject jsonObject = new JSONObject(paramsJson);
        String jsonParamsStr = NBSJSONObjectInstrumentation.toString(jsonObject);
        RequestBody jsonParams = RequestBody.create(MediaType.parse("application/json"), jsonParamsStr);
        String sign = AppSettingsHelper.signPostBody(jsonParamsStr, AppSettingsHelper.joinParamValues(header));

        ApiClient.getRetrofit().create(ApiClient.UserApi.class)
                .postInterestPersonFollow(sign, authinfo, jsonParams, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            String code = jsonObject.optString("code");
                            if ("00006".equals(code)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                int total = data.optInt("iTotalNum");
                                JSONArray jsonArray = data.optJSONArray("aList");
                                List<InterestUserBean> interestUserBeans = new ArrayList<>();

                                if (null != jsonArray && jsonArray.length() > 0) {
                                    int len = jsonArray.length();

                                    Gson gson = new GsonBuilder().create();

                                    for (int i = 0; i < len; i++) {
                                        String jsonStr = jsonArray.optString(i);
                                        InterestUserBean bean = gson.fromJson(jsonStr, InterestUserBean.class);
                                        interestUserBeans.add(bean);
                                    }

                                    // The non-empty case passes the server total, the users and
                                    // the requested offset. An empty or missing aList reports 0
                                    // and null in the same way as the interest list.
                                    view.setHotUserList(total, interestUserBeans, offset);

                                } else {
                                    view.setHotUserList(0, null, offset);
                                }
                            } else {
                                view.setHotUserList(0, null, offset);
                            }

                        } catch (Exception e) {
                            // Parse errors and unsuccessful statuses report the same empty result
                            // as a failed code.
                            view.setHotUserList(0, null, offset);
                            ErrorReporter.reportWithTag("catch", e, "getHotUserList");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure gives the view the same empty result, so the view
                        // cannot tell a failure from an empty page.
                        view.setHotUserList(0, null, offset);
                        ErrorReporter.reportWithTag("catch", t, "getHotUserList");
                    }
                });
    }
}
