/*
 * Pages three content feeds into one view: one user's content keyed by a created_at cursor, a list
 * requested with type "1,6" and a page number, and a topic list keyed by an offset. Each loader
 * resets its own cursor on a fresh load and, for page and offset, advances it before signing a
 * load-more request and rolls it back when the load fails. All three share the hasMore flag that
 * hasMoreData returns, so its value describes whichever feed last changed it. Results arrive on
 * the main thread, bound to the view's lifecycle, and both the response and error paths end with
 * finishLoading.
 */
package com.cyrivio.myhome.group.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.baselib.util.RxLifecycleHelper;
import com.cyrivio.myhome.group.bean.GroupHomeContentBean;
import com.cyrivio.myhome.group.contract.GroupHomeContract;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 群组首页Presenter
 */
public class GroupHomePresenter {
    private GroupHomeContract.GroupHomeView view;
    /**
     * Empty on a fresh load; replaced by each successful response's created_at.
     */
    private String createdAt = "";
    /**
     * 1-based page for loadTypedPage; incremented before a load-more request and decremented when
     * it fails.
     */
    private int page = 1;
    /**
     * Offset for loadTopicContent, moving in steps of 20 to match the limit sent.
     */
    private int offset;
    /**
     * Set back to true by any fresh load and set false when a load-more returns nothing or, for
     * the user feed, fails.
     */
    private boolean hasMore = true;

    public GroupHomePresenter(GroupHomeContract.GroupHomeView view) {
        this.view = view;
    }

    // 获取指定用户的群组内容
    public void loadUserGroupContent(String userId, boolean isLoadMore) {
        // A fresh load clears the cursor; a load-more reuses the created_at saved from the last
        // success, so nothing needs rolling back on failure.
        if (!isLoadMore) {
            createdAt = "";
            hasMore = true;
        }

        Map<String, String> params = new HashMap(10);
        String token = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", token);
        params.put("created_at", createdAt);
        params.put("other_user_id", userId);
        Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // The signature covers auth info, cursor, user id and common params, the same values
        // passed to userDynamic below.
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().
                userDynamic(sign, token, createdAt, userId, commonParams)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleHelper.Companion.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // ApiSubscriber delivers Object; a response that is not a BaseResponseBean
                        // would throw at this cast.
                        handleResponse((BaseResponseBean<GroupHomeContentBean>) o);
                    }

                    public void handleResponse(BaseResponseBean<GroupHomeContentBean> bean) {
                        if ("00006".equals(bean.getCode()) && bean.getData() != null) {
                            handleCreatedAtData(bean.getData(), isLoadMore);
                        } else {
                            // A failed fresh load tells the view; a failed load-more just stops
                            // paging, with no message.
                            if (!isLoadMore) {
                                view.showMessage("");
                            } else {
                                hasMore = false;
                            }
                        }

                        // Runs after the data is handed over, whether or not the response
                        // succeeded.
                        view.finishLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.finishLoading();
                        // Same split as a refused response; createdAt is left alone, and a later
                        // fresh load clears it.
                        if (!isLoadMore) {
                            view.showMessage("");
                        } else {
                            hasMore = false;
                        }
                    }
                });
    }

    // 加载带类型的分页数据
    public void loadTypedPage(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            hasMore = true;
        } else {
            // Advanced before the request, e.g. from 1 to 2; the request and the signature both
            // use the new value.
            page++;
        }

        Map<String, String> params = new HashMap<>(10);
        String token = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", token);
        params.put("type", "1,6");
        params.put("page", "" + page);
        Map commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().
                userPraiseContent(sign, token, "1,6", "" + page, commonParams)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleHelper.Companion.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponseBean<GroupHomeContentBean>) o);
                    }

                    public void handleResponse(BaseResponseBean<GroupHomeContentBean> bean) {
                        if ("00006".equals(bean.getCode()) && bean.getData() != null) {
                            handleItemsList(bean.getData(), isLoadMore);
                        } else {
                            if (!isLoadMore) {
                                view.showMessage("");
                            } else {
                                // Rolls back the advance, e.g. 2 to 1, so the next load-more asks
                                // for page 2 again; hasMore stays as it was.
                                page--;
                            }
                        }

                        view.finishLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.finishLoading();
                        // Unlike a refused response, a request error shows the message even during
                        // a load-more, then rolls back the page.
                        view.showMessage("");
                        if (isLoadMore) {
                            page--;
                        }
                    }
                });
    }

    // 加载话题内容
    public void loadTopicContent(String topicCode, boolean isLoadMore) {
        if (!isLoadMore) {
            offset = 0;
            hasMore = true;
        } else {
            // Moves to the next window of 20, e.g. 0 to 20 to 40; the same value goes into the
            // signature and the request.
            offset += 20;
        }
        Map<String, String> params = new HashMap(10);
        String token = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", token);
        params.put("topic_id", topicCode);
        params.put("offset", "" + offset);
        params.put("limit", "20");
        Map commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().
                topicDynamicList(sign, token, topicCode, "" + offset, "20", commonParams)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleHelper.Companion.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponseBean<GroupHomeContentBean>) o);
                    }

                    public void handleResponse(BaseResponseBean<GroupHomeContentBean> bean) {
                        if ("00006".equals(bean.getCode()) && bean.getData() != null) {
                            handleDataList(bean.getData(), isLoadMore);
                        } else {
                            if (!isLoadMore) {
                                view.showMessage("");
                            } else {
                                // Returns to the previous window, e.g. 40 back to 20, so the next
                                // load-more fetches the same window again.
                                offset -= 20;
                            }
                        }

                        view.finishLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.finishLoading();
                        view.showMessage("");
                        if (isLoadMore) {
                            offset -= 20;
                        }
                    }
                });
    }

    /**
     * Used by the topic feed; reads the data list, where an empty load-more ends paging and an
     * empty fresh load shows the warning instead of content.
     */
    private void handleDataList(GroupHomeContentBean bean, boolean isLoadMore) {
        if (isLoadMore) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                view.showHomeContent(isLoadMore, bean.getData());
            } else {
                hasMore = false;
            }
        } else {
            if (bean.getData() != null && bean.getData().size() > 0) {
                view.showHomeContent(isLoadMore, bean.getData());
            } else {
                view.showWarning("");
            }
        }
    }

    private void handleCreatedAtData(GroupHomeContentBean bean, boolean isLoadMore) {
        // Stored before the list is checked, so even an empty page updates the cursor the next
        // load-more will send.
        createdAt = bean.getCreated_at();
        if (isLoadMore) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                view.showHomeContent(isLoadMore, bean.getData());
            } else {
                hasMore = false;
            }
        } else {
            if (bean.getData() != null && bean.getData().size() > 0) {
                view.showHomeContent(isLoadMore, bean.getData());
            } else {
                view.showWarning("");
            }
        }
    }

    /**
     * The typed feed reads its entries from items rather than data; otherwise the rules match
     * handleDataList.
     */
    private void handleItemsList(GroupHomeContentBean bean, boolean isLoadMore) {
        if (isLoadMore) {
            if (bean.getItems() != null && bean.getItems().size() > 0) {
                view.showHomeContent(isLoadMore, bean.getItems());
            } else {
                hasMore = false;
            }
        } else {
            if (bean.getItems() != null && bean.getItems().size() > 0) {
                view.showHomeContent(isLoadMore, bean.getItems());
            } else {
                view.showWarning("");
            }
        }
    }

    // 检查是否有更多数据可供加载
    public boolean hasMoreData() {
        // Nothing in the loaders checks this flag; callers decide from it whether to request more.
        return hasMore;
    }
}
