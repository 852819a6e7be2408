/*
 * Loads the user's bargains one page at a time and hands each page to a MyBargainView.
 * loadBargains builds and signs the parameters, then sends the request asynchronously. The
 * callback parses the JSON, turns each list item into a MyBargainBean and reports the count, the
 * items and the first-page flag. The page counter is the only state kept between calls.
 */
package com.cyrivio.myhome.promotion.request;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.promotion.bean.MyBargainBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBargainListFetcher extends BaseRequest {
    /**
     * Last page requested; 0 before the first load, and restored to its prior value when a load
     * fails.
     */
    private int page;
    private ViewCallbacks.MyBargainView view;

    public MyBargainListFetcher(ViewCallbacks.MyBargainView view) {
        this.view = view;
    }

    public void loadBargains(final boolean isFirstPage) {
        // This map is used only to compute the signature. The request sends auth info, page and
        // the common params as separate arguments.
        HashMap<String, String> params = new HashMap<>(14);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        // Saved so an error code, exception or network failure can undo the page change below.
        final int previousPage = page;
        if (isFirstPage) {
            // A first-page load restarts at 1; any other call asks for the page after the last one
            // loaded, e.g. 1, 2, 3. A failed request puts the previous page back.
            page = 1;
        } else {
            page++;
        }
        params.put("page", page + "");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // The signature covers auth info, page and every common param, so it is computed only
        // after all of them are in the map.
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.BargainApi.class)
                .getBargainUserList(sign, authInfo, page + "", commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for a non-2xx status; the exception that
                            // follows is handled by the catch below like any parse error.
                            JSONObject obj = NBSJSONObjectInstrumentation.init(response.body().string());
                            // Only code "00006" counts as success; any other code rolls the page
                            // back and reports an empty result.
                            if ("00006".equals(obj.optString("code"))) {
                                JSONObject data = obj.optJSONObject("data");
                                // count is passed to the view unchanged as the server gives it,
                                // and reads as 0 if missing.
                                int count = data.optInt("count");
                                JSONArray list = data.optJSONArray("list");
                                ArrayList<MyBargainBean> datas = new ArrayList<>();
                                // A missing or empty list still reports success, with the server's
                                // count and an empty list.
                                if (list != null && list.length() > 0) {
                                    Gson gson = new GsonBuilder().create();
                                    for (int x = 0; x < list.length(); x++) {
                                        JSONObject item = list.optJSONObject(x);
                                        String itemString;
                                        // item is typed JSONObject, so this test fails only for
                                        // null. A null item then throws on toString, and the whole
                                        // page is treated as failed.
                                        if (!(item instanceof JSONObject)) {
                                            itemString = item.toString();
                                        } else {
                                            itemString = NBSJSONObjectInstrumentation.toString(item);
                                        }
                                        // gson is always a Gson here, so parsing always goes
                                        // through NBSGsonInstrumentation.fromJson.
                                        MyBargainBean bean = (MyBargainBean) (!(gson instanceof Gson) ? gson.fromJson(itemString, MyBargainBean.class) : NBSGsonInstrumentation.fromJson(gson, itemString, MyBargainBean.class));
                                        // A bean still in STATUS_BARGAIN whose current price
                                        // equals its target is relabelled, e.g. status 1 with 990
                                        // and 990 cents becomes 4.
                                        if (bean.getStatus() == MyBargainBean.STATUS_BARGAIN && bean.isPurposePrice()) {
                                            bean.setStatus(MyBargainBean.STATUS_PURCHASE_NOW);
                                        }
                                        datas.add(bean);
                                    }
                                }
                                // The isFirstPage value captured at call time is passed back with
                                // the results.
                                view.setContent(count, datas, isFirstPage);
                            } else {
                                page = previousPage;
                                view.setContent(0, null, isFirstPage);
                            }
                        } catch (Exception e) {
                            // Any exception, such as a null body or malformed JSON, is reported
                            // and handled like an error code.
                            ErrorReporter.reportException("catch", e);
                            page = previousPage;
                            view.setContent(0, null, isFirstPage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The page is restored here too, so the next call retries the same number:
                        // after page 2 loaded, a failed request for 3 sets page back to 2, and the
                        // next call asks for 3 again.
                        ErrorReporter.reportException("catch", t);
                        page = previousPage;
                        view.setContent(0, null, isFirstPage);
                    }
                });
    }
}
