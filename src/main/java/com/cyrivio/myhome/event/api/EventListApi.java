/*
 * Loads a store's activity list page by page and drives a ListRefreshView through its refresh,
 * empty, load-more and error states. The page field is the only state kept between calls. getList
 * moves it before sending and moves it back to the earlier value if the call or the parsing fails.
 * The whole response body, not just a "data" part, is parsed into EventListBean.
 */
package com.cyrivio.myhome.event.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrivio.myhome.event.bean.EventListBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class EventListApi extends BaseRequest {

    private ViewCallbacks.ListRefreshView view;

    /**
     * Page of the most recent request; it starts at 1 and getList changes it before that request's
     * response arrives.
     */
    private int page = 1;

    public EventListApi(ViewCallbacks.ListRefreshView view) {
        this.view = view;
    }

    public void getList(boolean isRefresh, String store_id) {

        HashMap<String, String> map = new HashMap<>(12);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // Saved so that either failure path can undo the page change. Example: with page 3, a
        // load-more sets 4; if the call fails, page returns to 3 and the next load-more asks for 4
        // again.
        final int previousPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        map.put("lh_authinfo", lh_authinfo);
        map.put("page", page + "");
        map.put("store_id", store_id);
        HashMap<String, String> comParams = AppSettingsHelper.getCommonParams();
        map.putAll(comParams);
        // The page number is signed as the same string that is sent as the query value.
        String sign = AppSettingsHelper.signParams(map);

        ApiClient.getRetrofit().create(ApiClient.ActivityApi.class).getActivityList(sign,
                lh_authinfo, page + "", store_id, comParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String s = response.body().string();
                    // Nested CommentListBean.Entity_user_info values are parsed by
                    // GsonAdapters.CommentUserInfoAdapter instead of Gson's default field mapping.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(CommentListBean.Entity_user_info.class, new GsonAdapters.CommentUserInfoAdapter()).create();
                    EventListBean bean = (EventListBean) (!(gson instanceof Gson)
                            ? gson.fromJson(s, EventListBean.class)
                            : NBSGsonInstrumentation.fromJson(gson, s, EventListBean.class));

                    // A refresh with a null or empty list shows the empty state, while a load-more
                    // passes the bean on even when it holds no items. If bean.getData() is null,
                    // the check throws and control lands in the catch.
                    if (isRefresh) {
                        if (bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                            view.refreshList(bean);
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        view.loadMore(bean);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getList");
                    // After a failed refresh page goes back to the pages still shown. Parse
                    // failures show no error message; only transport failures call showErro.
                    page = previousPage;
                } finally {
                    // Runs after success and after parse errors alike, so the refresh indicator
                    // closes once any response arrives.
                    view.closeRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showErro("网络似乎出现了点问题");
                view.closeRefresh();
                page = previousPage;
            }
        });
    }

    /**
     * Returns the page of the latest request, which already reflects a call that is still in
     * flight.
     */
    public int getPage() {
        return page;
    }
}
