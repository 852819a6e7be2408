/*
 * Sends the order detail screen's server requests and reports each result back to the screen.
 * notifyAction picks one of four requests by its which code (1 detail, 2 cancel, 3 delete, 4
 * already paid), each keyed by the order id in args[0]. Every branch builds the same parameter map
 * of order id, decoded auth info and common parameters, signs it, and enqueues an asynchronous
 * Retrofit call. Replies are read as JSON, and only the code string "00006" takes the success
 * path. Results, parse errors and transport failures all go to the OrderView passed to the
 * constructor.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.OrderBean;
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderDetailPresenter extends BaseRequest {


    /**
     * Receives every outcome of the requests below; it is the only way results leave this class.
     */
    private ViewCallbacks.OrderView view;



    public OrderDetailPresenter(ViewCallbacks.OrderView view) {
        this.view = view;
    }



    /**
     * A which value other than 1 to 4 sends nothing. args[0] must hold the order id: an empty args
     * array throws ArrayIndexOutOfBoundsException before any request is built.
     */
    @Override
    public void notifyAction(int which, String... args) {
        if (which == 1) {
            // order detail

            HashMap<String, String> prams = new HashMap<>(16);
            prams.put("order_id", args[0]);
            final String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
            prams.put("lh_authinfo", lh_authinfo);
            // The same common map is merged into the signed map and also passed to the call on its
            // own, so both carry identical values.
            HashMap<String, String> ruleCodesMap = AppSettingsHelper.getCommonParams();
            prams.putAll(ruleCodesMap);
            String sign = AppSettingsHelper.signParams(prams);
            // The call takes the signature, auth info, order id and common map as separate
            // arguments; a value added to prams after signing would not be covered by sign.
            ApiClient.getRetrofit().create(ApiClient.OrderApi.class).getOrderDetail(sign, lh_authinfo, args[0], ruleCodesMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {

                        // Retrofit's body() is null for a non-2xx reply, so such replies throw
                        // here and land in the catch, which reports an empty detail.
                        JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                        String code = object.optString("code");
                        if ("00006".equals(code)) {
                            Gson gson = new GsonBuilder().create();
                            // Only the data field is parsed into the bean; the outer JSON is used
                            // just for its code.
                            OrderDetailBean orderDetailBean = (OrderDetailBean) NBSGsonInstrumentation.fromJson(gson, object.optString("data"), OrderDetailBean.class);
                            OrderBean order = orderDetailBean.getOrderInfo();
                            if (order != null) {
                                ArrayList<PackageBean> packageList = orderDetailBean.getPackageList();
                                // Copies the order's detail address onto every package, so each
                                // package row carries it. For example, with three packages all
                                // three get the same address. An empty or null list skips the
                                // loop.
                                if (orderDetailBean.getOrderInfo() != null && packageList != null && packageList.size() > 0) {
                                    int size = packageList.size();
                                    for (int i = 0; i < size; i++) {
                                        PackageBean packageBean = packageList.get(i);
                                        packageBean.setAddress(orderDetailBean.getOrderInfo().getDetailAddress());
                                    }
                                }
                                // packageList can still be null or empty here; the view gets it as
                                // returned by the bean.
                                view.setDetail(order.getOrderType(), orderDetailBean, packageList);
                            } else {
                                // setDetail(0, null, null) is the shared "no detail" signal:
                                // missing order info, a non-success code, a parse error and a
                                // network failure all end this way.
                                view.setDetail(0, null, null);
                            }
                        } else {
                            view.setDetail(0, null, null);
                        }
                    }catch (Exception e){
                        // Also catches exceptions thrown by view.setDetail inside the try, in
                        // which case the view gets a second, empty setDetail.
                        ErrorReporter.reportException("catch",e);
                        view.setDetail(0, null, null);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

                    // Runs when no HTTP response arrived at all; the view gets the same empty
                    // detail as for a bad reply.
                    ErrorReporter.reportException("catch",t);
                    view.setDetail(0, null, null);
                }
            });


        } else if (which == 2) {
            // cancel
            HashMap<String, String> result = new HashMap<>(16);
            // Cancel uses the same sign-then-send pattern as the detail branch, with cancelOrder
            // as the endpoint.
            final String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
            result.put("order_id", args[0]);
            result.put("lh_authinfo", lh_authinfo);
            HashMap<String, String> ruleCodesMap = AppSettingsHelper.getCommonParams();
            result.putAll(ruleCodesMap);
            String sign = AppSettingsHelper.signParams( result);
            ApiClient.getRetrofit().create(ApiClient.OrderApi.class).cancelOrder(sign, lh_authinfo, args[0],ruleCodesMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {

                        JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                        String code = object.optString("code");
                        if ("00006".equals(code)) {
                            // Success passes a null message; the failure path passes the server's
                            // message field, which optString turns into an empty string when
                            // absent.
                            view.setCancel(true, null);
                        } else {
                            String message = object.optString("message");
                            view.setCancel(false, message);
                        }
                    } catch (Exception e) {
                        ErrorReporter.reportException("catch",e);
                        // A parse error gets the unknown-error text, while a transport failure
                        // below gets the network-error text, so the view can tell the two apart.
                        view.setCancel(false, ResourceHelper.getString(R.string.error_unknown));

                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    //网络错误
                    ErrorReporter.reportException("catch",t);
                    view.setCancel(false, ResourceHelper.getString(R.string.error_network));
                }
            });

        } else if (which == 3) {
            //删除
            HashMap<String, String> result = new HashMap<>(16);
            // Delete repeats the same signed parameters, sent through deleteOrder.
            final String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
            result.put("order_id", args[0]);
            result.put("lh_authinfo", lh_authinfo);
            HashMap<String, String> ruleCodesMap = AppSettingsHelper.getCommonParams();
            result.putAll(ruleCodesMap);
            String sign = AppSettingsHelper.signParams( result);
            ApiClient.getRetrofit().create(ApiClient.OrderApi.class).deleteOrder(sign, lh_authinfo, args[0],ruleCodesMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {

                        JSONObject object =NBSJSONObjectInstrumentation.init(response.body().string()) ;
                        String code = object.optString("code");
                        if ("00006".equals(code)) {
                            // Same result contract as cancel: true with null, or false with the
                            // server's message.
                            view.setDelete(true, null);
                        } else {
                            String message = object.optString("message");
                            view.setDelete(false, message);
                        }
                    } catch (Exception e) {
                        ErrorReporter.reportException("catch",e);
                        // Unknown-error text for an unreadable reply; network-error text is used
                        // only in onFailure.
                        view.setDelete(false, ResourceHelper.getString(R.string.error_unknown));

                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    //网络错误
                    ErrorReporter.reportException("catch",t);
                    view.setDelete(false, ResourceHelper.getString(R.string.error_network));

                }
            });
        } else if (which == 4) {
            // already paid
            HashMap<String, String> result = new HashMap<>(16);
            // Already-paid repeats the same signed parameters, sent through getAlreadyPaid.
            final String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
            result.put("order_id", args[0]);
            result.put("lh_authinfo", lh_authinfo);
            HashMap<String, String> ruleCodesMap = AppSettingsHelper.getCommonParams();
            result.putAll(ruleCodesMap);
            String sign = AppSettingsHelper.signParams( result);
            ApiClient.getRetrofit().create(ApiClient.OrderApi.class).getAlreadyPaid(sign, lh_authinfo, args[0],ruleCodesMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        JSONObject object =NBSJSONObjectInstrumentation.init( response.body().string())  ;
                        String code = object.optString("code");
                        if ("00006".equals(code)) {
                            // Same result contract as cancel and delete: true with null, or false
                            // with a message.
                            view.setAlreadyPaid(true, null);

                        } else {
                            String message = object.optString("message");
                            view.setAlreadyPaid(false, message);
                        }
                    } catch (Exception e) {
                        ErrorReporter.reportException("catch",e);
                        // A missing body on a non-2xx reply also ends here, through the
                        // NullPointerException from body().
                        view.setAlreadyPaid(false, ResourceHelper.getString(R.string.error_unknown));

                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    //网络错误
                    ErrorReporter.reportException("catch",t);
                    view.setAlreadyPaid(false, ResourceHelper.getString(R.string.error_network));

                }
            });
        }
    }
}
