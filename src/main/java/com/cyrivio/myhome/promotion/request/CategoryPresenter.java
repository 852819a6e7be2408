/*
 * Loads the add-on categories of a promotion activity, then pages through the products of one
 * category and passes the results to the category view. Each request signs the common parameters
 * together with the auth info and the query values, then runs through Retrofit's enqueue. The raw
 * response body is parsed by hand with org.json and Gson. Every kind of failure reaches the view
 * as a call with a null list, so the view treats null as the error case. The page field is the
 * only state kept between calls, and loadProducts owns it.
 */
package com.cyrivio.myhome.promotion.request;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.CategoryBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.CategoryView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPresenter extends BaseRequest {

    private CategoryView callback;
    //页码
    private int page;

    public CategoryPresenter(CategoryView base) {
        callback = base;
    }

    public void loadCategories(String activityId) {
        HashMap<String, String> params = new HashMap<>(14);
        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        params.putAll(common);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("activity_id", activityId);
        // The signed map holds the same values that are passed to the call, so the two must change
        // together.
        String realSign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.TotalPriceReachApi.class)
                .getAddonCategories(realSign, authinfo, activityId, common)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body, bad JSON or a missing data object throws here or below,
                            // and the catch turns it into the server error.
                            JSONObject resp = new JSONObject(response.body().string());
                            String status = resp.optString("code");
                            if ("00006".equals(status)) {
                                ArrayList<CategoryBean> categories = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();
                                JSONObject data = resp.optJSONObject("data");
                                String title = data.optString("title");
                                String subtitle = data.optString("activity_description");
                                int countdown = data.optInt("count_down");
                                // A missing categories object makes this call throw, which ends in
                                // the server error branch. A missing children array only yields an
                                // empty list.
                                JSONArray array = data.optJSONObject("categories").optJSONArray("children");
                                if (array != null && array.length() > 0) {
                                    int size = array.length();
                                    for (int i = 0; i < size; ++i) {
                                        CategoryBean bean = gson.fromJson(array.getJSONObject(i).toString(), CategoryBean.class);
                                        // Only children whose display type is 1 are kept, in the
                                        // order the server sends them.
                                        if (bean != null && "1".equals(bean.getDisplayType())) {
                                            categories.add(bean);
                                        }
                                    }
                                }
                                callback.setCategoryList(categories, title, subtitle, countdown);
                            } else {
                                // On a non-success code the server message goes in the subtitle
                                // position, with a null list and a zero countdown.
                                callback.setCategoryList(null, null, resp.optString("message"), 0);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            callback.setCategoryList(null, null, ResourceHelper.getString(R.string.error_server), 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        // Network failures use the same null-list form, with the network error
                        // text.
                        callback.setCategoryList(null, null, ResourceHelper.getString(R.string.error_network), 0);
                    }
                });
    }

    public void loadProducts(final String activityId, String categoryId, boolean first) {
        HashMap<String, String> params = new HashMap<>(16);
        HashMap<String, String> common = AppSettingsHelper.getCommonParams();
        params.putAll(common);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("activity_id", activityId);
        params.put("category_id", categoryId);
        // For example, a first load requests page 1, and the next two non-first loads request
        // pages 2 and 3.
        if (first) {
            page = 1;
        } else {
            ++page;
        }
        // The page goes into both the signed map and the call as the same string.
        params.put("page", page + "");
        String realSign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.TotalPriceReachApi.class)
                .getAddonList(realSign, authInfo, activityId, categoryId, page + "", common)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject resp = new JSONObject(response.body().string());
                            String status = resp.optString("code");
                            if ("00006".equals(status)) {
                                JSONObject data = resp.optJSONObject("data");
                                int total = data.optInt("total");
                                // Every entry of the data array is converted and kept with no
                                // filtering. A missing array throws and is caught.
                                JSONArray array = data.optJSONArray("data");
                                ArrayList<HomeGridBean> goods = new ArrayList<>();
                                int size = array.length();
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < size; ++i) {
                                    HomeGridBean bean = gson.fromJson(array.getJSONObject(i).toString(), HomeGridBean.class);
                                    goods.add(bean);
                                }
                                // The first flag is passed back unchanged, so the view can tell a
                                // first page from an appended one.
                                callback.setProductList(total, goods, first);
                            } else {
                                // Non-success codes, parse errors and network failures all reach
                                // the view as a total of 0 and a null list.
                                callback.setProductList(0, null, first);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            callback.setProductList(0, null, first);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        callback.setProductList(0, null, first);
                    }
                });
    }

}
