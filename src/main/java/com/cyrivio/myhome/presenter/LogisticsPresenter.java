/*
 * Fetches the detail of one package and hands it to a LogisticsView as a LogisticsBean whose
 * tracking steps are marked for display. notifyMessage signs the package id, auth info and common
 * parameters, then enqueues the request. Its callback passes either the parsed bean or null to
 * setContent.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.bean.LogisticsBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Response;

import retrofit2.Callback;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsPresenter extends BaseRequest {

    /**
     * Receives the parsed bean, or null when the request or parsing does not succeed.
     */
    private ViewCallbacks.LogisticsView view;

    public LogisticsPresenter(ViewCallbacks.LogisticsView view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notifyMessage(String...args){
        HashMap<String, String> paramsMap = new HashMap<>(11);
        paramsMap.put("package_id", args[1]);
        final String userInfo = AppSettingsHelper.getDecodedAuthInfo();
        paramsMap.put("lh_authinfo", userInfo);
        HashMap<String, String> signParams = AppSettingsHelper.getCommonParams();
        paramsMap.putAll(signParams);
        String sign = AppSettingsHelper.signParams(paramsMap);

        ApiClient.getRetrofit().create(ApiClient.OrderApi.class)
                .getPackageDetail(sign, userInfo, args[1], signParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Only a 00006 reply whose data is an array is parsed. Its first
                            // element is read as text and mapped by Gson, and later elements are
                            // not read.
                            if ("00006".equals(jsonObject.optString("code"))) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null) {
                                    Gson gson = new GsonBuilder().create();
                                    LogisticsBean bean = gson.fromJson(jsonArray.getString(0), LogisticsBean.class);

                                    ArrayList<PackageBean.ExpressPath> paths = bean.getCurrentProgress().getPathDetails();
                                    // Marks the first step of each run of equal consecutive dates
                                    // with status 1 and the rest with 0, e.g. dates A, A, B, B, B
                                    // give 1, 0, 1, 0, 0. Only neighbours are compared, so A, B, A
                                    // gives 1, 1, 1.
                                    if(paths!=null && paths.size()>0){
                                        int size = paths.size();
                                        String currentDate = paths.get(0).getDate();
                                        paths.get(0).setStatus(1);
                                        for(int i=1;i<size;i++){
                                            if(currentDate.equals(paths.get(i).getDate())){
                                                paths.get(i).setStatus(0);
                                            }else{
                                                paths.get(i).setStatus(1);
                                                currentDate = paths.get(i).getDate();
                                            }
                                        }
                                    }
                                    view.setContent(bean);
                                    // Returning here keeps the fall-through setContent(null) below
                                    // from replacing the result.
                                    return;
                                }
                            }
                            // Reached for any other code, or when data is not an array.
                            view.setContent(null);
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch",e);
                            view.setContent(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch",t);
                        view.setContent(null);
                    }
                });
    }

}
