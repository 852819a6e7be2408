/*
 * Handles an order's transfer step with two signed requests. One loads the transfer information
 * for the order and source and shows it. The other asks the server to resend the transfer message
 * and reports success or failure as text. Both use RxJava: the request runs on the io scheduler,
 * and the results reach the view on the main thread.
 */
package com.cyrivio.myhome.mall.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.mall.bean.TransferBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class TransferPresenter extends BaseRequest{
    private ViewCallbacks.TransferView view;
    private String orderId;
    private String source;
    /**
     * The sources argument is kept in source and sent under the "source" key.
     */
    public TransferPresenter(ViewCallbacks.TransferView view, String orderId, String sources) {
        this.view=view;
        this.orderId=orderId;
        this.source=sources;
    }

    public void loadTransferInfo(){
        HashMap<String, String> params = new HashMap<>(16);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("order_id", orderId);
        params.put("source", source);
        HashMap<String, String> sign_params = AppSettingsHelper.getCommonParams();
        // The common parameters are merged into params so the signature covers them; the same map
        // is also passed to the call.
        params.putAll(sign_params);
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().orderCommitSucess(sign, authinfo,orderId,source, sign_params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TransferBean>() {
                               @Override
                               public void accept(TransferBean mTransferBean) {
                                   // Only "00006" updates the view. Any other code, and any error,
                                   // reaches only the log, so the view gets no failure callback.
                                   if (mTransferBean.getCode().equals("00006")){
                                       view.showTransferInfo(mTransferBean.getData());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   LogUtil.info("accept");
                               }
                           }, new Action() {
                               @Override
                               public void run() {
                                   LogUtil.info("TOPACTICEAction");
                               }
                       }
                );

    }
    /**
     * Posts a signed JSON body with the auth info and orderId. The view is told the outcome
     * through showAgainSendInfo with either a failure or a success text.
     */
    public void resendInfo(){
        HashMap params = new HashMap(6);
        //必传
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("order_id", orderId);
        String jsonParams=new Gson().toJson(params);

        HashMap sign_params = new HashMap(10);
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);
        // Put after the common parameters, so this value wins if they contain the same key.
        sign_params.put("lh_authinfo", authinfo);
        String sign = AppSettingsHelper.signPostBody(jsonParams, AppSettingsHelper.joinParamValues(sign_params));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);
        ApiClient.getService().sendTurnMoneyMsg(sign,authinfo,requestBody,commonParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean mTransferBean) throws Exception {
                                   // A failure code goes to the error consumer below, so the
                                   // completion does not report success.
                                   if (!"00006".equals(mTransferBean.getCode())) throw new Exception(mTransferBean.getMessage());
                               }
                           }, new Consumer<Throwable>() {
                               // Reached both on transport or parse errors and on the exception
                               // thrown above for a non-success code; both show the same failure
                               // text.
                               @Override
                               public void accept(Throwable throwable) {
                                   LogUtil.info(throwable.toString());
                                   view.showAgainSendInfo("重新发送失败");
                               }
                           }, new Action() {
                               @Override
                               public void run() {
                                   // Runs only if no error was signalled, that is, after a
                                   // response carrying "00006".
                                   view.showAgainSendInfo("重新发送成功");
                               }
                       }
                );
    }
}
