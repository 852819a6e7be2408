/*
 * Fetches the data for a shop's home page from the remote API and hands each result to one view
 * callback. Every public method follows the same path: it builds a map with the decoded auth info,
 * its own request fields and the common parameters, signs the whole map, then enqueues an
 * asynchronous Retrofit call that gets the signature, the auth info, the same fields and the
 * common parameters as separate arguments. A response counts as a success only when its JSON
 * "code" equals "00006"; the "data" part is then read directly or turned into beans with Gson. On
 * a failure code, a parse exception or a transport failure, the error is reported where one was
 * thrown and the same callback method is called with null, zero or false, so the view hears of
 * every outcome. The methods share only the callback field and need no call order.
 */
package com.cyrivio.myhome.shop.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.MediaResultBean;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺首页
 *
 */
public class ShopRemoteLoader extends BaseRequest {

    /**
     * The view that gets every result; it is set once in the constructor and used by the callbacks
     * of all requests made through this loader.
     */
    private ViewCallbacks.ShopMediaView callback;

    public ShopRemoteLoader(ViewCallbacks.ShopMediaView callback) {
        this.callback = callback;
    }

    public void loadShopDetail(String brickId, String latitude, String longitude) {
        // The auth info is read once into a local, so the value in the signed map is the same one
        // passed to the request.
        final String lhAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(18);
        params.put("lh_authinfo", lhAuthInfo);
        params.put("brick_id", brickId);
        // Latitude and longitude become "" when ValidationUtils rejects them as null or a
        // placeholder. This happens before both the map and the call use them, so a null latitude
        // is signed and sent as "" alike.
        latitude = ValidationUtils.isNotNullOrPlaceholder(latitude) ? latitude : "";
        longitude = ValidationUtils.isNotNullOrPlaceholder(longitude) ? longitude : "";
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // These three literals ("amap", "1", "1") are repeated as arguments in getBrickstoreInfo
        // below. If one is changed without the other, the signature covers values that differ from
        // those sent.
        params.put("loc_type", "amap");
        params.put("with_activities", "1");
        params.put("with_menu", "1");
        // The common parameters are merged into the signed map and also passed whole to the
        // request, so they are both signed and sent.
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // The signature is taken only after every entry is in the map. An entry added after this
        // line would be sent without being covered by the sign.
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class)
                .getBrickstoreInfo(sign, lhAuthInfo, brickId, latitude, longitude, "amap", "1", "1", commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for a non-2xx response, so such a
                            // response throws here and ends in the catch block with a null result.
                            String resp = response.body().string();
                            JSONObject jo = NBSJSONObjectInstrumentation.init(resp);
                            // Any other code, including a missing one (optString gives ""), is
                            // treated as failure and yields a null detail.
                            if ("00006".equals(jo.optString("code"))) {
                                Gson gson = new GsonBuilder().create();
                                // The "data" object is turned back into a JSON string and parsed
                                // by Gson into a ShopDetailBean, which is passed to the view.
                                callback.setShopDetail2((ShopDetailBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(jo.optJSONObject("data")), ShopDetailBean.class));
                            } else {
                                callback.setShopDetail2(null);
                            }
                        } catch (Exception e) {
                            // After reporting, the view still gets null, so a parse or callback
                            // error looks the same to it as a failure code.
                            ErrorReporter.reportException("catch", e);
                            callback.setShopDetail2(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Reached on transport errors such as no connection or timeout; the view
                        // gets the same null as for a failure code.
                        ErrorReporter.reportException("catch", t);
                        callback.setShopDetail2(null);
                    }
                });
    }


    /**
     * 获取购物车商品数量
     */
    public void loadCartCount() {
        final String lhAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        // Only the auth info and the common parameters are signed; this request has no fields of
        // its own.
        HashMap<String, String> params = new HashMap<>(9);
        params.put("lh_authinfo", lhAuthInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.MallApi.class)
                .getCartCount(sign, lhAuthInfo, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String resp = response.body().string();
                            JSONObject jo = NBSJSONObjectInstrumentation.init(resp);
                            // On success the count comes from data.quantity. optInt gives 0 when
                            // the key is missing, and a missing "data" object throws and also ends
                            // in 0, so 0 means both an empty cart and a failure.
                            if ("00006".equals(jo.optString("code"))){
                                JSONObject dataJo = jo.optJSONObject("data");
                                callback.setPage(dataJo.optInt("quantity"));
                            }else{
                                callback.setPage(0);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            callback.setPage(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        callback.setPage(0);
                    }
                });
    }

    public void loadHomeGrid(String brickstoreId) {
        HashMap<String, String> params = new HashMap<>(16);
        final String lhAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", lhAuthInfo);
        // "page" is signed as "1" and the same literal "1" is passed to getViewLog; the two must
        // match.
        params.put("brickstore_id", brickstoreId);
        params.put("page", "1");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class)
                .getViewLog(sign, lhAuthInfo, brickstoreId, "1", commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String resp = response.body().string();
                            JSONObject jo = NBSJSONObjectInstrumentation.init(resp);
                            if ("00006".equals(jo.optString("code"))) {
                                // The list sits at data.data. If either level is missing, a
                                // NullPointerException follows and is caught, so the view gets
                                // null.
                                JSONArray dataJoArray = jo.optJSONObject("data").optJSONArray("data");
                                ArrayList<HomeGridBean> list = new ArrayList<>();
                                int length = dataJoArray.length();
                                // At most eight items are kept; for example, a response with 12
                                // items gives the first 8 in server order, and one with 5 gives
                                // all 5.
                                if (length > 8) {
                                    length = 8;//8个item
                                }
                                // One Gson instance is built per response and reused for every
                                // item in the loop.
                                Gson gson = new GsonBuilder().create();
                                for (int index = 0; index < length; index++) {
                                    JSONObject itemJo = dataJoArray.getJSONObject(index);
                                    // setItemType returns the bean, so it can be chained here;
                                    // type 4 marks these grid items, while loadProductSection
                                    // marks its items with type 2.
                                    HomeGridBean homeGridBean = ((HomeGridBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(itemJo), HomeGridBean.class)).setItemType(4);
                                    list.add(homeGridBean);
                                }
                                // An empty array on success gives an empty list, not null. Null is
                                // kept for the failure paths, so the view can tell the two apart.
                                callback.setGoodsList(list);
                            } else {
                                callback.setGoodsList((ArrayList<HomeGridBean>) null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            callback.setGoodsList((ArrayList<HomeGridBean>) null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        callback.setGoodsList((ArrayList<HomeGridBean>) null);
                    }
                });
    }


    public void loadProductSection(String brickstoreId) {
        HashMap<String, String> params = new HashMap<>(16);
        final String lhAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", lhAuthInfo);
        params.put("brickstore_id", brickstoreId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class)
                .getStoreRecommend(sign, lhAuthInfo, brickstoreId, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String resp = response.body().string();
                            JSONObject jo = NBSJSONObjectInstrumentation.init(resp);
                            if ("00006".equals(jo.optString("code"))) {
                                JSONObject data = jo.optJSONObject("data");
                                // The "explain" text is passed on with the products; optString
                                // gives "" when it is missing.
                                String explain = data.optString("explain");
                                JSONArray dataJoArray = data.optJSONArray("products");
                                ArrayList<HomeGridBean> list = new ArrayList<>();
                                int length = dataJoArray.length();
                                // At most six products are kept; for example, 10 returned products
                                // give the first 6.
                                if (length > 6) {
                                    length = 6;
                                }
                                Gson gson = new GsonBuilder().create();
                                for (int index = 0; index < length; index++) {
                                    JSONObject itemJo = dataJoArray.getJSONObject(index);
                                    HomeGridBean homeGridBean = ((HomeGridBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(itemJo), HomeGridBean.class))
                                            .setItemType(2);
                                    list.add(homeGridBean);
                                }
                                callback.setSearchResult(explain, list);
                            } else {
                                // Failure sends an empty explain text and a null list, matching
                                // the catch and onFailure paths.
                                callback.setSearchResult("", null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            callback.setSearchResult("", null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        callback.setSearchResult("", null);
                    }
                });
    }

    /**
     * 获取正在播放，点歌排队的歌曲
     */
    public void loadMediaQueue(String storeId) {
        HashMap<String, String> params = new HashMap<>(16);
        final String lhAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", lhAuthInfo);
        params.put("store_id", storeId);
        // "count" is signed as "2" and the same "2" is passed to getMediaGrid; the signed and sent
        // values must stay equal.
        params.put("count", "2");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class)
                .getMediaGrid(sign, lhAuthInfo, storeId, "2", commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String resp = response.body().string();
                            JSONObject jo = NBSJSONObjectInstrumentation.init(resp);
                            if ("00006".equals(jo.optString("code"))) {
                                JSONObject dataJo = jo.optJSONObject("data");
                                Gson gson = new GsonBuilder().create();
                                JSONObject playingItem = dataJo.optJSONObject("playing");
                                ArrayList<MediaResultBean.MediaItemBean> playingList = new ArrayList<>();
                                // The "playing" entry is optional. With none, the view gets an
                                // empty playing list; otherwise it gets a list of exactly one
                                // item.
                                if (playingItem != null) {
                                    MediaResultBean.MediaItemBean mediaItemBean = (MediaResultBean.MediaItemBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(playingItem), MediaResultBean.MediaItemBean.class);
                                    playingList.add(mediaItemBean);
                                }
                                // A missing "demand_songs" array makes the length call below
                                // throw, so the whole result turns into nulls even when a playing
                                // item was found.
                                JSONArray dataJoArray = dataJo.optJSONArray("demand_songs");
                                ArrayList<MediaResultBean.MediaItemBean> orderList = new ArrayList<>();
                                int length = dataJoArray.length();
                                for (int index = 0; index < length; index++) {
                                    // getJSONObject throws for an entry that is not an object, and
                                    // one such entry discards the whole queue, not just that
                                    // entry.
                                    JSONObject itemJo = dataJoArray.getJSONObject(index);
                                    MediaResultBean.MediaItemBean mediaItemBean = (MediaResultBean.MediaItemBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(itemJo), MediaResultBean.MediaItemBean.class);
                                    orderList.add(mediaItemBean);
                                }

                                // Both lists are non-null on success, and either may be empty;
                                // null in both marks a failure.
                                callback.setMediaList(playingList, orderList);

                            } else {
                                callback.setMediaList((ArrayList<MediaResultBean.MediaItemBean>) null, null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            callback.setMediaList((ArrayList<MediaResultBean.MediaItemBean>) null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        callback.setMediaList((ArrayList<MediaResultBean.MediaItemBean>) null, null);
                    }
                });
    }


    public void loadStartTime(String storeId) {
        HashMap<String, String> params = new HashMap<>(16);
        final String lhAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", lhAuthInfo);
        params.put("store_id", storeId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class)
                .getWorkstationGrid(sign, lhAuthInfo, storeId, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String resp = response.body().string();
                            JSONObject jo = NBSJSONObjectInstrumentation.init(resp);
                            if ("00006".equals(jo.optString("code"))) {
                                JSONObject data = jo.optJSONObject("data");
                                // optLong gives 0 when "start_time" is missing, and that 0 is
                                // still formatted and reported as a success.
                                long time = data.optLong("start_time");
                                // On success the second argument is the time formatted by
                                // TimeFormatUtils.formatMonthDayHour; on failure it is an error
                                // text, so the boolean tells the view how to read it.
                                callback.setSubmitResult(true, TimeFormatUtils.formatMonthDayHour(time));
                            } else {
                                // A failure code passes on the server's own "message" text, which
                                // is "" if the key is missing.
                                callback.setSubmitResult(false, jo.optString("message"));
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            // Parse errors and a null body give the generic server-error string
                            // resource, not the response's message.
                            callback.setSubmitResult(false, ResourceHelper.getString(R.string.error_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        // Transport failures give the network-error string resource, so the view
                        // can show a different text than for a server error.
                        callback.setSubmitResult(false, ResourceHelper.getString(R.string.error_network));
                    }
                });
    }


}
