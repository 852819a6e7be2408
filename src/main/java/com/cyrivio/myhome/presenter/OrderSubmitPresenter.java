/*
 * Submits a product order with a share type as a signed JSON POST through sendShareBonus and
 * reports the result string to a SuccessView. The request runs on the RxJava io scheduler and its
 * results are delivered on the Android main thread.
 */
package com.cyrivio.myhome.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.cyrivio.myhome.bean.BaseBeanString;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OrderSubmitPresenter extends BaseRequest {

    /**
     * Receives the result string: the reply's data on code "00006", otherwise "".
     */
    private ViewCallbacks.SuccessView view;

    public OrderSubmitPresenter(ViewCallbacks.SuccessView view) {
        this.view = view;
    }

    /**
     * The JSON body holds lh_authinfo, ProductDanyOrder and shareType. The signature combines that
     * body with the joined values of the common parameters plus lh_authinfo. view.setSuccess gets
     * the data string when the code is "00006", and an empty string for any other code or an
     * error.
     */
    public void submitOrder(String productOrder, String share_type) {
        HashMap<String, String> map_param = new HashMap<>(6);
        String login_auth = AppSettingsHelper.getDecodedAuthInfo();
        map_param.put("lh_authinfo", login_auth);
        map_param.put("ProductDanyOrder", productOrder);
        map_param.put("shareType", share_type);
        Gson gson = new Gson();
        String postBody = gson.toJson(map_param);

        //parms
        HashMap<String, String> signParams = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        signParams.putAll(commonParams);
        signParams.put("lh_authinfo", login_auth);
        // Only the parameter values are joined here; signPostBody then combines that string with
        // the post body to give the sign sent with the request.
        String paramSign = AppSettingsHelper.joinParamValues(signParams);

        String sign = AppSettingsHelper.signPostBody(postBody, paramSign);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postBody);
        // The auth info goes both into the body and into its own argument, and the common
        // parameters are sent apart from the body.
        ApiClient.getService().sendShareBonus(sign, login_auth, body, commonParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBeanString>() {
                    @Override
                    public void accept(BaseBeanString bean) throws Exception {
                        String code = bean.getCode();
                        if ("00006".equals(code)) {
                            view.setSuccess(bean.getData());
                        } else {
                            view.setSuccess("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.info("accept");
                        view.setSuccess("");
                        LogUtil.error(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.info("Action");
                    }
                });
    }

}
