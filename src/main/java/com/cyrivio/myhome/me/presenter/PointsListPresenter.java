/*
 * Loads a user's points records and member-value records a page at a time through RxJava, running
 * the request on the io scheduler and delivering results on the main thread. Both loaders share
 * one page counter: refresh sets it to 1 and load-more adds one. The counter moves before the
 * request, so the signed page and the sent page match. The success consumer routes data to
 * refreshList or loadMore, and the error consumer closes the refresh, shows a network-error
 * message and rolls the counter back. The completion action also closes the refresh.
 */
package com.cyrivio.myhome.me.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.me.bean.IntegralListBean;
import com.cyrivio.myhome.me.bean.MemberValueListBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PointsListPresenter extends BaseRequest{
    /**
     * One view serves both lists, and every callback reaches it on the main thread.
     */
    private ViewCallbacks.ListRefreshView listView;
    /**
     * Shared by both loaders, so switching from one list to the other should begin with a refresh.
     */
    private int page;

    public PointsListPresenter(ViewCallbacks.ListRefreshView listView){
        this.listView=listView;
    }
    public void loadIntegralList(final boolean refresh){
        // Captured before the counter moves so that a failed refresh can restore it. E.g. at page
        // 4, a refresh that fails returns the counter to 4 instead of leaving 1.
        final int prevPage = this.page;
        HashMap<String,String> tempParams = new HashMap<>(10);
        String lh_authinfo =AppSettingsHelper.getDecodedAuthInfo();
        if(refresh)
            this.page=1;
        else this.page += 1;

        tempParams.put("lh_authinfo",lh_authinfo);
        tempParams.put("page",this.page+"");
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        tempParams.putAll(params);

        String sign = AppSettingsHelper.signParams(tempParams);
        // The page string sent here is the same value placed in the signed map above.
        ApiClient.getService().bonusRecords(sign,lh_authinfo,this.page+"",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IntegralListBean>() {
                    @Override
                    public void accept(IntegralListBean resultBean) throws Exception {

                        handleResult(resultBean);
                    }

                    private void handleResult(IntegralListBean resultBean) throws Exception {
                        // The captured refresh flag decides whether the view replaces its list or
                        // appends to it.
                        if(refresh)
                            listView.refreshList(resultBean);
                        else listView.loadMore(resultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        // The refresh is closed here because in RxJava the completion action never
                        // runs after an error.
                        listView.closeRefresh();
                        LogUtil.info(throwable.toString());
                        listView.showErro(WhApplication.getContext().getString(R.string.net_error));
                        // 请求失败，页码回退
                        page = refresh ? prevPage : page - 1;
                        // E.g. a failed load of page 3 drops the counter to 2, so the next
                        // load-more asks for 3 again; a failed refresh restores the page held
                        // before it. Only load-more failures call loadMoreFail.
                        if (!refresh)
                            listView.loadMoreFail();
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after normal completion; the error path closes the refresh on
                        // its own.
                        listView.closeRefresh();
                    }
                });
    }
    /**
     * Same flow as loadIntegralList but for member-value records, and it moves the same page
     * counter.
     */
    public void loadMemberValueList(final boolean refresh){
        final int prevPage = this.page;
        HashMap<String,String> tempParams = new HashMap<>(10);
        String lh_authinfo =AppSettingsHelper.getDecodedAuthInfo();
        if(refresh)
            this.page=1;
        else this.page += 1;

        tempParams.put("lh_authinfo",lh_authinfo);
        tempParams.put("page",this.page+"");
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        tempParams.putAll(params);

        String sign = AppSettingsHelper.signParams(tempParams);
        ApiClient.getService().lhubvalueRecords(sign,lh_authinfo,this.page+"",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MemberValueListBean>() {
                    @Override
                    public void accept(MemberValueListBean resultBean) throws Exception {
                        handleResult(resultBean);
                    }

                    private void handleResult(MemberValueListBean resultBean) throws Exception {
                        if(refresh)
                            listView.refreshList(resultBean);
                        else listView.loadMore(resultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        listView.closeRefresh();
                        LogUtil.info(throwable.toString());
                        listView.showErro(WhApplication.getContext().getString(R.string.net_error));
                        // 请求失败，页码回退
                        page = refresh ? prevPage : page - 1;
                        // Only a failed load-more reports loadMoreFail; a failed refresh only
                        // shows the message.
                        if (!refresh)
                            listView.loadMoreFail();
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        listView.closeRefresh();
                    }
                });
    }

    /**
     * Returns the page last requested, or the restored value after a failed request.
     */
    public int getPage() {
        // Read right after a load call, this already holds the requested page. A rollback takes
        // effect only once the error callback runs on the main thread.
        return page;
    }
}
