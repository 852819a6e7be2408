/*
 * Loads a store's header information and pages through its life-feed posts, reporting both to a
 * HomepageView. Both requests use Retrofit's enqueue and parse the raw body with org.json, not
 * RxJava schedulers. Each outcome, whether failure, parse error, a code other than "00006" or
 * success, ends in exactly one callback call. Null or an empty list stands for no data. The
 * pageIndex field carries over between calls to loadLifeContent and goes back to 1 when "all" is
 * passed.
 */
package com.cyrivio.myhome.shop.presenter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc   : 商店详情 商店信息 生活动态
 */
@NBSInstrumented
public class ShopDetailPresenter extends BaseRequest {

    private ViewCallbacks.HomepageView callback;
    /**
     * Page last requested by loadLifeContent. It is advanced before the request and is not
     * restored on failure, so the next call without "all" moves on to the following page.
     */
    private int pageIndex;//分页

    public ShopDetailPresenter(ViewCallbacks.HomepageView callback) {
        this.callback = callback;
    }

    /**
     * 加载商店信息
     */
    public void loadShopDetail(String brickId, String latitude, String longitude) {
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(18);
        params.put("lh_authinfo", authInfo);
        params.put("brick_id", brickId);
        // A missing or placeholder coordinate becomes an empty string. The replaced value goes
        // into both the signed map and the call, so the signature matches what is sent.
        latitude = ValidationUtils.isNotNullOrPlaceholder(latitude) ? latitude : "";
        longitude = ValidationUtils.isNotNullOrPlaceholder(longitude) ? longitude : "";
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // These three literals are repeated positionally in getBrickstoreInfo below and must stay
        // in step with these entries.
        params.put("loc_type", "amap");
        params.put("with_activities", "0");
        params.put("with_menu", "0");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sig = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit()
                .create(ApiClient.BrickstoreApi.class)
                .getBrickstoreInfo(sig, authInfo, brickId, latitude, longitude, "amap", "0", "0", commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Any exception while reading or parsing falls into the catch below,
                            // which reports it and passes null to the view.
                            String json = response.body().string();
                            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
                            // Only the "data" object is mapped to ShopDetailBean; any other code
                            // gives the view null.
                            if ("00006".equals(obj.optString("code"))) {
                                Gson gson = new GsonBuilder().create();
                                callback.setShopDetail(gson.fromJson(NBSJSONObjectInstrumentation.toString(obj.optJSONObject("data")), ShopDetailBean.class));

                            } else {
                                callback.setShopDetail(null);
                            }

                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            callback.setShopDetail(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is not reported; the view simply receives a null
                        // detail.
                        callback.setShopDetail(null);
                    }
                });
    }

    /**
     * 加载生活动态
     */
    public void loadLifeContent(final String cid) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("tagType", "store");
        // "all" restarts at page 1, and any other cid, null included, takes the next page. For
        // example, calls with "all", "x", "x" request pages 1, 2 and 3.
        if ("all".equals(cid)) {
            pageIndex = 1;
        } else {
            pageIndex = ++pageIndex;
        }
        params.put("page", pageIndex + "");
        // The JSON body holds only tagType and page. This one string is both signed and sent, so
        // it must not be rebuilt between the two steps.
        JSONObject jsonObject = new JSONObject(params);
        String json = NBSJSONObjectInstrumentation.toString(jsonObject);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> parameters = new HashMap<>(12);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        parameters.putAll(commonParams);
        parameters.put("lh_authinfo", authInfo);
        // POST signing covers the body text plus the joined common parameters and auth info, not
        // the body fields one by one.
        String sig = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(parameters));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getRetrofit()
                .create(ApiClient.ContentApi.class)
                .postLifeTags(sig, authInfo, body, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = response.body().string();
                            JSONObject object = NBSJSONObjectInstrumentation.init(json);
                            if ("00006".equals(object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");

                                // total starts as the server's count, and each item that fails to
                                // convert is subtracted. For example, a total of 30 with 2 of 10
                                // items unconvertible gives 28 and a list of 8.
                                int total = data.optInt("total");
                                JSONArray jsonArray = data.optJSONArray("data");
                                ArrayList<HomepageBean> datas = new ArrayList<>();
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    int length = jsonArray.length();
                                    // The custom adapters parse DynamicFromBean values and lists
                                    // of them inside each item. One Gson instance is built per
                                    // response and reused for every item.
                                    Type listType = new TypeToken<ArrayList<DynamicFromBean>>() {
                                    }.getType();
                                    Gson gson = new GsonBuilder()
                                            .registerTypeAdapter(DynamicFromBean.class, new GsonAdapters.DynamicFromAdapter())
                                            .registerTypeAdapter(listType, new GsonAdapters.DynamicListAdapter())
                                            .create();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        DynamicDetailBean bean = gson.fromJson(NBSJSONObjectInstrumentation.toString(obj), DynamicDetailBean.class);
                                        // Items for which convertForHomepage returns null are
                                        // skipped instead of being added as null entries.
                                        HomepageBean convertForHomepage = bean.convertForHomepage();
                                        if (convertForHomepage != null) {
                                            datas.add(convertForHomepage);
                                        } else {
                                            total--;
                                        }
                                    }

                                    callback.setLifeContent(total, datas, cid);
                                } else {
                                    // An absent or empty array yields a total of 0 and an empty
                                    // list, whatever total the server sent.
                                    callback.setLifeContent(0, new ArrayList<HomepageBean>(), cid);
                                }

                            } else {
                                callback.setLifeContent(0, new ArrayList<HomepageBean>(), cid);
                            }

                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            // A parse error is reported and then handled like an empty page.
                            callback.setLifeContent(0, new ArrayList<HomepageBean>(), cid);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        // Unlike loadShopDetail, a network failure here is reported before the
                        // empty result is passed on.
                        callback.setLifeContent(0, new ArrayList<HomepageBean>(), cid);
                    }
                });
    }

}
