/*
 * Loads product comments page by page for a comment display view, with the comment type fixed at
 * "2". loadFirstPage resets the shared page counter to 1, replaces the list and offers load-more
 * when a next page URL exists, while loadNextPage advances the counter and adds the next page.
 * Both parse the raw body with Gson into CommentListBean and send exceptions to ErrorReporter.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.bean.CommentListBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class CommentListPresenter {
    /**
     * Receives every parsed page and the refresh-close signal.
     */
    private ViewCallbacks.CommentDisplayView view;
    /**
     * Next page to request, starting at 1 and shared by both load methods, so overlapping
     * loadNextPage calls each move it: two calls in flight from page 1 request pages 2 and 3.
     */
    private int page;
    /**
     * Sent as the comment type on every request; nothing in this class changes it from "2".
     */
    private String type;

    public CommentListPresenter(ViewCallbacks.CommentDisplayView view) {
        this.view = view;
        this.page = 1;
        this.type = "2";
    }

    public void loadFirstPage() {
        this.page = 1;
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();

        ApiClient.getRetrofit().create(ApiClient.CommentApi.class)
                .getProductComments(page, type, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit returns a null body for a non-2xx response, so the
                            // NullPointerException lands in the catch and the finally still closes
                            // the refresh.
                            String body = response.body().string();
                            LogUtil.info("Goodscode=" + response.code() + ",body=" + body);
                            // Its result is not used; the bean is parsed separately by Gson below.
                            NBSJSONObjectInstrumentation.init(body);

                            Gson gson = new Gson();
                            CommentListBean bean = gson.fromJson(body, CommentListBean.class);

                            // Load-more is offered only when the server sends a next page URL; a
                            // null bean or page throws here and is reported instead.
                            if (bean.getPage().getNext_page_url() != null) {
                                view.showLoadMore(bean);
                            }

                            LogUtil.info("bean=" + bean.toString());
                            // true marks a first-page load, and loadNextPage passes false for
                            // later pages.
                            view.displayCommentList(bean, true);
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                        } finally {
                            // Runs after success and after any exception, so the refresh indicator
                            // is closed either way.
                            view.closeRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.closeRefresh();
                    }
                });
    }

    public void loadNextPage() {
        // Page is incremented before the request is sent and is stepped back when the call
        // fails or the response throws, so a retry asks for the same page.
        this.page = this.page + 1;
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();

        ApiClient.getRetrofit().create(ApiClient.CommentApi.class)
                .getProductComments(page, type, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String body = response.body().string();
                            LogUtil.info("Goodscode=" + response.code() + ",body=" + body);
                            NBSJSONObjectInstrumentation.init(body);

                            Gson gson = new Gson();
                            CommentListBean bean = gson.fromJson(body, CommentListBean.class);
                            // On success the counter keeps its new value, so the next call moves
                            // on to the page after this one.
                            view.displayCommentList(bean, false);
                        } catch (Exception e) {
                            page = page - 1;
                            ErrorReporter.reportException("catch", e);
                            view.closeRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        page = page - 1;
                        ErrorReporter.reportException("catch", t);
                        view.closeRefresh();
                    }
                });
    }
}
