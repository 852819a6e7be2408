/*
 * Sends a bargain request for one activity item and reports the outcome to the bargain view. The
 * button that started the request is disabled until the request ends, and a loading state is shown
 * meanwhile. The JSON body is signed together with the header values, the call runs on the io
 * scheduler, and results are delivered on the main thread. A success code passes the returned data
 * to the view. Any other code, or a network error, reaches the view as a failure message.
 */
package com.cyrivio.myhome.promotion.request;

import com.cyrivio.myhome.manager.api.ApiClient;
import android.view.View;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.BargainView;
import com.cyrivio.myhome.promotion.bean.BargainResultBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BargainPresenter extends BaseRequest {

    private BargainView view;

    public BargainPresenter(BargainView view) {
        this.view = view;
    }

    public void submitBargain(final String activityId, final String itemId, final String msuId, final View clickedButton) {
        if (clickedButton != null) {
            // Stops the button from starting a second request. The error handler and the
            // completion action both turn it back on.
            clickedButton.setEnabled(false);
        }
        HashMap<String, String> serviceParams = new HashMap<>(6);
        final String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        serviceParams.put("lh_authinfo", authinfo);
        serviceParams.put("activityId", activityId);
        serviceParams.put("itemId", itemId);
        serviceParams.put("msuId", msuId);
        String jsonService = new Gson().toJson(serviceParams);
        // Signing uses a separate copy, so the auth info added next does not end up in
        // commonParams, which the call receives on its own.
        HashMap<String, String> headerParams = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        headerParams.putAll(commonParams);
        headerParams.put("lh_authinfo", authinfo);

        view.bargainLoading();
        // The signature covers the same JSON string that is sent as the body, plus the joined
        // header values.
        String realSign = AppSettingsHelper.signPostBody(jsonService, AppSettingsHelper.joinParamValues(headerParams));
        RequestBody serviceBody = RequestBody.create(MediaType.parse("application/json"), jsonService);
        ApiClient.getService()
                .bargainLaunch(realSign, authinfo, serviceBody, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BargainResultBean>() {
                    @Override
                    public void accept(BargainResultBean bargainResultBean) throws Exception {
                        if ("00006".equals(bargainResultBean.getCode())) {
                            //砍价成功
                            view.bargainViewSuccess(bargainResultBean.getData());
                        } else {
                            String msg = bargainResultBean.getMessage();
                            // A missing or placeholder message falls back to the generic server
                            // error text.
                            if (ValidationUtils.isNotNullOrPlaceholder(msg)) {
                                view.bargainViewFailure(msg);
                            } else {
                                view.bargainViewFailure(ResourceHelper.getString(R.string.error_server));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.warn(throwable.toString());
                        // An error ends the stream without running the completion action, so
                        // loading and the button are restored here as well.
                        view.closeBargainLoading();
                        if (clickedButton != null) {
                            clickedButton.setEnabled(true);
                        }
                        view.bargainViewFailure(ResourceHelper.getString(R.string.error_network));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after a delivered result, whether its code meant success or
                        // failure.
                        view.closeBargainLoading();
                        if (clickedButton != null) {
                            clickedButton.setEnabled(true);
                        }
                    }
                });
    }

}
