/*
 * Fetches one coupon's detail by the id in mParamsObject and passes only its data part to the
 * callback on the main thread. The id, auth info and common params are signed, and ticketDetail is
 * then called with the same id and common params. The code "00006" means success. Other codes lead
 * to onFailure with the server message, and errors are logged and sent to onError.
 */
package com.cyrivio.myhome.manager.api.model;

import com.cyrivio.myhome.mall.bean.CouponDetailBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.manager.api.ResultCallback;
import com.cyrivio.myhome.manager.api.base.ApiRequest;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CouponDetailModel extends ApiRequest<CouponDetailBean.Data> {


    @Override
    public void execute(final ResultCallback<CouponDetailBean.Data> callback) {
        HashMap hashMap = new HashMap(12);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        hashMap.put("lh_authinfo", authInfo);

        // mParamsObject must be set before execute, because its toString is used as the id for
        // both the signature and the request.
        hashMap.put("ticket_relation_id", "" + mParamsObject.toString());
        HashMap comMap = AppSettingsHelper.getCommonParams();

        hashMap.putAll(comMap);
        String sign = AppSettingsHelper.signParams(hashMap);
        ApiClient.getService().ticketDetail(sign, authInfo, mParamsObject.toString(), comMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CouponDetailBean>() {
            @Override
            public void accept(CouponDetailBean couponDetailBean) throws Exception {
                if ("00006".equals(couponDetailBean.getCode())) {
                    callback.onSuccess(couponDetailBean.getData());
                } else {
                    callback.onFailure(couponDetailBean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.error(throwable.toString());
                callback.onError();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                LogUtil.info("Action");
                callback.onComplete();
            }
        });


    }
}
