/*
 * Builds a signed JSON request for one page of an SKU list, fifteen entries per page. The page
 * counter resets to 1 on refresh and otherwise advances by one before the body is built.
 */
package com.cyrivio.myhome.mall.presenter;

import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 废弃不用
 */
@Deprecated()
public class SkuListPresenter extends BaseRequest {
    private List<String> skuIds;
    private ViewCallbacks.ListRefreshView view;
    private int page;

    public SkuListPresenter(List<String> skuIds, ViewCallbacks.ListRefreshView view) {
        this.skuIds = skuIds;
        this.view = view;
    }

    public void loadSkuList(boolean isRefresh, List<PostMyOrderBean.SKUInfo> skuList) {
        HashMap<String, Object> params = new HashMap<>(6);
        String auth = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", auth);
        if (isRefresh) {
            page = 1;
        } else {
            // The counter advances before the request is built, so a first non-refresh call on a
            // new instance asks for page 1.
            page++;
        }
        params.put("page", page);
        params.put("pagesize", 15);
        params.put("msuInfo", skuList);
        Gson gson = new Gson();
        // The body is serialized once, and that exact string is both signed and wrapped in the
        // request body, so nothing may be added to params after this line.
        String json = gson.toJson(params);
        HashMap<String, String> commParams = new HashMap<>(10);
        commParams.putAll(AppSettingsHelper.getCommonParams());
        // The signature covers the JSON body plus the joined common parameter values, with auth
        // info added here as well as in the body.
        commParams.put("lh_authinfo", auth);
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(commParams));
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), json);
    }
}
