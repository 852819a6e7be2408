/*
 * Sends order actions, confirming receipt and submitting an evaluation, as signed JSON POST
 * requests and reports results to one of two views. Each request serialises its fields to JSON,
 * signs that text together with the joined common params and auth info, runs on the io scheduler
 * and is observed on the main thread. Which constructor was used decides the flow: the ConfirmView
 * one only reports confirmation outcomes, while the GoResultView one, given an order status, makes
 * confirmOrder continue into evaluateOrder.
 */
package com.cyrivio.myhome.mall.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.bean.JoyfulBounsBean;
import com.cyrivio.myhome.bean.UnfulTagInfo;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.ConfirmView;
import com.cyrivio.myhome.presenter.ViewCallbacks.GoResultView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class OrderPresenter extends BaseRequest {
    /**
     * Set only by the three-argument constructor; evaluateOrder and the non-callback branches of
     * confirmOrder report through it.
     */
    private GoResultView view;
    /**
     * Set only by the two-argument constructor; when present, confirmOrder stops after the
     * confirmation and never evaluates.
     */
    private ConfirmView callback;
    private String orderId;
    /**
     * Order status from the caller; it stays 0 with the ConfirmView constructor, so confirmOrder
     * then takes its else branch and returns.
     */
    private int status;

    public OrderPresenter(GoResultView view, String order_id, int order_status) {
        this.view = view;
        orderId = order_id;
        status = order_status;
    }

    public OrderPresenter(ConfirmView callback, String order_id){
        this.callback = callback;
        orderId = order_id;
    }

    /**
     * Confirms receipt for the given id rather than the stored orderId and reports only through
     * callback, so with callback null both success and rejection show nothing.
     */
    public void confirmReceipt(String order_id){
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>(6);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        // Unlike the cart requests, auth info goes both into the JSON body and into the joined
        // parameter string that is signed.
        params.put("lh_authinfo", authInfo);
        params.put("order_id", order_id);

        String requestBodyStr = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson((Gson) gson, params);
        HashMap<String, String> payParams = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        payParams.putAll(commonParams);
        payParams.put("lh_authinfo", authInfo);

        String signPays = AppSettingsHelper.joinParamValues(payParams);
        String signature = AppSettingsHelper.signPostBody(requestBodyStr, signPays);
        final RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), requestBodyStr);

        Observable<BaseBean> observable = ApiClient.getService()
                .orderConfirm(signature, authInfo, formBody, commonParams);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean baseBean) throws Exception {
                        if ("00006".equals(baseBean.getCode())) {
                            if (callback != null) {
                                callback.confirmSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.showConfirmErro(baseBean.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        LogUtil.info("accept");
                        if (callback != null) {
                            // Transport or parse errors show a fixed network-error message rather
                            // than the throwable text.
                            callback.showConfirmErro("网络加载异常");
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.info("Action");
                    }
                });
    }

    public void confirmOrder() {
        // Only statuses 9 and 10 send the confirmation first; for any other status a GoResultView
        // goes straight to evaluateOrder and a ConfirmView gets nothing.
        if (status == 9 || status == 10) {
            Gson gson = new Gson();
            HashMap<String, String> params = new HashMap<>(6);
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            params.put("order_id", orderId);

            String requestBodyStr = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson((Gson) gson, params);
            HashMap<String, String> payParams = new HashMap<>(10);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            payParams.putAll(commonParams);
            payParams.put("lh_authinfo", authInfo);

            String signPays = AppSettingsHelper.joinParamValues(payParams);
            String signature = AppSettingsHelper.signPostBody(requestBodyStr, signPays);
            final RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), requestBodyStr);

            Observable<BaseBean> observable = ApiClient.getService()
                    .orderConfirm(signature, authInfo, formBody, commonParams);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            handleResult(baseBean);
                        }

                        public void handleResult(BaseBean baseBean) throws Exception {
                            // On success a ConfirmView is told directly, otherwise evaluation
                            // starts with evaluate_status 1 and null msu_id and msu_msg; on
                            // rejection only a GoResultView shows the server message.
                            if ("00006".equals(baseBean.getCode())) {
                                if (callback != null) {
                                    callback.confirmSuccess();
                                } else {
                                    evaluateOrder(1, null, null);
                                }
                            } else {
                                if (callback != null) {
                                    return;
                                }
                                view.toastError(baseBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            LogUtil.info("accept");
                            // A ConfirmView receives no error callback here; only a GoResultView
                            // toasts the throwable text.
                            if (callback != null) {
                                return;
                            }
                            view.toastError(throwable.toString());
                            LogUtil.error(throwable.toString());
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            LogUtil.info("Action");
                        }
                    });
        } else {
            if (callback != null)
                return;
            evaluateOrder(1, null, null);
        }
    }

    /**
     * Posts evaluate_status, the stored orderId and the two msu values as JSON, then shows the
     * reward bonus from the reply through view, which only the three-argument constructor sets.
     */
    public void evaluateOrder(final int evaluateStatus, List<String> grandMSKs, UnfulTagInfo mskData) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>(6);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("order_id", orderId);
        params.put("evaluate_status", evaluateStatus);
        params.put("msu_id", grandMSKs);
        params.put("msu_msg", mskData);

        String requestBodyStr = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson((Gson) gson, params);
        HashMap<String, String> payParams = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        payParams.putAll(commonParams);
        payParams.put("lh_authinfo", authInfo);

        String signPays = AppSettingsHelper.joinParamValues(payParams);
        String signature = AppSettingsHelper.signPostBody(requestBodyStr, signPays);
        final RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), requestBodyStr);

        Observable<JoyfulBounsBean> observable = ApiClient.getService()
                .orderEvaluate(signature, authInfo, formBody, commonParams);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JoyfulBounsBean>() {
                    @Override
                    public void accept(JoyfulBounsBean actionBonusBean) throws Exception {
                        handleBonus(actionBonusBean);
                    }

                    public void handleBonus(JoyfulBounsBean actionBonusBean) throws Exception {
                        if ("00006".equals(actionBonusBean.getCode())) {
                            // Success shows getReward_bonus() from the reply data; any other code
                            // toasts the server message.
                            view.setGoResult(actionBonusBean.getData().getReward_bonus());
                        } else {
                            view.toastError(actionBonusBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // Errors toast the raw throwable text and log it at error level.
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
