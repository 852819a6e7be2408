/*
 * Loads the personalised follow feed in cursor-driven pages and loads the first few comments of an
 * entity, delivering both to a DynamicDetailView. The feed keeps two values between calls,
 * feedType and createdAt. A refresh resets feedType to 0 and sends an empty created_at, and each
 * response stores the next feed type and created_at that the following non-refresh call sends
 * back. Both requests sign a map of their parameters merged with the common app parameters and
 * pass the same values to Retrofit. Failures and parse errors reach the view as null data.
 */
package com.cyrivio.myhome.life.feed;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.MainFollowBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicRequest extends BaseRequest {
    /**
     * Target of every feed and top-comment result. The constructor sets it and nothing replaces
     * it.
     */
    private ViewCallbacks.DynamicDetailView view;
    /**
     * Feed type sent with the next feed request. It is set to 0 on refresh and replaced by the
     * response's next_feed_type.
     */
    private int feedType;
    /**
     * Read only in the refresh branch of getFollowList. While it is empty, a refresh response
     * updates feedType and createdAt.
     */
    private String feedCursor = "";
    /**
     * created_at cursor taken from the latest response that carried one. It is sent on non-refresh
     * calls and kept as it is when a response omits it.
     */
    private String createdAt = "";

    public DynamicRequest(ViewCallbacks.DynamicDetailView view) {
        this.view = view;
    }

    /**
     * Requests ten feed items. Trace: a refresh sends feed_type 0 and an empty created_at. If that
     * response returns next_feed_type 2 and a created_at value, the next call with isRefresh false
     * sends feed_type 2 and that created_at.
     */
    public void getFollowList(final boolean isRefresh, final int offset) {
        HashMap<String, String> param = new HashMap<>(16);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // The reset has to happen before the map is built, so that the signed feed_type and the
        // sent feed_type are both 0.
        if (isRefresh) {
            this.feedType = 0;
        }

        // createdAtParam is called again for the Retrofit argument. Both calls read the same
        // state, so the signed created_at and the sent created_at agree.
        String feedCursorTo = ((createdAtParam(isRefresh) + ""));
        param.put("lh_authinfo", authinfo);
        param.put("created_at", feedCursorTo);
        param.put("feed_type", (feedType + ""));
        param.put("page_size", "10");

        param.put("offset", offset + "");

        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        param.putAll(common);

        String sign = AppSettingsHelper.signParams(param);

        ApiClient.getRetrofit().create(ApiClient.ContentApi.class)
                .getPersonalizeInfo(sign, authinfo, createdAtParam(isRefresh) + "", feedType + "", "10", offset + "", common)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String followStr = response.body().string();
                            Gson gson = new GsonBuilder().create();
                            MainFollowBean followBean = gson.fromJson(followStr, MainFollowBean.class);
                            // A refresh takes the new cursor values only while feedCursor is
                            // empty.
                            if (isRefresh) {
                                if (TextUtils.isEmpty(feedCursor)) {
                                    DynamicRequest.this.feedType = followBean.getData().getNext_feed_type();
                                    if(followBean.getData().getCreated_at() != null){
                                        DynamicRequest.this.createdAt = followBean.getData().getCreated_at();
                                    }
                                }
                            } else {
                                // Load-more always adopts next_feed_type. A null created_at keeps
                                // the previous cursor so that a later page still has one.
                                if(followBean.getData().getCreated_at() != null){
                                    DynamicRequest.this.createdAt = followBean.getData().getCreated_at();
                                }
                                DynamicRequest.this.feedType = followBean.getData().getNext_feed_type();
                            }

                            // 去掉 entity_type 为 0 的条目
                            if (followBean.getData().getItems().size() > 0) {
                                // Entries are removed through the iterator so the list can shrink
                                // while it is being walked. A null items list would throw and end
                                // in the catch.
                                Iterator<CommentListBean.Data> iterator = followBean.getData().getItems().iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getEntity_type() == 0) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // The view receives the filtered bean. The third argument is false on
                            // every path in this method.
                            view.showList2(followBean, isRefresh, false);
                            view.closeLoading2();
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getFollowList");
                            // Error paths pass isRefresh as false whatever the request was.
                            view.showList2(null, false, false);
                            view.closeLoading2();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportWithTag("catch", t, "getFollowList");
                        view.showList2(null, false, false);
                        view.closeLoading2();
                    }
                });
    }

    /**
     * Returns an empty cursor for a refresh and a new String holding the stored createdAt
     * otherwise.
     */
    private String createdAtParam(boolean isRefresh) {
        if (isRefresh) {
            return new String("");
        }
        return new String(this.createdAt);
    }

    /**
     * 获取前几条评论
     *
     * @param topSize    最多返回的评论条数
     * @param entityType 实体类型
     * @param entityId   实体ID
     */
    public void getTopComments(final int topSize, String entityType, String entityId) {
        // Fetches up to topSize comments from the start by sending an empty created_at. It reads
        // no stored cursor and writes none, so the feed state is left untouched.
        LogUtil.info("topSize=" + topSize + ",entityType=" + entityType + ",entityId=" + entityId);
        HashMap<String, String> param = new HashMap<>(16);
        param.put("created_at", "");
        param.put("entity_type", entityType);
        param.put("entity_id", entityId);
        param.put("page_size", topSize + "");

        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        param.put("lh_authinfo", authinfo);

        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        param.putAll(params);

        String sign = AppSettingsHelper.signParams(param);

        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .listComments(sign, authinfo, entityType, entityId, "", topSize + "", params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String code = jsonObject.optString("code");
                            if ("00006".equals(code)) {
                                JSONArray array = jsonObject.getJSONObject("data").getJSONArray("data");
                                ArrayList<DynamicDetailBean> list = new ArrayList<>();
                                if (array != null && array.length() > 0) {
                                    int len = array.length();
                                    // If the array holds more than topSize items, only the first
                                    // topSize are parsed. Example: 15 items with topSize 3 yields
                                    // 3 beans.
                                    if (len > topSize) {
                                        len = topSize;
                                    }
                                    Gson gson = new GsonBuilder().create();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject jsonObject1 = array.getJSONObject(i);
                                        DynamicDetailBean bean = gson.fromJson(jsonObject1.toString(), DynamicDetailBean.class);
                                        list.add(bean);
                                    }
                                }
                                // An empty array gives an empty list, which differs from the null
                                // sent on error or on a code other than "00006".
                                view.showTopComments2(list);
                            } else {
                                view.showTopComments2(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getTopComments");
                            view.showTopComments2(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.showTopComments2(null);
                        // The log tag here is spelled differently from the one in the catch block
                        // above.
                        ErrorReporter.reportWithTag("catch", t, "getTopcommennts");
                    }
                });
    }


}
