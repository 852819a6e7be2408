/*
 * Loads the user's shipping addresses, deletes one, or marks one as default for an address view,
 * choosing the request by action number: 1 fetches the list, 2 deletes and 3 sets the default.
 * Each request puts its query values, lh_authinfo and the common parameters into one map, signs
 * that map and enqueues the call. The response handler compares the code field with "00006" and
 * reports to the callback method that matches the action. setState reuses the list fetch with
 * empty filters. For the list and delete actions one param is never sent; it is handed back
 * unchanged to the view together with the result.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressListTask extends BaseRequest {
    /**
     * Receives the list, delete and default results; each action reports to its own method on this
     * view.
     */
    private ViewCallbacks.AddressView callback;

    public AddressListTask(ViewCallbacks.AddressView callback) {
        this.callback = callback;
    }

    /**
     * The state number is used directly as the action, so state 1 triggers the list fetch with
     * empty filters.
     */
    @Override
    public void setState(int state) {
        // A state brings no address id, sale type or source, so each is sent empty.
        notifyAction(state, "", "", "");
    }

    @Override
    public void notifyAction(int action, String... params) {
        // Action 1 reads three params: params[0] is only handed back in setAddressList, params[1]
        // is the sale type and params[2] the source; those two go both into the signed map and
        // into getAddressList.
        if (action == 1) {
            //获取收货地址
            final String auth = AppSettingsHelper.getDecodedAuthInfo();
            HashMap<String, String> content = new HashMap<>(9);
            content.put("lh_authinfo", auth);
            content.put("sale_type", params[1]);
            content.put("source", params[2]);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            content.putAll(commonParams);
            // The signature covers sale type, source, lh_authinfo and the common parameters; the
            // same values are passed to the call, so signing and sending use one set.
            String sign = AppSettingsHelper.signParams(content);
            ApiClient.getRetrofit()
                    .create(ApiClient.AddressApi.class)
                    .getAddressList(sign, auth, params[1], params[2], commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                if ("00006".equals(code)) {
                                    // A missing or non-array data field leaves jsonArray null, so
                                    // on success the view still gets an empty, non-null list;
                                    // every failure path passes null instead.
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    ArrayList<AddressBean> addressBeans = new ArrayList<>();
                                    if (jsonArray != null) {
                                        int count = jsonArray.length();
                                        Gson gson = new GsonBuilder().create();
                                        for (int i = 0; i < count; i++) {
                                            // Each element is turned back into text and parsed by
                                            // Gson into an AddressBean; an element that is not a
                                            // JSON object throws in getJSONObject, and the catch
                                            // then reports a null list for the whole response.
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            addressBeans.add(gson.fromJson(object.toString(), AddressBean.class));
                                        }
                                    }
                                    callback.setAddressList(addressBeans, params[0]);
                                } else {
                                    callback.setAddressList(null, params[0]);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                callback.setAddressList(null, params[0]);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            callback.setAddressList(null, params[0]);
                        }
                    });
        } else if (action == 2) {
            //删除收货地址
            HashMap<String, String> content = new HashMap<>(10);
            // Delete sends params[0] as the address id; params[1] is never sent and is only handed
            // back to setDeleteResult with the outcome.
            final String auth = AppSettingsHelper.getDecodedAuthInfo();
            content.put("lh_authinfo", auth);
            content.put("address_id", params[0]);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            content.putAll(commonParams);
            // The signature covers the address id, lh_authinfo and the common parameters, and the
            // common parameters map is passed to deleteAddress as well.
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
                                    callback.setDeleteResult(true, params[1]);
                                } else {
                                    callback.setDeleteResult(false, params[1]);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                callback.setDeleteResult(false, params[1]);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            callback.setDeleteResult(false, params[1]);
                        }
                    });
        } else if (action == 3) {
            //设为默认收货地址
            HashMap<String, String> content = new HashMap<>(10);
            // Setting the default takes only the address id in params[0]; its result goes to
            // setDefaultResult, which carries no echoed value.
            final String auth = AppSettingsHelper.getDecodedAuthInfo();
            content.put("address_id", params[0]);
            content.put("lh_authinfo", auth);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            content.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(content);
            ApiClient.getRetrofit()
                    .create(ApiClient.AddressApi.class)
                    .setDefaultAddress(sign, auth, params[0], commonParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                String code = jsonObject.optString("code");
                                // As in the other actions, only the code "00006" reports true; any
                                // other code, a null body or a parse error reports false.
                                if ("00006".equals(code)) {
                                    callback.setDefaultResult(true);
                                } else {
                                    callback.setDefaultResult(false);
                                }
                            } catch (Exception ex) {
                                ErrorReporter.reportException("catch", ex);
                                callback.setDefaultResult(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch", t);
                            callback.setDefaultResult(false);
                        }
                    });
        }
    }
}
