/*
 * Fetches pages of order items for a list view and gives each page to the view's setContent. In
 * notifyMessage, args[0] is a mode: "all" restarts at page 1, and any other value moves to the
 * next page. args[1] decides whether args[2] is sent as order_id or args[3] as product_id. The
 * JSON body is signed with the common parameters and the decoded auth info, then posted, and each
 * element of order_info is parsed into a ShowItemBean. The page counter persists across calls, and
 * rollBackPage undoes an advance whose request did not succeed.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.mall.bean.ShowItemBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.manager.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class OrderListPresenter2 extends BaseRequest {
    private ViewCallbacks.ShowItemView view;
    /**
     * Last page requested. It starts at 0, so a first call in any mode other than "all" asks for
     * page 1.
     */
    private int page;

    public OrderListPresenter2(ViewCallbacks.ShowItemView view) {
        this.view = view;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void notifyMessage(String... args) {
        HashMap params = new HashMap(11);
        // args needs at least two entries, plus args[2] when args[1] is "orderdetail" or args[3]
        // when it is "goodssingle"; a shorter array throws here, before any request is sent.
        if ("all".equals(args[0])) {
            page = 1;
        } else {
            // Incremented before the request is sent, and stepped back if the request fails.
            page++;
        }
        params.put("page", page + "");
        // Kept for the callbacks so they can tell whether another call has moved page since this
        // request was built.
        final int requestedPage = page;
        params.put("pagesize", "16");

        if ("orderdetail".equals(args[1])) {
            // When the check fails the key is still sent, with an empty value; any other args[1]
            // value sends neither id.
            if (ValidationUtils.isNotNullOrPlaceholder(args[2])) {
                params.put("order_id", args[2]);
            } else {
                params.put("order_id", "");
            }
        } else if ("goodssingle".equals(args[1])){
            if (ValidationUtils.isNotNullOrPlaceholder(args[3])) {
                params.put("product_id", args[3]);
            } else {
                params.put("product_id", "");
            }
        }
        JSONObject json = new JSONObject(params);
        String json_params;

        if (!(json instanceof JSONObject)) {
            //null or not an instance
            json_params = json.toString();
        } else {
            json_params = NBSJSONObjectInstrumentation.toString((JSONObject)json);
        }
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();

        HashMap sign_params = new HashMap(9);
        HashMap commonParams = AppSettingsHelper.getCommonParams();
        sign_params.putAll(commonParams);
        sign_params.put("lh_authinfo", authinfo);

        // The signature covers this exact JSON string, which is also the request body, so the two
        // must stay identical.
        String sign = AppSettingsHelper.signPostBody(json_params, AppSettingsHelper.joinParamValues(sign_params));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json_params);

        ApiClient.getRetrofit().create(ApiClient.ProductFeedApi.class).postOrderShareUp(sign, body, authinfo, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            String resultCode = json.optString("code");
                            // Only code "00006" counts as success; any other code is handled the
                            // same way as a failed request.
                            if ("00006".equals(resultCode)) {
                                JSONObject data = json.optJSONObject("data");
                                // A missing data object or order_info array throws here, and the
                                // catch below reports it as a failed load.
                                int total_page = data.optInt("total_page");
                                String desc = data.optString("essence_desc");
                                JSONArray datas = data.optJSONArray("order_info");
                                ArrayList<ShowItemBean> list = new ArrayList<>();
                                ShowItemBean bean;
                                int len = datas.length();
                                com.google.gson.Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jo = datas.getJSONObject(i);

                                    String jsonJo;

                                    if (!(jo instanceof JSONObject)) {
                                        jsonJo = jo.toString();
                                    } else {
                                        jsonJo = NBSJSONObjectInstrumentation.toString(jo);
                                    }

                                    bean = gson.fromJson(jsonJo, ShowItemBean.class);
                                    list.add(bean);
                                }
                                // The mode from args[0] goes back to the view along with the page
                                // results.
                                view.setContent(total_page, list, args[0], desc);
                            } else {
                                rollBackPage(args[0], requestedPage);
                                // A failure reaches the view as zero pages and a null list.
                                view.setContent(0, null, args[0], null);
                            }

                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            rollBackPage(args[0], requestedPage);
                            view.setContent(0, null, args[0], null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        rollBackPage(args[0], requestedPage);
                        view.setContent(0, null, args[0], null);
                    }
                });
    }

    /**
     * Steps page back only for next-page requests, and only if no later call has changed it.
     * Example: page is 2, a next-page call asks for 3 and fails, so page returns to 2; if another
     * call had already moved page to 4, it stays at 4.
     */
    private void rollBackPage(String mode, int requestedPage) {
        if (!"all".equals(mode) && page == requestedPage) {
            page--;
        }
    }
}
