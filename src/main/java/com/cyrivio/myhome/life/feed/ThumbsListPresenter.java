/*
 * Loads paged lists of users for one entity: the users who gave a thumbs-up, or the users enrolled
 * in an activity. Both load methods share one page counter, advancing it before the request and
 * restoring the previous value if the request fails. Each request is signed over the auth info,
 * identifiers, page and common parameters, runs on an IO thread and is handled on the main thread.
 * The completion action closes the refresh indicator after a success.
 */
package com.cyrivio.myhome.life.feed;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.event.bean.EnrollListBean;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 动态赞列表的presenter
 */
public class ThumbsListPresenter extends BaseRequest {

    private String entityId;

    private String entityType;

    private ViewCallbacks.ListRefreshView view;

    //当前第几页
    private int page=1;

    public ThumbsListPresenter(String entityType, String entityId,ViewCallbacks.ListRefreshView view) {
        this.entityType = entityType;
        this.entityId = entityId;
        this.view = view;
    }

    /**
     * refresh true loads page 1 to replace the list; false requests the next page to append.
     */
    public void loadThumbsList(final boolean refresh) {
        Map<String,String> params=new HashMap<>(16);
        String authinfo=AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo",authinfo);
        params.put("entity_type", entityType+"");
        params.put("entity_id", entityId+"");
        final int previousPage = page;
        // Advance before the request; the error path puts the previous page back to undo it.
        if(refresh){
            page=1;
        }else{
            page++;
        }
        // The same advanced page goes into the signed params and into thumbUpList; one load-more
        // from page 2 sends 3 in both places.
        params.put("page", page+"");
        HashMap<String, String> stringStringHashMap = AppSettingsHelper.getCommonParams();
        params.putAll(stringStringHashMap);
        String stringVerifybyOki= AppSettingsHelper.signParams(params);
        ApiClient.getService().thumbUpList(stringVerifybyOki, authinfo, entityType, entityId, page + "", stringStringHashMap)
                .subscribeOn(Schedulers.io())//在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Consumer<ThumpsListBean>() {
                    @Override
                    public void accept(ThumpsListBean bean) throws Exception {
                        onThumbsLoaded(bean);
                    }

                    // A null data object throws here; RxJava then passes the exception to the
                    // error consumer, which rolls the page back.
                    public void onThumbsLoaded(ThumpsListBean bean) throws Exception {
                        // On refresh, a null item list shows nothing and an empty one shows the
                        // empty state; on load-more the bean reaches the view even if it has no
                        // items.
                        if(refresh){
                            if(bean.getData().getItems()!=null){
                                if(bean.getData().getItems().size()>0){
                                    view.refreshList(bean);
                                }else{
                                    view.showEmpty();
                                }
                            }
                        }else{
                            view.loadMore(bean);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onThumbsError(throwable);
                    }

                    public void onThumbsError(Throwable throwable) throws Exception{
                        LogUtil.info("accept");
                        // The indicator is closed here because RxJava does not run the completion
                        // action after an error.
                        view.closeRefresh();
                        view.showErro(WhApplication.getContext().getString(R.string.net_error));
                        // Undo the advance so the same page is retried; after a failed refresh
                        // page returns to the count of the pages still shown.
                        page = previousPage;
                        if(!refresh){
                            // Only a failed load-more calls loadMoreFail; a failed refresh just
                            // shows the message.
                            view.loadMoreFail();
                        }
                        LogUtil.error(throwable.toString());
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.info("Action");
                        // Runs only after a successful result, so the indicator is closed on both
                        // outcomes.
                        view.closeRefresh();
                    }
                } );
    }

    /**
     * Returns the page of the newest request, already advanced while that request runs: 4 right
     * after a load-more from 3, and 3 again if that request fails.
     */
    public int getPage() {
        return page;
    }

    /**
     * Pages an activity's enrolled users by entityId in the same way as loadThumbsList, using the
     * same page counter, so mixing both loads on one presenter mixes their page numbers.
     */
    public void loadEnrollList(final boolean refresh) {
        Map<String,String> params=new HashMap<>(16);
        String authinfo=AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo",authinfo);
        params.put("activity_id",entityId);
        final int previousPage = page;
        if(refresh){
            page=1;
        }else{
            page++;
        }
        params.put("page",page+"");
        HashMap<String, String> stringStringHashMap = AppSettingsHelper.getCommonParams();
        params.putAll(stringStringHashMap);
        String stringVerifybyOki= AppSettingsHelper.signParams(params);
        // Only the auth info, activity_id and page identify this request; entityType is not sent.
        ApiClient.getService().activityUser(stringVerifybyOki, authinfo, entityId, page + "", stringStringHashMap)
                .subscribeOn(Schedulers.io())//在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Consumer<EnrollListBean>() {
                    @Override
                    public void accept(EnrollListBean bean) throws Exception {
                        onEnrollLoaded(bean);
                    }

                    public void onEnrollLoaded(EnrollListBean bean) throws Exception {
                        if(refresh){
                            if(bean.getData().getItems()!=null){
                                if(bean.getData().getItems().size()>0){
                                    view.refreshList(bean);
                                }else{
                                    view.showEmpty();
                                }
                            }
                        }else{
                            view.loadMore(bean);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onEnrollError(throwable);
                    }

                    public void onEnrollError(Throwable throwable) throws Exception{
                        view.closeRefresh();
                        view.showErro(WhApplication.getContext().getString(R.string.net_error));
                        // Rolls the shared page back in the same way as loadThumbsList.
                        page = previousPage;
                        if(!refresh){
                            view.loadMoreFail();
                        }
                        LogUtil.warn(throwable.toString());
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        view.closeRefresh();
                    }
                } );
    }
}
