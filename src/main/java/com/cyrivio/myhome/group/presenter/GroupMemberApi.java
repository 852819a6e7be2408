/*
 * Loads a group's member list and performs two member actions, removing a member and revoking a
 * role, reporting each result to the GroupMemberView given at construction. Every method gathers
 * the auth info and the shared device parameters, signs them through AppSettingsHelper, then
 * enqueues a Retrofit call on ApiClient's GroupApi. The list request signs a flat parameter map.
 * The two actions put their ids in a JSON body and sign that body together with the joined header
 * values. A response counts as success only when its code field is "00006"; any other code, parse
 * error or transport failure reaches the view as an empty or failed result.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.bean.GroupUserBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.ViewCallbacks.GroupMemberView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class GroupMemberApi {

    /**
     * Set once in the constructor and never replaced; every outcome of every request made through
     * this instance is delivered here.
     */
    private GroupMemberView callback;

    public GroupMemberApi(GroupMemberView callback) {
        this.callback = callback;
    }

    /**
     * Requests one page of up to 14 members starting at offset; offset is final so each callback
     * can echo it back and the view knows which page the answer belongs to.
     */
    public void loadGroupMember(String groupId, final int offset) {
        Map<String, String> params = new HashMap<>(20);
        params.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());
        params.put("iGroupId", groupId);
        params.put("iLimit", "14");
        params.put("iOffset", offset + "");
        Map<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        params.putAll(deviceParams);
        // The signature is taken from the finished map, so the device parameters merged just above
        // are covered too, and the same map is then sent with the call.
        String encrypt = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).getMemberList(encrypt, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For an unsuccessful HTTP status Retrofit leaves body() null, so this line
                    // throws and the catch below reports an empty result.
                    JSONObject object = new JSONObject(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        // A success code without a data object makes the next line throw, which
                        // also ends in the catch.
                        JSONObject data = object.optJSONObject("data");
                        JSONArray aLists = data.optJSONArray("aLists");
                        Gson gson = new GsonBuilder().create();
                        // Stays null rather than becoming an empty list when aLists is missing or
                        // empty, so the view gets null for an empty page.
                        List<GroupUserBean> members = null;
                        if (aLists != null && aLists.length() > 0) {
                            members = new ArrayList<>();
                            for (int i = 0, len = aLists.length(); i < len; i++) {
                                String member = aLists.getString(i);
                                members.add(gson.fromJson(member, GroupUserBean.class));
                            }
                        }
                        // Role holders arrive in a separate roleUser array under the same rule:
                        // the list is null unless at least one entry is present.
                        JSONArray roleUserArr = data.optJSONArray("roleUser");
                        List<GroupUserBean> roleUsers = null;
                        if (roleUserArr != null && roleUserArr.length() > 0) {
                            roleUsers = new ArrayList<>();
                            for (int i = 0, len = roleUserArr.length(); i < len; i++) {
                                String roleUser = roleUserArr.getString(i);
                                roleUsers.add(gson.fromJson(roleUser, GroupUserBean.class));
                            }
                        }
                        // iTotal falls back to 0 when absent. aCurrentUser and groupInfo are read
                        // as JSON text, and a missing key gives an empty string, which Gson turns
                        // into null.
                        callback.setGroupMember(data.optInt("iTotal"), members, roleUsers, offset,
                                gson.fromJson(data.optString("aCurrentUser"), GroupUserBean.class), gson.fromJson(data.optString("groupInfo"), GroupInfoBean.class));
                    } else {
                        callback.setGroupMember(0, null, null, offset, null, null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getGroupMember");
                    callback.setGroupMember(0, null, null, offset, null, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.setGroupMember(0, null, null, offset, null, null);
            }
        });

    }

    /**
     * Removes userId from groupId. The ids go in a JSON body, the auth info and device parameters
     * are passed separately, and the view receives a success flag plus a message.
     */
    public void kickOutGroup(String groupId, String userId) {
        Map<String, String> params = new HashMap<>(2);
        String token = AppSettingsHelper.getDecodedAuthInfo();
        params.put("iGroupId", groupId);
        params.put("iUserId", userId);
        // The JSON text built here is both signed and sent as the body, so the signature matches
        // what the server receives.
        JSONObject jsonObject = new JSONObject(params);
        String bodyJson = NBSJSONObjectInstrumentation.toString(jsonObject);
        // This map is used only for signing: its joined values feed the signature, while token and
        // deviceParams are handed to the call on their own.
        Map<String, String> head = new HashMap<>(18);
        head.put("lh_authinfo", token);
        Map<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        head.putAll(deviceParams);
        String encrypt = AppSettingsHelper.signPostBody(bodyJson, AppSettingsHelper.joinParamValues(head));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyJson);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).kickOutGroup(encrypt, token, body, deviceParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        // Success carries an empty message. Failures carry the server's message,
                        // or a local string when the response could not be read.
                        callback.setKickOutResult(true, "");
                    } else {
                        callback.setKickOutResult(false, object.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "kickOutGroup");
                    // error_server covers unreadable responses, while onFailure below uses
                    // error_network for transport failures.
                    callback.setKickOutResult(false, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.setKickOutResult(false, ResourceHelper.getString(R.string.error_network));
            }
        });
    }

    /**
     * Takes back a member's partner or guest role. Same request shape as kickOutGroup, but it goes
     * to change_member_role and the body keys are group_id and user_id.
     */
    public void cancelMembership(String group_id, String user_id) {
        Map<String, String> params = new HashMap<>(2);
        String token = AppSettingsHelper.getDecodedAuthInfo();
        params.put("group_id", group_id);
        params.put("user_id", user_id);
        JSONObject jsonObject = new JSONObject(params);
        String requestJson = NBSJSONObjectInstrumentation.toString(jsonObject);
        Map<String, String> head = new HashMap<>(18);
        head.put("lh_authinfo", token);
        Map<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        head.putAll(deviceParams);
        String encrypt = AppSettingsHelper.signPostBody(requestJson, AppSettingsHelper.joinParamValues(head));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJson);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).changeMemberRole(encrypt, token, body, deviceParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        callback.setCancelResult(true, "");
                    } else {
                        // The server's message is passed through unchanged; optString makes it
                        // empty when the response has none.
                        callback.setCancelResult(false, object.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    callback.setCancelResult(false, ResourceHelper.getString(R.string.error_server));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.setCancelResult(false, ResourceHelper.getString(R.string.error_network));
            }
        });
    }
}
