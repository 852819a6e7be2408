/*
 * Sends a single coupon claim to the server and turns the reply into calls on the
 * ReceiveCouponView held since construction. receiveCoupon builds a JSON body, signs it together
 * with the common parameters and the decoded auth info, and enqueues an asynchronous Retrofit
 * call. The view only hears back later, in onResponse or onFailure, and each path there ends in a
 * receiveCouponResult call. On some replies receiveCouponOver is called before it.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Response;

import retrofit2.Callback;
import retrofit2.Call;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Claims one coupon and reports the outcome through ReceiveCouponView.
 */
public class CouponPresenter extends BaseRequest {

    /**
     * Receives every outcome; it is set once in the constructor and used from the asynchronous
     * callbacks.
     */
    private ViewCallbacks.ReceiveCouponView view;

    public CouponPresenter(ViewCallbacks.ReceiveCouponView view) {
        this.view = view;
    }

    /**
     * The coupon id goes into a one-field JSON body, e.g. {"coupon_id":"42"}. jsonObject+"" turns
     * it into that text, which is both signed and sent, so the two are the same string.
     */
    public void receiveCoupon(String couponId) {
        HashMap<String, String> postBody = new HashMap<>(1);
        postBody.put("coupon_id", couponId);
        JSONObject jsonObject = new JSONObject(postBody);
        String param = jsonObject+"";

        final String sessionId = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> paramMap = new HashMap<>(12);
        // signMap holds only the common parameters and is passed to the call as is, while paramMap
        // adds the auth info so the signature covers both.
        final HashMap<String, String> signMap = AppSettingsHelper.getCommonParams();
        paramMap.putAll(signMap);
        paramMap.put("lh_authinfo", sessionId);
        // The signature is computed over the JSON text plus the joined values of paramMap, so
        // changing param after this point would make it cover a different body than the one sent.
        String sign = AppSettingsHelper.signPostBody(param, AppSettingsHelper.joinParamValues(paramMap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param);
        ApiClient.getRetrofit().create(ApiClient.AssetScanApi.class)
                .postLinkTicket(sign, sessionId, body, signMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String code = jsonObject.optString("code");
                            String message;
                            // Code 00006 reports true with the server message; a data.status of 0
                            // also calls receiveCouponOver first.
                            if ("00006".equals(code)) {
                                if (jsonObject.optJSONObject("data").optInt("status") == 0) {
                                    view.receiveCouponOver();
                                }
                                message = jsonObject.optString("message");
                                view.receiveCouponResult(true, message);
                            } else if ("00007".equals(code)) {
                                // Code 00007 reports true only when data.status is 3, which also
                                // calls receiveCouponOver first; any other status reports false
                                // with the server message.
                                if (jsonObject.optJSONObject("data").optInt("status") == 3) {
                                    view.receiveCouponOver();
                                    message = jsonObject.optString("message");
                                    view.receiveCouponResult(true, message);
                                } else {
                                    view.receiveCouponResult(false, jsonObject.optString("message"));
                                }
                            } else {
                                view.receiveCouponResult(false, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // A missing body, unparsable JSON or a missing data object in the
                            // checked branches all end here and show the generic server error
                            // text.
                            ErrorReporter.reportException("catch",e);
                            view.receiveCouponResult(false, ResourceHelper.getString(R.string.error_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Called when no HTTP response was obtained; it shows the network error
                        // text and does not go to ErrorReporter.
                        view.receiveCouponResult(false, ResourceHelper.getString(R.string.error_network));
                    }
                });

    }

}
