/*
 * Sends two signed JSON requests for a single order id, one fetching detail data and one
 * submitting an evaluation with chosen tags, and hands the results to the view. Both methods build
 * the request the same way: a JSON body holding the auth info and the order id, a header map of
 * the common parameters plus the auth info, and a signature computed over the body and the joined
 * header values. Each call runs on the IO scheduler and delivers on the main thread. A response
 * code of "00006" passes the data to the view, while any other code or a thrown error shows a
 * toast through toastError.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.bean.JoyfulBounsBean;
import com.cyrivio.myhome.bean.UnfulTagInfo;
import com.cyrivio.myhome.bean.UnjoyfulDetailBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class EvaluatePresenter extends BaseRequest {
    /**
     * Fixed at construction and sent as order_id in both requests.
     */
    private String orderId;
    private ViewCallbacks.UnjoyfulDetailView view;
    private int status;

    public EvaluatePresenter(ViewCallbacks.UnjoyfulDetailView view, String order_id, int status) {
        this.orderId = order_id;
        this.view = view;
        this.status = status;
    }



    public void loadOrderDetail() {
        HashMap<String, Object> map = new HashMap<>(6);
        // The same auth info goes into the body, into the signed header map and into its own
        // argument of the service call, so all three agree within one request.
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        map.put("order_id",orderId);
        String json = new Gson().toJson(map);
        HashMap<String,String> header_map = new HashMap<>(10);
        // The common parameters are both signed, through the copy in header_map, and passed as the
        // last service argument, so the values signed are the values sent.
        HashMap<String, String> params_first_map = AppSettingsHelper.getCommonParams();
        header_map.putAll(params_first_map);
        header_map.put("lh_authinfo", lh_authinfo);
        // The signature is computed from json, so any change to the map after this point would not
        // be covered by it.
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(header_map));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // subscribeOn moves the network call off the caller's thread and observeOn brings the
        // result back to the main thread, where the view methods run.
        ApiClient.getService().orderUnpleasant(sign, lh_authinfo, body,params_first_map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The cast assumes the service emits UnjoyfulDetailBean; a
                        // ClassCastException thrown in accept is routed by RxJava to the error
                        // consumer below, which toasts it.
                        handleDetail((UnjoyfulDetailBean) o);
                    }

                    public void handleDetail(UnjoyfulDetailBean detailBean) throws Exception {
                        // Only the code "00006" counts as success; any other code shows the
                        // server's message instead of the data.
                        if ("00006".equals(detailBean.getCode())) {
                            view.showDetail(detailBean.getData());
                        } else {
                            view.toastError(detailBean.getMessage());
                        }

                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable o) throws Exception {
                        Throwable throwable = o;
                        // toString() includes the exception class name as well as its message, and
                        // the same text is logged.
                        view.toastError(throwable.toString());
                        LogUtil.error(throwable.toString());


                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /***
     * 提交评价
     */
    public void submitEvaluate(List<String> tagList, UnfulTagInfo tagInfo) {
        HashMap<String, Object> map = new HashMap<>(6);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        map.put("order_id",orderId);
        // evaluate_status is always 2 here; msu_id carries the selected tag list and msu_msg the
        // tag info object, both serialized by Gson into the body.
        map.put("evaluate_status",2);
        map.put("msu_id",tagList);
        map.put("msu_msg",tagInfo);
        String json = new Gson().toJson(map);
        HashMap<String,String> header_map = new HashMap<>(10);
        HashMap<String, String> params_first_map = AppSettingsHelper.getCommonParams();
        header_map.putAll(params_first_map);
        header_map.put("lh_authinfo", lh_authinfo);
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(header_map));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getService().orderEvaluate(sign, lh_authinfo, body,params_first_map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same cast-and-route pattern as loadOrderDetail, with JoyfulBounsBean as
                        // the expected response.
                        handleBonus((JoyfulBounsBean) o);
                    }

                    public void handleBonus(JoyfulBounsBean bean) throws Exception {
                        if ("00006".equals(bean.getCode())) {
                            // On a success code getData() must not be null, or this throws and
                            // RxJava hands the exception to the error consumer.
                            view.setGoResult(bean.getData().getReward_bonus());
                        } else {
                            view.toastError(bean.getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable o) throws Exception {
                        Throwable throwable = o;
                        view.toastError(throwable.toString());
                        LogUtil.error(throwable.toString());


                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
