/*
 * Drives the shopping-cart screen: each request reads the decoded auth info and the shared common
 * parameters, signs them together with the call's own fields, sends them and hands the parsed
 * outcome to the CartView given to the constructor. notifyAction picks the request by an integer
 * state and reads its inputs from the varargs by position, so each state expects a fixed argument
 * layout. requestConfirmPrice and loadRecommendGoods are separate entry points for the price check
 * and the recommendation feed. Replies arrive asynchronously, through Retrofit enqueue callbacks
 * or RxJava subscriptions observed on the Android main thread, and no request waits on another.
 */
package com.cyrivio.myhome.mall.presenter;

import android.app.Activity;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.CartCategoryBean;
import com.cyrivio.myhome.mall.bean.ConfirPriceBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.CartView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class CartPresenter extends BaseRequest {
    /**
     * Receiver of every result produced here; it is set only by the constructor, and each callback
     * calls it directly.
     */
    private CartView view;

    public CartPresenter(CartView view) {
        this.view = view;
    }

    @Override
    public void setState(int state) {
        // Calls notifyAction with an empty args array, so it suits only a state that reads no
        // arguments; of the branches below, only state 7 (merge) reads none.
        notifyAction(state);
    }

    @Override
    public void notifyAction(final int state, final String... args) {
        // Selects the request by state, with args holding that request's inputs by position as
        // each branch lists; a state with no branch, such as 2, sends nothing.
        if (state == 1) {
            // load cart
            final String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            // Only this map is fed to signParams; the call below receives the same authInfo and
            // commonParams as separate arguments.
            final HashMap<String, String> params = new HashMap<>(9);
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            // putAll runs after the request's own keys, so a common parameter with the same key
            // replaces the request's value before signing.
            params.putAll(commonParams);
            String signature = AppSettingsHelper.signParams(params);
            Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.CartApi.class)
                    .getCartList(signature, authInfo, commonParams);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body throws at string() and lands in the catch, which reports the
                        // error and gives the view an empty cart.
                        JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());
                        // Only code "00006" is parsed; any other code skips to the empty setCart
                        // call after this block.
                        if ("00006".equals(responseObj.optString("code"))) {
                            JSONArray data = responseObj.optJSONArray("data");
                            // Empty-cart tips and link are pushed before parsing, whether or not
                            // data holds any items.
                            view.setCartEmpty(responseObj.optString("empty_tips"),
                                    responseObj.optString("empty_link"));
                            ArrayList<CartBean> cartBeans = new ArrayList<>();
                            // optJSONArray returns null when "data" is missing or not an array, so
                            // length() then throws and the catch reports an empty cart.
                            int objNum = data.length();
                            if (objNum > 0) {
                                Gson gson = new GsonBuilder().create();
                                // The names live across iterations: when several categories share
                                // a product type the last non-empty one wins, and types other than
                                // 1 and 2 leave both names unchanged.
                                String goodsName = "";
                                String smallName = "";
                                for (int i = 0; i < objNum; i++) {
                                    JSONObject curObj = data.getJSONObject(i);
                                    String dataStr;
                                    if (!(curObj instanceof JSONObject)) {
                                        dataStr = curObj.toString();
                                    } else {
                                        dataStr = NBSJSONObjectInstrumentation.toString((JSONObject) curObj);
                                    }
                                    // Each array element is turned back into JSON text and mapped
                                    // by Gson onto CartCategoryBean, which supplies the product
                                    // type, name and cart list read below.
                                    CartCategoryBean cartCategory = (CartCategoryBean) (!(gson instanceof Gson)
                                            ? gson.fromJson(dataStr, CartCategoryBean.class)
                                            : NBSGsonInstrumentation.fromJson((Gson) gson, dataStr, CartCategoryBean.class));
                                    ArrayList<CartBean> carts = cartCategory.getCartList();
                                    // Categories with a null or empty list add nothing and set no
                                    // name. Example: a type 1 category with two items followed by
                                    // a type 2 category with one item yields three beans in that
                                    // order, goodsName from the first and smallName from the
                                    // second.
                                    if (carts != null && carts.size() > 0) {
                                        if (cartCategory.getProductType() == 2) {
                                            smallName = cartCategory.getName();
                                        } else if (cartCategory.getProductType() == 1) {
                                            goodsName = cartCategory.getName();
                                        }
                                        for (CartBean cart : carts) {
                                            // Each item takes its category's product type, since
                                            // the flat list handed to the view no longer carries
                                            // the grouping.
                                            cart.setProductType(cartCategory.getProductType());
                                            cartBeans.add(cart);
                                        }
                                    }
                                }
                                // args[0] goes back to the view untouched, next to the merged list
                                // and the two names.
                                view.setCart(cartBeans, smallName, goodsName, args[0]);
                                return;
                            }
                        }
                        // Reached for a non-matching code or a data array of length zero; the view
                        // gets a null list and empty names.
                        view.setCart(null, "", "", args[0]);
                    } catch (Exception ex) {
                        ErrorReporter.reportException("catch", ex);
                        view.setCart(null, "", "", args[0]);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure reports the same empty result as a bad response.
                    view.setCart(null, "", "", args[0]);
                }
            });

        } else if (state == 4) {
            // edit item quantity
            HashMap<String, String> params = new HashMap<>(12);
            // args: [0] option id, [1] new quantity, [2] a value handed back unchanged to
            // setEditResult.
            params.put("option_id", args[0]);
            params.put("quantity", args[1]);
            // The inventory check is fixed at "1" here, and the same literal is passed to
            // modifyCart, so signed and sent values match.
            params.put("check_inventory", "1");
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);

            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String signature = AppSettingsHelper.signParams(params);
            Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.CartApi.class)
                    .modifyCart(signature, authInfo, args[0], args[1], "1", commonParams);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());
                        if ("00006".equals(responseObj.optString("code"))) {
                            // Success carries an empty message; a server rejection passes the
                            // server's message, a parse error the error_server string and a
                            // transport failure the error_network string.
                            view.setEditResult(true, args[2], "");
                        } else {
                            view.setEditResult(false, args[2], responseObj.optString("message"));
                        }
                    } catch (Exception ex) {
                        ErrorReporter.reportException("catch", ex);
                        view.setEditResult(false, args[2], ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.setEditResult(false, args[2], ResourceHelper.getString(R.string.error_network));
                }
            });

        } else if (state == 5) {
            // delete items
            HashMap<String, String> params = new HashMap<>(10);
            // args[0] is sent as option_ids; args[1] is handed back to setDeleteResult.
            params.put("option_ids", args[0]);
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String signature = AppSettingsHelper.signParams(params);

            Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.CartApi.class)
                    .deleteCartItems(signature, authInfo, args[0], commonParams);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());
                        if ("00006".equals(responseObj.optString("code"))) {
                            // Any non-matching code, parse error or transport failure reports
                            // false, with no message.
                            view.setDeleteResult(true, args[1]);
                        } else {
                            view.setDeleteResult(false, args[1]);
                        }
                    } catch (Exception ex) {
                        ErrorReporter.reportException("catch", ex);
                        view.setDeleteResult(false, args[1]);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.setDeleteResult(false, args[1]);
                }
            });

        } else if (state == 6) {
            // sku details
            HashMap<String, String> params = new HashMap<>(18);
            // args[0] is the sku id; the five with_* flags are all "1" in the signed map and are
            // passed as the same five "1" literals to mallProductInfo.
            params.put("sku_id", args[0]);
            params.put("with_specs", "1");
            params.put("with_params","1");
            params.put("with_options", "1");
            params.put("with_option_skus", "1");
            params.put("with_option_stocks", "1");

            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String signature = AppSettingsHelper.signParams(params);

            io.reactivex.Observable<GoodsSingleDetailsBean> observable = com.cyrivio.myhome.manager.api.ApiClient.getService().mallProductInfo(signature, authInfo,
                    args[0], "1", "1", "1", "1", "1", commonParams);
            // The request runs on the io scheduler and the result is delivered on the main thread,
            // where the view is updated.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GoodsSingleDetailsBean>() {
                        @Override
                        public void accept(GoodsSingleDetailsBean goodsDetailsBean) throws Exception {
                            handleDetails(goodsDetailsBean);
                        }

                        public void handleDetails(GoodsSingleDetailsBean goodsDetailsBean) throws Exception {
                            // getData() is handed over as is, so whatever the bean holds, null
                            // included, reaches setSkuRelated.
                            view.setSkuRelated(goodsDetailsBean.getData());
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);

                        }

                        public void handleError(Throwable throwable) throws Exception {
                            // Errors are only logged; the view gets no callback, so nothing on
                            // screen changes when the details fail to load.
                            LogUtil.info(throwable.toString());
                        }
                    }, new Action() {
                        // Completion needs no work because the onNext handler already updated the
                        // view.
                        @Override
                        public void run() throws Exception {

                        }
                    });

        } else if (state == 3) {
            // add to cart
            HashMap<String, String> params = new HashMap<>(12);
            // args: [0] option id, [1] quantity, [2] the check_inventory flag, which here the
            // caller chooses instead of the fixed "1" of state 4.
            params.put("option_id", args[0]);
            params.put("quantity", args[1]);
            params.put("check_inventory", args[2]);
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);

            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String signature = AppSettingsHelper.signParams(params);
            Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.CartApi.class)
                    .addToCart(signature, authInfo, args[0], args[1], args[2], commonParams);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());
                        if ("00006".equals(responseObj.optString("code"))) {
                            // Same message scheme as state 4: empty on success, the server message
                            // on rejection, error_server on a parse failure, error_network on a
                            // transport failure.
                            view.setAddResult(true, "");
                        } else {
                            view.setAddResult(false, responseObj.optString("message"));
                        }
                    } catch (Exception ex) {
                        ErrorReporter.reportException("catch", ex);
                        view.setAddResult(false,
                                ResourceHelper.getString(R.string.error_server));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.setAddResult(false,
                            ResourceHelper.getString(R.string.error_network));
                }
            });

        } else if (state == 7) {
            // merge cart
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            // No request-specific fields: only auth info and common params are signed and sent.
            final HashMap<String, String> params = new HashMap<>(9);
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String signature = AppSettingsHelper.signParams(params);
            Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.CartApi.class)
                    .postMergeCart(signature, authInfo, commonParams);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());
                        if ("00006".equals(responseObj.optString("code"))) {
                            // Every outcome, including rejection, parse error and transport
                            // failure, calls setMergeResult(true), so the view proceeds the same
                            // way whatever the server returns.
                            view.setMergeResult(true);
                        } else {
                            view.setMergeResult(true);
                        }
                    } catch (Exception ex) {
                        ErrorReporter.reportException("catch", ex);
                        view.setMergeResult(true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.setMergeResult(true);
                }
            });
        }else if(state == 8){
            // activity sku details
            HashMap<String, String> params = new HashMap<>(18);
            // args: [0] activity id, [1] product id; the reply uses the same
            // GoodsSingleDetailsBean and setSkuRelated as state 6, and errors are likewise only
            // logged.
            params.put("activity_id", args[0]);
            params.put("product_id", args[1]);
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String signature = AppSettingsHelper.signParams(params);

            io.reactivex.Observable<GoodsSingleDetailsBean> observable = com.cyrivio.myhome.manager.api.ApiClient.getService().totalPriceReachProductInfo(signature, authInfo,
                    args[0], args[1], commonParams);
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GoodsSingleDetailsBean>() {
                        @Override
                        public void accept(GoodsSingleDetailsBean goodsDetailsBean) throws Exception {
                            handleDetails(goodsDetailsBean);
                        }

                        public void handleDetails(GoodsSingleDetailsBean goodsDetailsBean) throws Exception {
                            view.setSkuRelated(goodsDetailsBean.getData());
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);

                        }

                        public void handleError(Throwable throwable) throws Exception {
                            LogUtil.info(throwable.toString());
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }

    }

    /**
     * Asks the server to price the selected SKUs and passes the result to updateDiscounts together
     * with useDiscount. An empty list skips the request and calls updateDiscounts(null,
     * useDiscount) at once; activity only controls whether a loading indicator is shown.
     */
    public void requestConfirmPrice(ArrayList<PostMyOrderBean.SKUInfo> dataPost, final boolean useDiscount, final Activity activity) {
        if(dataPost.size() == 0){
            view.updateDiscounts(null,useDiscount);
            return;
        }
        // Loading is shown only when an activity is given, yet releaseLoading runs on both the
        // success and the error path either way.
        if (activity != null)
            CommonViewHelper.showLoading(activity);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>(10);
        // The body is JSON holding the SKU list and integral_amount fixed at 0.
        params.put("products", dataPost);
        params.put("integral_amount", 0);

        // This single string feeds both signPostBody and the request body below, so the signed
        // text and the sent text are identical.
        String requestBodyStr = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson((Gson) gson, params);
        HashMap<String, String> payParams = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        payParams.putAll(commonParams);
        payParams.put("lh_authinfo", authInfo);

        // For this POST the common params and auth info are joined into one string and signed
        // together with the body text, rather than signed as a map.
        String signPays = AppSettingsHelper.joinParamValues(payParams);
        String signature = AppSettingsHelper.signPostBody(requestBodyStr, signPays);
        final RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), requestBodyStr);
        io.reactivex.Observable<ConfirPriceBean> observable = com.cyrivio.myhome.manager.api.ApiClient.getService().calcOrderPrice(signature, authInfo, formBody, commonParams);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfirPriceBean>() {
                               @Override
                               public void accept(ConfirPriceBean confirPriceBean) throws Exception {
                                   handlePrice(confirPriceBean);
                               }

                               public void handlePrice(ConfirPriceBean confirPriceBean) throws Exception {
                                   CommonViewHelper.releaseLoading();
                                   // Discounts update only for code "00006" with non-null data;
                                   // otherwise the server message is toasted and updateDiscounts
                                   // is not called.
                                   if ("00006".equals(confirPriceBean.getCode()) && confirPriceBean.getData() != null) {
                                       view.updateDiscounts(confirPriceBean, useDiscount);
                                   } else {
                                       CommonViewHelper.showToastIfValid(confirPriceBean.getMessage());
                                   }

                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception {
                                // Errors dismiss the loader and log, without notifying the view.
                                CommonViewHelper.releaseLoading();
                                LogUtil.warn(throwable.toString());
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });


    }

    /**
     * Loads page targetPage of the recommendation feed; showMore is passed straight back to
     * showRecommendGoods along with the items and the server's total.
     */
    public void loadRecommendGoods(final int targetPage, final boolean showMore) {
        final HashMap<String, String> params = new HashMap<>(16);
        final String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        // The page number goes into the signed map and, as the same string, into the call.
        params.put("page", "" + targetPage);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String signature = AppSettingsHelper.signParams(params);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.ProductFeedApi.class)
                .getHomePageRecommendList(signature, "" + targetPage, authInfo, commonParams );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(responseObj.optString("code"))) {
                        JSONObject dataObj = responseObj.optJSONObject("data");
                        // total comes from data.total; a missing data object leaves dataObj null,
                        // so optInt throws and the catch reports an empty result.
                        int total = dataObj.optInt("total");
                        JSONArray dataArray = dataObj.optJSONArray("data");
                        ArrayList<MallChannelsItemEntity> bannerBeens = new ArrayList<>();
                        int objNum = dataArray.length();
                        Gson gson = new GsonBuilder().create();
                        for (int i = 0; i < objNum; i++) {
                            JSONObject curObj = dataArray.getJSONObject(i);
                            String dataStr;
                            if (!(curObj instanceof JSONObject)) {
                                dataStr = curObj.toString();
                            } else {
                                dataStr = NBSJSONObjectInstrumentation.toString((JSONObject) curObj);
                            }
                            // Each element becomes a MallChannelsItemEntity through Gson, kept in
                            // array order.
                            bannerBeens.add((MallChannelsItemEntity) (!(gson instanceof Gson)
                                    ? gson.fromJson(dataStr, MallChannelsItemEntity.class)
                                    : NBSGsonInstrumentation.fromJson((Gson) gson, dataStr, MallChannelsItemEntity.class)));
                        }
                        view.showRecommendGoods(bannerBeens, showMore, total);
                    } else {
                        // A non-matching code, a parse error and a transport failure all report a
                        // null list with total 0 and the caller's showMore.
                        view.showRecommendGoods(null, showMore, 0);
                    }
                } catch (Exception ex) {
                    ErrorReporter.reportException("catch", ex);
                    view.showRecommendGoods(null, showMore, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.info("HomePresenter", "onFailure-->" + t.getCause());
                view.showRecommendGoods(null, showMore, 0);
            }
        });

    }

}
