/*
 * Drives the payment step for one order, whose id is fixed at construction, and reports every
 * outcome to an OrderListener. Each request method puts the decoded auth info and the order id
 * into a parameter map, signs it through AppSettingsHelper and sends it. Only the result code
 * "00006" is handled as success; other codes, parse errors and network failures go to error
 * callbacks. loadAddress, loadOrderDetail and submitData enqueue Retrofit calls from
 * manager.ApiClient. requestWxPay and syncWxPayResult use RxJava calls from manager.api.ApiClient,
 * subscribed on the IO scheduler and observed on the Android main thread. The methods share only
 * the constructor fields and can be called independently.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.bean.OrderDetailBean;
import com.cyrivio.myhome.bean.WXPayBean;
import com.cyrivio.myhome.bean.WXPaySycReturnBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("CanBeFinal")
@NBSInstrumented
public
class OrderPayPresenter extends BasePresenter {
    /**
     * Receives every result; each method reports through it, and none checks it for null.
     */
    private CallbackContracts.OrderListener view;
    private Context context;
    /**
     * Sent with every request this presenter makes; it never changes after construction.
     */
    private String orderId;

    public OrderPayPresenter(CallbackContracts.OrderListener view, Context context, String orderId) {
        this.view = view;
        this.context = context;
        this.orderId = orderId;
        LogUtil.info(orderId + "()(");
    }

    /**
     * Posts the order id with auth info to the pay endpoint. Code "00006" hands the response's
     * data string to onOrderError, and any other code, or any failure, calls onPayError(null).
     */
    public void loadAddress() {
        HashMap<String, String> params = new HashMap<>(2);
        final String auth = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", auth);
        params.put("order_id", orderId);

        // This JSON is both the request body and the signed input, so it must not change between
        // signing and sending.
        String json = new Gson().toJson(params);
        String sign;
        // The signature covers the body plus the joined values of auth info and the common header
        // params; the same header map goes to the call, so the signed values match the ones sent.
        HashMap<String, String> signMap = new HashMap<>(16);
        signMap.put("lh_authinfo", auth);
        HashMap<String, String> headerParams = AppSettingsHelper.getCommonParams();
        signMap.putAll(headerParams);

        sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(signMap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getRetrofit().create(ApiClient.PayApi.class)
                .postAppPay(sign, auth, body, headerParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit leaves body() null on a non-success HTTP status; the
                            // exception that follows falls to the catch, which reports
                            // onPayError(null).
                            JSONObject object = new JSONObject(response.body().string());
                            String code = object.optString("code");
                            if ("00006".equals(code)) {
                                view.onOrderError(object.optString("data"));
                            } else {
                                view.onPayError(null);
                            }

                        } catch (Exception e) {
                            LogUtil.error(e.toString());
                            view.onPayError(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.info("AddressPresenter", "onFailure-->" + t.getCause());
                        view.onPayError(null);
                    }
                });
    }

    /**
     * Sends product name, order id and the device's local IPv4 address as client_ip, and passes
     * the parsed WXPayBean to onPayInfo.
     */
    public void requestWxPay(String name, Context context) {

        HashMap<String, String> params = new HashMap<>(2);
        final String auth = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", auth);
        params.put("product_name", name);
        params.put("order_id", orderId);
        params.put("client_ip", AppSettingsHelper.getLocalIpv4());

        String json = new Gson().toJson(params);
        String sign;
        HashMap<String, String> signMap = new HashMap<>(16);
        signMap.put("lh_authinfo", auth);
        HashMap<String, String> headerParams = AppSettingsHelper.getCommonParams();
        signMap.putAll(headerParams);

        sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(signMap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        // Work runs on the IO scheduler and results arrive on the main thread, so the view
        // callbacks run on the UI thread.
        com.cyrivio.myhome.manager.api.ApiClient.getService().quarizaWxpay(sign, auth, body, headerParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXPayBean>() {
                               @Override
                               public void accept(WXPayBean wxPayBean) throws Exception {
                                   view.onPayInfo(wxPayBean);
                               }
                           }, new Consumer<Throwable>() {
                               // On error the view gets no callback; the failure is only logged.
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtil.info("accept");
                                   LogUtil.error(throwable.toString());
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   LogUtil.info("Action");
                               }
                           }
                );

    }

    /**
     * Sends orderNum together with the order id, and reports success or failure through
     * onOrderResult with the server's message.
     */
    public void syncWxPayResult(String orderNum) {
        HashMap<String, String> params = new HashMap<>(2);
        final String auth = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", auth);
        params.put("order_num", orderNum);
        params.put("order_id", orderId);

        String json = new Gson().toJson(params);
        String sign;
        HashMap<String, String> signMap = new HashMap<>(16);
        signMap.put("lh_authinfo", auth);
        HashMap<String, String> headerParams = AppSettingsHelper.getCommonParams();
        signMap.putAll(headerParams);

        sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(signMap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        com.cyrivio.myhome.manager.api.ApiClient.getService().wxpayQuarizaReturn(sign, auth, body, headerParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXPaySycReturnBean>() {
                               @Override
                               public void accept(WXPaySycReturnBean wxPayBean) throws Exception {
                                   // If getCode() returns null, the exception thrown here is sent
                                   // by RxJava's lambda observer to the error consumer, which then
                                   // reports false with the fixed message.
                                   if (wxPayBean.getCode().equals("00006"))
                                       view.onOrderResult(true, wxPayBean.getMessage());
                                   else
                                       view.onOrderResult(false, wxPayBean.getMessage());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtil.info("accept");
                                   // Every stream error, network or parsing, reaches the view as a
                                   // failure with one fixed user-facing message.
                                   view.onOrderResult(false, "服务器出小差了");
                                   LogUtil.error(throwable.toString());
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   LogUtil.info("Action");
                               }
                           }
                );
    }

    /**
     * Fetches the order detail. onBegin is called before the request, and onEnd is called on every
     * path, through finally or onFailure, so a loading state started here always ends.
     */
    public void loadOrderDetail() {
        view.onBegin();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("order_id", orderId);
        final String auth = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", auth);
        HashMap<String, String> headerParams = AppSettingsHelper.getCommonParams();
        params.putAll(headerParams);

        // Unlike the POST methods, this signs the whole parameter map, including order_id, auth
        // info and header params; orderId is also passed to the call as its own argument.
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.OrderApi.class)
                .getOrderDetail(sign, auth, orderId, headerParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            String code = object.optString("code");
                            // Any code other than "00006" produces no view callback except onEnd.
                            if ("00006".equals(code)) {
                                Gson gson = new GsonBuilder().create();
                                // If data is absent, optString gives an empty string and Gson
                                // returns null, so the getOrderInfo call below throws; the catch
                                // only logs it.
                                OrderDetailBean bean = gson.fromJson(object.optString("data"), OrderDetailBean.class);
                                if (bean.getOrderInfo() != null) {
                                    view.onOrderDetail(bean);
                                } else {
                                    // An empty string, not null, is passed when the response has
                                    // no order info.
                                    view.onPayError("");
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.error(e.toString());
                        } finally {
                            view.onEnd();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.error(t.toString());
                        view.onEnd();
                    }
                });
    }

    /**
     * Sends data and res with the order id. Success calls onOrderStart, and any other code passes
     * the server's message to onPayError.
     */
    public void submitData(String data, Object res) {
        // The map holds Objects so that Gson writes res as a nested JSON structure rather than as
        // a string.
        HashMap<String, Object> params = new HashMap<>(4);
        final String auth = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", auth);
        params.put("data", data);
        params.put("order_id", orderId);
        params.put("response", res);

        String json = new Gson().toJson(params);
        String sign;
        HashMap<String, String> signMap = new HashMap<>(16);
        signMap.put("lh_authinfo", auth);
        HashMap<String, String> headerParams = AppSettingsHelper.getCommonParams();
        signMap.putAll(headerParams);

        sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(signMap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getRetrofit().create(ApiClient.PayApi.class)
                .postCheckAppSign(sign, auth, body, headerParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            String code = object.optString("code");
                            if ("00006".equals(code)) {
                                view.onOrderStart();
                            } else {
                                view.onPayError(object.optString("message"));
                            }

                        } catch (Exception e) {
                            LogUtil.error(e.toString());
                            // Parse errors and a null body both report onPayError(null), with no
                            // message.
                            view.onPayError(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.info("AddressPresenter", "onFailure-->" + t.getCause());
                        // Network failures report a fixed user-facing message rather than null.
                        view.onPayError("网络似乎失去连接了呢。");
                    }
                });
    }

}
