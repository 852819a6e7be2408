/*
 * Loads the mall category tree and a count for a ClassifyMallView. Both requests sign auth info
 * plus the common params. loadCategories goes through the RxJava service and observes on the main
 * thread. loadMessageCount uses a Retrofit callback and parses the raw JSON itself.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.ClassifyMallResultBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class CategoryPresenter extends BaseRequest {

    private ViewCallbacks.ClassifyMallView view;

    public CategoryPresenter(ViewCallbacks.ClassifyMallView view) {
        this.view = view;
    }

    //加载分类内容
    public void loadCategories() {
        HashMap<String, String> params = new HashMap<>(10);
        String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", decodeAuthInfo);
        // Starts at category "0" with two child levels. The same local strings are signed and
        // passed to categoryList, so the sent and signed values cannot drift apart.
        String categoryId = "0";
        params.put("category_id", categoryId);
        String childrenLevel = "2";
        params.put("children_level", childrenLevel);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        com.cyrivio.myhome.manager.api.ApiClient.getService().categoryList(sign, decodeAuthInfo, categoryId, childrenLevel, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClassifyMallResultBean>() {
                    @Override
                    public void accept(ClassifyMallResultBean classifyMallResultBean) throws Exception {
                        // A null result is skipped. Errors are only logged, so the view keeps its
                        // current content in both cases.
                        if (classifyMallResultBean != null) {
                            view.setContent(classifyMallResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.info(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //加载消息数量
    public void loadMessageCount() {
        // Requests getCartCount and passes its quantity to setMessage.
        String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(9);
        params.put("lh_authinfo", decodeAuthInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.MallApi.class)
                .getCartCount(sign, decodeAuthInfo, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = response.body().string();
                            JSONObject reslutObject = NBSJSONObjectInstrumentation.init(result);
                            String code = reslutObject.optString("code");
                            if ("00006".equals(code)) {
                                // A "00006" reply without a data object leaves data null and
                                // throws into the catch, which shows 0.
                                JSONObject data = reslutObject.optJSONObject("data");
                                view.setMessage(data.optInt("quantity"));
                            } else {

                                // Each failure path, whether a non-"00006" code, a parse error or
                                // a transport failure, sets the count to 0 instead of leaving the
                                // old value.
                                view.setMessage(0);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setMessage(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setMessage(0);
                    }
                });

    }

}
