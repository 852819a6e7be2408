/*
 * Loads a paged product grid for a given type and id and hands each page to the HomeGridView. The
 * page counter is the only state kept between calls. loadGrid resets or advances it, then signs
 * and sends a request for that page. Every outcome, including failures, reaches setContent with
 * the loadMode the call received.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeGridPresenter extends BaseRequest {

    private ViewCallbacks.HomeGridView view;
    /**
     * Starts at 0, so a first call in any mode other than "all" still requests page 1 through the
     * increment.
     */
    private int page;

    public HomeGridPresenter(ViewCallbacks.HomeGridView view) {
        this.view = view;
    }

    public void loadGrid(final String type, final String id, final String loadMode) {
        Map<String, String> para = new HashMap<>(18);
        // Any other loadMode, including null, advances the page: "all" gives 1, and two further
        // calls give 2 and 3. The change is made before sending and is kept whatever the response,
        // so overlapping calls each take the next number.
        if ("all".equals(loadMode)) {
            page = 1;
        } else {
            page++;
        }
        // The anonymous map only gathers these three keys before they are copied into para; page
        // is read after the update above.
        para.putAll(new HashMap<String, String>(16) {{
            put("type", type);
            put("id", id);
            put("page", page + "");

        }});
        String auth_info = AppSettingsHelper.getDecodedAuthInfo();
        para.put("lh_authinfo", auth_info);
        Map<String, String> common = AppSettingsHelper.getCommonParams();
        // Common parameters are merged last, so they overwrite any same-named key before the whole
        // map is signed.
        para.putAll(common);
        String sign = AppSettingsHelper.signParams(para);
        retrofit2.Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.MallProductApi.class).getAppointProductList(sign, auth_info, type, id, page + "", common);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(object.optString("code"))) {
                        JSONObject dataObj = object.optJSONObject("data");
                        int total = dataObj.optInt("total");
                        JSONArray array = dataObj.optJSONArray("data");
                        ArrayList<HomeGridBean> list = new ArrayList<>();
                        // A missing data array throws here and takes the catch, which gives the
                        // view total 0 and a null list.
                        int length = array.length();
                        Gson list_gson = new GsonBuilder().create();
                        for (int i = 0; i < length; i++) {
                            String json_string = NBSJSONObjectInstrumentation.toString(array.getJSONObject(i));
                            HomeGridBean gridBean = NBSGsonInstrumentation.fromJson(list_gson, json_string, HomeGridBean.class);
                            list.add(gridBean);
                        }
                        view.setContent(total, list, loadMode);
                    } else {
                        // A rejected code, a parse error and a network failure all give the view
                        // total 0 and a null list with the original loadMode.
                        view.setContent(0, null, loadMode);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    view.setContent(0, null, loadMode);
                }
            }
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                view.setContent(0, null, loadMode);
            }
        });
    }
}
