/*
 * Drives a product detail screen. Each public method builds a parameter map from the decoded auth
 * info, its own request values and the app's common parameters, signs that map, and sends one
 * asynchronous request. The parsed result goes to the GoodsDetailView given in the constructor.
 * The product id and business type fixed at construction are shared by the detail, show-list,
 * coupon and thumbs requests. The methods run independently, except that loadGoodsDetail starts
 * loadRecommendGoods for page 1 once its own request completes. The Rx-based requests run on the
 * io scheduler and deliver on the main thread, while the others use Retrofit's enqueue callbacks.
 */
package com.cyrivio.myhome.mall.presenter;

import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.GoodsSingleShowListBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.bean.ProductThumbsInfo;
import com.cyrivio.myhome.mall.bean.SingleCouponResultBean;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情 presenter
 */
@Deprecated
@NBSInstrumented
public class GoodsDetailPresenter extends BaseRequest {

    /**
     * Every callback below calls this view without a null check, so it has to stay usable until
     * every request has finished.
     */
    private ViewCallbacks.GoodsDetailView view;

    private String productId;
    /**
     * The "" default is replaced by whatever the constructor receives, including null; either
     * empty value keeps business_type out of the signed map.
     */
    private String businessType = "";

    public GoodsDetailPresenter(ViewCallbacks.GoodsDetailView view, String productId, String businessType) {
        this.view = view;
        this.productId = productId;
        this.businessType = businessType;
    }

    /**
     * 网络请求
     */
    public void loadGoodsDetail() {
        // The capacity is only a hint. Every key put here, plus the common parameters, feeds the
        // signature, and the positional arguments to mallProductInfo repeat the same values, so a
        // key added or removed here has to change in both places.
        Map<String, String> paramsMap = new HashMap<>(30);
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        paramsMap.put("lh_authinfo", auth_info);
        paramsMap.put("product_id", productId);
        paramsMap.put("with_params", "1");
        paramsMap.put("with_options", "1");
        paramsMap.put("with_org_info", "1");
        paramsMap.put("with_basic", "1");
        paramsMap.put("with_joyful", "1");
        paramsMap.put("log_flag", "1");
        paramsMap.put("with_dynamics", "1");
        paramsMap.put("with_specs", "1");
        paramsMap.put("with_option_skus", "1");
        paramsMap.put("with_option_stocks", "1");
        // TextUtils.isEmpty treats null and "" alike, so neither adds the key to the signed map;
        // businessType is still passed positionally below either way.
        if (!TextUtils.isEmpty(businessType))
            paramsMap.put("business_type", businessType);
        paramsMap.put("with_total_promotion", "1");
        Map<String, String> paramsMap2 = AppSettingsHelper.getCommonParams();
        // Common parameters are merged last, so a common key with the same name as one put above
        // overwrites it before signing.
        paramsMap.putAll(paramsMap2);
        // The signature covers the map as it stands here, so every put has to come before this
        // call.
        String sign = AppSettingsHelper.signParams(paramsMap);
        // After productId, the ten "1" arguments match the ten flags put above in the same order,
        // businessType follows, and the last "1" is with_total_promotion; the common parameters
        // travel separately in paramsMap2.
        com.cyrivio.myhome.manager.api.ApiClient.getService().mallProductInfo(sign, auth_info, productId, "1", "1",
                "1", "1", "1", "1", "1", "1", "1", "1", businessType, "1", paramsMap2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodsSingleDetailsBean>() {
                    @Override
                    public void accept(GoodsSingleDetailsBean goodsSingleDetailsBean) throws Exception {
                        if (goodsSingleDetailsBean != null) {
                            view.showBasic(goodsSingleDetailsBean);
                            view.showDynamic(goodsSingleDetailsBean);
                            view.showQuantity(goodsSingleDetailsBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error never reaches the completion action, so no recommendations are
                        // requested and the loading state is cleared here instead.
                        LogUtil.warn(throwable.toString());
                        view.hideLoading();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after the detail request has completed without error;
                        // recommendations start at page 1 with isLoad false, and then loading is
                        // hidden.
                        loadRecommendGoods(1, false);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Sends check_inventory fixed at "0" and reports through addCartStatus: true with the
     * requested quantity on code "00006", otherwise false with 0.
     */
    public void addToCart(String option_id, final int quantity) {
        Map<String, String> paramsMap = new HashMap<>(12);
        paramsMap.put("option_id", option_id);
        // The quantity becomes its decimal text, e.g. 3 becomes "3", which is the same string
        // passed positionally to addToCart below.
        paramsMap.put("quantity", quantity + "");
        paramsMap.put("check_inventory", "0");
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        paramsMap.put("lh_authinfo", auth_info);
        Map<String, String> paramsMap2 = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(paramsMap2);
        String sign = AppSettingsHelper.signParams(paramsMap);
        retrofit2.Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.CartApi.class).addToCart(sign, auth_info, option_id,
                quantity + "", "0", paramsMap2);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for a non-2xx response, so such a status throws
                    // here and lands in the catch with the fixed network message.
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                    // The server's message is forwarded in both branches; only this code returns
                    // the requested quantity.
                    if ("00006".equals(object.optString("code"))) {
                        view.addCartStatus(true, quantity, object.optString("message"));
                    } else {
                        view.addCartStatus(false, 0, object.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.addCartStatus(false, 0, "网络原因，加入购物车失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // A transport failure is reported and shown with the same fixed message as a parse
                // failure.
                ErrorReporter.reportException("catch", t);
                view.addCartStatus(false, 0, "网络原因，加入购物车失败");
            }
        });
    }

    /**
     * 查询奖金余额
     */
    public void loadBonus() {
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        Map<String, String> paramsMap = new HashMap<>(9);
        paramsMap.put("lh_authinfo", auth_info);
        // other_user_id is the signed-in user's own id, which is read again below for the
        // positional argument.
        paramsMap.put("other_user_id", AppSettingsHelper.getUserId());
        Map<String, String> paramsMap2 = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(paramsMap2);
        String sign = AppSettingsHelper.signParams(paramsMap);
        retrofit2.Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.LoginApi.class).getUserDetail(sign, auth_info, AppSettingsHelper.getUserId(),
                paramsMap2);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                    // No response code is checked. A missing data object makes optJSONObject
                    // return null, which throws into the catch and shows 0, while a missing bonus
                    // inside data reads as optInt's 0.
                    int bonus = object.optJSONObject("data").optInt("bonus");
                    // The int is turned into text and then into a long, e.g. 1500 -> "1500" ->
                    // 1500L.
                    view.showBouns(Long.parseLong(bonus + ""));
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.showBouns(0L);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Network failures show 0 without being reported, unlike parse failures.
                view.showBouns(0L);
            }
        });
    }

    /**
     * Requests page 1 with 15 entries for this product as a JSON POST body, signed differently
     * from the other methods.
     */
    public void loadTopShowList() {
        Map<String, Object> paramsMap = new HashMap<>(6);
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        paramsMap.put("lh_authinfo", auth_info);
        // These two values are stored as Integers, so Gson writes them as JSON numbers rather than
        // strings.
        paramsMap.put("pagesize", 15);
        paramsMap.put("page", 1);
        paramsMap.put("product_id", productId);
        Gson gson = new Gson();
        // This one string is both signed and sent as the body. Serializing the map a second time
        // could order HashMap keys differently, so the same string has to be reused for both.
        String gsonString = NBSGsonInstrumentation.toJson(gson, paramsMap);

        // This signature map holds only the common parameters and auth info; the body fields are
        // covered through gsonString instead.
        Map<String, String> signMap = new HashMap<>(10);
        Map<String, String> common = AppSettingsHelper.getCommonParams();
        signMap.putAll(common);
        signMap.put("lh_authinfo", auth_info);
        String sign = AppSettingsHelper.signPostBody(gsonString, AppSettingsHelper.joinParamValues(signMap));

        // The body is sent with the application/json media type.
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), gsonString);
        com.cyrivio.myhome.manager.api.ApiClient.getService().orderSharesup(sign, auth_info, body, common)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodsSingleShowListBean>() {
                    @Override
                    public void accept(GoodsSingleShowListBean goodsRepryBean) throws Exception {
                        // A code other than "00006" and a thrown error both hand the view null, so
                        // the view gets the same value for a rejected request and a failed one.
                        if ("00006".equals(goodsRepryBean.getCode())) {
                            view.topShowList(goodsRepryBean.getData().getOrder_info());
                        } else {
                            view.topShowList(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.topShowList(null);
                        LogUtil.error(throwable.toString());
                    }
                }, new Action() {
                    // Nothing happens on completion; every view update is made in the two
                    // consumers above.
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * Only code "00006" reaches the view: a null or empty data list becomes showCouponList(null),
     * otherwise the whole bean is passed. Other codes and errors only log, so the view is left
     * unchanged.
     */
    public void loadCoupons() {
        Map<String, String> paramsMap = new HashMap<>(16);
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        paramsMap.put("lh_authinfo", auth_info);
        paramsMap.put("product_id", productId);
        Map<String, String> paramsMap2 = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(paramsMap2);
        String sign = AppSettingsHelper.signParams(paramsMap);
        com.cyrivio.myhome.manager.api.ApiClient.getService().productDetailGetTicket(sign, auth_info, productId, paramsMap2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SingleCouponResultBean>() {
                    @Override
                    public void accept(SingleCouponResultBean singleCouponResultBean) throws Exception {
                        if (singleCouponResultBean.getCode().equals("00006")) {
                            if (singleCouponResultBean.getData() == null || singleCouponResultBean.getData().size() == 0) {
                                view.showCouponList(null);
                            } else {
                                view.showCouponList(singleCouponResultBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.info("accept");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.info("TOPACTICEAction");
                    }
                });
    }

    /**
     * page is both signed and sent. isLoad is never sent and is handed back unchanged to
     * showRecommendGoods, together with the list and the server's total.
     */
    public void loadRecommendGoods(final int page, final boolean isLoad) {
        Map<String, String> commData = new HashMap<>(16);
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        commData.put("lh_authinfo", auth_info);
        commData.put("page", page + "");
        Map<String, String> common = AppSettingsHelper.getCommonParams();
        commData.putAll(common);
        String sign = AppSettingsHelper.signParams(commData);
        // The arguments are positional: sign, then page text, then auth info, then the common
        // parameters.
        retrofit2.Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.ProductFeedApi.class).getHomePageRecommendList(sign, page + "", auth_info, common);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                    // Other codes skip the view entirely, so it keeps whatever it already showed.
                    if ("00006".equals(object.optString("code"))) {
                        JSONObject dataObj = object.optJSONObject("data");
                        int total = dataObj.optInt("total");
                        // If the inner array is missing, array.length() throws and the catch
                        // reports it without calling the view.
                        JSONArray array = dataObj.optJSONArray("data");
                        List<MallChannelsItemEntity> list = new ArrayList<>();
                        int length = array.length();

                        // One Gson instance is built per response and reused for every element.
                        Gson list_gson = new GsonBuilder().create();
                        for (int i = 0; i < length; i++) {
                            // Each element is turned back into JSON text and parsed into
                            // MallChannelsItemEntity; getJSONObject throws if an element is not an
                            // object, which aborts the whole page.
                            String json_string = NBSJSONObjectInstrumentation.toString(array.getJSONObject(i));
                            MallChannelsItemEntity itemEntity = NBSGsonInstrumentation.fromJson(list_gson, json_string, MallChannelsItemEntity.class);
                            list.add(itemEntity);
                        }
                        view.showRecommendGoods(list, isLoad, total);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // A failed call is only logged with its cause; no view method runs.
                LogUtil.info("HomePresenter", "onFailure-->" + t.getCause());
            }
        });
    }

    /**
     * 获取购物车数量
     */
    public void loadCartCount() {
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("lh_authinfo", auth_info);
        Map<String, String> paramsMap2 = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(paramsMap2);
        String sign = AppSettingsHelper.signParams(paramsMap);
        retrofit2.Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.MallApi.class).getCartCount(sign, auth_info, paramsMap2);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(object.optString("code"))) {
                        // A missing data object throws into the catch, and a missing quantity
                        // reads as 0.
                        int count = object.optJSONObject("data").optInt("quantity");
                        view.setCartCount(count);
                    } else {
                        view.setCartCount(0);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.setCartCount(0);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Every failure path sets 0, so the view receives a count on each outcome.
                view.setCartCount(0);
            }
        });
    }

    /**
     * 获取点赞信息
     */
    public void loadThumbsInfo() {
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("lh_authinfo", auth_info);
        // Only this presenter's single product id is sent under the plural key.
        paramsMap.put("product_ids", productId);
        Map<String, String> paramsMap2 = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(paramsMap2);
        String sign = AppSettingsHelper.signParams(paramsMap);
        retrofit2.Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.ProductFeedApi.class)
                .getThumbsUpInfo(sign, auth_info, productId, paramsMap2);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(object.optString("code"))) {
                        JSONArray array = object.optJSONArray("data");
                        ArrayList<ProductThumbsInfo> list = new ArrayList<>();
                        // A missing or empty data array still yields an empty list, whereas a
                        // different code or any failure yields null, so the view can tell these
                        // two outcomes apart.
                        if (array != null && array.length() > 0) {
                            Gson list_gson = new GsonBuilder().create();
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                // optString returns each element's JSON text, which Gson parses
                                // into ProductThumbsInfo.
                                String json_string = array.optString(i);
                                ProductThumbsInfo productThumbsInfo = NBSGsonInstrumentation.fromJson(list_gson, json_string, ProductThumbsInfo.class);
                                list.add(productThumbsInfo);
                            }
                        }
                        view.setThumbsInfo(list);
                    } else {
                        view.setThumbsInfo(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.setThumbsInfo(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.setThumbsInfo(null);
            }
        });
    }

    /**
     * 点赞操作
     */
    public void thumbUp(final String upOrDown) {
        /**
         * 点赞
         */
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("lh_authinfo", auth_info);
        // The caller's value is signed and sent as thumbs, then echoed to setThumbsUp together
        // with whether the server answered "00006".
        paramsMap.put("thumbs", upOrDown);
        paramsMap.put("product_id", productId);
        Map<String, String> paramsMap2 = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(paramsMap2);
        String sign = AppSettingsHelper.signParams(paramsMap);
        retrofit2.Call<ResponseBody> call3 = ApiClient.getRetrofit().create(ApiClient.ProductFeedApi.class)
                .thumbProductUpDown(sign, auth_info, upOrDown, productId, paramsMap2);
        call3.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(object.optString("code"))) {
                        view.setThumbsUp(upOrDown, true);
                    } else {
                        view.setThumbsUp(upOrDown, false);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.setThumbsUp(upOrDown, false);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                // Parse errors and network failures both report false for the same value.
                view.setThumbsUp(upOrDown, false);
            }
        });

    }
}
