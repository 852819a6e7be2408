/*
 * Fetches an article's detail, posts comments on it and loads its like list, reporting each
 * outcome to a CommentRefreshView. Every request follows one pattern: it collects the decoded auth
 * info, the caller's fields and AppSettingsHelper's common params, computes a signature over them,
 * and passes that signature with those values to a Retrofit service. loadArticle uses an RxJava
 * chain that does the network work on the io scheduler and delivers to the main thread.
 * sendComment and loadPraiseList use Retrofit enqueue callbacks and treat only the response code
 * "00006" as success.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态详情
 *
 */
@NBSInstrumented
public class DynamicDetailPresenter extends BaseRequest {

    /**
     * Article id fixed at construction and used only by loadArticle; the comment and like methods
     * take their entity ids as arguments.
     */
    private String articleId;
    private ViewCallbacks.CommentRefreshView view;

    public DynamicDetailPresenter(String articleId, ViewCallbacks.CommentRefreshView view){
        this.articleId = articleId;
        this.view = view;
    }

    public void loadArticle(){
        HashMap<String, String> paramsObj = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        paramsObj.put("lh_authinfo", authInfo);
        paramsObj.put("article_id",articleId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        paramsObj.putAll(commonParams);
        // The signature is computed over auth info, article_id and every common param together;
        // the same values are then passed to articleDetail individually alongside it.
        String sign = AppSettingsHelper.signParams(paramsObj);
        com.cyrivio.myhome.manager.api.ApiClient.getService().articleDetail(sign,articleId,authInfo,commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArticleDetailsBean>() {
                    @Override
                    public void accept(ArticleDetailsBean articleDetailsBean) throws Exception {
                        view.showTop(articleDetailsBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any error the view's refresh is closed, a network-error string from
                        // resources is shown and the throwable is reported; success only calls
                        // showTop, without closeRefresh.
                        view.closeRefresh();
                        view.showErro(WhApplication.getContext().getString(R.string.net_error));
                        ErrorReporter.reportException("blank", throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 发送评论 obkhttp
     * @param entityType
     * @param content
     */
    public void sendComment(int entityType,String entityId,String content){
        // The body holds only entity_type, entity_id and contents; entityType goes in as an
        // Integer, so the JSON carries it as a number rather than a string.
        HashMap<String, Object> paramsObj = new HashMap<>(3);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();

        paramsObj.put("entity_type", entityType);
        paramsObj.put("entity_id", entityId);
        paramsObj.put("contents", content);
        JSONObject object = new JSONObject(paramsObj);
        String body = object instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) object) : object.toString();

        HashMap<String, String> headMap = new HashMap<>(16);
        headMap.put("lh_authinfo",authInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        headMap.putAll(commonParams);
        // For POSTs the signature is built from the serialized JSON body plus the joined values of
        // auth info and common params, which are passed to the call separately from the body.
        String sign = AppSettingsHelper.signPostBody(body, AppSettingsHelper.joinParamValues(headMap));


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .postAddComment(sign, authInfo, requestBody, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit's response.body() is null for non-2xx responses, so those
                            // end in the catch below with refreshComment(false, null), as does a
                            // reply that is not valid JSON.
                            JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                            Gson gson = new Gson();
                            // Only code "00006" counts as success; the "data" field is then read
                            // as a string and parsed into the new comment bean for the view.
                            if ("00006".equals(object.optString("code"))) {
                                String data = object.optString("data");
                                DynamicDetailBean bean = gson instanceof Gson
                                        ? NBSGsonInstrumentation.fromJson((Gson) gson, data, DynamicDetailBean.class)
                                        : gson.fromJson(data, DynamicDetailBean.class);
                                view.refreshComment(true, bean);
                            } else {
                                view.refreshComment(false, null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.refreshComment(false, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network-level failures give the same false/null result as a non-success
                        // code, so the view cannot tell them apart.
                        view.refreshComment(false, null);
                    }
                });
    }

    /**
     * 点赞列表
     * @param entityType
     * @param entityId
     */
    public void loadPraiseList(String entityType, String entityId){
        // Unlike sendComment, the entity fields are signed together with auth info and common
        // params through signParams, and no request body is built.
        HashMap<String, String> paramsObj = new HashMap<>(11);
        paramsObj.put("entity_type", entityType);
        paramsObj.put("entity_id", entityId);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        paramsObj.put("lh_authinfo", authInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        paramsObj.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(paramsObj);
        ApiClient.getRetrofit().create(ApiClient.DynamicApi.class)
                .getThumbUpList(sign, authInfo, entityType, entityId, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                            if ("00006".equals(object.optString("code"))) {
                                // A success reply missing "data" leaves this null, so the next
                                // line throws and the catch reports it and sends (0, null).
                                JSONObject data = object.optJSONObject("data");
                                JSONArray items = data.optJSONArray("items");
                                List<LiteUserInfo> list = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();
                                if (items != null && items.length() > 0) {
                                    int length = items.length();
                                    // 最多取前 12 个
                                    for (int i = 0; i < length && i <= 11; i++) {
                                        String item = items.optString(i);
                                        list.add(gson instanceof Gson
                                                ? NBSGsonInstrumentation.fromJson((Gson) gson, item, LiteUserInfo.class)
                                                : gson.fromJson(item, LiteUserInfo.class));
                                    }
                                }
                                // An empty or absent items array still reaches the view here as an
                                // empty list with the server's total, whereas failures pass null.
                                view.setPraiseList(data.optInt("total"), list);
                            } else {
                                view.setPraiseList(0, null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setPraiseList(0, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.setPraiseList(0, null);
                    }
                });
    }
}
