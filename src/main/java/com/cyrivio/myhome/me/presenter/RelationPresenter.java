/*
 * Follows or unfollows a user and loads one page of a user's follow or fan list, reporting results
 * to a FansView. Each method builds a parameter map with the auth info and common parameters and
 * signs the whole map. It then sends the same values as separate call arguments so that the signed
 * and sent values agree. Responses are parsed as JSON, and only code "00006" is treated as
 * success. Parse errors and network failures take separate error paths.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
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

public class RelationPresenter extends BaseRequest {
    private ViewCallbacks.FansView view;

    public RelationPresenter(ViewCallbacks.FansView view){
        this.view = view;
    }

    /**
     * 关注
     */
    public void follow(String userId){
        // The signed map names the target user bigshotid, and the same userId is passed to
        // getNewFollow, so both must come from this one variable.
        HashMap<String,String> params = new HashMap<String,String>(10);
        params.put("bigshotid", userId);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo",decodedAuthInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sSign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.UserApi.class).getNewFollow(sSign,decodedAuthInfo,userId,commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try
                {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        // On success the numeric data field is passed as text. optInt yields 0
                        // when data is absent or not numeric, which gives "0".
                        view.setFollowResult(true, jsonObject.optInt("data") + "");
                    } else {
                        view.setFollowResult(false, jsonObject.optString("message"));
                    }
                }
                catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    // Parse errors and missing bodies report the server error string.
                    view.setFollowResult(false, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                // Network failures report the network error string instead of the server one.
                view.setFollowResult(false, ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * 取消关注
     */
    public void unfollow(String userId){
        // Mirrors follow with the same signed parameters; only the endpoint, getCancelFollow, and
        // the view callback, setUnfollowResult, differ.
        HashMap<String,String> params = new HashMap<String,String>(10);
        params.put("bigshotid", userId);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo",decodedAuthInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sSign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.UserApi.class).getCancelFollow(sSign, decodedAuthInfo,userId,commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try
                {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        view.setUnfollowResult(true, jsonObject.optInt("data") + "");
                    } else {
                        view.setUnfollowResult(false, jsonObject.optString("message"));
                    }
                }
                catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setUnfollowResult(false, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.setUnfollowResult(false, ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * fanType is sent as "funs" and page as "offset", and every request asks for at most 16
     * entries.
     */
    public void loadFans(String userId, int fanType, int page){

        HashMap<String,String> params = new HashMap<String,String>(10);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo",decodedAuthInfo);
        params.put("user_id",userId);
        params.put("funs",fanType + "");
        params.put("offset",page + "");
        // The "16" literal appears both here for the signature and in the call below; changing one
        // without the other makes the signed and sent values differ.
        params.put("limit","16");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.UserApi.class).getNewFollowFansList(sign,decodedAuthInfo,userId,fanType + "",page + "","16",commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ArrayList<RelationBean> fansBeanList;
                try
                {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        // getJSONArray throws when data is missing or not an array, which lands in
                        // the catch and reports a null list.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        fansBeanList = new ArrayList<>();

                        // An empty data array yields an empty, non-null list, which the view can
                        // tell apart from the null passed on every error path.
                        if (jsonArray != null && jsonArray.length() > 0)
                        {
                            int length = jsonArray.length();
                            // One Gson instance serves every element; each element is turned back
                            // into JSON text and then mapped to RelationBean.
                            Gson gson = new GsonBuilder().create();

                            for (int i = 0; i < length; i++)
                            {
                                // getJSONObject throws if an element is not an object, which sends
                                // the whole page into the error path.
                                Object jsonObj = jsonArray.getJSONObject(i);
                                String json = ( jsonObj instanceof JSONObject ) ? NBSJSONObjectInstrumentation.toString( ( (JSONObject) jsonObj )) : jsonObj.toString();

                                RelationBean relationBean = ( gson instanceof Gson ) ? NBSGsonInstrumentation.fromJson( gson, json, RelationBean.class) : gson.fromJson(json, RelationBean.class);
                                fansBeanList.add(relationBean);
                            }
                        }
                        // The first argument is always 0 whatever fanType was, and page echoes the
                        // value passed in.
                        view.setFansList(0, fansBeanList, page);
                    } else {
                        view.setFansList(0, null, page);
                    }
                }
                catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setFansList(0, null, page);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.setFansList(0, null, page);
            }
        });
    }
}
