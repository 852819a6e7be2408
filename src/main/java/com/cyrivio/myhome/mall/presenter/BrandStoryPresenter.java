/*
 * Fetches one batch of brand story entries for a product, ten at a time from a given offset, and
 * hands the parsed BrandStoryBean to a BrandStoryView. The request is signed over its values plus
 * the common parameters and sent through Retrofit. The view gets the same offset back with every
 * result, together with a null bean on a failure code, an exception or a network failure.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.mall.bean.BrandStoryBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.manager.ApiClient;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class BrandStoryPresenter extends BaseRequest {
    private ViewCallbacks.BrandStoryView view;

    public BrandStoryPresenter(ViewCallbacks.BrandStoryView view) {
        this.view = view;
    }

    public void loadBrandStory(String product_id, final int offset) {
        HashMap<String, String> params = new HashMap<>(16);
        String auth = AppSettingsHelper.getDecodedAuthInfo();
        String os = offset + "";
        // The batch size is fixed at 10; the caller advances the offset itself, for instance 0,
        // 10, 20.
        String limit = "10";
        params.put("lh_authinfo", auth);
        params.put("product_id", product_id);
        params.put("offset", os);
        params.put("limit", limit);
        HashMap<String, String> commParams = AppSettingsHelper.getCommonParams();
        params.putAll(commParams);
        // The signature covers auth info, product id, offset, limit and the common parameters, the
        // same values passed to getBrandTalkList.
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit()
                .create(ApiClient.ContentApi.class)
                .getBrandTalkList(sign, auth, product_id, os, limit, commParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject res = new JSONObject(response.body().string());
                            if ("00006".equals(res.optString("code"))) {
                                Gson gson = new GsonBuilder().create();
                                // The whole data value is handed to Gson as a string; a value that
                                // cannot be parsed throws and is handled in the catch as a
                                // failure.
                                BrandStoryBean data = gson.fromJson(res.optString("data"), BrandStoryBean.class);
                                view.showBrandStory(data, offset);
                            } else {
                                view.showBrandStory(null, offset);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.showBrandStory(null, offset);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are reported the same way as parse failures, and then
                        // the view gets null for this offset.
                        ErrorReporter.reportException("catch", t);
                        view.showBrandStory(null, offset);
                    }
                });
    }
}
