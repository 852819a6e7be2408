/*
 * Gets the cart's item count, adds a SKU to the cart and loads the details of one SKU, then passes
 * each result to a CartSkuView. Each request follows the same steps: read the auth info, build a
 * map of the request fields, auth info and common parameters, sign that map, then send the same
 * values through a Retrofit interface. The count and add calls parse the raw JSON themselves and
 * take the success branch only for the code "00006". The SKU call goes through an RxJava service
 * that returns a parsed bean. Every outcome ends in one view call, except an RxJava error, which
 * is only logged.
 */
package com.cyrivio.myhome.shop.presenter;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class CartPresenter extends BaseRequest
{
    /**
     * Receives every result. It is set only by the constructor, and the response callbacks call it
     * without a null check.
     */
    private ViewCallbacks.CartSkuView view;

    public CartPresenter(ViewCallbacks.CartSkuView view)
    {
        this.view = view;
    }

    /**
     * On success this passes data.quantity to setCartCount. Every other outcome (another code, a
     * parse error, missing data, a network failure) passes 0, so the view never gets error text
     * from this call.
     */
    public void loadCartCount()
    {
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(9);
        params.put("lh_authinfo", authInfo);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // putAll runs after the auth entry is added, so a common parameter with the key
        // lh_authinfo would replace it in the signed map.
        params.putAll(commonParams);

        // The map is used only to make this signature. The request itself gets authInfo and
        // commonParams as separate arguments.
        String sign = AppSettingsHelper.signParams(params);

        ApiClient.MallApi api = ApiClient.getRetrofit().create(ApiClient.MallApi.class);
        Call<ResponseBody> call = api.getCartCount(sign, authInfo, commonParams);
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    // A null body, which Retrofit gives for an unsuccessful HTTP status, makes
                    // string() throw, and the catch turns that into a count of 0.
                    JSONObject root = new JSONObject(response.body().string());
                    String code = root.optString("code");
                    if ("00006".equals(code))
                    {
                        JSONObject data = root.optJSONObject("data");
                        // optInt gives 0 when quantity is absent or not numeric. A missing data
                        // object throws here and also ends in 0.
                        int quantity = data.optInt("quantity");
                        view.setCartCount(quantity);
                    }
                    else
                    {
                        view.setCartCount(0);
                    }
                } catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setCartCount(0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                ErrorReporter.reportException("catch", t);
                view.setCartCount(0);
            }
        });
    }

    /**
     * Reports through setAddResult and always passes back the requested quantity. The message is
     * empty on success, the response message when the server refuses, and a localized error string
     * on parse or network errors.
     */
    public void addToCart(final String skuId, final int quantity, final String checkInventory)
    {
        HashMap<String, String> params = new HashMap<>(12);
        params.put("option_id", skuId);
        // Turns the count into text, so 3 becomes "3", the same form that is passed to addToCart
        // below.
        params.put("quantity", quantity + "");
        params.put("check_inventory", checkInventory);

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String sign = AppSettingsHelper.signParams(params);

        ApiClient.CartApi api = ApiClient.getRetrofit().create(ApiClient.CartApi.class);
        Call<ResponseBody> call =
                api.addToCart(sign, authInfo, skuId, quantity + "", checkInventory, commonParams);
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    JSONObject root = new JSONObject(response.body()
                            .string());
                    String code = root.optString("code");
                    if ("00006".equals(code))
                    {
                        view.setAddResult(true, quantity, "");
                    }
                    else
                    {
                        // optString returns an empty string when message is missing, so the view
                        // may get a failure with no text.
                        String message = root.optString("message");
                        view.setAddResult(false, quantity, message);
                    }
                } catch (Exception e)
                {
                    // Parse errors, including a null body, are reported as a server error.
                    // onFailure below uses the network error text instead.
                    ErrorReporter.reportException("catch", e);
                    view.setAddResult(false, quantity,
                            ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                ErrorReporter.reportException("catch", t);
                view.setAddResult(false, quantity,
                        ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * Requests one SKU with its specs, params, options, option SKUs and option stocks. Each with_
     * flag is "1" both in the signed map and in the five matching arguments to mallProductInfo.
     */
    public void loadSkuRelated(String skuId)
    {
        HashMap<String, String> params = new HashMap<>(10);
        params.put("sku_id", skuId);
        params.put("with_specs", "1");
        params.put("with_params", "1");
        params.put("with_options", "1");
        params.put("with_option_skus", "1");
        params.put("with_option_stocks", "1");

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String sign = AppSettingsHelper.signParams(params);

        // Network work runs on the io scheduler and the consumers run on the Android main thread,
        // so the view can be updated directly.
        com.cyrivio.myhome.manager.api.ApiClient.getService()
                .mallProductInfo(sign, authInfo, skuId, "1", "1", "1", "1", "1", commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodsSingleDetailsBean>()
                {
                    @Override
                    public void accept(GoodsSingleDetailsBean goodsSingleDetailsBean)
                            throws Exception
                    {
                        // The value from getData() is passed on as it is, without a check.
                        view.setSkuRelated(goodsSingleDetailsBean.getData());
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Errors are only logged here. setSkuRelated is not called, so the view
                        // keeps what it showed before.
                        LogUtil.info(throwable.toString());
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        // nothing to do on completion
                    }
                });
    }
}
