/*
 * Loads and reports feed content for a CommentListView: a paged recommend list, a paged history
 * list, exposure reports for items the user has seen, and a refresh of items already shown. Every
 * request signs lh_authinfo plus AppSettingsHelper's common params. loadRecommend and loadHistory
 * sign their flat parameter map, while the three methods that send a JSON body sign that body
 * together with the joined parameter values. The recommend list keeps a cursor in offset and
 * createdAt; a refresh resets it and each successful reply advances it, so a load-more relies on
 * an earlier reply having arrived. Retrofit failures reach the view as empty or false results,
 * while the RxJava refresh only logs its errors.
 */
package com.cyrivio.myhome.life.feed;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.PostEntityBean;
import com.cyrivio.myhome.life.bean.RecTopBean;
import com.cyrivio.myhome.life.bean.RefreshAsynContentBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class FeedPresenter extends BaseRequest {

    /**
     * Recommend cursor counting the items received since the last refresh. It is reset to 0 on
     * refresh and advanced only inside a successful response, so it lags until that reply arrives.
     */
    private int offset = 0;
    /**
     * created_at value taken from the last successful recommend reply and sent back with the next
     * page; it is empty right after a refresh.
     */
    private String createdAt = "";
    private ViewCallbacks.CommentListView callback;

    public FeedPresenter(ViewCallbacks.CommentListView callback) {
        this.callback = callback;
    }

    /**
     * With isRefresh true, offset and createdAt are cleared and new_content is "1"; otherwise the
     * stored cursor is sent with new_content "0". Example: a refresh returning 10 items leaves
     * offset at 10, so the next call sends offset "10" with the createdAt from that reply.
     */
    public void loadRecommend(final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        if (isRefresh) offset = 0;
        // offset2 is a string snapshot taken now; the field may change later in a callback, but
        // this request keeps the value signed here.
        String offset2 = offset + "";
        String newContent = isRefresh ? "1" : "0";
        params.put("lh_authinfo", authInfo);
        params.put("offset", offset2);
        params.put("limit", "10");
        params.put("new_content", newContent);
        // Cleared before it is signed, so a refresh always sends an empty created_at.
        if (isRefresh) createdAt = "";
        params.put("created_at", createdAt);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.ContentApi.class)
                .getCommunityRecommend(sign, authInfo, offset2, "10", newContent, createdAt, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any exception lands in the catch and is reported as total 0 with null
                        // data. This includes a null body, or a null bean from Gson when the reply
                        // is empty.
                        try {
                            String result = response.body().string();
                            Gson gson = new GsonBuilder().create();
                            RecTopBean bean = gson.fromJson(result, RecTopBean.class);

                            // Only a "00006" code moves the cursor; any other code leaves offset
                            // and createdAt unchanged and reports total 0 with null data.
                            if ("00006".equals(bean.getCode())) {

                                // offset advances by the number of items in this page, not by the
                                // fixed limit of 10, so a short page of 4 moves it from 10 to 14.
                                offset = offset + bean.getDataSize();
                                String date = bean.getCreatedAt();
                                createdAt = date;
                                // The isRefresh flag of this call travels back with the result, so
                                // each reply is tagged with the kind of request that produced it.
                                callback.setCommentsResult(isRefresh, bean.getTotalNum(), bean.getData());

                            } else {
                                callback.setCommentsResult(isRefresh, 0, null);
                            }
                        } catch (Exception e) {
                            callback.setCommentsResult(isRefresh, 0, null);
                            ErrorReporter.reportWithTag("catch", e, "getRecommend");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        callback.setCommentsResult(isRefresh, 0, null);
                        ErrorReporter.reportWithTag("catch", e, "getRecommend");
                    }
                });
    }

    /**
     * The request uses the offset argument; the recommend cursor is left as it is.
     */
    public void loadHistory(int offset) {
        // limit is fixed at 10, and neither created_at nor new_content is sent. Results go to
        // setCommentPage, with total 0 and null data on a non-matching code, an exception or a
        // failure.
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        String offset2 = offset + "";
        params.put("lh_authinfo", authInfo);
        params.put("offset", offset2);
        params.put("limit", "10");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.ContentApi.class)
                .getHistoryContent(sign, authInfo, offset2, "10", commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = response.body().string();
                            Gson gson = new GsonBuilder().create();
                            RecTopBean bean = gson.fromJson(result, RecTopBean.class);
                            if ("00006".equals(bean.getCode())) {
                                callback.setCommentPage(bean.getTotalNum(), bean.getData());
                            } else {
                                callback.setCommentPage(0, null);
                            }
                        } catch (Exception e) {
                            callback.setCommentPage(0, null);
                            ErrorReporter.reportWithTag("catch", e, "getHistory");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        callback.setCommentPage(0, null);
                        ErrorReporter.reportWithTag("catch", e, "getHistory");
                    }
                });
    }

    /**
     * Reports the items from index 0 through lastVisibleItem as seen, then tells the view through
     * setLoadMore whether the report went through. The method is synchronized, but enqueue returns
     * at once, so only the building of each request is serialized, not the replies.
     */
    public synchronized void syncReadItems(List<LifeSelectItemBean> list, int lastVisibleItem) {
        if (list == null || list.size() == 0) {
            callback.setLoadMore(false);
            return;
        } else {
            // Clamps lastVisibleItem into 0..size-1: with 5 items, 8 becomes 4 and -1 becomes 0,
            // so the loop always covers at least the first item.
            if (lastVisibleItem > (list.size() - 1)) {
                lastVisibleItem = list.size() - 1;
            } else if (lastVisibleItem < 0) {
                lastVisibleItem = 0;
            }
        }
        List<PostEntityBean> items = new ArrayList<>();
        for (int index = 0; index <= lastVisibleItem; index++) {
            LifeSelectItemBean itemBean = list.get(index);
            PostEntityBean bean = new PostEntityBean();
            CommentListBean.Data data = itemBean.getItemData();
            if (data != null) {
                String id = data.getEntity_id();
                int type = data.getEntity_type();
                // Items are skipped when they have no data, an empty or "0" id, or type 0, so the
                // posted list can be shorter than the visible range.
                if (!TextUtils.isEmpty(id) && !"0".equals(id) && type != 0) {
                    bean.setType(data.getEntity_type());
                    bean.setId(data.getEntity_id());
                    items.add(bean);
                }
            }
        }

        // If every visible item was skipped, no request is made and the view gets false straight
        // away.
        if (items.size() == 0) {
            callback.setLoadMore(false);
            return;
        }

        Map<String, Object> params = new HashMap<>(16);

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        // The body is a JSON object with lh_authinfo and content_data, which holds the
        // PostEntityBean list built above.
        params.put("content_data", items);
        Gson gson = new Gson();
        String body = gson.toJson(params);

        HashMap<String, String> signParams = new HashMap<>(12);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        signParams.putAll(commonParams);
        signParams.put("lh_authinfo", authInfo);
        // The sign covers the serialized body plus the joined values of the common params and
        // lh_authinfo. The same body string signed here is the one wrapped and sent below.
        String sign = AppSettingsHelper.signPostBody(body, AppSettingsHelper.joinParamValues(signParams));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        ApiClient.getRetrofit().create(ApiClient.ContentApi.class)
                .postExposureContent(sign, authInfo, requestBody, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            // setLoadMore(true) only when the reply code is "00006"; any other
                            // code, a parse error or a failure gives false.
                            if ("00006".equals(object.optString("code")))
                                callback.setLoadMore(true);
                            else
                                callback.setLoadMore(false);

                        } catch (Exception e) {
                            callback.setLoadMore(false);
                            ErrorReporter.reportWithTag("catch", e, "syncReadData");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        callback.setLoadMore(false);
                        ErrorReporter.reportWithTag("catch", e, "syncReadData");
                    }
                });
    }

    /**
     * Sends the same exposure post as syncReadItems for a PostEntityBean list the caller has
     * already built. The items are sent as given, with no id or type filtering and no range clamp;
     * an empty or null list gives false without a request.
     */
    public synchronized void syncReadFromSdcard(List<PostEntityBean> items) {
        if (items == null || items.size() == 0) {
            callback.setLoadMore(false);
            return;
        }

        Map<String, Object> params = new HashMap<>(16);

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("content_data", items);
        Gson gson = new Gson();
        String body = gson.toJson(params);

        HashMap<String, String> signParams = new HashMap<>(12);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        signParams.putAll(commonParams);
        signParams.put("lh_authinfo", authInfo);
        String sign = AppSettingsHelper.signPostBody(body, AppSettingsHelper.joinParamValues(signParams));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        ApiClient.getRetrofit().create(ApiClient.ContentApi.class)
                .postExposureContent(sign, authInfo, requestBody, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            if ("00006".equals(object.optString("code")))
                                callback.setLoadMore(true);
                            else
                                callback.setLoadMore(false);

                        } catch (Exception e) {
                            callback.setLoadMore(false);
                            ErrorReporter.reportWithTag("catch", e, "syncReadDaataFromSdcard");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        callback.setLoadMore(false);
                        ErrorReporter.reportWithTag("catch", e, "syncReadDataFromSdcard");
                    }
                });
    }

    /**
     * Asks the server for fresh content for every shown item and passes the returned data to
     * setRefreshComments. Unlike the other methods, an empty or null list returns without telling
     * the view.
     */
    public synchronized void refreshDynamicData(List<LifeSelectItemBean> items) {
        LogUtil.info("refreshDynamicData");
        if (items == null || items.size() == 0) {
            return;
        }

        int count = items.size();
        List<PostEntityBean> list = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            LifeSelectItemBean itemBean = items.get(index);
            PostEntityBean bean = new PostEntityBean();
            CommentListBean.Data data = itemBean.getItemData();
            // Every item is included; unlike syncReadItems, there is no filtering on id or type
            // here.
            bean.setType(data.getEntity_type());
            bean.setId(data.getEntity_id());
            list.add(bean);
        }

        Map<String, Object> params = new HashMap<>(6);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("content_data", list);
        Gson gson = new Gson();
        String body = gson.toJson(params);

        HashMap<String, String> signParams = new HashMap<>(12);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        signParams.putAll(commonParams);
        signParams.put("lh_authinfo", authInfo);
        String sign = AppSettingsHelper.signPostBody(body, AppSettingsHelper.joinParamValues(signParams));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // This call goes through the other ApiClient's RxJava service. The work runs on the io
        // scheduler and results are observed on the Android main thread, so setRefreshComments is
        // called there.
        com.cyrivio.myhome.manager.api.ApiClient.getService().asynUpdContent(sign, authInfo, requestBody, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshAsynContentBean>() {
                    @Override
                    public void accept(RefreshAsynContentBean responseBean) throws Exception {
                        handleRefresh(responseBean);
                    }

                    private void handleRefresh(RefreshAsynContentBean responseBean) {
                        // The view is called only for a "00006" code with at least one entry; an
                        // empty result leaves it untouched.
                        if ("00006".equals(responseBean.getCode()) && responseBean.getData().size() > 0) {
                            callback.setRefreshComments(responseBean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Errors are logged as warnings only, and the view is never told of them.
                    private void handleError(Throwable throwable) {
                        LogUtil.warn(throwable.toString());
                    }
                }, new Action() {
                    // Completion needs no handling; all results are delivered through the success
                    // consumer.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
