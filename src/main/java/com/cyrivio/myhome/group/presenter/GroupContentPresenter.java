/*
 * Requests one page of a group's essence-list content and passes the parsed items to a
 * GroupHomeContentView. loadContent builds a query from the auth info, the caller's offset, a
 * fixed limit of 15 and the common parameters, signs that map and enqueues the Retrofit call. The
 * callback parses the JSON by hand and reports through setGroupHomeContent with the same offset it
 * was called with, so the view can place the page.
 */
package com.cyrivio.myhome.group.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupContentPresenter extends BaseRequest{

    private ViewCallbacks.GroupHomeContentView view;

    public GroupContentPresenter(ViewCallbacks.GroupHomeContentView view) {
        this.view = view;
    }

    /**
     * offset is final so the anonymous callback can read it, and it is echoed back unchanged:
     * loadContent(30) ends in setGroupHomeContent(list, total, 30) or setGroupHomeContent(null, 0,
     * 30).
     */
    public void loadContent(final int offset){
        HashMap<String,String> map = new HashMap<>(20);

        map.put("lh_authinfo", AppSettingsHelper.getDecodedAuthInfo());
        map.put("offset", offset + "");
        map.put("limit", "15");
        map.putAll(AppSettingsHelper.getCommonParams());

        // The signature is computed over the map as it stands here, so every entry must be added
        // before this line.
        String sign = AppSettingsHelper.signParams(map);

        ApiClient.getRetrofit().create(ApiClient.GroupApi.class).getGroupEssenceList(sign, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, which Retrofit gives for non-2xx responses, throws here and
                    // falls into the catch below.
                    JSONObject json = new JSONObject(response.body().string());
                    String code = json.optString("code");
                    // Only the code "00006" is handled as success; any other code reports a null
                    // list with total 0.
                    if("00006".equals(code)) {
                        JSONObject data = json.optJSONObject("data");
                        int total = data.optInt("total");
                        JSONArray array = data.optJSONArray ("data");

                        ArrayList<GroupHomeContentItemBean> la = new ArrayList<>();

                        int len = array.length();
                        Gson gson = new GsonBuilder().create();
                        // Each array element is turned back into text and decoded by Gson into a
                        // bean, keeping the array's order.
                        for(int i=0;i<len;i++){

                            JSONObject jsonObject = array.getJSONObject(i);
                            String string = jsonObject.toString();

                            GroupHomeContentItemBean bean = gson.fromJson(string, GroupHomeContentItemBean.class);

                            la.add(bean);
                        }
                        view.setGroupHomeContent(la, total, offset);
                    }else {
                        view.setGroupHomeContent(null,0, offset);
                    }
                } catch (Exception e){
                    // Parse errors, including a missing data object or array, are reported here
                    // and then given to the view like a failed call.
                    ErrorReporter.reportException("catch",e);
                    view.setGroupHomeContent(null,0, offset);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch",t);
                view.setGroupHomeContent(null,0, offset);
            }
        });

    }
}
