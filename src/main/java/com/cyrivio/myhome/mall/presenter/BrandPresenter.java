/*
 * Loads a brand's product grid page by page and hands each page to a HomeGridContentView. One
 * method signs the page number, brand id and auth info together with the common parameters and
 * sends them through Retrofit. Gson then turns each element of the returned data array into a
 * HomeGridBean. The page field is the only shared state: it moves forward before each request, and
 * restorePage moves it back when that request yields nothing, so a retry asks for the same page
 * again.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.manager.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandPresenter extends BaseRequest {
    private ViewCallbacks.HomeGridContentView view;
    /**
     * Last page number requested; it is 0 until the first call, so a first call with a tag other
     * than "all" asks for page 1.
     */
    private int page;
    private String brandId;

    public BrandPresenter(ViewCallbacks.HomeGridContentView view, String brandId) {
        this.view = view;
        this.brandId = brandId;
    }

    public void loadBrandGoods(final String tag) {
        HashMap<String, String> params = new HashMap<>(16);
        // Tag "all" restarts at page 1, and any other tag takes the next page. The page number
        // changes before the request and goes back if that next page fails to load.
        if ("all".equals(tag)) {
            page = 1;
        } else {
            page += 1;
        }
        params.put("page", page + "");
        // The page this request asked for, kept so that a failure rolls back only its own step and
        // not one made by a later call.
        final int requestedPage = page;
        String auth = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", auth);
        params.put("product_id", brandId);
        HashMap<String, String> commParams = AppSettingsHelper.getCommonParams();
        params.putAll(commParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit()
                .create(ApiClient.MallProductApi.class)
                .getBrandPage(sign, auth, brandId, page + "", commParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Any failure in here, such as a null body, a missing data object
                            // (optJSONObject gives null) or a bad item, lands in the catch and is
                            // treated like a failure code.
                            JSONObject res = new JSONObject(response.body().string());
                            if ("00006".equals(res.optString("code"))) {
                                JSONObject contentObj = res.optJSONObject("data");
                                int total = contentObj.optInt("total");
                                JSONArray data = contentObj.optJSONArray("data");
                                ArrayList<HomeGridBean> list = new ArrayList<>();
                                int len = data.length();
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < len; i++) {
                                    JSONObject temp = data.getJSONObject(i);
                                    HomeGridBean bean = gson.fromJson(temp.toString(), HomeGridBean.class);
                                    list.add(bean);
                                }
                                // total comes from the server; the tag is passed back unchanged so
                                // the view can tell which kind of load this answers.
                                view.setContent(total, list, tag);
                            } else {
                                restorePage(tag, requestedPage);
                                // Failure is reported as total 0 with a null list.
                                view.setContent(0, null, tag);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            restorePage(tag, requestedPage);
                            view.setContent(0, null, tag);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.info("BrandPresenter", "onFailure-->" + t.getCause());
                        restorePage(tag, requestedPage);
                        view.setContent(0, null, tag);
                    }
                });
    }

    /**
     * Moves page back by one, but only for a load whose tag is not "all" and only while page still
     * equals the requested page. Example: page is 2, a non-"all" call raises it to 3, the call
     * fails, and page returns to 2. Had another call already raised it to 4, it would stay at 4.
     */
    private void restorePage(String tag, int requestedPage) {
        if (!"all".equals(tag) && page == requestedPage) {
            page = requestedPage - 1;
        }
    }
}
