/*
 * Sends one of four private-message requests, chosen by actionType, and hands the parsed result to
 * the BlackView callback supplied at construction. Each branch collects the decoded auth info and
 * the common params into a map and signs it. GET-style calls use signParams, and the JSON POST
 * uses signPostBody. The branch then enqueues an asynchronous Retrofit call with the signature,
 * the raw auth info and the common-params map. For actions 1 to 3, a failed call, an unexpected
 * code or a parse exception each end in a neutral answer: false with "", null, or two empty
 * strings. Action 4 ignores its result.
 */
package com.cyrivio.myhome.letter.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 私信相关请求(黑名单、IM用户信息、已读)
 */

@NBSInstrumented
public class LetterApiClient extends BaseRequest {
    /**
     * Receives every result from actions 1 to 3. It is set only in the constructor.
     */
    private ViewCallbacks.BlackView callback;
    public LetterApiClient(ViewCallbacks.BlackView callback){
        this.callback= callback;
    }
    @Override
    public void notifyAction(int actionType, String... params) {
        // Actions 1, 2 and 4 read params[0], so they need at least one param. Any actionType other
        // than 1 to 4 does nothing.
        if(actionType == 1){
            // 是否在黑名单中
            String Token = AppSettingsHelper.getDecodedAuthInfo();
            // The signed map holds the auth info, the target id and the common params. The common
            // params are also passed separately as TokenMap2.
            Map<String,String> TokenMap = new HashMap<>(10);
            TokenMap.put("lh_authinfo",Token);
            TokenMap.put("target_user_id",params[0]);
            HashMap<String,String> TokenMap2 = AppSettingsHelper.getCommonParams();
            TokenMap.putAll(TokenMap2);
            // Signing comes after putAll, so the signature covers the common params as well as the
            // two explicit keys.
            String NewToken = AppSettingsHelper.signParams(TokenMap);
            ApiClient.getRetrofit().create(ApiClient.ImUserApi.class).getWhetherAtBlacklist(NewToken,Token,params[0],TokenMap2).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A missing body throws here, and the catch below then reports not
                        // blacklisted.
                        JSONObject json_root = NBSJSONObjectInstrumentation.init(response.body().string());
                        // Only code 00007 reports the user as blacklisted, together with the
                        // server's message. Code 00006 and any other code both give false with "".
                        if ("00006".equals(json_root.optString("code"))) {
                            callback.setBlack(false,"");
                        } else if ("00007".equals(json_root.optString("code"))) {
                            callback.setBlack(true,json_root.optString("message"));
                        } else {
                            callback.setBlack(false,"");
                        }
                    }catch (Exception e){
                        // The exception is reported under the setBlack tag before the view gets
                        // the neutral answer.
                        ErrorReporter.reportWithTag("catch",e,"setBlack");
                        callback.setBlack(false,"");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.setBlack(false,"");
                }
            });
        }else if(actionType == 2){
            // 根据IM用户名获取用户信息
            LogUtil.info("getlhinfos");
            // The request body is the JSON object {"im_user_name": params[0]}. The name is not
            // added to the signed map.
            Map<String,String> map = new HashMap<>(1);
            map.put("im_user_name",params[0]);
            JSONObject jsonObject = new JSONObject(map);
            String jsonString = NBSJSONObjectInstrumentation.toString(jsonObject);
            RequestBody params2 = RequestBody.create(MediaType.parse("application/json"), jsonString);
            // In this branch NewToken holds the auth info and Token holds the signature, the
            // reverse of the other branches.
            String NewToken = AppSettingsHelper.getDecodedAuthInfo();
            Map<String,String> TokenMap = new HashMap<>(9);
            HashMap<String,String> TokenMap2 = AppSettingsHelper.getCommonParams();
            TokenMap.put("lh_authinfo",NewToken);
            TokenMap.putAll(TokenMap2);
            // The signature is built from the JSON body string plus the joined values of the auth
            // and common-params map.
            String Token = AppSettingsHelper.signPostBody(jsonString,AppSettingsHelper.joinParamValues(TokenMap));
            ApiClient.getRetrofit().create(ApiClient.ImUserApi.class).postUserName(Token,NewToken,params2,TokenMap2).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject root_jsonobj = NBSJSONObjectInstrumentation.init(response.body().string());
                        // Any code other than 00006 gives null, as do a missing data array and an
                        // empty one.
                        if(root_jsonobj.optString("code").equals("00006")) {
                            JSONArray jsonArray = root_jsonobj.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                Gson gson = new GsonBuilder().create();
                                ArrayList<UserInfo> userInfoList = new ArrayList<>();
                                int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    // Each array element is turned back into a string and parsed
                                    // by Gson into a UserInfo. A JSON null element becomes the
                                    // text "null", which Gson parses to null and adds to the list.
                                    String json = jsonArray.get(i).toString();
                                    UserInfo userInfo = !(gson instanceof Gson) ?  gson.fromJson(json, UserInfo.class) :  NBSGsonInstrumentation.fromJson( (Gson) gson, json, UserInfo.class);
                                    userInfoList.add(userInfo);
                                }
                                callback.setLHInfos(userInfoList);
                            } else {
                                callback.setLHInfos(null);
                            }
                        }else{
                            callback.setLHInfos(null);
                        }
                    }catch (Exception e){
                        ErrorReporter.reportWithTag("catch",e,"setLHInfos");
                        callback.setLHInfos(null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // getCause() may be null, in which case the log shows "null".
                    LogUtil.info("onFailure-->" + t.getCause());
                    callback.setLHInfos(null);
                }
            });
        }else if(actionType == 3){
            // 获取当前用户的IM账号
            String Token = AppSettingsHelper.getDecodedAuthInfo();
            Map<String,String> TokenMap = new HashMap<>(9);
            TokenMap.put("lh_authinfo",Token);
            HashMap<String,String> TokenMap2 = AppSettingsHelper.getCommonParams();
            TokenMap.putAll(TokenMap2);
            String NewToken = AppSettingsHelper.signParams(TokenMap);
            ApiClient.getRetrofit().create(ApiClient.ImUserApi.class).getImUserDetail(NewToken,Token,TokenMap2).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject json_root = NBSJSONObjectInstrumentation.init(response.body().string());
                        if ("00006".equals(json_root.optString("code"))) {
                            // If data is absent, data_jsonobj is null, and the exception is caught
                            // below, giving empty strings.
                            JSONObject data_jsonobj = json_root.optJSONObject("data");
                            // The IM user name and password from data go to the view together.
                            callback.setJMessageInfo(data_jsonobj.optString("im_user_name"),data_jsonobj.optString("im_user_pwd"));
                        } else {
                            callback.setJMessageInfo("","");
                        }
                    }catch (Exception e){
                        ErrorReporter.reportWithTag("catch",e,"setJMessageInfo");
                        callback.setJMessageInfo("","");
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.setJMessageInfo("","");
                }
            });
        }else if(actionType == 4){
            // 标记私信已读
            Map<String,String> TokenMap = new HashMap<>(10);
            // Same signing pattern as action 1, keyed by from_user_id, the sender whose messages
            // are marked read.
            String Token = AppSettingsHelper.getDecodedAuthInfo();
            TokenMap.put("lh_authinfo",Token);
            TokenMap.put("from_user_id",params[0]);
            HashMap<String,String> TokenMap2 = AppSettingsHelper.getCommonParams();
            TokenMap.putAll(TokenMap2);
            String NewToken = AppSettingsHelper.signParams(TokenMap);
            // The call goes to MessageApi rather than ImUserApi, and both callbacks leave the view
            // untouched.
            ApiClient.getRetrofit().create(ApiClient.MessageApi.class).getReadImMessage(NewToken,Token,params[0],TokenMap2).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // 结果无需处理
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // 结果无需处理
                }
            });
        }
    }
}
