/*
 * Requests seat reservation data for a store through Retrofit callbacks: seat availability for a
 * time range and quantity, booking a seat for that range, and a sentence, with an image url for
 * one key. Each call signs its fields together with the common parameters, parses the raw body
 * with org.json and reports to a ReserveStatusView; Retrofit delivers these callbacks on the
 * Android main thread. Only the code "00006" leads to the data branch; the first two calls report
 * null or false on any other code, on a parse error or on a transport failure.
 */
package com.cyrivio.myhome.shop.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.ReserveStatusBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReservePresenter extends BaseRequest {

    private ViewCallbacks.ReserveStatusView view;

    public ReservePresenter(ViewCallbacks.ReserveStatusView view) {
        this.view = view;
    }

    /**
     * 加载餐位预约状态
     *
     * @param storeId   门店id
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void loadReserveStatus(String storeId, final long startTime, final long endTime, final int quantity) {
        // startTime, endTime and quantity are sent as decimal strings and passed back unchanged
        // with every result, so the view gets the same range and quantity it asked for.
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("lh_authinfo", authInfo);
        paramsMap.put("store_id", storeId);
        paramsMap.put("start_time", startTime + "");
        paramsMap.put("end_time", endTime + "");
        paramsMap.put("quantity", quantity + "");
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(commonParamsMap);
        String sign = AppSettingsHelper.signParams(paramsMap);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class).getReserveStatus(sign, authInfo, storeId, startTime + "", endTime + "", quantity + "", commonParamsMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A response without a body, such as an HTTP error, makes body() null; the
                    // exception is caught below and reported as a null list.
                    JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(responseObj.optString("code"))) {
                        JSONObject dataObj = responseObj.optJSONObject("data");
                        JSONArray listArray = dataObj.optJSONArray("lists");
                        Gson gson = new GsonBuilder().create();
                        ArrayList<ReserveStatusBean> lists = new ArrayList<>();
                        // A missing or empty lists array gives an empty, non-null list, which
                        // differs from the null sent on failure.
                        if (listArray != null && listArray.length() > 0) {
                            int listLength = listArray.length();
                            for (int i = 0; i < listLength; i++) {
                                JSONObject itemObj = listArray.optJSONObject(i);
                                // Each element is turned back into a JSON string and parsed by
                                // Gson into a ReserveStatusBean.
                                ReserveStatusBean beanItem = gson.fromJson(NBSJSONObjectInstrumentation.toString(itemObj), ReserveStatusBean.class);
                                lists.add(beanItem);
                            }
                        }
                        view.setReserveStatus(lists, startTime, endTime, quantity);
                    } else {
                        view.setReserveStatus(null, startTime, endTime, quantity);
                    }
                } catch (Exception e) {
                    // Parsing errors are reported and turned into a null list, the same as a
                    // non-success code.
                    ErrorReporter.reportException("catch", e);
                    view.setReserveStatus(null, startTime, endTime, quantity);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures also yield null, so the view cannot tell them apart from a
                // server rejection.
                view.setReserveStatus(null, startTime, endTime, quantity);
            }
        });
    }

    /**
     * 预约座位
     *
     * @param storeId   门店id
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void reserveStation(String storeId, long startTime, long endTime, int quantity) {
        // Signed over the same fields as loadReserveStatus; on success the data field is passed to
        // the view as a string, otherwise the server message.
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("lh_authinfo", authInfo);
        paramsMap.put("store_id", storeId);
        paramsMap.put("start_time", startTime + "");
        paramsMap.put("end_time", endTime + "");
        paramsMap.put("quantity", quantity + "");
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(commonParamsMap);
        String sign = AppSettingsHelper.signParams(paramsMap);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class).getWorkstationReserve(sign, authInfo, storeId, startTime + "", endTime + "", quantity + "", commonParamsMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(responseObj.optString("code"))) {
                        view.setReserveStation(true, responseObj.optString("data"));
                    } else {
                        view.setReserveStation(false, responseObj.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    // Unreadable responses report the server-error string, while transport
                    // failures below report the network-error string, both from resources.
                    view.setReserveStation(false, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setReserveStation(false, ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * Loads a sentence for the given key; only two keys are handled, and the shape of data differs
     * between them.
     */
    public void loadStationSentence(String storeId, final String key) {
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("lh_authinfo", authInfo);
        paramsMap.put("store_id", storeId);
        paramsMap.put("key", key);// choose_station选择座位    pay_ok 支付成功
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(commonParamsMap);
        String sign = AppSettingsHelper.signParams(paramsMap);
        ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class).getSentence(sign, authInfo, storeId, key, commonParamsMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseObj = NBSJSONObjectInstrumentation.init(response.body().string());

                    if ("00006".equals(responseObj.optString("code"))) {
                        // For choose_station the data field is itself the sentence and no image
                        // url is passed; for pay_ok it is an object holding sentence and img_url.
                        // Any other key, or any code other than "00006", produces no callback.
                        if ("choose_station".equals(key)) {
                            view.setStationSentence(responseObj.optString("data"), null);
                        } else if ("pay_ok".equals(key)) {
                            JSONObject dataObj = responseObj.optJSONObject("data");
                            view.setStationSentence(dataObj.optString("sentence"), dataObj.optString("img_url"));
                        }
                    }
                } catch (Exception e) {
                    // Errors are only reported and transport failures are ignored, so the view
                    // receives no sentence in either case.
                    ErrorReporter.reportException("catch", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
