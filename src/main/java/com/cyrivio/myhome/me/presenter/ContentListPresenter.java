/*
 * Loads four paged lists for one user's profile (dynamics, products, related items and articles)
 * through signed Retrofit calls, parses the raw JSON by hand and passes each page to a view
 * callback. The dynamic, related and article loaders page by a created_at cursor that the server
 * returns, and all three keep it in one shared field. Products page by a local page counter
 * instead. Passing "all" restarts a list from its first page, and any other value continues it. A
 * failed call, a code other than "00006" or a thrown exception ends in the view setter with zeros
 * and a null list; the cursor loaders do the same for an empty page.
 */
package com.cyrivio.myhome.me.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.me.bean.HpContentBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GsonAdapters;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentListPresenter extends BaseRequest {
    /**
     * Receives every result: setHpContent for dynamics and related items, setChannelItems for
     * products, and setSelectItems for articles.
     */
    private ViewCallbacks.LifeSelectView listView;
    // 按 created_at 游标分页，"all" 时从头加载
    private String createdAtCursor = "";
    /**
     * Product page counter. It starts at 0, so a first call without "all" still asks for page 1.
     */
    private int page;

    /**
     * Profile owner's id, sent as other_user_id by the cursor loaders and as org_user_id by the
     * product loader.
     */
    private String userId;
    /**
     * Fixed page size sent only by loadProductList. The pageSize locals inside the callbacks
     * shadow it and hold the server's per_page instead.
     */
    private String pageSize = "12";

    public ContentListPresenter(ViewCallbacks.LifeSelectView listView, String userId) {
        this.listView = listView;
        this.userId = userId;
    }

    /**
     * Only the value "all" is checked here. The argument is handed back unchanged to the view in
     * every outcome, so the view can tell a reload from an append.
     */
    public void loadDynamicList(final String nextUrl) {
        // The decoded auth info goes into the signed map and is also sent as its own request
        // argument.
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> tempParams = new HashMap<>(14);
        tempParams.put("lh_authinfo", lh_authinfo);
        if ("all".equals(nextUrl))
            createdAtCursor = "";
        // This is the same cursor value passed to the call below, so the signature covers exactly
        // what is requested.
        tempParams.put("created_at", createdAtCursor);
        tempParams.put("other_user_id", userId);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        // Common params are merged last, so a common key with the same name as a request field
        // would replace it in the signed map.
        tempParams.putAll(params);

        // The signature is computed over every field in tempParams, while the call passes the
        // common params as a separate map.
        String sign = AppSettingsHelper.signParams(tempParams);
        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .getUserDynamic(sign, lh_authinfo, createdAtCursor, this.userId, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int total;
                        int pageSize;
                        try {
                            // For a non-2xx reply Retrofit leaves body() null, and the resulting
                            // exception falls to the catch below, so HTTP errors also reach the
                            // view as an empty page.
                            JSONObject object = new JSONObject(response.body().string());
                            // Only the code string "00006" enters the parse branch; any other code
                            // drops through to the empty result.
                            if ("00006".equals(object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");
                                total = data.optInt("total");
                                pageSize = data.optInt("per_page");
                                // The cursor advances as soon as a success reply arrives, even
                                // when its data array is empty, so the next non-"all" call
                                // continues after it.
                                createdAtCursor = data.optString("created_at");
                                JSONArray jsonArray = data.optJSONArray("data");
                                ArrayList<HpContentBean> list = new ArrayList<>();
                                if (null != jsonArray && jsonArray.length() > 0) {
                                    int size = jsonArray.length();
                                    // Gson matches adapters by exact type, so this token lets
                                    // DynamicListAdapter handle values declared as
                                    // ArrayList<DynamicFromBean> while DynamicDetailBean is
                                    // parsed.
                                    Type dynamic = new TypeToken<ArrayList<DynamicFromBean>>() {
                                    }.getType();
                                    Gson gson = new GsonBuilder().
                                            registerTypeAdapter(DynamicFromBean.class, new GsonAdapters.DynamicFromAdapter()).
                                            registerTypeAdapter(dynamic, new GsonAdapters.DynamicListAdapter()).create();

                                    for (int i = 0; i < size; i++) {
                                        // Each element is turned back into a string and parsed on
                                        // its own into a DynamicDetailBean, then wrapped in an
                                        // HpContentBean for the view.
                                        String jsonString = jsonArray.getJSONObject(i).toString();
                                        DynamicDetailBean bean = gson.fromJson(jsonString, DynamicDetailBean.class);
                                        list.add(new HpContentBean(bean));
                                    }

                                    // Returning here skips the empty-result call below. That call
                                    // runs only for a non-success code or a missing or empty
                                    // array.
                                    listView.setHpContent(total, pageSize, list, nextUrl);
                                    return;
                                }
                            }
                            listView.setHpContent(0, 0, null, nextUrl);
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getDynamicList");
                            listView.setHpContent(0, 0, null, nextUrl);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures get the same empty result as parse errors, so the view
                        // handles both the same way.
                        listView.setHpContent(0, 0, null, nextUrl);
                    }
                });

    }
    public void loadProductList(final String nextUrl){
        HashMap<String, String> tempParams = new HashMap<>(18);

        // The counter moves before the request is sent and stays moved whatever the outcome. E.g.
        // "all" sets it to 1, and the next two calls request 2 and 3.
        if ("all".equals(nextUrl))
            this.page=1;
        else this.page += 1;

        // The page number is sent as a string both in the signed map and in the request.
        tempParams.put("page", this.page+"");
        tempParams.put("page_size", pageSize);
        tempParams.put("org_user_id", userId);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        tempParams.put("lh_authinfo", lh_authinfo);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        tempParams.putAll(params);

        String sign = AppSettingsHelper.signParams(tempParams);
        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .getOrgProductList(sign, lh_authinfo, this.page + "", pageSize, userId, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int total;
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // Unlike the cursor loaders, a success reply with an empty array still
                            // reaches setChannelItems with its total and an empty list. The
                            // page-size argument is always 0.
                            if ("00006".equals(object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");
                                total = data.optInt("total");
                                JSONArray jsonArray = data.optJSONArray("data");
                                ArrayList<MallChannelsItemEntity> list = new ArrayList<>();

                                    // A success reply with no data array throws here and lands in
                                    // the catch, which gives the empty result.
                                    int size = jsonArray.length();
                                    // Plain Gson with no adapters: MallChannelsItemEntity is
                                    // mapped field by field from each element.
                                    Gson gson = new GsonBuilder().create();

                                    for (int i = 0; i < size; i++) {
                                        String jsonString = jsonArray.getJSONObject(i).toString();
                                        MallChannelsItemEntity bean = gson.fromJson(jsonString, MallChannelsItemEntity.class);
                                        list.add(bean);
                                    }

                                    listView.setChannelItems(total, 0, list, nextUrl);

                            }else {
                                listView.setChannelItems(0, 0, null, nextUrl);
                            }

                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getProductList");
                            listView.setChannelItems(0, 0, null, nextUrl);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listView.setChannelItems(0, 0, null, nextUrl);
                    }
                });
    }
    /**
     * Same flow as loadDynamicList but against getRelationshipList. It reads and advances the same
     * shared cursor field.
     */
    public void loadRelatedList(final String nextUrl) {
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> tempParams = new HashMap<>(14);
        tempParams.put("lh_authinfo", lh_authinfo);
        if ("all".equals(nextUrl)) {
            createdAtCursor = "";
        }
        tempParams.put("created_at", createdAtCursor);
        tempParams.put("other_user_id", userId);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        tempParams.putAll(params);

        String sign = AppSettingsHelper.signParams(tempParams);
        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .getRelationshipList(sign, lh_authinfo, createdAtCursor, userId, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int total;
                        int pageSize;
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            if ("00006".equals(object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");
                                total = data.optInt("total");
                                pageSize = data.optInt("per_page");
                                // As in the dynamic list, the cursor is overwritten before the
                                // array is checked, so an empty success page still moves it.
                                createdAtCursor = data.optString("created_at");
                                JSONArray jsonArray = data.optJSONArray("data");
                                ArrayList<HpContentBean> list = new ArrayList<>();
                                if (null != jsonArray && jsonArray.length() > 0) {
                                    int size = jsonArray.length();
                                    Type dynamic = new TypeToken<ArrayList<DynamicFromBean>>() {
                                    }.getType();

                                    Gson gson = new GsonBuilder().
                                            registerTypeAdapter(DynamicFromBean.class, new GsonAdapters.DynamicFromAdapter()).
                                            registerTypeAdapter(dynamic, new GsonAdapters.DynamicListAdapter()).create();

                                    for (int i = 0; i < size; i++) {
                                        String jsonString = jsonArray.getJSONObject(i).toString();
                                        DynamicDetailBean bean = gson.fromJson(jsonString, DynamicDetailBean.class);
                                        list.add(new HpContentBean(bean));
                                    }

                                    listView.setHpContent(total, pageSize, list, nextUrl);
                                    return;
                                }
                            }
                            listView.setHpContent(0, 0, null, nextUrl);
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getRelatedList");
                            listView.setHpContent(0, 0, null, nextUrl);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listView.setHpContent(0, 0, null, nextUrl);
                    }
                });
    }

    /**
     * Uses the same cursor paging and shared field, but parses each element as
     * CommentListBean.Data and reports through setSelectItems.
     */
    public void loadArticleList(final String nextUrl){
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> tempParams = new HashMap<>(14);
        tempParams.put("lh_authinfo", lh_authinfo);
        if ("all".equals(nextUrl)) {
            createdAtCursor = "";
        }
        tempParams.put("created_at", createdAtCursor);
        tempParams.put("other_user_id", userId);
        HashMap<String, String> params = AppSettingsHelper.getCommonParams();
        tempParams.putAll(params);

        String sign = AppSettingsHelper.signParams(tempParams);
        ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                .getPersonalArticleList(sign, lh_authinfo, createdAtCursor, userId, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int total;
                        int pageSize;
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            if ("00006".equals(object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");
                                total = data.optInt("total");
                                pageSize = data.optInt("per_page");
                                createdAtCursor = data.optString("created_at");
                                JSONArray jsonArray = data.optJSONArray("data");
                                ArrayList<LifeSelectItemBean> list = new ArrayList<>();
                                if (null != jsonArray && jsonArray.length() > 0) {
                                    int size = jsonArray.length();
                                    Gson gson = new GsonBuilder().create();

                                    for (int i = 0; i < size; i++) {
                                        String jsonString = jsonArray.getJSONObject(i).toString();
                                        CommentListBean.Data bean = gson.fromJson(jsonString, CommentListBean.Data.class);
                                        // Each parsed item is wrapped in a LifeSelectItemBean
                                        // built with 1 before setItemData, so the view gets these
                                        // wrappers rather than the raw data.
                                        LifeSelectItemBean itemBean = new LifeSelectItemBean(1);
                                        itemBean.setItemData(bean);
                                        list.add(itemBean);
                                    }

                                    listView.setSelectItems(total, pageSize, list, nextUrl);
                                    return;
                                }
                            }
                            listView.setSelectItems(0, 0, null, nextUrl);
                        } catch (Exception e) {
                            ErrorReporter.reportWithTag("catch", e, "getArticleList");
                            listView.setSelectItems(0, 0, null, nextUrl);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listView.setSelectItems(0, 0, null, nextUrl);
                    }
                });

    }

}
