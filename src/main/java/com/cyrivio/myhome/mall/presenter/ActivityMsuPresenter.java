/*
 * Fetches the grading list for one activity and hands it to a MsuListContract.View2. The request
 * is signed over auth info, activity id and the common params, runs on the IO scheduler and
 * reports on the main thread. Both the reply path and the error path call refreshcomplete before
 * showing data or an error.
 */
package com.cyrivio.myhome.mall.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.entity.SingleMSUEntity;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.mall.contract.MsuListContract;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ActivityMsuPresenter {

    private MsuListContract.View2 view;

    public ActivityMsuPresenter(MsuListContract.View2 view) {
        this.view = view;
    }

    /**
     * Asynchronous: it returns at once and reports back only through the view.
     */
    public void loadActivityMsu(String id) {
        HashMap<String, String> params = new HashMap<>(10);
        String decodeAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", decodeAuthInfo);
        params.put("activity_id", id);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // The signature covers lh_authinfo, activity_id and every common param. The call below
        // sends those same values, so they must stay identical to what was signed.
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService().crowdfundingGradingInfo(sign, decodeAuthInfo, id, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponseBean<List<SingleMSUEntity>>) o);
                    }

                    public void handleResponse(BaseResponseBean<List<SingleMSUEntity>> data) {
                        view.refreshcomplete();
                        // Data is bound only when the code is "00006" and the list has at least
                        // one entry. An empty list with that code still shows the error view with
                        // the server message.
                        if ("00006".equals(data.getCode()) && data.getData() != null && data.getData().size() > 0) {
                            view.boundData(data.getData());
                        } else {
                            view.showErrorView(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.refreshcomplete();
                        // A transport or mapping error shows the error view with an empty message.
                        view.showErrorView("");
                    }
                });
    }
}
