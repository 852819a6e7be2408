/*
 * Drives the order-confirmation screen. It loads the default address, the SKU lines for the chosen
 * cart items, the largest coupon and the bonus balance, recalculates the price, and submits the
 * order, reporting each result to an OrderConfirmView. Query-style calls sign a flat string map
 * with signParams. JSON POST calls serialise an Object map with Gson and sign that body together
 * with the joined auth and common values. storeId and remarks come from setters and are read by
 * loadOrderList, confirmPrice and submitOrder, so the screen sets them before those calls. Every
 * request is asynchronous.
 */
package com.cyrivio.myhome.mall.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.bean.ConfirmOrderBean;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.bean.SKUInfoBean;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.ConfirPriceBean;
import com.cyrivio.myhome.mall.bean.CouponBean;
import com.cyrivio.myhome.mall.bean.PostConfirPriceBean;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class CartOrderPresenter extends BaseRequest {
    private ViewCallbacks.OrderConfirmView view;
    private Context context;
    /**
     * Store id for store orders, sent when the first cart item or the price bean has type 3. It
     * stays null until setStoreId runs.
     */
    private String storeId;

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Optional buyer note. submitOrder adds it only when it is non-empty.
     */
    private String remarks;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public CartOrderPresenter(ViewCallbacks.OrderConfirmView view, Context context) {
        this.view = view;
        this.context = context;
    }

    //加载默认地址
    public void loadDefaultAddress(String type) {
        // Loads the address list and treats its first entry as the default. Every failure path
        // ends in showDefaultAddress(null), so the view must accept null as "no address".
        HashMap<String, String> params = new HashMap<>(16);
        String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", decodeAuthInfo);
        params.put("sale_type", type);
        // The source value "1" is signed here and passed again as the literal "1" to
        // getAddressList. Both must change together.
        params.put("source", "1");

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.AddressApi.class)
                .getAddressList(sign, decodeAuthInfo, type, "1", commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body on an error reply throws here. The catch then reports
                            // the exception and shows no address.
                            String result = response.body().string();
                            JSONObject resultObject = NBSJSONObjectInstrumentation.init(result);
                            String code = resultObject.optString("code");
                            if ("00006".equals(code)) {
                                ArrayList<AddressBean> addressLists = new ArrayList<>();
                                JSONArray addressArray = resultObject.optJSONArray("data");
                                if (addressArray != null) {
                                    int length = addressArray.length();
                                    Gson gson = new GsonBuilder().create();
                                    for (int i = 0; i < length; i++) {
                                        AddressBean info = null;
                                        // getJSONObject throws if an entry is not an object, which
                                        // drops the whole list through the catch.
                                        JSONObject obj = addressArray.getJSONObject(i);
                                        String jsonObject;
                                        if (!(obj instanceof JSONObject)) {
                                            jsonObject = obj.toString();
                                        } else {
                                            jsonObject = NBSJSONObjectInstrumentation.toString((JSONObject) obj);
                                        }
                                        if (!(gson instanceof Gson)) {
                                            info = gson.fromJson(jsonObject, AddressBean.class);
                                        } else {
                                            info = NBSGsonInstrumentation.fromJson((Gson) gson, jsonObject, AddressBean.class);
                                        }
                                        addressLists.add(info);
                                    }

                                }
                                // The list is not searched for any default flag. Whichever entry
                                // the server returns first is shown.
                                if (addressLists.size() > 0) {
                                    view.showDefaultAddress(addressLists.get(0));
                                } else {
                                    view.showDefaultAddress(null);
                                }
                            } else {
                                view.showDefaultAddress(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.showDefaultAddress(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.info("AddressPresenter", "onFailure-->" + t.getCause());
                        view.showDefaultAddress(null);
                    }
                });
    }

    /**
     * Requests SKU details for the chosen cart items and passes the data to showOrderList.
     */
    public void loadOrderList(ArrayList<CartBean> useList) {

        if (useList != null && useList.size() > 0) {
            HashMap<String, Object> params = new HashMap<>(2);
            String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", decodeAuthInfo);
            // Ids are joined with commas and no trailing comma. For example, ids 11, 12 and 13
            // give "11,12,13", and one item gives just its id.
            StringBuffer idstr = new StringBuffer();
            boolean nms = false;
            for (int i = 0; i < useList.size(); i++) {
                if (useList.size() > 1 && i != (useList.size() - 1)) {
                    idstr.append(useList.get(i).getId() + ",");
                } else {
                    idstr.append(useList.get(i).getId());
                }
                // nms becomes true if any item has a business type. team_id, business_type and
                // activity_id are then taken from the first item only.
                if (!TextUtils.isEmpty(useList.get(i).getBusiness_type())) nms = true;
            }
            params.put("options_id", idstr.toString());
            // Type 3 on the first item adds the stored storeId, which is null if setStoreId was
            // never called.
            if (useList.get(0).getType() == 3) {
                params.put("store_id", storeId);
            }
            if (nms) {
                if (!TextUtils.isEmpty(useList.get(0).getTeam_id())) {
                    params.put("team_id", useList.get(0).getTeam_id());
                }
                params.put("business_type", useList.get(0).getBusiness_type());
                // Business types 7 and 8 both add the first item's activity_id.
                if ("7".equals(useList.get(0).getBusiness_type())) {
                    params.put("activity_id", useList.get(0).getActivity_id());
                }
                if ("8".equals(useList.get(0).getBusiness_type())) {
                    params.put("activity_id", useList.get(0).getActivity_id());
                }
            }

            String jsonString;
            Gson gson = new Gson();
            if (!(gson instanceof Gson)) {
                jsonString = gson.toJson(params);
            } else {
                jsonString = NBSGsonInstrumentation.toJson((Gson) gson, params);
            }
            // The signing map holds only auth info and the common params. The JSON body goes to
            // signPostBody on its own, so any change to params changes the signature.
            HashMap<String, String> signmap = new HashMap<>(16);
            signmap.put("lh_authinfo", decodeAuthInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            signmap.putAll(commonParams);
            String sign = AppSettingsHelper.signPostBody(jsonString, AppSettingsHelper.joinParamValues(signmap));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
            com.cyrivio.myhome.manager.api.ApiClient.getService().skuInfo(sign, decodeAuthInfo, body, commonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SKUInfoBean>() {
                        @Override
                        public void accept(SKUInfoBean skuInfoBean) throws Exception {
                            // A reply code other than "00006" posts the string "food_sell_out" on
                            // RxBus under the tag "food_sell_out", then toasts the server message.
                            if (skuInfoBean.getCode().equals("00006")) {
                                view.showOrderList(skuInfoBean.getData());
                            } else {
                                RxBus.get().post("food_sell_out", "food_sell_out");
                                view.toastError(skuInfoBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are only logged. The view gets no callback, so the list stays
                            // as it was.
                            LogUtil.info(throwable.toString());
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else {
            // Null or empty list: sends a fixed options_id of "1,2" with no store or business
            // fields. Whatever data comes back is shown without checking its code.
            HashMap<String, Object> params = new HashMap<>(2);
            String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", decodeAuthInfo);
            params.put("options_id", "1,2");

            String jsonString;
            Gson gson = new Gson();
            if (!(gson instanceof Gson)) {
                jsonString = gson.toJson(params);
            } else {
                jsonString = NBSGsonInstrumentation.toJson((Gson) gson, params);
            }
            HashMap<String, String> signmap = new HashMap<>(16);
            signmap.put("lh_authinfo", decodeAuthInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            signmap.putAll(commonParams);
            String sign = AppSettingsHelper.signPostBody(jsonString, AppSettingsHelper.joinParamValues(signmap));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
            com.cyrivio.myhome.manager.api.ApiClient.getService().skuInfo(sign, decodeAuthInfo, body, commonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SKUInfoBean>() {
                        @Override
                        public void accept(SKUInfoBean skuInfoBean) throws Exception {
                            view.showOrderList(skuInfoBean.getData());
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
    }

    /**
     * 结算页面提交订单
     */
    public void submitOrder(PostMyOrderBean myOrder) {
        // Builds the final order body and, on code "00006", passes the first returned order's id
        // and number to goPay.
        HashMap<String, Object> params = new HashMap<>(10);
        String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", decodeAuthInfo);
        PostMyOrderBean.Address_info address_info = myOrder.getAddress_info();
        // A missing invoice is replaced with a blank invoice_info, so the body always carries that
        // field.
        if (myOrder.getinvoice_info() == null) {
            PostMyOrderBean.invoice_info mInvoice_info = new PostMyOrderBean.invoice_info("", "", 0, "", 0);
            params.put("invoice_info", mInvoice_info);
        } else {
            params.put("invoice_info", myOrder.getinvoice_info());
        }
        // getBusiness_type() must not be null here, or equals throws before any request is made.
        // For types 4 and 5, a non-empty group_id wins and team_id is sent only without it.
        if (myOrder.getBusiness_type().equals("4") || myOrder.getBusiness_type().equals("5")) {
            if (!TextUtils.isEmpty(myOrder.getGroup_id())) {
                params.put("group_id", myOrder.getGroup_id());
            } else if (!TextUtils.isEmpty(myOrder.getTeamId())) {
                params.put("team_id", myOrder.getTeamId());
            }
            params.put("business_type", myOrder.getBusiness_type());
        }

        // Types 7 and 8 add activity_id and business_type only when activity_id is non-empty.
        // Otherwise neither field is sent for them.
        if ("7".equals(myOrder.getBusiness_type()) && !TextUtils.isEmpty(myOrder.getActivity_id())) {
            params.put("activity_id", myOrder.getActivity_id());
            params.put("business_type", myOrder.getBusiness_type());
        }

        if ("8".equals(myOrder.getBusiness_type()) && !TextUtils.isEmpty(myOrder.getActivity_id())) {
            params.put("activity_id", myOrder.getActivity_id());
            params.put("business_type", myOrder.getBusiness_type());
        }

        params.put("sku_info", myOrder.getSku_info());
        // use_bonus is always "1". The amount actually applied comes from the order's bonus value.
        params.put("use_bonus", "1");
        params.put("bonus", myOrder.getBonus());
        params.put("is_clear", myOrder.getIs_clear());

        // Tickets are sent only when the first entry is non-empty. Later entries are not checked.
        if (myOrder.getTickets() != null && myOrder.getTickets().size() > 0) {
            if (!TextUtils.isEmpty(myOrder.getTickets().get(0))) {
                params.put("tickets", myOrder.getTickets());
            }
        }
        // store_id and address_info are exclusive: a non-empty store id means no address is sent.
        if (!TextUtils.isEmpty(myOrder.getStore_id())) {
            params.put("store_id", myOrder.getStore_id());
        } else {
            params.put("address_info", address_info);
        }
        if (!TextUtils.isEmpty(remarks)) {
            params.put("remarks", remarks);
        }
        // 将组装好的完整请求数据提交的服务器
        String jsonString;
        Gson gson = new Gson();
        if (!(gson instanceof Gson)) {
            jsonString = gson.toJson(params);
        } else {
            jsonString = NBSGsonInstrumentation.toJson((Gson) gson, params);
        }
        HashMap<String, String> signmap = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        signmap.putAll(commonParams);
        signmap.put("lh_authinfo", decodeAuthInfo);
        String sign = AppSettingsHelper.signPostBody(jsonString, AppSettingsHelper.joinParamValues(signmap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        com.cyrivio.myhome.manager.api.ApiClient.getService().generateOrder(sign, decodeAuthInfo, body, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfirmOrderBean>() {
                    @Override
                    public void accept(ConfirmOrderBean confirmOrderBean) throws Exception {
                        if ("00006".equals(confirmOrderBean.getCode())) {
                            // Only the first data element is read. Its order_id becomes a string
                            // by concatenation with "".
                            view.goPay("" + confirmOrderBean.getData().get(0).getOrder_id(), confirmOrderBean.getData().get(0).getOrder_num());
                        } else {
                            view.toastError(confirmOrderBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.info("accept");
                        // On a transport error goPay receives two empty strings, so goPay has to
                        // tell that case apart from a real order.
                        view.goPay("", "");
                        LogUtil.warn(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.info("Action");
                    }
                });

    }

    // 加载最大优惠券
    public void loadMaxCoupon(List<PostMyOrderBean.SKUInfo> mCartInfoArrayList) {
        // Asks for the largest coupon that applies to the given SKU list, sent as msuInfo in the
        // JSON body.
        HashMap<String, Object> params = new HashMap<>(4);
        String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", decodeAuthInfo);
        params.put("msuInfo", mCartInfoArrayList);

        String jsonString;
        Gson gson = new Gson();
        if (!(gson instanceof Gson)) {
            jsonString = gson.toJson(params);
        } else {
            jsonString = NBSGsonInstrumentation.toJson((Gson) gson, params);
        }
        HashMap<String, String> signmap = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        signmap.putAll(commonParams);
        signmap.put("lh_authinfo", decodeAuthInfo);
        String sign = AppSettingsHelper.signPostBody(jsonString, AppSettingsHelper.joinParamValues(signmap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        com.cyrivio.myhome.manager.api.ApiClient.getService().maxTicket(sign, decodeAuthInfo, body, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponBean>() {
                    @Override
                    public void accept(CouponBean couponBean) throws Exception {
                        if ("00006".equals(couponBean.getCode())) {
                            // null stands for "no coupon" on a non-"00006" code and on a transport
                            // error alike.
                            view.showMaxCoupn(couponBean);
                        } else {
                            view.showMaxCoupn(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.warn(throwable.toString());
                        view.showMaxCoupn(null);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //用户中心获取金豆数量
    public void loadBonus() {
        // Reads the current user's bonus and frozen bonus from the user detail reply and passes
        // both to showBouns.
        String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(9);
        params.put("lh_authinfo", decodeAuthInfo);
        // other_user_id is the user's own id. getUserId is read again for the call below, and both
        // reads must match for the signature to hold.
        params.put("other_user_id", AppSettingsHelper.getUserId());
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.LoginApi.class)
                .getUserDetail(sign, decodeAuthInfo, AppSettingsHelper.getUserId(), commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = response.body().string();
                            JSONObject object = NBSJSONObjectInstrumentation.init(result);
                            // A reply without a data object leaves data null. optInt then throws
                            // into the catch, which shows 0 and 0.
                            JSONObject data = object.optJSONObject("data");
                            // optInt yields 0 when the key is missing, so an absent field shows as
                            // 0 rather than failing.
                            int bonus = data.optInt("bonus");
                            int lockbonus = data.optInt("user_frozen_bonus");
                            // The int values are widened to long by printing and parsing them. The
                            // argument order is bonus first, then frozen bonus.
                            view.showBouns(Long.parseLong(bonus + ""), Long.parseLong(lockbonus + ""));
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            view.showBouns(0, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.showBouns(0, 0);
                    }
                });
    }

    /**
     * Recalculates the order price. On code "00006", isConfirm true calls confirmSuccess with the
     * origin promotion price, and false calls syncFinalPrice with the whole reply.
     */
    public void confirmPrice(final PostConfirPriceBean priceBean, final boolean isConfirm, final Activity activity) {
        // The loading dialog opened here is released in both the success and the error consumer.
        CommonViewHelper.showLoading(activity);
        HashMap<String, Object> params = new HashMap<>(10);
        String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", decodeAuthInfo);
        params.put("products", priceBean.getProducts());
        params.put("integral_amount", priceBean.getIntegral_amount());
        // A non-null tickets list must hold at least one entry, since get(0) is read. Only that
        // first entry is checked for emptiness.
        if (priceBean.getTickets() != null && !TextUtils.isEmpty(priceBean.getTickets().get(0))) {
            params.put("tickets", priceBean.getTickets());
        }
        // The address is sent only for non-type-3 orders. Type 3 sends the stored storeId instead.
        if (priceBean.getAddress_info() != null && priceBean.getType() != 3) {
            params.put("address_info", priceBean.getAddress_info());
        }
        if (priceBean.getType() == 3) {
            params.put("store_id", storeId);
        }

        // For types 4 and 5 this sends team_id only when it is non-empty, and never a group_id,
        // unlike submitOrder.
        if (priceBean.getBusiness_type().equals("4") || priceBean.getBusiness_type().equals("5")) {
            params.put("business_type", priceBean.getBusiness_type());
            if (!TextUtils.isEmpty(priceBean.getTeamId())) {
                params.put("team_id", priceBean.getTeamId());
            }
        }

        if ("7".equals(priceBean.getBusiness_type()) && !TextUtils.isEmpty(priceBean.getActivity_id())) {
            params.put("business_type", priceBean.getBusiness_type());
            params.put("activity_id", priceBean.getActivity_id());
        }
        if ("8".equals(priceBean.getBusiness_type()) && !TextUtils.isEmpty(priceBean.getActivity_id())) {
            params.put("business_type", priceBean.getBusiness_type());
            params.put("activity_id", priceBean.getActivity_id());
        }
        String jsonString;
        Gson gson = new Gson();
        if (!(gson instanceof Gson)) {
            jsonString = gson.toJson(params);
        } else {
            jsonString = NBSGsonInstrumentation.toJson((Gson) gson, params);
        }
        HashMap<String, String> signmap = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        signmap.putAll(commonParams);
        signmap.put("lh_authinfo", decodeAuthInfo);
        String sign = AppSettingsHelper.signPostBody(jsonString, AppSettingsHelper.joinParamValues(signmap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        com.cyrivio.myhome.manager.api.ApiClient.getService().calcOrderPrice(sign, decodeAuthInfo, body, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfirPriceBean>() {
                    @Override
                    public void accept(ConfirPriceBean confirPriceBean) throws Exception {
                        CommonViewHelper.releaseLoading();
                        if ("00006".equals(confirPriceBean.getCode())) {
                            if (isConfirm) {
                                view.confirmSuccess(confirPriceBean.getData().getOrigin_promotion_price());
                            } else {
                                view.syncFinalPrice(confirPriceBean);
                            }
                        } else {
                            // Other codes toast the server message and leave the shown price
                            // unchanged.
                            view.toastError(confirPriceBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors release the dialog and log the error without telling the view.
                        CommonViewHelper.releaseLoading();
                        LogUtil.warn(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

}
