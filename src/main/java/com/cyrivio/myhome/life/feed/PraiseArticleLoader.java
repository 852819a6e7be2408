/*
 * Loads paged praise or collection lists, and article lists, for a list-refresh view through
 * RxJava calls that run on the IO scheduler and deliver on the Android main thread. loadPraiseList
 * picks one of two endpoints from the flag given at construction. loadArticleList reads an article
 * list, optionally filtered by column. Both methods move the same page field before the request
 * and restore it in the error consumer, so calling both on one instance shares a single page
 * count, which getPage exposes. A success ends in onComplete, which closes the refresh; the error
 * consumers close it themselves because onComplete does not follow onError.
 */
package com.cyrivio.myhome.life.feed;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.LogUtil;
import android.text.TextUtils;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.life.bean.ArticleListBean;
import com.cyrivio.myhome.life.bean.PraiseListBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PraiseArticleLoader {

    private ViewCallbacks.ListRefreshView view;
    private int page = 1;
    /**
     * Request type: the constructor's flag, overwritten with "1,6" on each load when usePrimaryApi
     * is false.
     */
    private String type;
    /**
     * True selects usercollectList with the given type; false selects userPraise.
     */
    private boolean usePrimaryApi;

    public PraiseArticleLoader(String flag, ViewCallbacks.ListRefreshView view, boolean useApiType) {
        this.view = view;
        this.type = flag;
        this.usePrimaryApi = useApiType;
    }

    public void loadPraiseList(final boolean refresh) {
        HashMap<String, String> params = new HashMap<>(12);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        // Saved before the bump so the error consumer can undo it; a refresh from page 4 that
        // fails leaves page at 4.
        final int previousPage = page;
        if (refresh) {
            page = 1;
        } else {
            // Load-more asks for the page after the last one requested, so page 3 becomes 4.
            page++;
        }

        if (!usePrimaryApi) {
            type = "1,6";
        }
        params.put("lh_authinfo",  authInfo);
        params.put("type",  type);
        params.put("page",  page + "");


        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        if (!usePrimaryApi) {
            ApiClient.getService().userPraise(sign, authInfo, type, page + "", commonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PraiseListBean>() {
                        @Override
                        public void accept(PraiseListBean praiseListBean) throws Exception {
                            handleResult(praiseListBean);
                        }

                        public void handleResult(PraiseListBean c) throws Exception {
                            if (refresh) {
                                // On a refresh, a null items list calls neither refreshList nor
                                // showEmpty, so the view sees only closeRefresh from onComplete. A
                                // null data object throws here, and RxJava 2 passes that exception
                                // to the error consumer.
                                if (c.getData().getItems() != null) {
                                    if (c.getData().getItems().size() > 0) {
                                        view.refreshList(c);
                                    } else {
                                        view.showEmpty();
                                    }

                                }

                            } else {
                                // Load-more passes the reply through without checking whether it
                                // has items.
                                view.loadMore(c);
                            }

                        }


                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            view.closeRefresh();
                            LogUtil.info(throwable.toString());
                            view.showErro(WhApplication.getContext().getString(R.string.net_error));
                            // Undoes the bump made before the request. After a failed refresh,
                            // page returns to the count of the pages still shown.
                            page = previousPage;
                            // Only a failed load-more gets loadMoreFail; a failed refresh gets the
                            // error text and closeRefresh.
                            if (!refresh) {
                                view.loadMoreFail();
                            }

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs only after a successful reply, since the error consumer closes
                            // the refresh itself.
                            view.closeRefresh();
                        }
                    });
        } else {
            // Same handling as the userPraise branch, sent to usercollectList.
            ApiClient.getService().usercollectList(sign, authInfo, type, page + "", commonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PraiseListBean>() {
                        @Override
                        public void accept(PraiseListBean praiseListBean) throws Exception {
                            handleResult(praiseListBean);
                        }

                        public void handleResult(PraiseListBean c) throws Exception {
                            if (refresh) {
                                if (c.getData().getItems() != null) {
                                    if (c.getData().getItems().size() > 0) {
                                        view.refreshList(c);
                                    } else {
                                        view.showEmpty();
                                    }

                                }

                            } else {
                                view.loadMore(c);
                            }

                        }


                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            view.closeRefresh();
                            LogUtil.info(throwable.toString());
                            view.showErro(WhApplication.getContext().getString(R.string.net_error));
                            page = previousPage;
                            if (!refresh) {
                                view.loadMoreFail();
                            }

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            view.closeRefresh();
                        }
                    });
        }
    }

    /**
     * Returns the last page requested, or the restored value after a failure.
     */
    public int getPage() {
        return page;
    }

    /**
     * b acts as the refresh flag: true restarts at page 1 and false moves to the next page,
     * sharing the page field with loadPraiseList.
     */
    public void loadArticleList(final boolean b, String value) {
        HashMap<String, String> params = new HashMap<>(12);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        final int previousPage = page;
        if (b) {
            page = 1;
        } else {
            page++;
        }
        params.put("lh_authinfo",  authInfo);
        params.put("page",  page + "");
        // column_id enters the signed map only when value is non-empty, while articleList always
        // receives value, even when it is null or empty.
        if (!TextUtils.isEmpty(value)) {
            params.put("column_id",  value + "");
        }

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService().articleList(sign, authInfo, page + "", value, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArticleListBean>() {
                    @Override
                    public void accept(ArticleListBean articleListBean) throws Exception {
                        handleResult(articleListBean);
                    }

                    public void handleResult(ArticleListBean c) throws Exception {
                        if (b) {
                            // Only the first element of data is checked on refresh. An empty data
                            // list shows the empty state.
                            if (c.getData().isEmpty()) {
                                view.showEmpty();
                            } else if (c.getData().get(0).getData() != null) {
                                if (c.getData().get(0).getData().size() > 0) {
                                    view.refreshList(c);
                                } else {
                                    view.showEmpty();
                                }

                            }

                        } else {
                            view.loadMore(c);
                        }

                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.closeRefresh();
                        LogUtil.info(throwable.toString());
                        view.showErro(WhApplication.getContext().getString(R.string.net_error));
                        // Restores the page from before this call, as loadPraiseList does.
                        page = previousPage;
                        if (!b) {
                            view.loadMoreFail();
                        }

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        view.closeRefresh();
                    }
                });
    }

}
