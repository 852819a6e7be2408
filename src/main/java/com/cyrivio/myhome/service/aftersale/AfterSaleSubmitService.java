/*
 * Submits an after-sale service request for one order line. notifyMessage maps twelve positional
 * string params into a JSON body, signs it together with the auth info and common params, and
 * posts it asynchronously through the order service API. The outcome reaches the view through a
 * single generateService(success, message, ticket) call. On code "00006" that call carries a
 * ticket parsed from "data". On any other code it carries the server's message, and on a parse or
 * network failure a localized error string.
 */
package com.cyrivio.myhome.service.aftersale;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AfterSaleSubmitService extends BaseRequest {

    private ViewCallbacks.ServiceView callback;

    public AfterSaleSubmitService(ViewCallbacks.ServiceView callback) {
        this.callback = callback;
    }

    @Override
    public void notifyMessage(String... params) {
        // Callers must pass at least twelve params in this order: order id, sku id, service type,
        // reason tag, reason content, quantity, return method, in-house date, in-house hours,
        // contact name, phone and address. Fewer throws ArrayIndexOutOfBoundsException before any
        // request is built, and every value is sent as a string.
        HashMap<String, Object> jsonParams = new HashMap<>(15);
        jsonParams.put("order_id", params[0]);
        jsonParams.put("sku_id", params[1]);
        jsonParams.put("service_type", params[2]);
        jsonParams.put("reason_tag", params[3]);
        jsonParams.put("reason_content", params[4]);
        jsonParams.put("quantity", params[5]);
        jsonParams.put("return_method", params[6]);
        jsonParams.put("inhouse_date", params[7]);
        jsonParams.put("inhouse_hours", params[8]);
        jsonParams.put("contact_name", params[9]);
        jsonParams.put("contact_phone", params[10]);
        jsonParams.put("contact_address", params[11]);
        // Province, city and county go out as empty strings, so the whole address travels in
        // contact_address.
        jsonParams.put("contact_province", "");
        jsonParams.put("contact_city", "");
        jsonParams.put("contact_county", "");

        JSONObject jsonObject = new JSONObject(jsonParams);
        String postJson = jsonObject.toString();
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        // joinParamValues flattens lh_authinfo plus the common params into one string, and
        // signPostBody combines it with the exact JSON text. The body sent must therefore be
        // postJson unchanged, or the signature no longer matches it.
        HashMap<String, String> all = new HashMap<>(9);
        all.put("lh_authinfo", authinfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        all.putAll(commonParams);
        String joinStr = AppSettingsHelper.joinParamValues(all);
        String sign = AppSettingsHelper.signPostBody(postJson, joinStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJson);
        ApiClient.OrderServiceApi orderServiceApi = ApiClient.getRetrofit().create(ApiClient.OrderServiceApi.class);
        // The same authinfo and commonParams used for signing are passed along with the signature,
        // so both sides see matching values.
        Call<ResponseBody> submitService = orderServiceApi.postOrderService(sign, authinfo, body, commonParams);

        submitService.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for a non-2xx response. The resulting exception
                    // lands in the catch below and is shown as an operation error.
                    JSONObject responseJson = new JSONObject(response.body().string());
                    String code = responseJson.optString("code");
                    // Only "00006" counts as success; optString yields "" rather than null when
                    // the key is absent.
                    if ("00006".equals(code)){
                        Gson gson = new GsonBuilder().create();
                        String data = responseJson.optString("data");
                        SkuBean.Ticket ticket = gson.fromJson(data, SkuBean.Ticket.class);
                        callback.generateService(true, null, ticket);
                    } else {
                        String msg = responseJson.optString("message");
                        callback.generateService(false, msg, null);
                    }
                }catch (Exception e){
                    // Any failure while reading or parsing, including ticket JSON that Gson cannot
                    // map, ends as a failure with the generic operation-error text.
                    ErrorReporter.reportException("catch", e);
                    callback.generateService(false, ResourceHelper.getString(R.string.error_operation), null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers transport errors such as no connection or a timeout, shown to the view as
                // a network error.
                ErrorReporter.reportException("catch", t);
                callback.generateService(false, ResourceHelper.getString(R.string.error_network), null);
            }
        });
    }

}
