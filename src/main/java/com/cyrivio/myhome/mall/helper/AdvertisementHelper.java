/*
 * Fetches a page's advertisement from the API and binds it into a header view. The request is
 * signed over the auth info, page name, show type and common parameters, together with a JSON body
 * that carries the order id under extend_params. The call runs on an io scheduler and delivers on
 * the main thread, where the listener is called only for a matching response code with an active
 * ad of show type 1. bindAdView fills in the brand, prompt and image from the ad and makes a click
 * open its jump URL.
 */
package com.cyrivio.myhome.mall.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.quariza.baselib.entity.base.BaseResponseBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.InviteBuyH5Activity;
import com.cyrivio.myhome.mall.bean.AdvertisementEntity;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.transform.ImageTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class AdvertisementHelper {


    /**
     * Called at most once per show call, on the main thread, and only for a qualifying ad;
     * failures and other responses produce no callback.
     */
    public interface AdvertisementListener {
        void onAdvertisementSuccess(Object bean);
    }

    public static void show(String pageName, String orderId, AdvertisementListener listener) {
        requestAd(pageName, orderId, listener);
    }


    private static void requestAd(String pageName, String orderId, AdvertisementListener listener) {

        //获取签名参数
        HashMap<String, String> postData = new HashMap<>(10);
        // The same auth info goes into the signed fields and is also passed to the call directly.
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        postData.put("lh_authinfo", authInfo);
        postData.put("page_name", pageName);
        postData.put("show_type", "1");
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        // The common parameters are merged into the signed fields and also passed separately to
        // the call, so the signature and the request use the same set.
        postData.putAll(params);

        //获取extend_params
        HashMap<String, String> extendPrams = new HashMap<>(1);
        extendPrams.put("order_id", orderId);

        HashMap<String, HashMap<String, String>> dataMap = new HashMap<>(1);
        dataMap.put("extend_params", extendPrams);

        JSONObject jsonObject = new JSONObject(dataMap);
        String postBody;
        if (!(jsonObject instanceof JSONObject)) {
            postBody = jsonObject.toString();
        } else {
            postBody = NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
        }
        // The signature is computed from this exact body string, so the body must not be
        // serialized again after signing.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postBody);
        //提交签名参数
        String sign = AppSettingsHelper.signPostBody(postBody, AppSettingsHelper.joinParamValues(postData));


        // The "1" here matches the show_type put into the signed fields.
        ApiClient.getService().adEntrancePerPage(sign, authInfo, pageName, "1", requestBody, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleAdvertisement((BaseResponseBean<AdvertisementEntity>) value);
                    }

                    private void handleAdvertisement(BaseResponseBean<AdvertisementEntity> advertisementEntity) {
                        // All four checks must pass; any other code, missing data, a status other
                        // than 1 or another show type is dropped without a callback.
                        if ("00006".equals(advertisementEntity.getCode()) && advertisementEntity.getData() != null && advertisementEntity.getData().getStatus() == 1 && advertisementEntity.getData().getShow_type() == 1) {

                            listener.onAdvertisementSuccess(advertisementEntity.getData());

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go only to ApiSubscriber's default handling, and the listener is
                        // not told.
                        super.onError(t);
                    }
                });

    }


    /**
     * Expects show_info and its account_info to be present; each call also replaces the view's
     * click listener with one for this ad.
     */
    public static void bindAdView(Context context, View rootView, AdvertisementEntity bean) {


        TextView txtBs = rootView.findViewById(R.id.ad_brand_name);
        TextView txtTitle = rootView.findViewById(R.id.ad_prompt);
        ImageView imgAd = rootView.findViewById(R.id.ad_image);
        // Appends a fixed label to the account name.
        txtBs.setText(bean.getShow_info().getAccount_info().getAccount_name() + " 送红包");
        txtTitle.setText(bean.getShow_info().getRemind_text());
        // The avatar URL is rewritten by applyImageStyle before loading, with rounded corners on
        // the diagonal from the top right.
        GlideImageLoader.loadAvatarWithCorners(context,
                ImageUrlUtils.applyImageStyle(bean.getShow_info().getAccount_info().getAccount_avatar(), 14), imgAd,
                5, ImageTransformer.CornerType.DIAGONAL_FROM_TOP_RIGHT);


        rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                InviteBuyH5Activity.gotoInviteBuyH5Activity(bean.getJump_url(), context);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

}
