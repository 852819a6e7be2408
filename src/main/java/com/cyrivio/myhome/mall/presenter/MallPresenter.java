/*
 * Fetches the mall home screen's content from several endpoints and passes each parsed result to
 * one MallChannelView. The Retrofit-based methods share one path: put the auth string and the
 * common parameters into a map, sign that map, and send the signature with the same values. They
 * then parse the body with org.json and Gson and call the view with the data, or with null if the
 * code is not "00006", an exception is thrown or the request fails. loadUnShareOrders uses an
 * RxJava service with a typed bean instead. The only shared state is the page counter that
 * loadHomeGrid moves between calls.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;
import com.cyrivio.myhome.mall.bean.ChannelOtherBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallAutoBean;
import com.cyrivio.myhome.mall.bean.MallManualBean;
import com.cyrivio.myhome.mall.bean.MallPromotionBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallPresenter extends BaseRequest {
    /**
     * Set once in the constructor; every response handler below delivers its result here, so each
     * load method answers through this one view.
     */
    private ViewCallbacks.MallChannelView view;
    /**
     * Page index used only by loadHomeGrid: the "all" tab resets it to 0 and any other tab raises
     * it by one, so between resets it only grows.
     */
    private int page;

    public MallPresenter(ViewCallbacks.MallChannelView iview) {
        super();
        this.view = iview;
    }

    /**
     * Requests the product list from getArtificialProductList and delivers it as MallManualBean
     * items with positions set, or null when the code differs, parsing fails or the request fails.
     */
    public void loadManualModules() {
        HashMap<String, String> params = new HashMap<>(12);
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authString);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // The signature covers exactly the keys in params, and the call below sends the same auth
        // string and common parameters. Any parameter added to the request must also be put into
        // params before this line, or the signed and sent values differ.
        String realsign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.MallProductApi.class)
                .getArtificialProductList(realsign, authString, commonParams)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            // A missing body makes string() throw inside this try, so that case
                            // ends in the catch and the view gets null, the same as for malformed
                            // JSON.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                // If data is absent, optJSONArray returns null and length()
                                // throws, which the catch also turns into a null list.
                                final JSONArray jsonArray = jsonObject.optJSONArray("data");
                                ArrayList<MallManualBean> dataList = new ArrayList<>();
                                int length = jsonArray.length();
                                Gson gson = new GsonBuilder().create();
                                MallManualBean dataBean;
                                int i = 0;
                                // The pre-increment inside the loop both advances the loop and
                                // sets the position, so three items receive positions 1, 2 and 3.
                                // Moving the increment elsewhere would shift every position or
                                // stop the loop from ending.
                                while (i < length) {
                                    JSONObject itemObject = jsonArray.getJSONObject(i);
                                    dataBean = gson.fromJson(itemObject.toString(), MallManualBean.class);
                                    // positions are 1-based
                                    dataBean.setPositionId(++i);
                                    dataList.add(dataBean);
                                }
                                view.setManualList(dataList);
                            } else {
                                view.setManualList(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setManualList(null);
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setManualList(null);
                    }
                });
    }

    /**
     * Loads one page of recommended grid items. The tab chooses between restarting and advancing
     * the page, and it is passed back unchanged with every result, including the empty ones.
     */
    public void loadHomeGrid(final String tab) {
        HashMap<String, String> params = new HashMap<>(16);

        // "all" restarts paging, anything else loads the next page
        if ("all".equals(tab)) {
            page = 0;
        } else {
            // After an "all" load at page 0, two later calls with any other tab request pages 1
            // and 2. The counter changes here, before the request is sent, whatever the outcome.
            page++;
        }
        // The page is signed as a string and the same field value goes into the call, so both read
        // it after the update above.
        params.put("page", page+"");
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authString);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String realsign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.MallProductApi.class)
                .getMoreRecommend(realsign, authString, page+"", commonParams)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                JSONObject hdata = jsonObject.optJSONObject("data");
                                // total comes from the outer data object and the items from its
                                // nested data array; optInt gives 0 when total is absent, and a
                                // missing data object throws into the catch.
                                int total = hdata.optInt("total");
                                final JSONArray jsonArray = hdata.optJSONArray("data");
                                ArrayList<HomeGridBean> dataList = new ArrayList<>();
                                int length = jsonArray.length();
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < length; i++) {
                                    JSONObject itemObject = jsonArray.getJSONObject(i);
                                    HomeGridBean gridBean = gson.fromJson(itemObject.toString(), HomeGridBean.class);
                                    dataList.add(gridBean);
                                }
                                // Every other path below passes total 0 and a null list with the
                                // same tab.
                                view.setHomeGrid(total, dataList, tab);
                            } else {
                                view.setHomeGrid(0, null, tab);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setHomeGrid(0, null, tab);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setHomeGrid(0, null, tab);
                    }
                });
    }

    /**
     * Fetches the last unshared order through the RxJava service. When the user is not logged in,
     * it skips the request and passes null to showData at once.
     */
    public void loadUnShareOrders() {
        if(!AppSettingsHelper.isLoggedIn()) {
            view.showData(null);
            return;
        }
        HashMap<String, String> params = new HashMap<>(10);
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authString);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // The signature covers the auth string and the common parameters, the same values passed
        // to lastUnshare.
        String realsign = AppSettingsHelper.signParams(params);
        // The request runs on the io scheduler and the result is observed on the Android main
        // thread, so showData is called on the main thread.
        com.cyrivio.myhome.manager.api.ApiClient.getService().lastUnshare(realsign, authString, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UnShareOrderBean>() {
                               @Override
                               public void accept(UnShareOrderBean unShareOrderBean) throws Exception {
                                   // Only the code "00006" reaches showData, with the data or null
                                   // when data is absent. Other codes leave the view untouched,
                                   // and errors are only logged.
                                   if ("00006".equals(unShareOrderBean.getCode())) {
                                       if (unShareOrderBean.getData() != null) {
                                           view.showData(unShareOrderBean.getData());
                                       } else {
                                           view.showData(null);
                                       }
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtil.error(throwable.toString());
                               }
                           }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }
                );
    }

    /**
     * Loads the homepage channel data object and converts it to a single ChannelOtherBean, or
     * passes null on any other code, exception or failure.
     */
    public void loadChannelOthers() {
        HashMap<String, String> params = new HashMap<>(12);
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authString);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String realsign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MallProductApi.class)
                .getHomepageChannel(realsign, authString, commonParams)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                Gson gson = new GsonBuilder().create();
                                // A missing data object makes toString throw here, and the catch
                                // turns that into a null callback.
                                view.setChannelOther(gson.fromJson(jsonObject.optJSONObject("data").toString(), ChannelOtherBean.class));
                            } else {
                                view.setChannelOther(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setChannelOther(null);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setChannelOther(null);
                    }
                });
    }

    /**
     * Requests the index modules named in modules and delivers one MallAutoBean per array entry,
     * in response order, or null on any other outcome.
     */
    public void loadAutoModules() {
        HashMap<String, String> params = new HashMap<>(12);
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authString);
        // The same modules string is both signed and sent in the call, so editing the list changes
        // both together and keeps the signature in step.
        String modules = "hot,new,discount";
        params.put("modules", modules);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String realsign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MallProductApi.class)
                .getIndexModules(realsign, authString, modules, commonParams)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                final JSONArray jsonArray = jsonObject.optJSONArray("data");
                                ArrayList<MallAutoBean> channelList = new ArrayList<>();
                                // A missing data array throws here and ends in the catch; an empty
                                // array yields an empty list rather than null.
                                int length = jsonArray.length();
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < length; i++) {
                                    JSONObject itemObject = jsonArray.getJSONObject(i);
                                    MallAutoBean gridBean = gson.fromJson(itemObject.toString(), MallAutoBean.class);
                                    channelList.add(gridBean);
                                }
                                view.setAutoList(channelList);
                            } else {
                                view.setAutoList((ArrayList<MallAutoBean>) null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setAutoList((ArrayList<MallAutoBean>) null);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setAutoList((ArrayList<MallAutoBean>) null);
                    }
                });
    }

    /**
     * Loads the marketing data and splits it into two MallPromotionBean values, bargain first and
     * group second, passing null for both on any other code, exception or failure.
     */
    public void loadPromotions() {
        HashMap<String, String> params = new HashMap<>(12);
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authString);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String realsign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.MallProductApi.class)
                .getMarketing(realsign, authString, commonParams)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                JSONObject data=jsonObject.optJSONObject("data");

                                Gson gson = new GsonBuilder().create();
                                // optString returns each nested bargain and group entry as JSON
                                // text for Gson to read. If data itself is missing, the call
                                // throws and the catch sends two nulls.
                                view.setPromotion(gson.fromJson(data.optString("bargain"),MallPromotionBean.class),gson.fromJson(data.optString("group"),MallPromotionBean.class));

                            } else {
                                view.setPromotion(null,null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.setPromotion(null,null);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        view.setPromotion(null,null);
                    }
                });
    }
}
