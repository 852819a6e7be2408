/*
 * Sends the feed items around a visible position to the server for a content refresh and passes
 * any updated items to the view. refreshDynamicData takes a window of up to five neighbouring
 * items and turns each into a CacheRefreshRecommendBean, replacing the shared recommendations
 * list. It keeps the entries whose isPost check passes after setPost and drops those with no
 * usable id or type. The remaining type and id pairs are serialised with the auth info, signed
 * together with the common query values, and posted on an IO thread, with the result handled on
 * the main thread. On a "00006" success and on a network error, the callbacks stamp each matched
 * entry with a new time and call setPostEnd.
 */
package com.cyrivio.myhome.life.feed;

import com.cyrivio.myhome.manager.api.ApiClient;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.life.bean.CacheRefreshRecommendBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.PostEntityBean;
import com.cyrivio.myhome.life.bean.RefreshAsynContentBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @des 用于刷新推荐动态列表数据的presenter
 */
@NBSInstrumented
public class RecommendRefreshPresenter extends BaseRequest {

    //当前位置附近的条目
    private List<CacheRefreshRecommendBean> recommendations=new ArrayList<>();

    private ViewCallbacks.DynamicRefreshView view;

    public RecommendRefreshPresenter(ViewCallbacks.DynamicRefreshView view) {
        this.view = view;
    }

    /***
     * position : 当前条目下标
     * mdata :    推荐数据集
     */
    public  synchronized void refreshDynamicData(int position, List<LifeSelectItemBean> mdata) {
        // Synchronized on the presenter, so two calls cannot interleave while the recommendations
        // list is cleared and refilled; the callbacks run later on the main thread, outside this
        // lock, and read the list as it stands then.
        LogUtil.info("refreshDynamicData");
        if(mdata!=null&&mdata.size()!=0) {

            // Five indices centred on position; for position 1 they are -1, 0, 1, 2, 3, and the
            // bounds check below drops -1 and any index at or past the list size.
            List<Integer> indexList=new ArrayList<>();
            indexList.add(position-2);
            indexList.add(position-1);
            indexList.add(position);
            indexList.add(position+1);
            indexList.add(position+2);
            // One millisecond timestamp string is shared by every entry built in this call and is
            // also passed to setPost for each of them.
            String currentTime = new String(System.currentTimeMillis()+ "");

            List<CacheRefreshRecommendBean> refreshbeans=new ArrayList<>();
            for (int i : indexList) {
                if(i>=0&&i<mdata.size()){
                    final LifeSelectItemBean bean=mdata.get(i);
                    CacheRefreshRecommendBean cache=new CacheRefreshRecommendBean();
                    CommentListBean.Data data1 = bean.getItemData();
                    // Items of type 17, or items without item data, still add an entry, but with
                    // no type, id or time set.
                    if(bean.getItemType()!=17&&data1!=null){
                        cache.setType(data1.getEntity_type());
                        cache.setId(data1.getEntity_id());
                        cache.setCurrentTime(currentTime);
                    }
                    refreshbeans.add(cache);
                }
            }
            // The window is empty only when no index lands inside mdata, for example position 10
            // with a three-item list; the previous recommendations are then kept.
            if(refreshbeans.size()==0){ return; }
            // The old window is discarded here, so callbacks of an earlier, still running request
            // match only against entries of the newest window.
            recommendations.clear();
            recommendations.addAll(refreshbeans);
            //填充可以刷新的数据集合
            final List<PostEntityBean> postEntityBeans =new ArrayList<>();
            for (CacheRefreshRecommendBean recommendation : recommendations) {
                 recommendation.setPost(currentTime);
                // Only entries for which isPost reports true after setPost are sent; if none
                // qualify, the method returns with the new window already stored.
                if(recommendation.isPost()){
                     postEntityBeans.add(new PostEntityBean(recommendation.getType(),recommendation.getId()));
                }
            }
            if(postEntityBeans.size()==0){ return; }
            // 移除无效数据
            Iterator<PostEntityBean> it = postEntityBeans.iterator();
            while(it.hasNext()){
                PostEntityBean next = it.next();
                if(TextUtils.isEmpty(next.getId())|| "0".equals(next.getId())||next.getType()==0){
                    it.remove();
                }
            }
            final Map<String,Object>params=new HashMap<>(6);
            // The decoded auth info goes into the JSON body, into the signed query map and, as its
            // own argument, into the call.
            String authInfo=AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo",authInfo);
            params.put("content_data",postEntityBeans);
            Gson gson=new Gson();
            String json;
            // gson is always a Gson here, so the else branch runs and the JSON is produced through
            // NBSGsonInstrumentation.
            if(!(gson instanceof Gson)){
                json=gson.toJson(params);
            }else{
                json= NBSGsonInstrumentation.toJson( gson,params);
            }
            HashMap<String, String> query = new HashMap<>(12);
            // The common parameters are copied into query rather than changed, because the
            // untouched map is sent with the request while query, with lh_authinfo added, feeds
            // the signature.
            HashMap<String, String> requestParams = AppSettingsHelper.getCommonParams();
            query.putAll(requestParams);
            query.put("lh_authinfo",authInfo);
            //计算摘要
            String stringVerifybyOki=AppSettingsHelper.signPostBody(json,AppSettingsHelper.joinParamValues(query));
            // signPostBody received the same json string that becomes the body here, so changing
            // json after signing would make the body and the signature differ.
            RequestBody body= RequestBody.create(MediaType.parse("application/json"),json);
            ApiClient.getService().asynUpdContent(stringVerifybyOki,authInfo,body,requestParams)
                    .subscribeOn(Schedulers.io())//在子线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                    .subscribe(
                            new Consumer<RefreshAsynContentBean>() {
                                @Override
                                public void accept(RefreshAsynContentBean asynContentBean) throws Exception {
                                    String code = asynContentBean.getCode();
                                    // Only code "00006" updates the matched entries and the view;
                                    // any other code leaves them without setPostEnd.
                                    if("00006".equals(code)){
                                        for (CacheRefreshRecommendBean cacheRefreshRecommendBean : recommendations) {
                                            for (PostEntityBean postEntityBean : postEntityBeans) {
                                                if(cacheRefreshRecommendBean.getType()== postEntityBean.getType()&&
                                                        cacheRefreshRecommendBean.getId().equals(postEntityBean.getId())){
                                                    // The stored time is cut to its first ten
                                                    // characters, so a thirteen-digit millisecond string
                                                    // keeps only whole seconds; the error path stores
                                                    // the full millisecond string.
                                                    String  curretnTime = new String(System.currentTimeMillis()+ "").substring(0,10);// 刷新
                                                    cacheRefreshRecommendBean.setCurrentTime(curretnTime);
                                                    cacheRefreshRecommendBean.setPostEnd();//请求结束可以访问
                                                }
                                            }
                                        }
                                        if(asynContentBean.getData().size()>0) {
                                            view.refreshDynamicData(asynContentBean.getData());
                                        }
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Failure also calls setPostEnd on the matched entries, but
                                    // stores the untrimmed time and never calls the view.
                                    LogUtil.warn( throwable.toString());
                                    //设置后续可以刷新
                                    for (CacheRefreshRecommendBean cacheRefreshRecommendBean : recommendations) {
                                        for (PostEntityBean postEntityBean : postEntityBeans) {
                                            if(cacheRefreshRecommendBean.getType()== postEntityBean.getType()&&
                                                    cacheRefreshRecommendBean.getId().equals(postEntityBean.getId())){
                                                // 刷新时间
                                                String  curretnTime = new String(System.currentTimeMillis()+ "");
                                                // 刷新
                                                cacheRefreshRecommendBean.setCurrentTime(curretnTime);
                                                cacheRefreshRecommendBean.setPostEnd();//请求结束可以访问;
                                            }
                                        }
                                    }
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {}
                            });
        }
    }
}
