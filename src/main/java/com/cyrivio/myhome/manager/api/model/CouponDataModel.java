/*
 * Fetches one page of coupons, fifteen per page, and reports the parsed list through the callback
 * on the main thread. The page number, page size, auth info and common params are signed together,
 * and ticketList receives the same page and size along with the common params. Only the code
 * "00006" counts as success. Other codes go to onFailure with the server message, and request
 * errors are logged and reported through onError.
 */
package com.cyrivio.myhome.manager.api.model;

import com.cyrivio.myhome.mall.bean.CouponListBean;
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

public class CouponDataModel extends ApiRequest<CouponListBean> {


    @Override
    public void execute(final ResultCallback<CouponListBean> callback) {
        HashMap hashMap = new HashMap(12);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        hashMap.put("lh_authinfo", authInfo);

        String page;
        // The page comes from mParamsObject, cast to Integer, when no string params were given;
        // otherwise it is the first string param.
        if (mParams == null) {
            page = "" + (Integer) mParamsObject;
        } else {
            page = mParams[0];
        }
        hashMap.put("page", "" + page);
        hashMap.put("pagesize", "" + 15);
        HashMap comMap = AppSettingsHelper.getCommonParams();

        hashMap.putAll(comMap);
        String sign = AppSettingsHelper.signParams(hashMap);
        ApiClient.getService().ticketList(sign, authInfo, "" + page, "15", comMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CouponListBean>() {
            @Override
            public void accept(CouponListBean couponListBean) throws Exception {
                if ("00006".equals(couponListBean.getCode())) {
                    callback.onSuccess(couponListBean);
                } else {
                    callback.onFailure(couponListBean.getMessage());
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
