/*
 * Fetches the mall channel list and the cart item count and hands the results to a view callback.
 * Both requests build the same parameter map: the decoded auth info under "lh_authinfo" plus the
 * common params, signed together. The signature, auth string and common params are then passed as
 * separate arguments. On both success and failure paths the callback is told either the data or an
 * empty or zero result.
 */
package com.cyrivio.myhome.mall.channels;

import android.content.Context;

import okhttp3.ResponseBody;

import com.quariza.baselib.entity.base.BaseResponseBean;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;
import com.cyrivio.myhome.manager.ApiSubscriber;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChannelsPresenter {

    /**
     * Receives every result; it is read inside the asynchronous callbacks, so it must still be
     * valid when a response arrives.
     */
    private ChannelsContract.ChannelsViewCallback presenterView;
    private Context context;

    public ChannelsPresenter(ChannelsContract.ChannelsViewCallback presenterView, Context context) {
        this.presenterView = presenterView;
        this.context = context;
    }

    /**
     * Runs the request on the IO scheduler and delivers results on the Android main thread, so the
     * callback can touch views directly.
     */
    public void loadChannels() {
        HashMap<String, String> hashMap = new HashMap<>(10);
        String authString = AppSettingsHelper.getDecodedAuthInfo();
        hashMap.put("lh_authinfo", authString);
        HashMap<String, String> publicParams = AppSettingsHelper.getCommonParams();
        hashMap.putAll(publicParams);
        // The signature is computed over the merged map, so the auth string and common params
        // passed below must be the same values that went into it.
        String signature = AppSettingsHelper.signParams(hashMap);

        ApiClient.getService().homePageChannelList(signature, authString, publicParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponseBean) o);
                    }

                    public void handleResponse(BaseResponseBean<List<ChannelsItemTitleEntity>> response) {
                        // Only code "00006" with a non-null data list of at least one element
                        // counts as loaded; a different code, null data or an empty list all go to
                        // onEmpty.
                        if (!"00006".equals(response.getCode()) || response.getData() == null || response.getData().size() <= 0) {
                            presenterView.onEmpty();
                            return;
                        }
                        presenterView.onChannelsLoaded(response.getData());
                    }

                    // Any error also ends in onEmpty, after the base subscriber's own handling.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        presenterView.onEmpty();
                    }
                });
    }

    /**
     * Uses a Retrofit Call instead of the Rx service, creating a fresh MallApi from the shared
     * Retrofit instance on each call.
     */
    public void loadCartCount() {
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(9);
        params.put("lh_authinfo", authInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        com.cyrivio.myhome.manager.ApiClient.MallApi api = com.cyrivio.myhome.manager.ApiClient.getRetrofit().create(com.cyrivio.myhome.manager.ApiClient.MallApi.class);
        retrofit2.Call<ResponseBody> call = api.getCartCount(sign, authInfo, commonParams);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read as a string and parsed by hand; a null body, an unreadable
                    // stream or malformed JSON throws and lands in the catch below.
                    JSONObject json = NBSJSONObjectInstrumentation.init(response.body().string());
                    // With code "00006" the count is data.quantity, where optInt gives 0 for a
                    // missing key; any other code reports 0. A missing data object throws and is
                    // caught.
                    if ("00006".equals(json.optString("code"))) {
                        JSONObject data = json.optJSONObject("data");
                        presenterView.onCartCountChanged(data.optInt("quantity"));
                    } else {
                        presenterView.onCartCountChanged(0);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    presenterView.onCartCountChanged(0);
                }
            }

            // A network failure logs only the cause and resets the count to 0.
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                LogUtil.info("MallChannelsPresenter", "onFailure-->" + t.getCause());
                presenterView.onCartCountChanged(0);
            }
        });
    }
}
