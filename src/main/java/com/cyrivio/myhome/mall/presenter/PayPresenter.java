/*
 * Drives payment of one order, identified by orderId. It loads the order details, asks the server
 * for payment data, starts a Wx payment request, asks whether payment completed, and reports
 * client-side pay results back to the server. activeType picks between two server paths: when it
 * equals "active_type", payOrder, payOrderWx and checkPayResult hand off to activity variants that
 * send activity_order_id or order_num instead of order_id. Every request is signed with the
 * decoded auth info and the common parameters and runs asynchronously. Results reach the view only
 * through its callbacks, and none of the fields change after construction.
 */
package com.cyrivio.myhome.mall.presenter;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.bean.WXPayBean;
import com.cyrivio.myhome.bean.WXPaySycReturnBean;
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class PayPresenter extends BaseRequest {
    private ViewCallbacks.PayView view;
    private Context context;
    /**
     * Sent as order_id on the normal path and as activity_order_id on the activity path.
     */
    private String orderId;
    /**
     * Read with equals in three methods, so it must not be null.
     */
    private String activeType;

    public PayPresenter(ViewCallbacks.PayView view, Context context, String orderId, String activeType) {
        this.view = view;
        this.context = context;
        this.orderId = orderId;
        this.activeType = activeType;

        LogUtil.info(orderId+"()(");
    }

    /**
     * Asks the server for payment data and passes the data string to view.goPay, or takes the
     * activity path through payActivityOrder.
     */
    public void payOrder() {
        if (!activeType.equals("active_type")){
        HashMap params = new HashMap(2);
        //必传
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();

        params.put("lh_authinfo", authinfo);
        params.put("order_id", orderId);
        // Gson turns the map into the JSON string that is both signed and sent as the body.
        String jsonParams = new com.google.gson.Gson().toJson(params);
        HashMap sign_params = new HashMap(16);
        //必传
        sign_params.put("lh_authinfo", authinfo);
        //公共参数
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);
        // The signature covers the body plus the joined values of the auth info and the common
        // parameters. The common parameters are also passed to the call on their own. Because
        // putAll runs after the auth info is added, a common parameter with the same key would
        // replace it.
        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);
        ApiClient.getRetrofit().create(ApiClient.PayApi.class).postAppPay(sign, authinfo, requestBody, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String resultCode = json.optString("code");
                    // A success passes the raw data string on. Any other code shows the server's
                    // message. A null body or unparsable JSON ends in the catch and shows
                    // showError(null).
                    if ("00006".equals(resultCode)) {
                        //成功
                        view.goPay(json.optString("data"));
                    } else {
                        //失败
                        view.showError(json.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.showError(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.showError(null);
            }
        });
        }else{
            payActivityOrder();
        }
    }


    //微信支付
    public void payOrderWx(String product_name,final Context mContext) {
        // Requests Wx payment parameters for the order, sending product_name and the device's
        // local IPv4 address as client_ip. The activity path goes to payActivityWx.
        if (!activeType.equals("active_type")){
        //wx:payment
        HashMap params = new HashMap(2);
        //必传
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();

        params.put("lh_authinfo", authinfo);
        params.put("product_name", product_name);
        params.put("order_id", orderId);
        params.put("client_ip", AppSettingsHelper.getLocalIpv4());

        String jsonParams = new com.google.gson.Gson().toJson(params);
        HashMap sign_params = new HashMap(16);
        //必传
        sign_params.put("lh_authinfo", authinfo);
        //公共参数
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);
        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        // The request runs on the io scheduler, and the consumers run on the Android main thread,
        // so the view is called there.
        com.cyrivio.myhome.manager.api.ApiClient.getService().quarizaWxpay(sign, authinfo, requestBody, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXPayBean>() {
                               @Override
                               public void accept(WXPayBean mWxPayBean) {
                                   // The bean goes to the view as it arrives; no result code is
                                   // checked at this step.
                                   view.goWxPay(mWxPayBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   LogUtil.info("accept");
                                   view.showError(null);
                                   LogUtil.error(throwable.toString());
                               }
                           }, new Action() {
                               @Override
                               public void run() {
                                   LogUtil.info("Action");
                               }
                       }
                );
        }else {
            payActivityWx(mContext);
        }
    }

    /**
     * Same request as payOrderWx for an activity order: activity_order_id replaces order_id, and
     * no product name is sent.
     */
    public void payActivityWx(final Context mContext) {
        //wx:payment
        HashMap params = new HashMap(2);
        //必传
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();

        params.put("lh_authinfo", authinfo);
        params.put("activity_order_id", orderId);
        params.put("client_ip", AppSettingsHelper.getLocalIpv4());

        String jsonParams = new com.google.gson.Gson().toJson(params);
        HashMap sign_params = new HashMap(16);
        //必传
        sign_params.put("lh_authinfo", authinfo);
        //公共参数
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);
        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        com.cyrivio.myhome.manager.api.ApiClient.getService().activityWxpay(sign, authinfo, requestBody, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXPayBean>() {
                               @Override
                               public void accept(WXPayBean mWxPayBean) {
                                view.goWxPay(mWxPayBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   LogUtil.info("accept");
                                   view.showError(null);
                                   LogUtil.error(throwable.toString());
                               }
                           }, new Action() {
                               @Override
                               public void run() {
                                   LogUtil.info("Action");
                               }
                       }
                );
    }

    //发起支付同步码
    public void syncPayResult(String order_num) {
        HashMap params = new HashMap(2);
        //必传
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();

        params.put("lh_authinfo", authinfo);
        params.put("order_num", order_num);

        String jsonParams = new com.google.gson.Gson().toJson(params);
        HashMap sign_params = new HashMap(16);
        //必传
        sign_params.put("lh_authinfo", authinfo);
        //公共参数
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);
        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        com.cyrivio.myhome.manager.api.ApiClient.getService().activityWxreturn(sign, authinfo, requestBody, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXPaySycReturnBean>() {
                               @Override
                               public void accept(WXPaySycReturnBean mWxPayBean) {
                                // An exception thrown in this consumer, such as from a null code,
                                // is passed by RxJava to the error consumer below, which reports
                                // failure.
                                if (mWxPayBean.getCode().equals("00006")){
                                    //支付成功
                                    view.WxPayReturnSuccess(true,mWxPayBean.getMessage());
                                }else {
                                    //支付失败
                                    view.WxPayReturnSuccess(false,mWxPayBean.getMessage());
                                }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   LogUtil.info("accept");
                                   // Transport and parse errors report failure with a fixed
                                   // message instead of a server message.
                                   view.WxPayReturnSuccess(false,"服务器出小差了");
                                   LogUtil.error(throwable.toString());
                               }
                           }, new Action() {
                               @Override
                               public void run() {
                                   LogUtil.info("Action");
                               }
                       }
                );
    }

    //发起查询是否支付成功
    public void checkPayResult(String order_num) {
        // The normal path sends both order_num and orderId. The activity path goes to
        // syncPayResult, which sends order_num alone to a different endpoint.
        if (!activeType.equals("active_type")){
        HashMap params = new HashMap(2);
        //必传
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();

        params.put("lh_authinfo", authinfo);
        params.put("order_num", order_num);
        params.put("order_id", orderId);

        String jsonParams = new com.google.gson.Gson().toJson(params);
        HashMap sign_params = new HashMap(16);
        //必传
        sign_params.put("lh_authinfo", authinfo);
        //公共参数
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);
        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        com.cyrivio.myhome.manager.api.ApiClient.getService().wxpayQuarizaReturn(sign, authinfo, requestBody, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXPaySycReturnBean>() {
                               @Override
                               public void accept(WXPaySycReturnBean mWxPayBean) {
                                   if (mWxPayBean.getCode().equals("00006")){
                                       //支付成功
                                       view.WxPayReturnSuccess(true,mWxPayBean.getMessage());
                                   }else {
                                       //支付失败
                                       view.WxPayReturnSuccess(false,mWxPayBean.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   LogUtil.info("accept");
                                   view.WxPayReturnSuccess(false,"服务器出小差了");
                                   LogUtil.error(throwable.toString());
                               }
                           }, new Action() {
                               @Override
                               public void run() {
                                   LogUtil.info("Action");
                               }
                       }
                );
        }else{
            syncPayResult(order_num);
        }
    }

    /**
     * Loads the order details and shows them. Loading is shown first and closed on every path: in
     * the finally block after a response, and in onFailure.
     */
    public void loadOrderDetail() {
        view.showLoading();
        HashMap params = new HashMap(16);
        params.put("order_id", orderId);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        // Unlike the POST methods, the common parameters are merged into params and signed with
        // signParams. The same map also goes to the call separately.
        HashMap sign_params = AppSettingsHelper.getCommonParams();
        params.putAll(sign_params);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.OrderApi.class).getOrderDetail(sign,authinfo,orderId, sign_params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String resultCode = json.optString("code");
                    // For any code other than "00006", the view only gets closeLoading, with no
                    // content and no error.
                    if ("00006".equals(resultCode)) {
                        com.google.gson.Gson gson = new GsonBuilder().create();
                        OrderDetailBean bean = gson.fromJson(json.optString("data"), OrderDetailBean.class);
                        // Data without order info counts as an error and shows an empty message.
                        if (bean.getOrderInfo() != null) {
                            view.showContent(bean);
                        } else {
                            view.showError("");
                        }
                    }

                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                } finally {
                    view.closeLoading();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.closeLoading();
                view.showError(null);

            }
        });
    }

    /**
     * Sends the client-side pay result back to the server for checking. A success code calls
     * paySuccess, and any other code shows the server message.
     */
    public void reportOrderPay(String data, Object obj) {
        HashMap params = new HashMap(4);

        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("data", data);
        params.put("order_id", orderId);
        // obj is serialized by Gson inside the body, so its fields become nested JSON under
        // "response".
        params.put("response", obj);

        String jsonParams = new Gson().toJson(params);

        HashMap sign_params = new HashMap(16);
        //必传
        sign_params.put("lh_authinfo", authinfo);
        //公共参数
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);


        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);


        ApiClient.getRetrofit().create(ApiClient.PayApi.class).postCheckAppSign(sign, authinfo, requestBody, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String resultCode = json.optString("code");
                    if ("00006".equals(resultCode)) {
                        //成功
                        view.paySuccess();
                    } else {
                        //失败
                        view.showError(json.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.showError(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                // A transport failure shows a fixed connection message rather than null.
                view.showError("网络似乎失去连接了呢。");

            }
        });
    }

    /**
     * Activity version of payOrder, which sends activity_order_id. Unlike payOrder, a non-success
     * code shows showError(null) and drops the server message.
     */
    public void payActivityOrder() {
        HashMap params = new HashMap(2);
        //必传
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();

        params.put("lh_authinfo", authinfo);
        params.put("activity_order_id", orderId);
        String jsonParams = new com.google.gson.Gson().toJson(params);
        HashMap sign_params = new HashMap(16);
        //必传
        sign_params.put("lh_authinfo", authinfo);
        //公共参数
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);
        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);
        ApiClient.getRetrofit().create(ApiClient.PayApi.class).postActivityAppPay(sign, authinfo, requestBody, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String resultCode = json.optString("code");
                    if ("00006".equals(resultCode)) {
                        //成功
                        view.goPay(json.optString("data"));
                    } else {
                        //失败
                        view.showError(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.showError(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.showError(null);
            }
        });

    }
    /**
     * Activity version of reportOrderPay, which sends activity_order_id instead of order_id and
     * posts to the activity check endpoint.
     */
    public void reportActivityPay(String data, Object obj) {

        HashMap params = new HashMap(4);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("data", data);
        params.put("activity_order_id", orderId);
        params.put("response", obj);

        String jsonParams = new Gson().toJson(params);

        HashMap sign_params = new HashMap(16);
        //必传
        sign_params.put("lh_authinfo", authinfo);
        //公共参数
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);


        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);


        ApiClient.getRetrofit().create(ApiClient.PayApi.class).postActivityCheckSync(sign, authinfo, requestBody, commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String resultCode = json.optString("code");
                    if ("00006".equals(resultCode)) {
                        //成功
                        view.paySuccess();
                    } else {
                        //失败
                        view.showError(json.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.showError(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.showError("网络似乎失去连接了呢。");

            }
        });
    }
}
