/*
 * Loads the data behind a home screen and hands it to an AnnounceView: header images, a paged
 * product list, a message count, a cart count, a broadcast list, a gift show list and a paged
 * channel product list. notifyAction picks one request by its integer STATE, and loadChannelPage
 * is a separate entry point. Each request builds and signs its parameters, enqueues an
 * asynchronous Retrofit call and reports back from the callback. The page counter is shared by the
 * STATE 2 list and loadChannelPage, so calls to either move the same counter.
 */
package com.cyrivio.myhome.presenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.mall.bean.AnnounceBean;
import com.cyrivio.myhome.mall.bean.GiftShowListBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Response;

import retrofit2.Callback;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HomePresenter extends BaseRequest {

    /**
     * Target of every callback; it is set once in the constructor.
     */
    private ViewCallbacks.AnnounceView view;

    /**
     * Last page number requested for the paged lists. An "all" refresh resets it to 1 and any
     * other mode advances it by one. rollbackPage steps it back when a STATE 2 request fails.
     */
    private int     page;

    public HomePresenter(ViewCallbacks.AnnounceView view) {
        this.view = view;
    }

    /**
     * Undoes the page advance of a failed STATE 2 request, so the next incremental load asks for
     * the same page again. It only acts when the mode was not "all" and no later request has moved
     * page since. For example, page goes from 2 to 3 and the request for 3 fails, so page returns
     * to 2. If another load had already moved it to 4, the rollback is skipped.
     */
    private void rollbackPage(String mode, int requested) {
        if (!"all".equals(mode) && page == requested) {
            page = requested - 1;
        }
    }

    /**
     * Forwards the status to notifyAction with an empty params array.
     */
    @Override
    public void setState(int status) {
        notifyAction(status);
    }

    /**
     * Dispatches on STATE values 1 to 6, and any other value does nothing. Only STATE 2 and 6 read
     * params, and the STATE 2 callbacks read params[0] again when the reply arrives.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void notifyAction( int STATE, String... params){
        if (STATE == 1) {
            // The slider request is signed over the common parameters alone, with no auth info.
            HashMap<String, String> paramMap = AppSettingsHelper.getCommonParams();
            String sign = AppSettingsHelper.signParams(paramMap);

            ApiClient.getRetrofit().create(ApiClient.MallApi.class).getSlider(sign, paramMap).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // If data is missing or not an array, the view is not called. Otherwise
                        // each item's head_url becomes one header entry, or an empty string when
                        // the key is absent.
                        if (jsonArray != null) {
                            ArrayList<String> headers = new ArrayList<>();
                            for (int i = 0, j = jsonArray.length(); i < j; i++) {
                                headers.add(jsonArray.getJSONObject(i).optString("head_url"));
                            }
                            view.setHeader(headers);
                        }
                    } catch (Exception e) {
                        ErrorReporter.reportException("catch",e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failures here are only reported; the view gets no call.
                    ErrorReporter.reportException("catch",t);
                }
            });
        } else if (STATE == 2) {
            HashMap<String, String> postBody = new HashMap<>(18);
            final HashMap<String, String> paramMap;
            // params[0] is the refresh mode: "all" starts over at page 1, and anything else
            // fetches the next page. The home and gift lists give only the mode.
            if ("all".equals(params[0])) {
                page = 1;
            } else {
                page += 1;
            }
            // Captured so the callbacks can tell, through rollbackPage, whether page still belongs
            // to this request.
            final int requestPage = page;
            HashMap<String, String> bodyMap = new HashMap<>(16);
            bodyMap.put("page", page + "");
            bodyMap.put("with_options", "1");
            bodyMap.put("with_option_stocks", "1");
            // Three or more params add category_id and keyword from params[1] and params[2], and a
            // fourth, non-empty param adds sort_id. With only the mode, the body carries just page
            // and the two option flags.
            if (params.length > 2) {
                bodyMap.put("category_id", params[1]);
                bodyMap.put("keyword", params[2]);
            }
            if (params.length > 3 && ValidationUtils.isNotEmpty(params[3])) {
                bodyMap.put("sort_id", params[3]);
            }
            // postBody is used only for signing. It merges the body fields, the auth info and the
            // common parameters, while the call below sends bodyMap, userInfo and paramMap
            // separately.
            postBody.putAll(bodyMap);

            String userInfo = AppSettingsHelper.getDecodedAuthInfo();
            postBody.put("lh_authinfo", userInfo);
            paramMap = AppSettingsHelper.getCommonParams();
            postBody.putAll(paramMap);
            String sign = AppSettingsHelper.signParams(postBody);

            ApiClient.getRetrofit()
                    .create(ApiClient.MallApi.class).getProductList(sign, userInfo, bodyMap, paramMap)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // On 00006, data.total and the items of data.data go to setContent
                                // together with the original mode string.
                                if ("00006".equals(jsonObject.optString("code"))) {
                                    jsonObject = jsonObject.optJSONObject("data");
                                    int total = jsonObject.optInt("total");
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    ArrayList<HomeGridBean> list = new ArrayList<>();
                                    Gson gson = new GsonBuilder().create();
                                    HomeGridBean bean;
                                    // Each item is turned back into text and mapped onto
                                    // HomeGridBean by Gson. A missing data.data array throws here
                                    // and ends in the catch block.
                                    for (int i = 0, j = jsonArray.length(); i < j; i++) {
                                        jsonObject = jsonArray.getJSONObject(i);
                                        bean = gson.fromJson(jsonObject.toString(), HomeGridBean.class);
                                        list.add(bean);
                                    }
                                    view.setContent(total, list, params[0]);
                                }else{
                                    // Any other code is treated like a failed load: the page
                                    // advance is undone and the view gets a total of 0 and a null
                                    // list.
                                    rollbackPage(params[0], requestPage);
                                    view.setContent(0,null,params[0]);
                                }
                            } catch (Exception e) {
                                ErrorReporter.reportException("catch",e);
                                rollbackPage(params[0], requestPage);
                                view.setContent(0,null,params[0]);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Transport failures are only logged, not sent to ErrorReporter,
                            // before the same rollback and empty result.
                            LogUtil.info("HomePresenter", "onFailure-->" + t.getCause());
                            rollbackPage(params[0], requestPage);
                            view.setContent(0,null,params[0]);
                        }
                    });
        } else if (STATE == 3) {
            // The message count request is signed over the auth info plus the common parameters,
            // and the common parameters alone are passed to the call.
            final String sessionId = AppSettingsHelper.getDecodedAuthInfo();
            HashMap<String, String> paramsMap = new HashMap<>(9);
            paramsMap.put("lh_authinfo", sessionId);
            HashMap<String, String> signParams = AppSettingsHelper.getCommonParams();
            paramsMap.putAll(signParams);
            String sign = AppSettingsHelper.signParams(paramsMap);
            ApiClient.getRetrofit().create(ApiClient.MallApi.class)
                    .getUserMessageCount(sign, sessionId, signParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // message_count is read from the top level without checking code;
                                // optInt gives 0 when it is missing.
                                view.setMessage(jsonObject.optInt("message_count"));
                            } catch (Exception e) {
                                ErrorReporter.reportException("catch",e);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch",t);
                        }
                    });
        } else if (STATE == 4) {
            final String sessionId = AppSettingsHelper.getDecodedAuthInfo();
            HashMap<String, String> paramsMap = new HashMap<>(9);
            paramsMap.put("lh_authinfo", sessionId);
            HashMap<String, String> signParams = AppSettingsHelper.getCommonParams();
            paramsMap.putAll(signParams);
            String sign = AppSettingsHelper.signParams(paramsMap);
            ApiClient.getRetrofit().create(ApiClient.MallApi.class)
                    .getCartCount(sign, sessionId, signParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // The cart quantity is also shown through setMessage. Any other
                                // code, a parse error or a transport failure shows 0 instead.
                                if ("00006".equals(jsonObject.optString("code"))) {
                                    view.setMessage(jsonObject.optJSONObject("data").optInt("quantity"));
                                }else{
                                    view.setMessage(0);
                                }
                            } catch (Exception e) {
                                ErrorReporter.reportException("catch",e);
                                view.setMessage(0);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch",t);
                            view.setMessage(0);
                        }
                    });
        } else if (STATE == 5) {
            final String sessionId = AppSettingsHelper.getDecodedAuthInfo();
            HashMap<String, String> paramsMap = new HashMap<>(9);
            paramsMap.put("lh_authinfo", sessionId);
            HashMap<String, String> signParams = AppSettingsHelper.getCommonParams();
            paramsMap.putAll(signParams);
            String sign = AppSettingsHelper.signParams(paramsMap);
            ApiClient.getRetrofit().create(ApiClient.MallApi.class)
                    .getBroadcastList(sign, sessionId, signParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // Only a 00006 reply updates the broadcast list; other codes and
                                // errors leave the view without a call.
                                if ("00006".equals(jsonObject.optString("code"))) {
                                    jsonObject = jsonObject.optJSONObject("data");
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    ArrayList<AnnounceBean> broadcasts = new ArrayList<>();
                                    Gson gson = new GsonBuilder().create();
                                    AnnounceBean bean;
                                    for (int i = 0, j = jsonArray.length(); i < j; i++) {
                                        jsonObject = jsonArray.getJSONObject(i);
                                        bean = gson.fromJson(jsonObject.toString(), AnnounceBean.class);
                                        broadcasts.add(bean);
                                    }

                                    view.setBroadcast(broadcasts);
                                }
                            } catch (Exception e) {
                                ErrorReporter.reportException("catch",e);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch",t);
                        }
                    });
        } else if (STATE == 6) {
            HashMap<String, String> parameters = new HashMap<>(7);
            final String sessionId = AppSettingsHelper.getDecodedAuthInfo();
            // params[0] is sent as product_ids, with single_limit fixed at "5".
            parameters.put("product_ids", params[0]);
            parameters.put("single_limit", "5");
            JSONObject jsonObject = new JSONObject(parameters);
            String jsonBody = jsonObject+"";

            HashMap<String, String> paramsMap = new HashMap<>(9);
            paramsMap.put("lh_authinfo", sessionId);
            HashMap<String, String> signParams = AppSettingsHelper.getCommonParams();
            paramsMap.putAll(signParams);
            // As in the coupon claim, the JSON body is signed together with the joined values of
            // the auth info and the common parameters.
            String sign = AppSettingsHelper.signPostBody(jsonBody, AppSettingsHelper.joinParamValues(paramsMap));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
            ApiClient.getRetrofit().create(ApiClient.MallApi.class)
                    .postBuyShows(sign, sessionId, body, signParams)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // Here data itself is the array of shows, unlike the product
                                // lists, where data is an object that holds its own data array.
                                // Only 00006 calls setShowList.
                                if ("00006".equals(jsonObject.optString("code"))) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    ArrayList<GiftShowListBean> giftShowList = new ArrayList<>();
                                    Gson gson = new GsonBuilder().create();
                                    GiftShowListBean bean;
                                    for (int i = 0, j = jsonArray.length(); i < j; i++) {
                                        jsonObject = jsonArray.getJSONObject(i);
                                        bean = gson.fromJson(jsonObject.toString(), GiftShowListBean.class);
                                        giftShowList.add(bean);
                                    }

                                    view.setShowList(giftShowList);
                                }
                            } catch (Exception e) {
                                ErrorReporter.reportException("catch",e);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            ErrorReporter.reportException("catch",t);
                        }
                    });
        }
    }

    /**
     * Requests a page of channel products using the same page counter as STATE 2. Unlike STATE 2,
     * it does not call rollbackPage when the request fails.
     */
    public void loadChannelPage(String refreshMode, String channelId, String keyword) {
        HashMap<String, String> postBody = new HashMap<>(18);
        final HashMap<String, String> paramMap;
        if ("all".equals(refreshMode)) {
            page = 1;
        } else {
            page += 1;
        }
        HashMap<String, String> bodyMap = new HashMap<>(16);
        bodyMap.put("page", page + "");
        // The body always carries page, channel_id, a fixed type of "1" and keyword. As in STATE
        // 2, postBody is used only to compute the signature.
        bodyMap.put("channel_id", channelId);
        bodyMap.put("type", "1");
        bodyMap.put("keyword", keyword);
        postBody.putAll(bodyMap);

        String userInfo = AppSettingsHelper.getDecodedAuthInfo();
        postBody.put("lh_authinfo", userInfo);
        paramMap = AppSettingsHelper.getCommonParams();
        postBody.putAll(paramMap);
        String sign = AppSettingsHelper.signParams(postBody);

        ApiClient.getRetrofit()
                .create(ApiClient.MallApi.class).getChannelProductList(sign, userInfo, bodyMap, paramMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // A 00006 reply maps data.data onto MallChannelsItemEntity and passes
                            // data.total to setContentV3. Every other outcome passes 0 and null
                            // with the same refreshMode.
                            if ("00006".equals(jsonObject.optString("code"))) {
                                jsonObject = jsonObject.optJSONObject("data");
                                int total = jsonObject.optInt("total");
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                ArrayList<MallChannelsItemEntity> list = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();
                                MallChannelsItemEntity bean;
                                for (int i = 0, j = jsonArray.length(); i < j; i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    bean = gson.fromJson(jsonObject.toString(), MallChannelsItemEntity.class);
                                    list.add(bean);
                                }
                                view.setContentV3(total, list, refreshMode);
                            }else{
                                view.setContentV3(0,null,refreshMode);
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch",e);
                            view.setContentV3(0, null, refreshMode);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch",t);
                        view.setContentV3(0, null, refreshMode);
                    }
                });
    }

}
