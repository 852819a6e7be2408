/*
 * Loads the group list feed for a GroupListView in three ways: loadFeed and loadFeedByOffset page
 * by a numeric offset in steps of 20, and loadFeedByCreatedAt pages by a created_at cursor
 * returned from the server. Offset paging keeps offset and total; cursor paging keeps createdAt
 * and hasMore; the getters expose that state. Each request signs a map of auth info, paging values
 * and common parameters, runs on the io scheduler and is observed on the main thread, where the
 * view gets finishLoading and then the list, an empty message or an error. The base presenter is
 * attached to a separate BaseView at construction.
 */
package com.cyrivio.myhome.group.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.baselib.util.RxLifecycleHelper;
import com.quariza.entity.PagingDataEntity;
import com.cyrivio.myhome.group.bean.GroupHomeContentBean;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.group.contract.GroupContract;
import com.cyrivio.myhome.group.contract.GroupDetailContract;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GroupFeedPresenter extends BasePresenter {

    private GroupContract.GroupListView view;

    //加载小组信息流的参数
    private int offset = 0;
    /**
     * Updated from the server's iTotal on each successful offset page; no method shown here
     * compares it with offset.
     */
    private int total = 0;

//    加载小组内容流的参数
    private String createdAt="";

    public int getOffset() {
        return offset;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Cleared only when a created_at load-more returns no items, and set back to true when a
     * created_at refresh starts.
     */
    private boolean hasMore = true;

    public GroupFeedPresenter(GroupContract.GroupListView view, GroupDetailContract.BaseView baseView) {
        // attachView receives the BaseView argument, not the list view stored below.
        super.attachView(baseView);
        this.view = view;
    }

    /**
     * 加载小组信息流
     */
    public void loadFeed(boolean isLoadMore) {
        // On refresh offset is reset before the map is built, so the signed iOffset and the offset
        // argument both read 0.
        HashMap<String, String> map = new HashMap<>(10);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();

        map.put("lh_authinfo", decodedAuthInfo);
        if (isLoadMore) {
            map.put("iOffset", offset + "");
        } else {
            offset = 0;
            map.put("iOffset", "0");
        }
        map.put("iLimit", "20");


        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);

        String sig = AppSettingsHelper.signParams(map);

        ApiClient.getService().groupList(sig, decodedAuthInfo, offset + "", "20", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        BaseResponseBean<PagingDataEntity<GroupItemBean>> responseBody = (BaseResponseBean<PagingDataEntity<GroupItemBean>>) object;
                        handleResponse(responseBody);
                    }

                    public void handleResponse(BaseResponseBean<PagingDataEntity<GroupItemBean>> responseBody) {
                        // Called before any branch so the loading indicator stops whatever the
                        // response code.
                        view.finishLoading();
                        //返回码为00006时，显示实际内容。
                        String code = responseBody.getCode();
                        if ("00006".equals(code)) {
                            // Moves by 20 on every success, even for an empty page; three
                            // successful loads after a refresh leave offset at 60.
                            offset += 20;
                            if (responseBody.getData() != null) {
                                total =responseBody.getData().getITotal();
                            }
                            if (responseBody.getData()!=null&& responseBody.getData().getALists()!=null&&responseBody.getData().getALists().size()>0){
                                view.showGroupList(isLoadMore,responseBody.getData().getALists());
                            }else{
                                if (!isLoadMore){
                                    view.showMessage(responseBody.getMessage());
                                }
                            }
                        } else {
                            // Offset was not advanced on this path, so the next load-more asks for
                            // the same page again; a failed load-more shows nothing.
                            if (!isLoadMore){
                                view.showListError(responseBody.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.finishLoading();
                        // On a network error the list error is shown for load-more as well as
                        // refresh.
                        view.showListError("");
                    }
                });
    }

    /**
     * 加载小组信息流，按 offset/limit 分页
     */
    public void loadFeedByOffset(boolean isLoadMore) {
        // Same flow as loadFeed, but the keys are offset/limit instead of iOffset/iLimit, the
        // request is tied to the view's lifecycle through RxLifecycleHelper, and a failure
        // puts back the offset held before the call.
        HashMap<String, String> map = new HashMap<>(10);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();

        map.put("lh_authinfo", decodedAuthInfo);
        // Captured before a refresh resets offset, for the rollback in both failure paths.
        final int previousOffset = offset;
        if (isLoadMore) {
            map.put("offset", offset + "");
        } else {
            offset = 0;
            map.put("offset", "0");
        }
        map.put("limit", "20");


        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);

        String sig = AppSettingsHelper.signParams(map);

        ApiClient.getService().groupRecommend(sig, decodedAuthInfo, offset + "", "20", params)
                .subscribeOn(Schedulers.io()).compose(RxLifecycleHelper.Companion.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        BaseResponseBean<PagingDataEntity<GroupItemBean>> responseBody = (BaseResponseBean<PagingDataEntity<GroupItemBean>>) object;
                        handleResponse(responseBody);
                    }

                    public void handleResponse(BaseResponseBean<PagingDataEntity<GroupItemBean>> responseBody) {
                        view.finishLoading();
                        //返回码为00006时，显示实际内容。
                        String code = responseBody.getCode();
                        if ("00006".equals(code)) {
                            offset += 20;
                            if (responseBody.getData() != null) {
                                total =responseBody.getData().getITotal();
                            }
                            if (responseBody.getData()!=null&& responseBody.getData().getALists()!=null&&responseBody.getData().getALists().size()>0){
                                view.showGroupList(isLoadMore,responseBody.getData().getALists());
                            }else{
                                if (!isLoadMore){
                                    view.showMessage(responseBody.getMessage());
                                }
                            }
                        } else {
                            offset = previousOffset;
                            if (!isLoadMore){
                                view.showListError(responseBody.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        offset = previousOffset;
                        view.finishLoading();
                        view.showListError("");
                    }
                });
    }


    /**
     * 按照时间创建戳计算
     * param isLoadMore 是否在刷新数据（false）或者加载更多数据（true）
     */
    public void loadFeedByCreatedAt(String createdAt,boolean isLoadMore) {
        // A refresh clears the stored cursor and resets hasMore, but the request below sends the
        // createdAt argument, not the field.
        if (!isLoadMore) {
            this.createdAt="";
            hasMore = true;
        }

        HashMap<String, String> map = new HashMap<>(10);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();

        map.put("lh_authinfo", decodedAuthInfo);
        map.put("created_at", createdAt);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);

        String sig = AppSettingsHelper.signParams(map);

        ApiClient.getService().groupContentEssenceList(sig, decodedAuthInfo, createdAt, params)
                .subscribeOn(Schedulers.io()).compose(RxLifecycleHelper.Companion.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                // A raw cast; the generic type of the data is not checked at runtime.
                BaseResponseBean<GroupHomeContentBean> responseBody = (BaseResponseBean) object;
                handleResponse(responseBody);
            }

            public void handleResponse(BaseResponseBean<GroupHomeContentBean> responseBody) {
                String code = responseBody.getCode();
                // A success code with null data is handled like a failure: a refresh shows the
                // list error, a load-more stays silent.
                if ("00006".equals(code)  && responseBody.getData() != null) {
                    handleFeedContent(responseBody.getData(), isLoadMore);
                }else{
                    if (!isLoadMore) {
                        view.showListError("");
                    }
                }
                // Unlike the offset loaders, finishLoading runs after the view has been updated,
                // on both branches.
                view.finishLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.finishLoading();
                // A network error shows the list error for load-more too, unlike the code check
                // above.
                view.showListError("");
            }
        });
    }

    private void handleFeedContent(GroupHomeContentBean returnBean, boolean isloadMore) {
        // The cursor is taken from every successful response, even one with no items. An empty
        // load-more page ends paging by clearing hasMore, while an empty refresh shows an empty
        // message and leaves hasMore true.
        createdAt=returnBean.getCreated_at();
        if (isloadMore) {
            if (returnBean.getData() != null && returnBean.getData().size() > 0) {
                view.showTopicList(isloadMore,returnBean.getData());
            }else{
                hasMore=false;
            }
        } else {
            if (returnBean.getData() != null && returnBean.getData().size() > 0) {
                view.showTopicList(isloadMore,returnBean.getData());
            }else{
                view.showMessage("");
            }
        }
    }

}
