/*
 * Builds three signed group requests, sends them with Retrofit's enqueue and reports each outcome
 * to the GroupJoinView given to the constructor. updateGroupInfo and validateGroupName post a JSON
 * body and sign that exact JSON together with the joined auth token and common parameters.
 * loadJoinMethods instead sends its whole parameter map, with a signature that signParams makes
 * from that map. In every callback the string code "00006" counts as success; any other code, a
 * missing or unparsable body, or a transport failure still reaches the view, either as false with
 * a message or as a null list.
 */
package com.cyrivio.myhome.group.presenter;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupJoinMethodBean;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.quariza.baselib.util.ValidationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Call required backend APIs in this class
 */
@NBSInstrumented
public class GroupInfoPresenter {

    /**
     * Receives every result; it is set only in the constructor and is not null-checked before the
     * callbacks use it.
     */
    private ViewCallbacks.GroupJoinView mView;

    public GroupInfoPresenter(ViewCallbacks.GroupJoinView view) {
        mView = view;
    }

    /**
     * Saves the group info; only fields that pass the check are sent.
     *
     */
    public void updateGroupInfo(String groupId,
                                String groupName,
                                String groupAvatar,
                                String groupBackAvatar,
                                String groupIntroduct,
                                String participateWay,
                                ArrayList<VerifyQuestionBean> answerList) {

        // Values are Object so that answerList is serialised as a nested JSON array; 8 is only the
        // initial capacity, not a limit on the seven possible fields.
        HashMap<String, Object> params = new HashMap<>(8);
        String common_token = AppSettingsHelper.getDecodedAuthInfo();
        if (ValidationUtils.isNotNullOrPlaceholder(groupId)) {
            params.put("iGroupId", groupId);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(groupName)) {
            params.put("sGroupName", groupName);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(groupAvatar)) {
            params.put("sGroupAvatar", groupAvatar);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(groupBackAvatar)) {
            params.put("sGroupBackAvatar", groupBackAvatar);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(groupIntroduct)) {
            params.put("sGroupIntroduct", groupIntroduct);
        }
        if (ValidationUtils.isNotNullOrPlaceholder(participateWay)) {
            // The join way goes in as the String it was passed, so Gson writes it as a JSON string
            // even though the key starts with "i".
            params.put("iParticipateWay", participateWay);
        }
        // A null or empty answer list leaves the key out entirely, so this method cannot send an
        // empty answer array.
        if (answerList != null && answerList.size() > 0) {
            params.put("aQuestionAnswerList", answerList);
        }

        Gson gson = new Gson();
        // gson is a freshly built, non-null Gson, so the instanceof test holds and the
        // instrumented toJson branch is the one that runs; either branch yields the JSON text of
        // params.
        String paramJson = !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params);

        // This map only feeds the signature: the token plus the common parameters. It is not part
        // of the body.
        HashMap<String, String> requestParams = new HashMap<>(18);
        requestParams.put("lh_authinfo", common_token);
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        requestParams.putAll(commonParamsMap);
        String paramString = AppSettingsHelper.joinParamValues(requestParams);
        // The signature covers paramJson, and the body below is built from the same string. That
        // way the signed text and the sent bytes match, and any change to params after serialising
        // would go out unsigned.
        String sign = AppSettingsHelper.signPostBody(paramJson, paramString);

        RequestBody requestBodyObj =
                RequestBody.create(MediaType.parse("application/json"), paramJson);

        // Only commonParamsMap is passed here, not requestParams; the token travels as its own
        // argument.
        Call<ResponseBody> call = ApiClient.getRetrofit()
                .create(ApiClient.GroupApi.class)
                .saveGroup(sign, common_token, requestBodyObj, commonParamsMap);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for an unsuccessful HTTP response, so such a
                    // response throws here and ends in the catch as a server error rather than a
                    // network error.
                    JSONObject responseJson = NBSJSONObjectInstrumentation.init(response.body().string());
                    String responseCode = responseJson.optString("code");

                    if ("00006".equals(responseCode)) {
                        // If "data" is absent, data is null and the next line throws, which also
                        // ends in the catch branch.
                        final JSONObject data = responseJson.optJSONObject("data");
                        String autoId = data.optString("iAutoId");
                        // Prefers iAutoId and falls back to iGroupId when iAutoId is missing or
                        // empty, because optString returns "" for a missing key. For example, data
                        // {"iGroupId":"42"} gives "42".
                        String optString = TextUtils.isEmpty(autoId) ? data.optString("iGroupId") : autoId;
                        // group id
                        mView.setUpdateResult(true, optString);

                    } else {
                        // error msg
                        mView.setUpdateResult(false, responseJson.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "updateGroup");
                    mView.setUpdateResult(false, ResourceHelper
                        .getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached only when no HTTP response arrived at all, so it reports the network
                // message instead of the server one.
                mView.setUpdateResult(false, ResourceHelper.getString(R.string.error_network));
            }
        });

    }

    /**
     * Fetches the join methods of a group and hands the view a list on success, or null on every
     * other outcome, including an empty list.
     */
    public void loadJoinMethods(String groupId) {
        HashMap<String, String> requestParams = new HashMap<>(18);
        String common_token = AppSettingsHelper.getDecodedAuthInfo();
        requestParams.put("lh_authinfo", common_token);
        if (ValidationUtils.isNotNullOrPlaceholder(groupId)) {
            // A placeholder or null id only drops group_id; the request is still sent.
            requestParams.put("group_id", groupId);
        }
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        requestParams.putAll(commonParamsMap);
        // The signature is computed over the full map, including the token and group_id, and is
        // passed where the POST calls pass sign.
        String paramString = AppSettingsHelper.signParams(requestParams);

        Call<ResponseBody> call = ApiClient.getRetrofit()
                .create(ApiClient.GroupApi.class)
                .getParticipateWayList(paramString, common_token, requestParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseJson = NBSJSONObjectInstrumentation.init(response.body().string());
                    String responseCode = responseJson.optString("code");

                    if ("00006".equals(responseCode)) {
                        final JSONObject data = responseJson.optJSONObject("data");
                        JSONArray jsonArray = data.optJSONArray("list");
                        // A missing or empty "list" gives null, the same as an error code, so the
                        // view cannot tell "no methods" from a failure.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Gson gson = new GsonBuilder().create();
                            ArrayList<GroupJoinMethodBean> returnData = new ArrayList<>();
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                // Each element is read back as JSON text and parsed by Gson on its
                                // own. An element that is not an object, such as 5, makes fromJson
                                // throw, which drops the whole list through the catch.
                                String object = jsonArray.optString(i);
                                GroupJoinMethodBean item = !(gson instanceof Gson) ? gson
                                    .fromJson(object, GroupJoinMethodBean.class)
                                    : NBSGsonInstrumentation
                                        .fromJson(gson, object, GroupJoinMethodBean.class);
                                returnData.add(item);
                            }
                            // The list keeps the server's order; it may hold null entries if Gson
                            // returns null for an element.
                            mView.setJoinMethod(returnData);

                        } else {
                            mView.setJoinMethod(null);
                        }

                    } else {
                        mView.setJoinMethod(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getJoinMethod");
                    mView.setJoinMethod(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.setJoinMethod(null);
            }
        });
    }

    /**
     * check for group name
     *
     */
    public void validateGroupName(String fieldName, String fieldValue) {
        // Any field name can be checked; the body is {"field_name": fieldName, "field_value":
        // fieldValue}.
        HashMap<String, String> requestParams = new HashMap<>(2);
        String common_token = AppSettingsHelper.getDecodedAuthInfo();
        requestParams.put("field_name", fieldName);
        requestParams.put("field_value", fieldValue);
        JSONObject jsonObject = new JSONObject(requestParams);
        String paramJson = NBSJSONObjectInstrumentation.toString(jsonObject);
        HashMap<String, String> values = new HashMap<>(16);
        values.put("lh_authinfo", common_token);
        HashMap<String, String> commonParamsMap = AppSettingsHelper.getCommonParams();
        values.putAll(commonParamsMap);
        String valueString = AppSettingsHelper.joinParamValues(values);
        // Signed the same way as updateGroupInfo: the posted JSON plus the joined token and common
        // parameters.
        String sign = AppSettingsHelper.signPostBody(paramJson, valueString);

        RequestBody requestBodyObj =
                RequestBody.create(MediaType.parse("application/json"), paramJson);

        Call<ResponseBody> call = ApiClient.getRetrofit()
                .create(ApiClient.GroupApi.class)
                .validateGroupInfoField(sign, common_token, requestBodyObj, commonParamsMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseJson = NBSJSONObjectInstrumentation.init(response.body().string());
                    String responseCode = responseJson.optString("code");

                    if ("00006".equals(responseCode)) {
                        final JSONObject data = responseJson.optJSONObject("data");
                        // The result is read from "group_name" whatever fieldName was asked.
                        // optInt gives 0 when the key is missing, so only an explicit 1, e.g.
                        // {"group_name":1}, yields true, with group_name_desc as the message.
                        int isExist = data.optInt("group_name");
                        mView.setValidateResult(isExist == 1, data.optString("group_name_desc"));
                    } else {
                        // error msg
                        mView.setValidateResult(false, responseJson.optString("message"));
                    }
                } catch (Exception e) {
                    // Reported without a method tag, unlike the other two catch blocks.
                    ErrorReporter.reportException("catch", e);
                    mView.setValidateResult(false, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.setValidateResult(false, ResourceHelper.getString(R.string.error_network));
            }
        });
    }


}
