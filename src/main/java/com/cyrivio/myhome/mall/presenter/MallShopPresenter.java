/*
 * Loads a shop's detail record, the cart quantity and the top channel list, and hands each result
 * to a ShopDetailView. Each method signs a map of the auth string, its own arguments and the
 * common parameters, then sends the same values through a Retrofit call. The JSON body is parsed
 * only when its code field equals "00006". Any other code, an exception while parsing or a
 * transport failure is reported and answered with null, or with 0 for the cart quantity.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.mall.bean.TopChannelBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallShopPresenter extends BaseRequest {
    /**
     * Set once in the constructor; every response handler in this class delivers its result here.
     */
    private ViewCallbacks.ShopDetailView view;

    public MallShopPresenter(ViewCallbacks.ShopDetailView iview) {
        super();
        this.view = iview;
    }

    /**
     * Fetches detail for brick_id at the given coordinates. The location type and the two flags
     * are fixed here rather than taken from the caller.
     */
    public void loadShopDetail(String brick_id, String latitude, String longitude) {
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(18);
        params.put("lh_authinfo", authString);
        params.put("brick_id", brick_id);
        // invalid coordinates are sent as empty strings
        latitude = ValidationUtils.isNotNullOrPlaceholder(latitude) ? latitude : "";
        longitude = ValidationUtils.isNotNullOrPlaceholder(longitude) ? longitude : "";
        // The cleaned coordinates, not the raw arguments, are both signed and passed to the call,
        // so a rejected coordinate is sent as an empty string in both places.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // These three fixed values are repeated as literals in the call below. Changing one place
        // without the other makes the signed values differ from the sent ones.
        params.put("loc_type", "amap");
        params.put("with_activities", "0");
        params.put("with_menu", "0");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String realsign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class)
                .getBrickstoreInfo(realsign, authString, brick_id, latitude, longitude, "amap", "0", "0", commonParams)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                Gson gson = new GsonBuilder().create();
                                // A missing data object throws on toString and leads into the
                                // catch, so the view then receives null.
                                view.setShopInfo(gson.fromJson(jsonObject.optJSONObject("data").toString(), ShopDetailBean.class));
                            } else {
                                view.setShopInfo(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setShopInfo(null);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setShopInfo(null);
                    }
                });
    }

    /**
     * Requests the cart count and passes its quantity to setPosition, using 0 for any other code,
     * any exception and any transport failure.
     */
    public void loadCartQuantity() {
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(9);
        params.put("lh_authinfo", authString);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // Only the auth string and the common parameters are signed, matching the arguments of
        // getCartCount.
        String realsign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MallApi.class)
                .getCartCount(realsign, authString, commonParams)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                // optInt yields 0 when quantity is absent, so such a response
                                // looks the same as an empty cart; a missing data object throws
                                // and also ends in 0.
                                view.setPosition(jsonObject.optJSONObject("data").optInt("quantity"));
                            } else {
                                view.setPosition(0);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setPosition(0);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setPosition(0);
                    }
                });
    }

    /**
     * Requests the top homepage channels and delivers one TopChannelBean per array entry, in
     * response order, or null on any other outcome.
     */
    public void loadTopChannels() {
        HashMap<String, String> params = new HashMap<>(12);
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authString);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String realsign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MallProductApi.class)
                .getTopHomepageChannel(realsign, authString, commonParams)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                // A missing data array makes length() throw below, which the catch
                                // answers with null; an empty array gives an empty list rather
                                // than null.
                                final JSONArray jsonArray = jsonObject.optJSONArray("data");
                                ArrayList<TopChannelBean> dataList = new ArrayList<>();
                                int length = jsonArray.length();
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < length; i++) {
                                    JSONObject itemObject = jsonArray.getJSONObject(i);
                                    TopChannelBean gridBean = gson.fromJson(itemObject.toString(), TopChannelBean.class);
                                    dataList.add(gridBean);
                                }
                                view.setChannels(dataList);
                            } else {
                                view.setChannels((ArrayList<TopChannelBean>) null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setChannels((ArrayList<TopChannelBean>) null);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setChannels((ArrayList<TopChannelBean>) null);
                    }
                });
    }
}
