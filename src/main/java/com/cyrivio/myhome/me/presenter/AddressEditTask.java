/*
 * Sends the three address-changing requests for a result view: action 2 creates an address, action
 * 3 edits one and action 4 deletes one, each reading its fields from params by position. Create
 * and edit turn the fields into a JSON body and sign that body text together with the joined auth
 * and common parameter values. Delete has no body, so it signs a flat map of the address id, auth
 * and common parameters instead. Each request is enqueued asynchronously and ends in one
 * callback.setResult call: true only when the response's code field equals "00006", false on any
 * other code, a parse error or a network failure; other action numbers send nothing.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class AddressEditTask extends BaseRequest {

    /**
     * Receives every outcome; it is set once in the constructor and called later from the Retrofit
     * callback, after the request has completed.
     */
    private ViewCallbacks.SetResultView callback;

    public AddressEditTask(ViewCallbacks.SetResultView callback) {
        this.callback = callback;
    }

    @Override
    public void notifyAction(int action, String... params) {
        // Create expects at least seven params in this order: consignee, mobile, province, city,
        // area, street address, default flag; fewer throws ArrayIndexOutOfBoundsException before
        // any request is sent.
        if (action == 2) {
            //新建收货地址
            HashMap<String, String> content = new HashMap<>(7);
            final String auth = AppSettingsHelper.getDecodedAuthInfo();
            content.put("consignee", params[0]);
            content.put("mobile", params[1]);
            content.put("province", params[2]);
            content.put("city", params[3]);
            content.put("area", params[4]);
            content.put("street_address", params[5]);
            content.put("is_default", params[6]);
            JSONObject jsonObject = new JSONObject(content);
            // This one string is both the request body and the text that is signed, so the body
            // and the signature always describe the same bytes.
            String signStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), signStr);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            // The signing map holds lh_authinfo plus the common parameters; joinParamValues turns
            // its values into one string that signPostBody combines with the body text. The same
            // auth and common parameters are then passed to the call, so the values signed are the
            // values sent.
            HashMap<String, String> map = new HashMap<>(9);
            map.put("lh_authinfo", auth);
            map.putAll(commonParams);
            String sign = AppSettingsHelper.signPostBody(signStr, AppSettingsHelper.joinParamValues(map));
            ApiClient.getRetrofit()
                    .create(ApiClient.AddressApi.class)
                    .postAddAddress(sign, auth, requestBody, commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // When Retrofit delivers an unsuccessful HTTP status, body() is
                                // null and this line throws; the catch then reports false, so a
                                // server error never reaches the success branch.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                // Only the code "00006" counts as success; a missing code makes
                                // optString return an empty string, which reports false.
                                if ("00006".equals(code)) {
                                    callback.setResult(true);
                                } else {
                                    callback.setResult(false);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                callback.setResult(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            callback.setResult(false);
                        }
                    });
        } else if (action == 3) {
            //编辑收货地址
            HashMap<String, String> content = new HashMap<>(8);
            // Edit takes eight params: the address id first, then the same seven fields in the
            // same order as create, so every field index is one higher than in action 2.
            final String auth = AppSettingsHelper.getDecodedAuthInfo();
            content.put("address_id", params[0]);
            content.put("consignee", params[1]);
            content.put("mobile", params[2]);
            content.put("province", params[3]);
            content.put("city", params[4]);
            content.put("area", params[5]);
            content.put("street_address", params[6]);
            content.put("is_default", params[7]);
            JSONObject jsonObject = new JSONObject(content);
            String signStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), signStr);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            HashMap<String, String> map = new HashMap<>(9);
            map.put("lh_authinfo", auth);
            map.putAll(commonParams);
            String sign = AppSettingsHelper.signPostBody(signStr, AppSettingsHelper.joinParamValues(map));
            ApiClient.getRetrofit()
                    .create(ApiClient.AddressApi.class)
                    .postEditAddress(sign, auth, requestBody, commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                if ("00006".equals(code)) {
                                    callback.setResult(true);
                                } else {
                                    callback.setResult(false);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                callback.setResult(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            callback.setResult(false);
                        }
                    });
        } else if (action == 4) {
            //删除收货地址
            HashMap<String, String> content = new HashMap<>(10);
            final String auth = AppSettingsHelper.getDecodedAuthInfo();
            // Delete needs only params[0], the address id; it goes into the signed map and also as
            // its own argument to deleteAddress, so both use the same value.
            content.put("address_id", params[0]);
            content.put("lh_authinfo", auth);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            content.putAll(commonParams);
            // With no JSON body, the signature is computed over this map alone: the address id,
            // lh_authinfo and the common parameters together.
            String sign = AppSettingsHelper.signParams(content);
            ApiClient.getRetrofit()
                    .create(ApiClient.AddressApi.class)
                    .deleteAddress(sign, auth, params[0], commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                if ("00006".equals(code)) {
                                    callback.setResult(true);
                                } else {
                                    callback.setResult(false);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                callback.setResult(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            callback.setResult(false);
                        }
                    });
        }
    }
}
