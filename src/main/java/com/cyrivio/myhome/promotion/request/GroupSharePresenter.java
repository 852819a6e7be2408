/*
 * Requests the share data for a group-buy product and hands it to the share view on the main
 * thread. The product id and auth info are signed together with the common parameters. The view is
 * called once per request: with the data on a success code, or with null on an error or when the
 * stream completes without a success result.
 */
package com.cyrivio.myhome.promotion.request;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.ShareGroupView;
import com.cyrivio.myhome.promotion.bean.ShareGroupResultBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GroupSharePresenter extends BaseRequest {

    private ShareGroupView view;

    public GroupSharePresenter(ShareGroupView view) {
        this.view = view;
    }

    public void shareProduct(String productId) {
        HashMap<String, String> serviceParams = new HashMap<>(10);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        serviceParams.put("lh_authinfo", authinfo);
        serviceParams.put("product_id", productId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // The common parameters are merged into the same map, so the signature covers them along
        // with the product id and auth info.
        serviceParams.putAll(commonParams);
        String realSign = AppSettingsHelper.signParams(serviceParams);
        // A one-element array lets the anonymous handlers share and change the flag, because
        // captured locals must be effectively final.
        final boolean[] delivered = {false};
        ApiClient.getService()
                .shareGroupDetailData(realSign, authinfo, productId, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareGroupResultBean>() {
                    @Override
                    public void accept(ShareGroupResultBean shareGroupResultBean) throws Exception {
                        // Any other code sets no flag and sends nothing here, which leaves the
                        // null callback to the completion action.
                        if ("00006".equals(shareGroupResultBean.getCode())) {
                            delivered[0] = true;
                            view.ShareContent(shareGroupResultBean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.warn(throwable.toString());
                        // An error skips the completion action, so null is sent here instead.
                        view.ShareContent(null);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // onComplete sends null only when onNext delivered no data, so a
                        // successful request reaches the view once, with its data.
                        if (!delivered[0]) {
                            view.ShareContent(null);
                        }
                    }
                });
    }

}
