/*
 * Searches groups by keyword, 15 per page, and delivers the total, the parsed GroupItemBean list
 * and the requested offset to a GroupItemListView. Success is recognised by the code "00006". Any
 * other code, parse error or transport failure sends a zero total and a null list with the same
 * offset.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.GroupItemListView;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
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

public class GroupSearchApi extends BaseRequest {

    private GroupItemListView callback;

    public GroupSearchApi(GroupItemListView callback) {
        this.callback = callback;
    }

    /**
     * offset is echoed in every callback so the view can place the page; the keyword is sent as
     * given, with no trimming or empty check.
     */
    public void searchGroupItem(String searchKeyword, final int offset) {
        Map<String, String> params = new HashMap<>(20);
        params.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());
        params.put("search_content", searchKeyword);
        params.put("iOffset", offset + "");
        params.put("iLimit", "15");
        Map<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        params.putAll(deviceParams);
        String encrypt = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).searchFoundGroups(encrypt, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        // A missing data object or aLists array causes a NullPointerException on
                        // the following lines, and the catch turns it into the empty result.
                        JSONObject all = object.optJSONObject("data");
                        int total = all.optInt("iTotal");
                        JSONArray array = all.optJSONArray("aLists");
                        // Unlike the member list, an empty aLists gives an empty list rather than
                        // null, so the view sees null only on failure.
                        List<GroupItemBean> groupItemBean = new ArrayList<>();
                        JSONObject jsonObject;
                        int len = array.length();
                        Gson gson = new GsonBuilder().create();
                        for (int i = 0; i < len; i++) {
                            // getJSONObject throws if an entry is not an object, which discards
                            // the whole page instead of skipping that one entry.
                            jsonObject = array.getJSONObject(i);
                            String jsonObjectString = NBSJSONObjectInstrumentation.toString(jsonObject);
                            GroupItemBean itemBean = gson.fromJson(jsonObjectString, GroupItemBean.class);
                            groupItemBean.add(itemBean);
                        }
                        callback.setContent(total, groupItemBean, offset);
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
                // Transport failures are sent to ErrorReporter here as well as to the view.
                ErrorReporter.reportException("catch", t);
                callback.setContent(0, null, offset);
            }
        });

    }
}
