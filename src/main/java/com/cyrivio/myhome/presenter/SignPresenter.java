/*
 * Drives a sign-in screen through a HomeGridListView with two independent requests. loadSignInfo
 * asks for the user's sign-in result and reports it with a title and description.
 * loadRandomProducts fetches a small product list. Both sign the decoded auth info plus the common
 * parameters, enqueue an asynchronous Retrofit call and report from its callbacks. They share no
 * state besides the view.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Response;

import retrofit2.Callback;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignPresenter extends BaseRequest {

    private ViewCallbacks.HomeGridListView view;

    public SignPresenter(ViewCallbacks.HomeGridListView view) {
        this.view = view;
    }

    /**
     * Every path ends in setSignResult. The first two flags are true/true for 00006, false/true
     * for 00008 and false/false otherwise, and the two counts stay 0 outside 00006.
     */
    public void loadSignInfo() {
        final String sessionId = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> paramsMap = new HashMap<>(12);
        paramsMap.put("lh_authinfo", sessionId);
        HashMap<String, String> signParams = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(signParams);
        String sign = AppSettingsHelper.signParams(paramsMap);
        ApiClient.getRetrofit().create(ApiClient.LoginApi.class)
                .getUserSign(sign, sessionId, signParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string
                            ());
                    String code = jsonObject
                            .optString("code");
                    jsonObject = jsonObject
                            .optJSONObject("data");
                    // Title and description are read before the code is checked, so every branch
                    // passes them on. A reply without a data object throws here and ends in the
                    // server error branch.
                    String signTitle = jsonObject.optString("sign_title");
                    String signDesc = jsonObject.optString("sign_desc");
                    if ("00006".equals(code)) {

                        //签到成功
                        int totalToday = jsonObject.optInt("total_totay");
                        // The key total_totay is read as written, and a missing key gives 0
                        // through optInt.
                        int bonus = jsonObject.optInt("bonus");
                        view.setSignResult(true, true, totalToday, bonus, signTitle, signDesc);
                    } else if ("00008".equals(code)) {
                        //今日已签到
                        view.setSignResult(false, true, 0, 0, signTitle, signDesc);
                    } else {
                        //签到失败
                        view.setSignResult(false, false,0,0, signTitle, signDesc);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch",e);
                    // On a parse error, and likewise on a transport failure below, the title is
                    // null and the description carries error text from resources.
                    view.setSignResult(false, false,0,0,null, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch",t);
                view.setSignResult(false, false,0,0,null, ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * Asks for three random products of rand_type 1. The signature covers these values as strings
     * inside paramsMap, while the call sends the literal "1" and "3" below, so both places must
     * change together.
     */
    public void loadRandomProducts() {
        final String sessionId = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("lh_authinfo", sessionId);
        paramsMap.put("rand_type", "1");
        paramsMap.put("page_size", "3");
        HashMap<String, String> signParams = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(signParams);
        String sign = AppSettingsHelper.signParams(paramsMap);
        ApiClient.getRetrofit().create(ApiClient.LoginApi.class)
                .getRandomProducts(sign, sessionId, "1", "3",signParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body()
                                    .string());
                            // A 00006 reply maps data.products onto HomeGridBean, and an empty
                            // products array gives an empty list rather than null. Any other code,
                            // parse error or failure passes null to setRandomProducts.
                            if ("00006".equals(jsonObject.optString("code"))) {
                                jsonObject = jsonObject.optJSONObject("data");
                                JSONArray jsonArray = jsonObject.optJSONArray("products");
                                ArrayList<HomeGridBean> randomList = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0, j = jsonArray.length(); i < j; i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    HomeGridBean randomBean = gson.fromJson(jsonObject.toString(), HomeGridBean.class);
                                    randomList.add(randomBean);
                                }
                                view.setRandomProducts(randomList);
                            }else{
                                view.setRandomProducts(null);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch",e);
                            view.setRandomProducts(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch",t);
                        view.setRandomProducts(null);
                    }
                });
    }
}
