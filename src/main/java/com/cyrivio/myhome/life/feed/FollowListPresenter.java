/*
 * Loads a paged list for a refreshable list view from the lifeTags endpoint, where a refresh
 * chains two requests. A refresh first fetches page 1 of a fixed tag and keeps that result in
 * cachedFollow, then calls loadData when the first request ends, whether it completes or fails.
 * loadData fetches the constructor's tag and, on refresh, puts the cached items in front before
 * handing the data to the view; calls that are not a refresh go straight to loadData, which
 * fetches the next page and appends it. Each request sends a JSON body signed together with the
 * auth value and the common parameters. The page and cachedFollow fields are shared by both
 * methods' callbacks.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.life.bean.MainFollowBean;
import com.cyrivio.myhome.manager.api.ApiClient;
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

@NBSInstrumented
public class FollowListPresenter extends BaseRequest{
    /**
     * List screen that receives refreshed data, appended pages, the empty state and the end of the
     * refresh indicator; every call to it is made from a main-thread callback.
     */
    private ViewCallbacks.ListRefreshView view;
    /**
     * 1-based page that loadData last requested: a refresh resets it to 1, each load-more adds one
     * before sending, and a failure subtracts one, so after pages 1 and 2 load and page 3 fails it
     * is back at 2 and the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * Result of the first refresh request, held until loadData's refresh response merges it; it is
     * cleared at the start of each refresh so old items are not put in front of new ones.
     */
    private MainFollowBean cachedFollow;
    /**
     * Tag sent by every loadData request.
     */
    private String tagType = "";

    public FollowListPresenter(ViewCallbacks.ListRefreshView view, String tagType) {
        this.view = view;
        this.tagType = tagType;
    }



    public void refreshFollow(final boolean refresh) {
        if (refresh) {
            cachedFollow = null;
            Map<String, String> signPara = new HashMap<>(2);
            String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
            signPara.put("lh_authinfo", lh_authinfo);
            // The first request always uses this tag and its first page. loadData uses the
            // tagType given to the constructor instead.
            signPara.put("tagType", "activity_report");
            signPara.put("page", "1");
            // This one JSON string is both signed and sent as the body, so the signature matches
            // the exact bytes the server receives.
            String json = new Gson().toJson(signPara);
            HashMap<String, String> signParams = new HashMap<>(16);
            //header里的参数作为签名参数
            signParams.put("lh_authinfo", lh_authinfo);
            //公共参数加入到签名
            HashMap<String, String> params = AppSettingsHelper.getCommonParams();
            signParams.putAll(params);
            // The signature covers the body plus the joined values of the auth value and the
            // common parameters, and the same common params map is passed on to lifeTags.
            String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(signParams));
            //设置请求参数
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            // The request runs on an IO thread and its callbacks run on the Android main thread,
            // so the view and the shared fields are only touched there.
            ApiClient.getService()
                    .lifeTags(sign, lh_authinfo, body, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MainFollowBean>() {
                                   @Override
                                   public void accept(MainFollowBean mainRecommendBean) throws Exception {
                                       // Only code "00006" counts as success; any other code shows
                                       // the empty state and caches nothing, so the later refresh
                                       // list has no items put in front.
                                       if (mainRecommendBean.getCode().equals("00006")) {
                                           //缓存数据，供第二次请求合并
                                           if (refresh){
                                               cachedFollow = mainRecommendBean;
                                           }  else {
                                               cachedFollow = null;
                                           }
                                       } else {
                                           view.showEmpty();
                                       }

                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtil.info("accept");
                                    //数据同步失败后，仍然继续获取列表数据
                                    page = page - 1;
                                    loadData(refresh);
                                }
                            }
                            , new Action() {
                                @Override
                                public void run() throws Exception {
                                    //数据同步完成后，获取列表数据
                                    loadData(refresh);
                                    LogUtil.info("Action");
                                }
                            });
        } else {
            loadData(refresh);
        }

    }

    /**
     * Fetches one page of the constructor's tag: on refresh it starts again at page 1 and replaces
     * the list, otherwise it asks for the next page and appends it.
     */
    public void loadData(boolean refresh) {
        if (!refresh) {
            ++page;
        }
        if (refresh) {
            page = 1;
        }
        Map<String, String> signPara = new HashMap<>(2);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        signPara.put("lh_authinfo", lh_authinfo);
        signPara.put("tagType", tagType);
        signPara.put("page", page + "");
        String json = new Gson().toJson(signPara);
        HashMap<String, String> signParams = new HashMap<>(16);
        //header里的参数作为签名参数
        signParams.put("lh_authinfo", lh_authinfo);
        //公共参数加入到签名
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        signParams.putAll(params);
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(signParams));
        //设置请求参数
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getService()
                .lifeTags(sign, lh_authinfo, body, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MainFollowBean>() {
                               @Override
                               public void accept(MainFollowBean mainRecommendBean) throws Exception {
                                   if (mainRecommendBean.getCode().equals("00006")) {
                                       //二次请求合并数据
                                       if (refresh){
                                           // Cached items go first: with 2 cached and 10 returned,
                                           // the view gets 12, with the cached two at positions 0
                                           // and 1; a missing or empty cache leaves the response
                                           // as it is.
                                           if (cachedFollow != null && cachedFollow.getData() != null && cachedFollow.getData().getItems() != null && cachedFollow.getData().getItems().size() > 0) {
                                               mainRecommendBean.getData().getItems().addAll(0, cachedFollow.getData().getItems());
                                           }
                                           view.refreshList(mainRecommendBean.getData());
                                       }  else {
                                           view.loadMore(mainRecommendBean.getData());
                                       }
                                   } else {
                                       view.showEmpty();
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtil.info("accept");
                                // Undoing the increment lets the next load-more retry the same
                                // page instead of skipping it.
                                page = page - 1;
                                view.closeRefresh();
                                view.showEmpty();
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtil.info("Action");
                                view.closeRefresh();
                                view.showEmpty();
                            }
                        });
    }
}
