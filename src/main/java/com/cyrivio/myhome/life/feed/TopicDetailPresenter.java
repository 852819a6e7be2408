/*
 * Loads a topic's details, the paged list of posts under it and a share URL, and reports each to a
 * ShareContentView. After showing the parsed topic, loadTopicDetail requests the first page of
 * posts. The post list's page counter advances before each request and is restored on failure.
 * Responses are parsed with Gson adapters registered for the nested user types, while loadShareUrl
 * reads its response as a JSON object. Failures go to ErrorReporter.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.bean.LifeActiveDetailsBean;
import com.cyrivio.myhome.bean.LifeTopicDetailBean;
import com.cyrivio.myhome.life.bean.TopicDynamicBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @des 话题详情presenter
 */
public class TopicDetailPresenter extends BaseRequest {

    private ViewCallbacks.ShareContentView view;

    private String topicId;

    /**第几页*/
    private int page;

    public TopicDetailPresenter(String topicId, ViewCallbacks.ShareContentView view) {
        this.topicId = topicId;
        this.view = view;
    }

    /**
     * @des 获取话题内容
     */
    public void loadTopicDetail(String topicId){
        // Uses the topicId argument, not the field set by the constructor, for the signature, the
        // request and the following post list.
        HashMap<String,String> params=new HashMap<>(16);
        params.put("topic_id",topicId);
        HashMap<String, String> stringStringHashMap = AppSettingsHelper.getCommonParams();
        params.putAll(stringStringHashMap);
        String sign = AppSettingsHelper.signParams(params);//获取签名
        Call<ResponseBody> call=ApiClient.getRetrofit().create(ApiClient.TopicApi.class).getTopicById(sign,topicId,stringStringHashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    // Join_user values are read through GsonAdapters.JoinUserAdapter rather than
                    // Gson's default mapping.
                    Gson gson = new GsonBuilder().registerTypeAdapter(LifeTopicDetailBean.Join_user.class,new GsonAdapters.JoinUserAdapter()).create();
                    LifeTopicDetailBean bean = gson.fromJson(result,LifeTopicDetailBean.class);
                    if(bean!=null){
                        view.showContent(bean);
                    }
                    // The post list is requested even when the topic parsed to null, as long as
                    // nothing threw.
                    loadDynamicList(topicId,true);
                } catch (Exception e) {
                    // A parse failure closes the refresh indicator but shows no failure message,
                    // unlike a network failure.
                    ErrorReporter.reportWithTag("catch",e,"getContent");
                    view.closeReferesh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showFail("网络似乎出现了点问题");
                ErrorReporter.reportWithTag("catch",t,"getContent");
                view.closeReferesh();
            }
        });
    }

    /**
     * @des 获取动态列表
     */
    public void loadDynamicList(String topicId, final boolean isRefresh){
        HashMap<String,String> params=new HashMap<>(16);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // page starts at 0, so a load-more before any refresh asks for page 1; a refresh asks for
        // 1, and the next load-more for 2.
        final int previousPage = page;
        if(isRefresh){
            page=1;
        }else {
            page++;
        }
        params.put("lh_authinfo",authinfo);
        // Entity type 3 is both signed here and passed to the call as its own argument, so
        // changing one without the other makes the signature cover a different value than the one
        // sent.
        params.put("entity_type","3");
        params.put("entity_id",topicId);
        params.put("page",page+"");
        HashMap<String, String> stringStringHashMap = AppSettingsHelper.getCommonParams();
        params.putAll(stringStringHashMap);
        String sign = AppSettingsHelper.signParams(params);//获取签名
        Call<ResponseBody> call=ApiClient.getRetrofit().create(ApiClient.DynamicApi.class).getEachDynamicList(sign, "3",topicId,authinfo,page+"",stringStringHashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    Gson gson = new GsonBuilder().registerTypeAdapter(LifeActiveDetailsBean.Entity_user_info.class,new GsonAdapters.LifeActiveUserAdapter()).create();;
                    TopicDynamicBean bean = gson.fromJson(result,TopicDynamicBean.class);
                    // A null bean throws here, and the catch then rolls the page back.
                    view.showList(bean.getData(),isRefresh);
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch",e,"getDynamicList");
                    page = previousPage;
                }finally {
                    view.closeReferesh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportWithTag("catch",t,"getDynamicList");
                view.showFail("网络似乎出现了点问题");
                // Only a failed load-more calls loadMoreFail; both kinds of failure show the
                // message and restore the page.
                if(!isRefresh) {
                    view.loadMoreFail("");
                }
                view.closeReferesh();
                page = previousPage;
            }
        });
    }

    /**
     * Holds the page of the newest request even while it runs, and the restored value after a
     * failure.
     */
    public int getPage() {
        return page;
    }

    /**
     * Passes the share URL for the given schema to the view only on code "00006"; other codes and
     * failures reach only the error report.
     */
    public void loadShareUrl(String param){
        HashMap<String,String> params=new HashMap<>(16);
        params.put("schema",param);
        HashMap<String, String> stringStringHashMap = AppSettingsHelper.getCommonParams();
        params.putAll(stringStringHashMap);
        String sign = AppSettingsHelper.signParams(params);//获取签名
        Call<ResponseBody> call=ApiClient.getRetrofit().create(ApiClient.ShareApi.class).getShareUrl(sign,param,stringStringHashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body from a non-success status throws here, and the exception is
                    // reported.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code=jsonObject.optString("code");
                    if("00006".equals(code)){
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // A missing data object or url key throws into the catch, so the view is
                        // not called.
                        view.resultShareUrl(dataObject.getString("url"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch",e,"getShare");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportWithTag("catch",t,"getShare");
            }
        });
    }
}
