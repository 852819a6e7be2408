/*
 * Fetches bargain share content for either a team or an order, through one endpoint that takes
 * both ids. Each method fills the id it shares and sends an empty string for the other, and it
 * signs the same values it passes to the call. Only a success code reaches the share view. Other
 * codes, errors and completion leave the view uncalled, and errors are logged.
 */
package com.cyrivio.myhome.promotion.request;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.ShareBargainView;
import com.cyrivio.myhome.promotion.bean.ShareBargainResultBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SharePresenter extends BaseRequest {

    private ShareBargainView view;

    public SharePresenter(ShareBargainView view) {
        this.view = view;
    }

    public void shareTeam(String teamId) {
        HashMap<String, String> serviceParams = new HashMap<>(10);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        serviceParams.put("lh_authinfo", authinfo);
        serviceParams.put("teamId", teamId);
        // The empty order id is part of the signed map, matching the empty string passed to the
        // call below.
        serviceParams.put("orderId", "");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // The common parameters join the map that is signed, and the call also receives them
        // separately.
        serviceParams.putAll(commonParams);
        String realSign = AppSettingsHelper.signParams(serviceParams);
        ApiClient.getService()
                .bargainShare(realSign, authinfo, teamId, "", commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareBargainResultBean>() {
                    @Override
                    public void accept(ShareBargainResultBean shareBargainResultBean) throws Exception {
                        // On a success code the response data goes to the view. Any other code
                        // produces no view call.
                        if ("00006".equals(shareBargainResultBean.getCode())) {
                            view.ShareContent(shareBargainResultBean.getData());
                        } else {
                            shareBargainResultBean.getMessage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so the view gets no call on failure.
                        LogUtil.warn(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Mirrors shareTeam with the roles swapped: teamId is empty and orderId carries the value,
     * both in the signed map and in the call.
     */
    public void shareOrder(String orderId) {
        HashMap<String, String> serviceParams = new HashMap<>(10);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        serviceParams.put("lh_authinfo", authinfo);
        // The empty team id is signed as a key with an empty value, so the signature matches the
        // query the call sends.
        serviceParams.put("teamId", "");
        serviceParams.put("orderId", orderId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        serviceParams.putAll(commonParams);
        String realSign = AppSettingsHelper.signParams(serviceParams);
        // The argument order is teamId then orderId, so here the empty string comes first.
        ApiClient.getService()
                .bargainShare(realSign, authinfo, "", orderId, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareBargainResultBean>() {
                    @Override
                    public void accept(ShareBargainResultBean shareBargainResultBean) throws Exception {
                        if ("00006".equals(shareBargainResultBean.getCode())) {
                            view.ShareContent(shareBargainResultBean.getData());
                        } else {
                            shareBargainResultBean.getMessage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.warn(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

}
