/*
 * Loads a group's RaiseItemBean entries, 15 per request, and passes the list, the total and the
 * requested offset to a RaiseListView. The signed map holds auth info, group id, offset, limit and
 * device values, and that same map is sent as the request's parameters. Only a response with code
 * "00006" is parsed. Everything else yields a null list with a total of 0.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.group.bean.RaiseItemBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.RaiseListView;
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

/**
 * Description:圈商品内加载众筹
 */
public class RaiseItemApi extends BaseRequest {

    /**
     * Receives every outcome of loadRaiseItems, including parse errors and transport failures.
     */
    private RaiseListView callback;

    public RaiseItemApi(RaiseListView callback) {
        this.callback = callback;
    }

    public void loadRaiseItems(String groupId, final int offset) {
        Map<String, String> params = new HashMap<>(20);
        String token = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", token);
        params.put("group_id", groupId);
        params.put("offset", offset + "");
        params.put("limit", "15");
        Map<String, String> deviceParams = AppSettingsHelper.getCommonParams();
        params.putAll(deviceParams);
        // The signature is computed over the complete map, which is then passed unchanged to
        // getBrandCrowdFoundList.
        String encrypt = AppSettingsHelper.signParams(params);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).getBrandCrowdFoundList(encrypt, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String code = object.optString("code");
                    if ("00006".equals(code)) {
                        JSONObject all = object.optJSONObject("data");
                        // Unlike the presale list, the total key here is total; the items are in
                        // the nested data array.
                        int total = all.optInt("total");
                        JSONArray array = all.optJSONArray("data");
                        List<RaiseItemBean> raiseItemBeans = new ArrayList<>();
                        JSONObject jsonObject;
                        // A missing data object or array throws here and is caught, so the view
                        // gets a failure rather than an empty page; an empty array still gives an
                        // empty list.
                        int len = array.length();
                        Gson gson = new GsonBuilder().create();
                        for (int i = 0; i < len; i++) {
                            // A non-object entry makes getJSONObject throw, which drops the whole
                            // page instead of just that entry.
                            jsonObject = array.getJSONObject(i);
                            String jsonObjectString = NBSJSONObjectInstrumentation.toString(jsonObject);
                            RaiseItemBean itemBean = gson.fromJson(jsonObjectString, RaiseItemBean.class);
                            raiseItemBeans.add(itemBean);
                        }
                        // The list comes first and the total second, the reverse of the order used
                        // by the search callbacks in this package.
                        callback.setContent(raiseItemBeans, total, offset);
                    } else {
                        callback.setContent(null, 0, offset);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    callback.setContent(null, 0, offset);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                callback.setContent(null, 0, offset);
            }
        });
    }
}
