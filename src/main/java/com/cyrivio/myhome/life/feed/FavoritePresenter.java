/*
 * Sends favorite add, delete and paged list requests and reports each outcome back through the
 * view's callbacks. Each method builds a signed request from the stored auth info and the common
 * parameters, enqueues it, and on the reply treats only code "00006" as success. Any other code,
 * any parse error and any network failure become a negative or empty result, so the view hears
 * back for every call. getList keeps its page number between calls, so the page it loads depends
 * on the order of earlier calls.
 */
package com.cyrivio.myhome.life.feed;

import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.mall.bean.HomeGridBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class FavoritePresenter extends BaseRequest {

    /**
     * Receives every result; it is set once in the constructor and is called from the network
     * callbacks of all three methods.
     */
    private ViewCallbacks.CouponEditView view;
    /**
     * Last page that getList requested. It starts at 0, so a first call that is not a refresh also
     * asks for page 1.
     */
    private int page;

    public FavoritePresenter(ViewCallbacks.CouponEditView view) {
        this.view = view;
    }

    /**
     * Adds favorites of one entity type; entityIds goes into the JSON body as given. index is
     * handed back unchanged to setAddResult so the caller can find the item that made the request.
     */
    public void addFavorite(String entityType, String entityIds, int index) {
        HashMap<String, String> map = new HashMap<>(4);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("entity_type", entityType);
        map.put("entity_ids", entityIds);
        JSONObject jsonObject = new JSONObject(map);
        // jsonObject is always a JSONObject, so the helper's toString branch is the one taken.
        // This exact string is both signed and sent as the body, so it must not be rebuilt between
        // the two steps.
        String json = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
        Map<String, String> headMap = new HashMap<>(9);
        headMap.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        headMap.putAll(params);
        // The signature covers the JSON body plus the joined values of the auth info and the
        // common parameters. params is also passed to the call on its own, so headMap and the
        // request must carry the same values.
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(headMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.FavoriteApi.class).postAddFavorite(sign, lh_authinfo, requestBody, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A reply without a body, as Retrofit gives for an unsuccessful HTTP status,
                    // throws here and ends in the catch as a failed add.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        view.setAddResult(true, index);
                    } else {
                        view.setAddResult(false, index);
                    }
                } catch (Exception e) {
                    view.setAddResult(false, index);
                    ErrorReporter.reportWithTag("catch", e, "addFavorite");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setAddResult(false, index);
                ErrorReporter.reportWithTag("catch", t, "addFavorite");
            }
        });
    }

    /**
     * Works like addFavorite but removes a single entity_id, with the body signed the same way;
     * the result and index go to setDeleteResult.
     */
    public void deleteFavorite(String entityType, String entityId, int index) {
        HashMap<String, String> map = new HashMap<>(4);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("entity_type", entityType);
        map.put("entity_id", entityId);
        JSONObject jsonObject = new JSONObject(map);
        String json = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
        Map<String, String> headMap = new HashMap<>(9);
        headMap.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        headMap.putAll(params);
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(headMap));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.FavoriteApi.class).postDeleteFavorite(sign, lh_authinfo, requestBody, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        view.setDeleteResult(true, index);
                    } else {
                        view.setDeleteResult(false, index);
                    }
                } catch (Exception e) {
                    view.setDeleteResult(false, index);
                    ErrorReporter.reportWithTag("catch", e, "deleteFavorite");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setDeleteResult(false, index);
                ErrorReporter.reportWithTag("catch", t, "deleteFavorite");
            }
        });
    }

    /**
     * Loads one page of 16 favorites of the given type. A refresh value of "all" restarts at page
     * 1 and anything else moves to the next page: "all" followed by two other calls requests pages
     * 1, 2 and 3. refresh is handed back to setContent unchanged.
     */
    public void getList(String type, String refresh) {
        HashMap<String, String> map = new HashMap<>(12);
        map.put("entity_type", type);
        if("all".equals(refresh)) {
            page = 1;
        } else {
            // The page advances before the reply arrives, so a failed load still uses up that page
            // number and the next call asks for the page after it.
            page ++;
        }
        map.put("page", page + "");
        map.put("page_size", "16");
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        // The signed map holds the same type, page, page size, auth info and common params that
        // the call sends as separate arguments; changing one without the other breaks the
        // signature.
        String sign = AppSettingsHelper.signParams(map);
        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.FavoriteApi.class).getFavoriteList(sign, lh_authinfo, type, page + "", "16", params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    String code = jsonObject.optString("code");
                    if ("00006".equals(code)) {
                        // getJSONObject and getJSONArray throw when their "data" key is missing;
                        // the catch then reports an empty page with total 0.
                        JSONObject dataobj = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = dataobj.getJSONArray("data");
                        // total is read from the outer data object, so it can differ from the
                        // number of items on this page.
                        int total = dataobj.optInt("total");
                        ArrayList<HomeGridBean> result = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            Gson gson = new GsonBuilder().create();
                            for (int i = 0; i < length; i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                String s = !(json instanceof JSONObject) ? json.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) json);
                                // Each array element is written back to a string and parsed into a
                                // HomeGridBean; one Gson instance is built per reply.
                                HomeGridBean mp = !(gson instanceof Gson) ? gson.fromJson(s, HomeGridBean.class) : NBSGsonInstrumentation.fromJson((Gson) gson,s, HomeGridBean.class);
                                result.add(mp);
                            }
                        }
                        view.setContent(total, result, refresh);
                    } else {
                        // A non-success code gives an empty list with total 0.
                        view.setContent(0, new ArrayList<>(), refresh);
                    }
                } catch (Exception e) {
                    view.setContent(0, new ArrayList<>(), refresh);
                    ErrorReporter.reportWithTag("catch", e, "getList");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure passes a null list, unlike the empty list used for bad
                // replies, so setContent receives both forms.
                view.setContent(0, null, refresh);
            }
        });
    }
}
