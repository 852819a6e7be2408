/*
 * Drives a group's detail screen: it loads the group header, interaction data, a short
 * matched-topic list and two paged content feeds, and pushes each result to a view. Each
 * constructor sets one of two view references, so an instance serves either the detail view
 * (loadGroupDetail, loadTopicMatch, loadInteractiveData) or the content view (loadGroupContent,
 * loadGroupContentSorted). The Rx requests run on the io scheduler, are bound through
 * RxLifecycleHelper and are observed on the main thread; loadTopicMatch uses an enqueued Retrofit
 * call instead. The two feed loaders share offset and total, which hasMore compares.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.RxLifecycleHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.group.bean.GroupDetailBean;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupHomeContentV1Bean;
import com.cyrivio.myhome.group.bean.GroupInteractiveEntity;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.group.contract.GroupDetailContract;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 小组详情页
 */
@NBSInstrumented
public class GroupDetailPresenter {


    /**
     * Set only by the GroupDetailView constructor; read by loadGroupDetail, loadTopicMatch and
     * loadInteractiveData.
     */
    private GroupDetailContract.GroupDetailView view;
    /**
     * Set only by the GroupHomeContentView constructor; read by loadGroupContent and
     * loadGroupContentSorted.
     */
    private GroupDetailContract.GroupHomeContentView view2;

    //获取内容列表的偏移量
    private int offset = 0;

    //内容列表的总条数
    private int total = 0;

    public GroupDetailPresenter(GroupDetailContract.GroupHomeContentView view) {
        this.view2 = view;
    }

    public GroupDetailPresenter(GroupDetailContract.GroupDetailView view) {
        this.view = view;
    }

    /**
     * 加载小组详情
     */
    public void loadGroupDetail(String groupId) {

        // The signature covers this map, but the call below passes the same values as separate
        // arguments, so a value changed in one place must be changed in the other.
        HashMap<String, String> map = new HashMap<>(10);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();

        map.put("lh_authinfo", decodedAuthInfo);
        map.put("iGroupId", groupId);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);

        String sig = AppSettingsHelper.signParams(map);

        // Work runs on the io scheduler and results are observed on the main thread, so the view
        // calls below happen on the UI thread.
        com.cyrivio.myhome.manager.api.ApiClient.getService().groupDetail(sig, decodedAuthInfo, groupId, params)
                .subscribeOn(Schedulers.io()).compose(RxLifecycleHelper.Companion.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BaseResponseBean<GroupDetailBean> responseBody = (BaseResponseBean<GroupDetailBean>) object;
                handleResponse(responseBody);
            }

            public void handleResponse(BaseResponseBean<GroupDetailBean> responseBody) {
                String code = responseBody.getCode();
                // A success code with null data is dropped, so the view is only called with a
                // non-null bean.
                if ("00006".equals(code) && responseBody.getData()!=null) {
                    view.boundGroupHomeDetai(responseBody.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to ApiSubscriber's default handling; the view is not told.
                super.onError(e);
            }
        });
    }


    public void loadTopicMatch(String groupId) {


        // Asks for the first five topics matching the group: the query map carries offset 0 and
        // limit 5, and a JSON body carries the topic source.
        HashMap<String, String> map = new HashMap<>(18);
        map.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());
        map.put("group_id", groupId);
        map.put("offset", "0");
        map.put("limit", "5");
        map.putAll(AppSettingsHelper.getCommonParams());


        HashMap<String, String> map2 = new HashMap<String, String>(1);
        map2.put("topic_source", "group_detail");


        // The same body string is both sent and signed, so it is built once and reused for both.
        String paramsStr = new JSONObject(map2).toString();
        RequestBody params = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        // Unlike signParams, this signature combines the body text with the joined query values.
        String sig = AppSettingsHelper.signPostBody(paramsStr, AppSettingsHelper.joinParamValues(map));

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).searchTopics(sig, params, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body().string());
                            String code = obj.optString("code");
                            if ("00006".equals(code)) {
                                // getJSONArray throws when the inner data array is missing and a
                                // missing outer data object throws a NullPointerException; both
                                // land in the catch below.
                                JSONArray array = obj.optJSONObject("data").getJSONArray("data");

                                ArrayList<GroupTopicMatchBean> list = new ArrayList<>();


                                Gson gson;

                                // Only lists of three or more topics reach the view; with two or
                                // fewer, boundTopicList is not called at all.
                                if (array != null && array.length() > 2) {

                                    gson = new GsonBuilder().create();

                                    int len = array.length();

                                    for (int i = 0; i < len; i++) {
                                        String item = array.get(i).toString();
                                        GroupTopicMatchBean topic = gson.fromJson(item, GroupTopicMatchBean.class);
                                        list.add(topic);
                                    }

                                    view.boundTopicList(list);

                                }
                            }
                        } catch (Exception e){
                            ErrorReporter.reportException("catch",e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are only logged; the view gets no callback.
                        LogUtil.info("onFailure-->" + t.getCause());
                    }
                });
    }

    public void loadInteractiveData(String groupId) {
        // Same request and delivery shape as loadGroupDetail, keyed as group_id instead of
        // iGroupId.
        HashMap<String, String> map = new HashMap<>(10);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();

        map.put("lh_authinfo", decodedAuthInfo);
        map.put("group_id", groupId);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);

        String sig = AppSettingsHelper.signParams(map);

        com.cyrivio.myhome.manager.api.ApiClient.getService().groupYesterdayData(sig, decodedAuthInfo, groupId, params)
                .subscribeOn(Schedulers.io()).compose(RxLifecycleHelper.Companion.bindToLifecycle(view))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BaseResponseBean<GroupInteractiveEntity> responseBody = (BaseResponseBean<GroupInteractiveEntity>) object;
                handleResponse(responseBody);
            }

            public void handleResponse(BaseResponseBean<GroupInteractiveEntity> responseBody) {
                String code = responseBody.getCode();
                if ("00006".equals(code) && responseBody.getData() != null) {
                    view.boundGroupInterativeData(responseBody.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 批量置顶
     */
    private List<GroupHomeContentItemBean> pinTopItems(String groupId, List<GroupHomeContentItemBean> topAllList) {
        // Builds a new list: items with content_top 1 whose entity id is in the group's stored set
        // are retyped to 101 and moved to the front, the rest keep their order. Each pinned item
        // is inserted at index 0, so pinned items end up reversed: [A(pinned), x, B(pinned)]
        // becomes [B, A, x].
        List<GroupHomeContentItemBean> itemBeans = new ArrayList<>();
        //记录之前置顶过的
        HashSet<String> stringSet2 = SpUtils2.getStringSet2(groupId);
        for (int i = 0; i < topAllList.size(); i++) {
            GroupHomeContentItemBean itemBean = topAllList.get(i);
            if (itemBean.getContent_top() == 1 && stringSet2.contains(itemBean.getEntity_id())) {
                itemBean.setType(101);
                itemBeans.add(0, itemBean);
            } else {
                itemBeans.add(itemBean);
            }
        }
        return itemBeans;
    }

    private List<GroupHomeContentItemBean> clearContentTop(List<GroupHomeContentItemBean> data) {
        // Changes the beans in place and returns the same list, so items from the sorted feed
        // reach the view with content_top 0.
        for (GroupHomeContentItemBean itemBean : data) {
            itemBean.setContent_top(0);
        }
        return data;
    }

    public boolean hasMore() {
        // Offset grows by 10 per successful page whatever the page size, so with total 25 this is
        // true after the first and second pages (offset 10, 20) and false after the third (offset
        // 30).
        return offset < total;
    }


    public void loadGroupContent(String groupId, boolean isLoadMore) {

        // Saved before a refresh resets offset, so a failure can restore the offset of the pages
        // already shown.
        final int previousOffset = offset;
        if (!isLoadMore) {
            offset = 0;
        }

        HashMap<String, String> map = new HashMap<>(10);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();

        map.put("lh_authinfo", decodedAuthInfo);
        map.put("group_id", groupId);
        map.put("offset", offset + "");
        map.put("limit", "10");
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);

        String sig = AppSettingsHelper.signParams(map);

        // offset is read here when the request is built. It is advanced only in the success branch
        // below; a failure puts back the offset held before the call, so a failed load-more asks
        // for the same page again and a failed refresh keeps the offset of the pages shown.
        com.cyrivio.myhome.manager.api.ApiClient.getService().groupContentList(sig, decodedAuthInfo, groupId, offset + "", "10", params)
                .subscribeOn(Schedulers.io()).compose(RxLifecycleHelper.Companion.bindToLifecycle(view2))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BaseResponseBean<GroupHomeContentV1Bean> responseBody = (BaseResponseBean<GroupHomeContentV1Bean>) object;
                handleResponse(responseBody);
            }

            public void handleResponse(BaseResponseBean<GroupHomeContentV1Bean> responseBody) {
                // Called before any branch so the refresh indicator stops on every response path.
                view2.finishRefresh();
                //返回码为00006时，显示实际内容。
                String code = responseBody.getCode();
                if ("00006".equals(code)) {
                    // Advanced by the requested page size, not by the number of items returned.
                    offset += 10;
                    if (responseBody.getData() != null) {
                        // Taken from every successful page, so hasMore follows the latest server
                        // count.
                        total = responseBody.getData().getTotal();
                    }
                    if (responseBody.getData() != null && responseBody.getData().getData() != null && responseBody.getData().getData().size() > 0) {
                        if (isLoadMore) {
                            view2.showContentList(responseBody.getData().getData());
                        } else {
                            // On refresh the items pass through pinTopItems before
                            // showMoreContent; the load-more branch above hands them on as
                            // received.
                            List<GroupHomeContentItemBean> topAllList = responseBody.getData().getData();
                            List<GroupHomeContentItemBean> itemBeans = pinTopItems(groupId, topAllList);
                            view2.showMoreContent(itemBeans);
                        }
                    } else {
                        // An empty load-more page shows nothing, though offset was still advanced
                        // above; only a refresh shows the empty state.
                        if (!isLoadMore) {
                            view2.showEmptyError(responseBody.getMessage());
                        }
                    }
                } else {
                    // A non-success code rolls offset back just as onError does.
                    offset = previousOffset;
                    if (!isLoadMore) {
                        view2.showEmptyError(responseBody.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                offset = previousOffset;
                // finishRefresh is needed here too, because handleResponse never ran on this path.
                view2.finishRefresh();
                //刷新出错，显示错误提醒
                view2.showRefreshError("");
            }
        });
    }


    /**
     * 加载小组信息流列表
     * param isLoadMore 是否在刷新数据（false）或者加载更多数据（true）
     */
    public void loadGroupContentSorted(String groupId, boolean isLoadMore) {

        // Same paging, rollback and view calls as loadGroupContent, but against the essence list,
        // with clearContentTop applied on both paths instead of pinTopItems.
        final int previousOffset = offset;
        if (!isLoadMore) {
            offset = 0;
        }

        HashMap<String, String> map = new HashMap<>(10);

        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();

        map.put("lh_authinfo", decodedAuthInfo);
        map.put("group_id", groupId);
        map.put("offset", offset + "");
        map.put("limit", "10");
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);

        String sig = AppSettingsHelper.signParams(map);

        com.cyrivio.myhome.manager.api.ApiClient.getService().groupEssenceList(sig, decodedAuthInfo, groupId, offset + "", "10", params)
                .subscribeOn(Schedulers.io()).compose(RxLifecycleHelper.Companion.bindToLifecycle(view2))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                BaseResponseBean<GroupHomeContentV1Bean> responseBody = (BaseResponseBean<GroupHomeContentV1Bean>) object;
                handleResponse(responseBody);
            }

            public void handleResponse(BaseResponseBean<GroupHomeContentV1Bean> responseBody) {
                view2.finishRefresh();
                //返回码为00006时，显示实际内容。
                String code = responseBody.getCode();
                if ("00006".equals(code)) {
                    offset = offset + 10;
                    if (responseBody.getData() != null) {
                        total = responseBody.getData().getTotal();
                    }
                    if (responseBody.getData() != null && responseBody.getData().getData() != null && responseBody.getData().getData().size() > 0) {
                        if (isLoadMore) {
                            // clearContentTop changes the response beans themselves before they
                            // are handed to the view.
                            view2.showContentList(clearContentTop(responseBody.getData().getData()));
                        } else {
                            //刷新时候
                            view2.showMoreContent(clearContentTop(responseBody.getData().getData()));
                        }
                    } else {
                        if (!isLoadMore) {
                            view2.showEmptyError(responseBody.getMessage());
                        }
                    }
                } else {
                    offset = previousOffset;
                    if (!isLoadMore) {
                        view2.showEmptyError(responseBody.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                offset = previousOffset;
                view2.finishRefresh();
                //刷新出错，显示错误提醒
                view2.showRefreshError("");
            }
        });
    }

}
