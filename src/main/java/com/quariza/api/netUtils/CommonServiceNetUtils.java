/*
 * Sends signed requests to the backend service and turns each reply into calls on
 * CommonNetCallback. Each request method puts the auth info and its own arguments into one map,
 * merges the common params into it, and signs the whole map. It then passes the signature, the
 * auth info, its arguments and only the common params to the service. Replies are received on the
 * io scheduler and delivered on the main thread, where only response code "00006" counts as
 * success. checkTagAlert keeps the alert flag in preferences and skips the request once that flag
 * is 1. getWechatMiniQrCodeUrl builds a request only to return its URL.
 */
package com.quariza.api.netUtils;

import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.entity.base.BaseResponseBean;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.base.ActivityStack;
import com.cyrivio.myhome.bean.TagAlertBean;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CommonServiceNetUtils {

    public static void newFollowUser(String id, final CommonNetCallback commonCallBack) {
        HashMap<String, Object> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("bigshotid", id);
        HashMap<String, String> params2 = AppSettingsHelper.getCommonParams();
        // Common params go in after the call-specific keys, so if they hold the same key, such as
        // "bigshotid", the common value replaces the argument in the signed map.
        params.putAll(params2);
        // The signature covers the merged map, so every key must be in params before this line;
        // the service call gets the same values as separate arguments.
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().newFollow(sign,
                authInfo, id, params2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponseBean>() {
                    @Override
                    public void onNext(BaseResponseBean response) {
                        // The literal comes first, so a null code goes to the failure branch
                        // instead of throwing; this method reports every failure with no message.
                        if ("00006".equals(response.getCode())) {
                            commonCallBack.onSuccess(response.getData());
                        } else {
                            commonCallBack.onFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's onError runs first, then the caller is told of the
                        // failure as well.
                        super.onError(e);
                        commonCallBack.onFailed();
                    }
                });
    }

    public static void couponExchange(String coupon, final CommonNetCallback commonCallBack) {
        HashMap<String, Object> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("code", coupon);
        HashMap<String, String> params2 = AppSettingsHelper.getCommonParams();
        params.putAll(params2);
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().codeConvertTicket(sign,
                authInfo, coupon, params2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponseBean>() {
                    @Override
                    public void onNext(BaseResponseBean response) {
                        if ("00006".equals(response.getCode())) {
                            commonCallBack.onSuccess(response.getData());
                        } else {
                            // Server-side rejections pass the server's message, so callers can
                            // show why the code was refused; transport errors below pass a fixed
                            // message instead.
                            commonCallBack.onFailed(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonCallBack.onFailed("网络错误啦");
                    }
                });
    }

    public static void checkTagAlert(final CommonNetCallback commonCallBack) {
        // A stored value of 1 means the alert was already handled, so the method fails at once
        // with no message and sends no request; with nothing stored the default 0 lets the request
        // go ahead.
        int isAlert = (int) SpUtils2.getValue(AppContextHolder.application, "checkTagAlert", 0);
        if (isAlert == 1) {
            commonCallBack.onFailed();
            return;
        }
        HashMap<String, Object> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        HashMap<String, String> params2 = AppSettingsHelper.getCommonParams();
        params.putAll(params2);
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.getService().userTagAlert(sign,
                authInfo, params2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResponseBean<TagAlertBean>>() {
                    @Override
                    public void onNext(BaseResponseBean<TagAlertBean> response) {
                        if ("00006".equals(response.getCode())) {
                            // The callback gets the flag before it is saved; saving it lets a
                            // later value of 1 short-circuit the check above.
                            commonCallBack.onSuccess(response.getData().getIsAlert());
                            SpUtils2.saveValue(AppContextHolder.application, "checkTagAlert", response.getData().getIsAlert());
                        } else {
                            commonCallBack.onFailed(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonCallBack.onFailed("网络错误啦");
                    }
                });
    }

    /**
     * Opens a screen and returns nothing: with a non-empty group id list it opens the group detail
     * for the first id, otherwise the single-goods detail with the product id, selected msu id,
     * images and the first video or null. Both use the currently resumed activity.
     */
    public static void getGroupIdList(MallChannelsItemEntity item) {
        if (item.getGroup_id_list() != null && item.getGroup_id_list().size() > 0) {
            GroupHomeDetailActivity.gotoGroupHomeDetailActivity(item.getGroup_id_list().get(0), ActivityStack.getInstance().getResumedActivity());
        } else {
            GoodsSingleDetailActivity.Companion.start(item.getProduct_info().getProduct_id(),
                    item.getMsu_selected().getMsu_id(), item.getProduct_info().getImgs(),
                    item.getProduct_info().getVideo_list() != null && item.getProduct_info().getVideo_list().size() > 0 ? item.getProduct_info().getVideo_list().get(0) : null, ActivityStack.getInstance().getResumedActivity());
        }
    }

    public static String getWechatMiniQrCodeUrl(String pageName, String id,int size) {
        HashMap<String, Object> params = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("pagename", pageName);
        params.put("id", id);
        HashMap<String, String> params2 = AppSettingsHelper.getCommonParams();
        params.putAll(params2);
        String sign = AppSettingsHelper.signParams(params);

        // Only the URL of the request the service builds is read, so nothing in this method sends
        // it; the signature and params end up in that URL's query.
        return ApiClient.getService().pageCode(sign,
                authInfo, pageName, id, params2).request().url().toString();
    }

    public interface CommonNetCallback {
        void onSuccess(Object obj);

        /**
         * The msg array is empty when newFollowUser fails or when checkTagAlert skips the request,
         * and it holds one message for the other failures.
         */
        void onFailed(String...msg);
    }
}
