/*
 * Searches topics inside one group by keyword and returns pages of GroupTopicMatchBean to a
 * GroupTopicMatchView. The keyword travels in a JSON body, while group id, paging, auth and device
 * values travel as a parameter map. The signature is built from the body text plus the joined map
 * values. The view gets the total, the list and the requested offset; a non-success code, parse
 * error or transport failure gives a zero total and a null list.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.GroupTopicMatchView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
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
public class GroupTopicMatchApi extends BaseRequest {

    private GroupTopicMatchView callback;
    /**
     * Page size sent as limit; it is a string because every value in the parameter map is a
     * string.
     */
    private final String pageLimit = "15";

    public GroupTopicMatchApi(GroupTopicMatchView callback) {
        this.callback = callback;
    }

    public void searchTopic(String groupId, String keyword, final int offset) {
        Map<String, String> params = new HashMap<>(18);
        params.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());
        params.put("group_id", groupId);
        params.put("offset", offset + "");
        params.put("limit", pageLimit);
        Map<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        params.putAll(deviceParams);

        // Only the keyword goes in the body, so the signature covers it through the body text
        // rather than through the joined map.
        Map<String, String> searchMap = new HashMap<>(1);
        searchMap.put("keyword", keyword);
        JSONObject jsonObject = new JSONObject(searchMap);
        String keywordJson = NBSJSONObjectInstrumentation.toString(jsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), keywordJson);

        // Must run after every parameter has been added: the joined values are fixed here, and the
        // same map is then sent with the call.
        String encrypt = AppSettingsHelper.signPostBody(keywordJson, AppSettingsHelper.joinParamValues(params));
        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).searchTopics(encrypt, body, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        object = object.optJSONObject("data");
                        int total = object.optInt("total");
                        // The list sits in a nested data array under the outer data object.
                        // getJSONArray throws if it is missing, which ends in the catch rather
                        // than in an empty list.
                        JSONArray roleUserArr = object.getJSONArray("data");
                        List<GroupTopicMatchBean> roleUsers = new ArrayList<>();
                        if (roleUserArr != null && roleUserArr.length() > 0) {
                            Gson gson = new GsonBuilder().create();
                            for (int i = 0, len = roleUserArr.length(); i < len; i++) {
                                // Each entry is turned back into JSON text with toString before
                                // Gson maps it.
                                String roleUser = roleUserArr.get(i).toString();
                                GroupTopicMatchBean matchBean = gson.fromJson(roleUser, GroupTopicMatchBean.class);
                                roleUsers.add(matchBean);
                            }
                        }
                        callback.setContent(total, roleUsers, offset);
                    } else {
                        callback.setContent(0, null, offset);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    callback.setContent(0, null, offset);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the throwable's cause is logged; nothing goes to ErrorReporter on this
                // path.
                LogUtil.info("onFailure-->" + t.getCause());
                callback.setContent(0, null, offset);
            }
        });
    }
}
