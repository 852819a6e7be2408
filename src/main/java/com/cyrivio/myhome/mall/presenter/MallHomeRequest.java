/*
 * Loads the mall home product grids, the automatic and custom module details, and the cart count,
 * and hands each result to the supplied ModuleView. Each request is built the same way: collect
 * the query values together with the decoded auth info and the common parameters, sign that map
 * with AppSettingsHelper.signParams, and enqueue an asynchronous Retrofit call. The three paged
 * loaders share one pageNum counter. A refresh ("all") sets the counter to 1 and any other value
 * advances it, and every non-success outcome of a load-more gives that page back through
 * rollbackPage. A response counts as successful only when its "code" is "00006".
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.ModuleDetailBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks.ModuleView;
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
 * Request for mall home.
 * <p>
 * Wrap network requests and callback.
 */
public class MallHomeRequest extends BaseRequest {
    /**
     * Receives every result. Each callback path of a load method calls exactly one setContent
     * overload, and the cart request calls only setCartCount.
     */
    private ModuleView homeView;
    /**
     * Page cursor shared by loadHomeList, loadModuleDetailByType and loadModuleDetailById. It
     * starts at 0, so a first load-more with no refresh before it asks for page 1. A load-more in
     * one method continues from the page another method reached unless a refresh resets it first.
     */
    private int pageNum;

    public MallHomeRequest(ModuleView homeView) {
        this.homeView = homeView;
    }

    /**
     * Undoes the increment of a failed load-more so that the next load-more asks for the same page
     * again. For example, pageNum 3 becomes 4 for the request, and when it fails pageNum goes back
     * to 3. A failed refresh is left at 1.
     */
    private void rollbackPage(int requestedPage, String isRefresh) {
        // The check against requestedPage keeps a late failure from rewinding a counter that a
        // newer request has already moved. If pageNum is 5 when the response for page 4 fails,
        // nothing changes.
        if (!"all".equals(isRefresh) && pageNum == requestedPage) {
            pageNum = requestedPage - 1;
        }
    }

    /**
     * Get the product list of the given id.
     *
     * @param isRefresh "all" if it is refresh.
     */
    public void loadHomeList(final String isRefresh, String id) {
        Map<String, String> map = new HashMap<>(11);
        //1. get request params.
        if ("all".equals(isRefresh)) {//Current page is 1 while refresh.
            // A refresh always restarts from page 1, whatever page was reached before.
            pageNum = 1;
        } else {//Add 1 if load more.
            // Incremented before the call is made. It is stepped back if the response fails.
            pageNum++;
        }
        // Captures the page this call asks for. The callbacks run later, and by then pageNum may
        // have been changed by another load.
        final int requestedPage = pageNum;
        // The page, id, auth info and common parameters all go into the signed map. The same
        // values are also passed to the API call, with the key passed alongside them.
        map.put("page", pageNum + "");
        map.put("id", id);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", decodedAuthInfo);
        Map<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        //2. get signature key
        String key = AppSettingsHelper.signParams(map);
        //3. call server api.
        ApiClient.getRetrofit()
                .create(ApiClient.MallApi.class)
                .getSpecialProducts(key, decodedAuthInfo, pageNum + "", id, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A missing body or text that is not JSON throws here, so the request
                            // takes the catch path below.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                JSONObject body = jsonObject.optJSONObject("data");
                                int total = body.optInt("total");
                                // If "data" holds no array, optJSONArray returns null, and the
                                // length() call throws into the catch path.
                                JSONArray data = body.optJSONArray("data");
                                ArrayList<HomeGridBean> lists = new ArrayList<>();
                                int length = data.length();
                                // One Gson instance is built per response and reused for every
                                // element.
                                Gson gson = new GsonBuilder().create();
                                for (int i = 0; i < length; i++) {
                                    // Each array element is turned back into JSON text and then
                                    // mapped to a HomeGridBean.
                                    lists.add((HomeGridBean) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(data.getJSONObject(i)), HomeGridBean.class));
                                }
                                // On success the view gets the "name" field as its title, the
                                // "total" count and the parsed list. It also gets isRefresh, which
                                // lets it choose between replacing and appending.
                                homeView.setContent(body.optString("name"), total, lists, isRefresh);
                            } else {
                                // On a non-success code the page is given back, and the view gets
                                // a fixed failure text, a total of 0 and a null list.
                                rollbackPage(requestedPage, isRefresh);
                                homeView.setContent("加载失败", 0, null, isRefresh);
                            }
                        } catch (Exception e) {
                            // A parse or mapping error is reported and then handled the same way
                            // as a non-success code.
                            ErrorReporter.reportException("catch", e);
                            rollbackPage(requestedPage, isRefresh);
                            homeView.setContent("加载失败", 0, null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure is handled the same way, so the view sees a single
                        // failure shape.
                        ErrorReporter.reportException("catch", t);
                        rollbackPage(requestedPage, isRefresh);
                        homeView.setContent("加载失败", 0, null, isRefresh);
                    }
                });
    }

    /**
     * Get auto module gride data.
     *
     * @param isRefresh "all" if it is refresh now.
     * @param module    current module type
     */
    public void loadModuleDetailByType(final String isRefresh, String module) {
        // Uses the same paging and rollback rules as loadHomeList, but sends the module "type"
        // instead of a product id. It maps the whole "data" object into one ModuleDetailBean
        // instead of a list.
        Map<String, String> map = new HashMap<>(11);
        //1. get request params.
        if ("all".equals(isRefresh)) {//Current page is 1 while refresh.
            pageNum = 1;
        } else {//Add 1 if load more.
            pageNum++;
        }
        final int requestedPage = pageNum;
        map.put("page", pageNum + "");
        map.put("type", module);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", decodedAuthInfo);
        Map<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        //2. get signature key
        String key = AppSettingsHelper.signParams(map);
        //3. call server api.
        ApiClient.getRetrofit().create(ApiClient.MallProductApi.class).getAutoModuleDetail(key, decodedAuthInfo, module, pageNum + "", params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    if ("00006".equals(jsonObject.optString("code"))) {
                        // The entire "data" object is converted in one step. The view receives the
                        // bean together with isRefresh.
                        homeView.setContent((ModuleDetailBean) NBSGsonInstrumentation.fromJson(new GsonBuilder().create(), NBSJSONObjectInstrumentation.toString(jsonObject.optJSONObject("data")), ModuleDetailBean.class), isRefresh);
                    } else {
                        rollbackPage(requestedPage, isRefresh);
                        // A null bean is how the view learns that the module load failed.
                        homeView.setContent(null, isRefresh);
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                    rollbackPage(requestedPage, isRefresh);
                    homeView.setContent(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
                rollbackPage(requestedPage, isRefresh);
                homeView.setContent(null, isRefresh);
            }
        });
    }

    /**
     *
     * 自定义模块的列表
     *
     * @param id 自定义模块参数·
     */
    public void loadModuleDetailById(final String isRefresh, String id) {
        // Works like loadModuleDetailByType, but sends the custom module's id as "module_id" and
        // calls the manual module endpoint.
        Map<String, String> map = new HashMap<>(11);
        //1. get request params.
        if ("all".equals(isRefresh)) {//Current page is 1 while refresh.
            pageNum = 1;
        } else {//Add 1 if load more.
            pageNum++;
        }
        final int requestedPage = pageNum;
        map.put("page", pageNum + "");
        map.put("module_id", id);
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", decodedAuthInfo);
        Map<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        //2. get signature key
        String key = AppSettingsHelper.signParams(map);
        //3. call server api.
        ApiClient.getRetrofit()
                .create(ApiClient.MallProductApi.class)
                .getManualModuleDetail(key, decodedAuthInfo, id, pageNum + "", params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                // The same one-step mapping of "data" into ModuleDetailBean as in
                                // loadModuleDetailByType.
                                homeView.setContent((ModuleDetailBean) NBSGsonInstrumentation.fromJson(new GsonBuilder().create(), NBSJSONObjectInstrumentation.toString(jsonObject.optJSONObject("data")), ModuleDetailBean.class), isRefresh);
                            } else {
                                rollbackPage(requestedPage, isRefresh);
                                // A failure reports a null bean after giving the page back.
                                homeView.setContent(null, isRefresh);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            rollbackPage(requestedPage, isRefresh);
                            homeView.setContent(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        rollbackPage(requestedPage, isRefresh);
                        homeView.setContent(null, isRefresh);
                    }
                });
    }

    /**
     * 获取购物车数量
     *
     */

    public void loadCartCount() {


        // The cart count is not paged, so pageNum is neither read nor changed here. Only the auth
        // info and the common parameters are signed.
        String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
        Map<String, String> map = new HashMap<>(9);
        map.put("lh_authinfo", decodedAuthInfo);
        Map<String, String> params = AppSettingsHelper.getCommonParams();
        map.putAll(params);
        String key = AppSettingsHelper.signParams(map);
        ApiClient.getRetrofit()
                .create(ApiClient.MallApi.class)
                .getCartCount(key, decodedAuthInfo, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                            if ("00006".equals(jsonObject.optString("code"))) {
                                JSONObject body = jsonObject.optJSONObject("data");
                                // optInt yields 0 when "quantity" is missing. A missing "data"
                                // object throws and ends in the catch path, which also shows 0.
                                homeView.setCartCount(body.optInt("quantity"));
                            } else {
                                // Every failure path shows a count of 0, so the view is always
                                // updated.
                                homeView.setCartCount(0);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                            homeView.setCartCount(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                        // A transport failure also falls back to 0.
                        homeView.setCartCount(0);
                    }
                });
    }
}
