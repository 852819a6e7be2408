/*
 * Loads the current user's permissions for one group and passes the parsed GroupPermissionBean, or
 * null on any failure, to the GroupPermissionView held since construction.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.group.bean.GroupPermissionBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.GroupPermissionView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:圈权限
 */
public class GroupPermissionApi extends BaseRequest {

    private GroupPermissionView callback;

    public GroupPermissionApi(GroupPermissionView callback) {
        this.callback = callback;
    }

    public void loadGroupPermission(String groupId) {
        Map<String, String> params = new HashMap<>(20);
        String token = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", token);
        params.put("group_id", groupId);
        Map<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        params.putAll(deviceParams);
        // The signature covers auth info, group id and device parameters together, even though the
        // call below sends token, groupId and deviceParams as separate arguments.
        String encrypt = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).getUserPermissionsGroup(encrypt, token, groupId, deviceParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        Gson gson = new GsonBuilder().create();
                        // permissions_group is read from data as JSON text. A missing key gives an
                        // empty string, which Gson turns into null, and a missing data object
                        // throws into the catch.
                        callback.setGroupPermission(gson.fromJson(object.optJSONObject("data").optString("permissions_group"), GroupPermissionBean.class));
                    } else {
                        // Null stands for every kind of failure alike, so the view cannot tell a
                        // refused request from a parse or network error.
                        callback.setGroupPermission(null);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    callback.setGroupPermission(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.setGroupPermission(null);
            }
        });
    }
}
