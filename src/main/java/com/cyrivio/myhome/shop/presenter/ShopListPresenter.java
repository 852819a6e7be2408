/*
 * Loads a list of shops for the given shop ids and location and passes it to a ShopListView. The
 * inputs are normalized, signed together with the auth info and common parameters, and sent to
 * getBrickstoreList. On success each element of the data array is parsed with Gson and one extra
 * item of type 1 is added at the end. Any failure gives the view null.
 */
package com.cyrivio.myhome.shop.presenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopListPresenter extends BaseRequest
{
    /**
     * Assigned only in the constructor. It receives either the list or null.
     */
    private ViewCallbacks.ShopListView view;

    public ShopListPresenter(ViewCallbacks.ShopListView view)
    {
        this.view = view;
    }

    public void loadShops(String shopIds, String latitude, String longitude)
    {
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(14);
        params.put("lh_authinfo", authInfo);

        // Any id list or coordinate that fails isNotNullOrPlaceholder becomes "". The reassigned
        // parameters are what both the signed map and the call receive, so the two always match.
        shopIds = ValidationUtils.isNotNullOrPlaceholder(shopIds) ? shopIds : "";
        params.put("relevant_store_id", shopIds);

        latitude = ValidationUtils.isNotNullOrPlaceholder(latitude) ? latitude : "";
        longitude = ValidationUtils.isNotNullOrPlaceholder(longitude) ? longitude : "";
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // The location type is fixed as "amap" in both the signed map and the request.
        String locType = "amap";

        params.put("loc_type", locType);

        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);

        String sign = AppSettingsHelper.signParams(params);

        ApiClient.BrickstoreApi api = ApiClient.getRetrofit().create(ApiClient.BrickstoreApi.class);
        Call<ResponseBody> call =
                api.getBrickstoreList(sign, authInfo, shopIds, latitude, longitude, locType,
                        commonParams);
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    JSONObject root = new JSONObject(response.body()
                            .string());
                    String code = root.optString("code");
                    if ("00006".equals(code))
                    {
                        Gson gson = new GsonBuilder().create();
                        ArrayList<ShopDetailBean> shops = new ArrayList<>();
                        JSONArray data = root.optJSONArray("data");
                        // A missing or empty data array leaves shops empty, so the view gets an
                        // empty list rather than null, and no extra item.
                        if (data != null && data.length() > 0)
                        {
                            int length = data.length();
                            for (int i = 0; i < length; i++)
                            {
                                // Each element is turned back into JSON text so that Gson can map
                                // it into a ShopDetailBean.
                                String json = data.get(i)
                                        .toString();
                                ShopDetailBean shop = gson.fromJson(json, ShopDetailBean.class);
                                shops.add(shop);
                            }

                            // This item is added after all parsed shops, so 3 shops give a list of
                            // 4 entries with the type 1 item last. It is added only when at least
                            // one shop was parsed.
                            ShopDetailBean shopDetailBean = new ShopDetailBean().setItemType(1);
                            shops.add(shopDetailBean);
                        }
                        view.setShopList(shops);
                    }
                    else
                    {
                        // A non-success code, a parse error (including a null body) and a network
                        // failure all pass null, which sets them apart from the empty-list case
                        // above.
                        view.setShopList(null);
                    }
                } catch (Exception e)
                {
                    ErrorReporter.reportException("catch", e);
                    view.setShopList(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                ErrorReporter.reportException("catch", t);
                view.setShopList(null);

            }
        });
    }
}
