/*
 * Fetches pages of comments for a feed entity from the moment API and hands the parsed result to
 * the ShowItemReplyView given to the constructor. Each method builds a parameter map, merges the
 * common app parameters into it, signs the whole map, then passes the signature, the auth info,
 * the query values and the common map to the Retrofit call as separate arguments, so the signed
 * values and the sent values must stay in step. Replies arrive asynchronously. A response code of
 * "00006" yields a list; any other code, any parse exception and any transport failure calls the
 * view with zero counts and a null list.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentRequest extends BaseRequest {
    /**
     * Receives every result, success or failure. It is never null-checked, so the constructor must
     * be given a non-null view.
     */
    private ViewCallbacks.ShowItemReplyView view;

    public CommentRequest(ViewCallbacks.ShowItemReplyView view) {
        this.view = view;
    }

    /**
     * Loads one page of ten comments starting at offset and reports the hot count, the total count
     * and the items wrapped as LifeActiveItemBean. Example: offset 20 requests items 20 to 29, and
     * the same offset 20 is passed back to the view unchanged.
     */
    public void getCommentList(String entityType, String entityId, final int offset) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("entity_type", entityType);
        params.put("entity_id", entityId);
        // The decoded auth info goes into the signed map and is also passed to the call as its own
        // argument.
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        // offset and limit are put in as strings so that the signature is computed over the same
        // text the call sends as offset + "" and "10".
        params.put("offset", offset + "");
        params.put("limit", "10");

        // Common parameters are merged before signing so the signature covers them, and the same
        // map is also handed to the call separately.
        HashMap<String, String> params1 = AppSettingsHelper.getCommonParams();
        params.putAll(params1);
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .getCommentList(sign, authinfo, entityType, entityId, offset + "", "10", params1)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String code = jsonObject.optString("code");
                            // Only the code "00006" counts as success. Any other code reports
                            // zeros and a null list.
                            if ("00006".equals(code)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                int totalNum = data.optInt("total_num");//全部评论数
                                int totalHot = data.optInt("show_total_num");//热门评论数
                                // getJSONArray throws if the inner "data" is missing, which lands
                                // in the catch and is reported like a failure. An empty array
                                // gives an empty, non-null list instead.
                                JSONArray array = data.getJSONArray("data");
                                List<LifeActiveItemBean> list = new ArrayList<>();
                                if (array != null && array.length() > 0) {
                                    int len = array.length();
                                    Gson gson = new GsonBuilder().create();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject jsonObject1 = array.getJSONObject(i);
                                        // Each element is turned back into JSON text and parsed by
                                        // Gson into a LifeCommentBean, which is then wrapped for
                                        // the view.
                                        LifeCommentBean bean = gson.fromJson(jsonObject1.toString(), LifeCommentBean.class);
                                        LifeActiveItemBean item = new LifeActiveItemBean(bean);
                                        list.add(item);
                                    }
                                }
                                // The hot count comes before the total count in the view's
                                // argument order.
                                view.setCommentList(totalHot, totalNum, list, offset);
                            } else {
                                view.setCommentList(0, 0, null, offset);
                            }
                        } catch (Exception e) {
                            // Any exception, including the one raised when an unsuccessful HTTP
                            // status leaves the body null, reaches the view as an empty result and
                            // is then logged.
                            view.setCommentList(0, 0, null, offset);
                            ErrorReporter.reportWithTag("catch", e, "getCommentList");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.setCommentList(0, 0, null, offset);
                        ErrorReporter.reportWithTag("catch", t, "getCommentList");
                    }
                });
    }

    /**
     * 查看相关评论
     *
     * @param entityId ：被评论的动态id
     * @param offset   ：分页
     */
    public void getRelatedComments(String entityType, String entityId, final int offset) {
        // Follows the same flow as getCommentList but calls the new-comment endpoint. The signed
        // map holds the entity id, auth, offset and limit, and the items are plain LifeCommentBean
        // without wrapping.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("entity_id", entityId);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("offset", offset + "");
        params.put("limit", "10");
        HashMap<String, String> params1 = AppSettingsHelper.getCommonParams();
        params.putAll(params1);
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .getNewCommentList(sign, authinfo, entityId, offset + "", "10", params1)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String code = jsonObject.optString("code");
                            if ("00006".equals(code)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Only the total count is read for this reply.
                                int total = data.optInt("total_num");//全部评论数
                                JSONArray array = data.getJSONArray("data");
                                List<LifeCommentBean> list = new ArrayList<>();
                                if (array != null && array.length() > 0) {
                                    int len = array.length();
                                    Gson gson = new GsonBuilder().create();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject jsonObject1 = array.getJSONObject(i);
                                        LifeCommentBean bean = gson.fromJson(jsonObject1.toString(), LifeCommentBean.class);
                                        list.add(bean);
                                    }
                                }
                                // Success passes the total, a non-null list that may be empty, and
                                // the requested offset.
                                view.setRelatedComments(total, list, offset);
                            } else {
                                view.setRelatedComments(0, null, offset);
                            }
                        } catch (Exception e) {
                            // On a parse error the error is logged first and the view is notified
                            // afterwards; both happen either way.
                            ErrorReporter.reportWithTag("catch", e, "getRelatedComments");
                            view.setRelatedComments(0, null, offset);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.setRelatedComments(0, null, offset);
                        ErrorReporter.reportWithTag("catch", t, "getRelatedComments");
                    }
                });
    }


}
