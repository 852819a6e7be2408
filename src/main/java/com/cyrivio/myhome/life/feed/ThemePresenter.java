/*
 * Loads a theme page through three chained requests: the top section, then active topics, then the
 * article list. Each request signs the common parameters, runs asynchronously through Retrofit,
 * parses the raw body with Gson and hands the result to the TopicListView. A request starts only
 * after the previous one has been parsed and shown. Any network or parse failure shows an error
 * message and stops the rest of the chain.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.cyrivio.myhome.life.bean.ActiveTopicListBean;
import com.cyrivio.myhome.life.bean.ThemeArticleListBean;
import com.cyrivio.myhome.life.bean.ThemeTopBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class ThemePresenter extends BaseRequest {

    /**
     * 主题精选的view
     */
    private ViewCallbacks.TopicListView view;

    public ThemePresenter(ViewCallbacks.TopicListView view) {
        this.view = view;
    }

    /**
     * Entry point of the chain; calling loadActiveTopic or loadArticleList directly loads only
     * that step and the ones after it.
     */
    public void loadThemeTop(){
        HashMap<String, String> stringStringHashMap = AppSettingsHelper.getCommonParams();
        String sign = AppSettingsHelper.signParams(stringStringHashMap);//获取签名
        Call<ResponseBody> call=ApiClient.getRetrofit().create(ApiClient.EnjoyApi.class).getEnjoy(sign,stringStringHashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for a non-success HTTP status, so such a response
                    // throws here and takes the catch path.
                    String result=response.body().string();
                    Gson gson=new Gson();
                    LogUtil.info("body="+result);
                    ThemeTopBean bean = gson.fromJson(result,ThemeTopBean.class);
                    // If the body parses to nothing, bean is null and this call throws into the
                    // catch, so the chain stops with an error.
                    view.showTop(bean.getData());
                    //加载活动话题
                    loadActiveTopic();
                } catch (Exception e) {
                    // A parse or body failure is reported and the view gets an error message,
                    // like a network failure.
                    view.showError("网络似乎出现了点问题");
                    ErrorReporter.reportWithTag("catch",e,"getContent");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showError("网络似乎出现了点问题");
                ErrorReporter.reportWithTag("catch",t,"getContent");
            }
        });
    }

    /**
     * Second step, started from loadThemeTop after the top section is shown; it signs and sends
     * only the common parameters.
     */
    public void loadActiveTopic(){
        HashMap<String,String> params=AppSettingsHelper.getCommonParams();
        params.putAll(params);
        String sign = AppSettingsHelper.signParams(params);//获取签名
        Call<ResponseBody> call=ApiClient.getRetrofit().create(ApiClient.EnjoyApi.class).getActivityTopics(sign,params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    Gson gson=new Gson();
                    LogUtil.info("body="+result);
                    ActiveTopicListBean bean = gson.fromJson(result,ActiveTopicListBean.class);
                    // A missing data object throws into the catch, so the article list is never
                    // requested.
                    view.showActiveTopic(bean.getData().getActivity_type());
                    //加载文章列表
                    loadArticleList();
                } catch (Exception e) {
                    view.showError("网络似乎出现了点问题");
                    ErrorReporter.reportWithTag("catch",e,"getActiveTopic");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showError("网络似乎出现了点问题");
                ErrorReporter.reportWithTag("catch",t,"getActiveTopic");
            }
        });
    }

    /**
     * Last step of the chain; on success it shows the articles and starts nothing further.
     */
    public void loadArticleList(){
        HashMap<String, String> stringStringHashMap = AppSettingsHelper.getCommonParams();
        String sign = AppSettingsHelper.signParams(stringStringHashMap);//获取签名
        Call<ResponseBody> call=ApiClient.getRetrofit().create(ApiClient.EnjoyApi.class).getEnjoyArticleList(sign,stringStringHashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result=response.body().string();
                    Gson gson=new Gson();
                    LogUtil.info("body="+result);
                    ThemeArticleListBean bean = gson.fromJson(result,ThemeArticleListBean.class);
                    // Here the article list is nested one level deeper than in the other
                    // responses, under data.data.
                    view.showArticleList(bean.getData().getData());
                } catch (Exception e) {
                    view.showError("网络似乎出现了点问题");
                    ErrorReporter.reportWithTag("catch",e,"getArticleList");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showError("网络似乎出现了点问题");
                ErrorReporter.reportWithTag("catch",t,"getArticleList");
            }
        });
    }
}
