/*
 * Performs four server actions for a moment screen, chosen by the action code given to
 * notifyAction: post a comment (1), delete the moment (4), load its detail (5) and load the users
 * who liked an entity (7). Each branch reads its arguments from param by position, signs the
 * request, enqueues it and reports back through one MomentView method: setResult for 1 and 4,
 * setMoment for 5, setPraiseList for 7. A response whose code field is "00006" takes the success
 * branch. Any other code, a parse error or a network failure reports a failed or empty result to
 * the view. Any other action value does nothing.
 */
package com.cyrivio.myhome.life.feed;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class DynamicDetailLoader extends BaseRequest {

    private ViewCallbacks.MomentView view;
    private String placeholder = "";

    public DynamicDetailLoader(ViewCallbacks.MomentView view) {
        this.view = view;
    }


    /**
     * Arguments by position: action 1 needs entity id, contents and entity type; actions 4 and 5
     * need the entity id; action 7 needs entity type, then entity id. Too few elements throw
     * ArrayIndexOutOfBoundsException here, before any request is made.
     */
    @Override
    public void notifyAction(int action, String... param) {
        if (action == 1) {
            // post a comment
            HashMap<String, String> params = new HashMap<>(4);
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("entity_id",  param[0]);
            params.put("contents",  param[1]);
            params.put("entity_type",  param[2]);
            params.put("lh_authinfo", authInfo);
            // The comment travels as a JSON body rather than as separate fields, so this branch
            // signs differently from the other branches.
            JSONObject jsonObject = new JSONObject(params);
            String jsonS = jsonObject.toString();

            // This signed map holds only auth info and common params. The comment fields enter the
            // signature through the body text jsonS, which signPostBody receives together with the
            // joined values.
            HashMap<String, String> sign = new HashMap<>(9);
            sign.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            sign.putAll(commonParams);
            String joinStr = AppSettingsHelper.joinParamValues(sign);
            String signS = AppSettingsHelper.signPostBody(jsonS, joinStr);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonS);
            ApiClient.MomentApi service = ApiClient.getRetrofit().create(ApiClient.MomentApi.class);
            // Copied into a final local so the anonymous callback can hand the action code back
            // through setResult.
            final int finalAction = action;
            Call<ResponseBody> call = service.postAddComment(signS, authInfo, body, commonParams);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body().string());
                        if ("00006".equals(responseObject.optString("code"))) {
                            Gson gson1 = new GsonBuilder().create();

                            // optJSONObject returns null when data is missing; the resulting
                            // NullPointerException lands in the catch, which reports failure.
                            view.setResult(true, finalAction, gson1.fromJson(responseObject.optJSONObject("data").toString(), DynamicDetailBean.class));
                        } else {
                            view.setResult(false, finalAction, null);
                        }
                    } catch (Exception e) {
                        view.setResult(false, finalAction, null);
                        ErrorReporter.reportWithTag("catch",e,"setResult");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.setResult(false, finalAction, null);
                }
            });
        } else if (action == 4) {
            // delete the moment
            HashMap<String, String> params = new HashMap<>(9);
            params.put("entity_id", param[0]);
            // sync_index gets the same value "1" here and in the deleteMoment arguments below.
            params.put("sync_index", "1");
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(params);
            ApiClient.MomentApi service = ApiClient.getRetrofit().create(ApiClient.MomentApi.class);
            Call<ResponseBody> call = service.deleteMoment(sign, authInfo, param[0], "1", commonParams);
            final int finalAction = action;
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body().string());
                        if ("00006".equals(responseObject.optString("code"))) {
                            // Delete reports success with no payload, so the view gets only the
                            // action code.
                            view.setResult(true, finalAction, null);

                        } else {
                            view.setResult(false, finalAction, null);
                        }
                    } catch (Exception e) {
                        view.setResult(false, finalAction, null);
                        ErrorReporter.reportWithTag("catch",e,"setResult");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.setResult(false, finalAction, null);
                    ErrorReporter.reportWithTag("catch",t,"setResult");
                }
            });
        } else if (action == 5) {
            // load the moment detail
            HashMap<String, String> params = new HashMap<>(2);
            params.put("entity_id", param[0]);
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(params);
            final ApiClient.MomentApi service = ApiClient.getRetrofit().create(ApiClient.MomentApi.class);
            Call<ResponseBody> call = service.getMomentDetail(sign, authInfo, param[0], commonParams);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body().string());
                        if ("00006".equals(responseObject.optString("code"))) {

                            // getJSONObject throws when data is absent, unlike the optJSONObject
                            // used in the other branches, so a success code without data reaches
                            // the catch and yields setMoment(null).
                            JSONObject dataObject = responseObject.getJSONObject("data");
                            // This type token lets Gson use DynamicListAdapter for
                            // ArrayList<DynamicFromBean> fields, while single DynamicFromBean
                            // values go through DynamicFromAdapter.
                            Type listType = new TypeToken<ArrayList<DynamicFromBean>>() {}.getType();

                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(DynamicFromBean.class, new GsonAdapters.DynamicFromAdapter())
                                    .registerTypeAdapter(listType,new GsonAdapters.DynamicListAdapter())
                                    .create();
                            // Concatenating with "" turns the JSONObject into its JSON text for
                            // Gson.
                            DynamicDetailBean detail = gson.fromJson(dataObject + "", DynamicDetailBean.class);
                            view.setMoment(detail);


                        } else {
                            view.setMoment(null);
                        }
                    } catch (Exception e) {
                        view.setMoment(null);
                        ErrorReporter.reportWithTag("catch",e,"setMoment");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Every failure path of this branch passes null to setMoment, so the view
                    // cannot tell a network error from a rejected request.
                    view.setMoment(null);
                    ErrorReporter.reportWithTag("catch",t,"setMoment");
                }
            });
        } else if (action == 7) {
            // load the users who liked the entity
            HashMap<String, String> params = new HashMap<>(11);
            params.put("entity_type", param[0]);
            params.put("entity_id", param[1]);
            String authInfo = AppSettingsHelper.getDecodedAuthInfo();
            params.put("lh_authinfo", authInfo);
            HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
            params.putAll(commonParams);
            String sign = AppSettingsHelper.signParams(params);
            ApiClient.DynamicApi service = ApiClient.getRetrofit().create(ApiClient.DynamicApi.class);
            Call<ResponseBody> call = service.getThumbUpList(sign, authInfo, param[0], param[1], commonParams);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body().string());
                        if ("00006".equals(responseObject.optString("code"))) {
                            // If a success reply has no data, data is null and the next line
                            // throws; the catch turns that into setPraiseList(0, null).
                            JSONObject data = responseObject.optJSONObject("data");
                            JSONArray array = data.optJSONArray("items");
                            List<LiteUserInfo> userInfoList = new ArrayList<>();
                            Gson gson = new GsonBuilder().create();
                            // A missing or empty items array leaves the list empty, but the
                            // server's total is still reported.
                            if (array != null && array.length() > 0) {
                                int arraySize = array.length();
                                for (int i = 0; i < arraySize; i ++) {
                                    // at most 12 users are kept
                                    if (i > 11) {
                                        break;
                                    }
                                    // Each element is read back as JSON text and parsed into a
                                    // LiteUserInfo. With 20 items, indices 0 to 11 are parsed and
                                    // the loop breaks at index 12.
                                    userInfoList.add(gson.fromJson(array.optString(i), LiteUserInfo.class));
                                }

                            }
                            // total is the server's count, not the list size, so it can exceed 12;
                            // optInt gives 0 when the field is absent.
                            int total = data.optInt("total");
                            view.setPraiseList(total,userInfoList);
                        } else {
                            // Failure passes a null list, while the success path passes an empty
                            // list when there are no items.
                            view.setPraiseList(0,null);
                        }
                    } catch (Exception e) {
                        view.setPraiseList(0,null);
                        ErrorReporter.reportWithTag("catch",e,"setPraiseList");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.setPraiseList(0,null);
                    ErrorReporter.reportWithTag("catch",t,"setPraiseList");
                }
            });
        }
    }

}
