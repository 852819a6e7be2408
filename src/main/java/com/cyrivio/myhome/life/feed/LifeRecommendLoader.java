/*
 * Loads recommended content for a recommend view in offset-based pages of 18, and reports which
 * items were read. loadRecommendList moves offset before each request and, when a load-more fails,
 * rolls it back through rollBackOffset. Its success path stores the server total that hasMore
 * compares against. syncReadData posts the read items in a separately signed JSON body and answers
 * with onLoadMore. Offset and total are the state these methods share, and the page size 18 is
 * written as a literal in loadRecommendList, rollBackOffset and hasMore.
 */
package com.cyrivio.myhome.life.feed;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.life.bean.PostEntityBean;
import com.cyrivio.myhome.life.bean.RecTopBean;
import com.cyrivio.myhome.life.contract.LifeRecommendContract;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class LifeRecommendLoader {

    protected final String tag = this.getClass().getSimpleName();

    private LifeRecommendContract.LifeRecommendView view;

    private Context context;
    private int offset = 0;
    /**
     * Server total from the last success. A refresh sets it to zero, so hasMore stays false until
     * a page arrives.
     */
    private int total = 0;

    public LifeRecommendLoader(LifeRecommendContract.LifeRecommendView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Undoes the 18 added before a load-more. It does nothing for refreshes, which set offset to 0
     * instead. It also does nothing once a later call has moved offset: if a request at 36 fails
     * after a refresh has reset offset to 0, offset stays at 0.
     */
    private void rollBackOffset(boolean refresh, int requestOffset) {
        if (!refresh && offset == requestOffset) {
            offset -= 18;
        }
    }


    public void loadRecommendList(final boolean refresh) {
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        // Refresh resets offset and total. Each later call moves offset by 18 before the request,
        // so calls give offsets 0, 18, 36. The move is rolled back when a load-more request fails.
        if (refresh) {
            offset = 0;
            total = 0;
        } else {
            offset += 18;
        }
        String offsetStr = offset + "";
        // Kept per request so the callbacks can tell whether offset has changed since this request
        // was sent.
        final int requestOffset = offset;
        // new_content is "1" for a refresh and "0" for a load-more.
        String isFresh = refresh ? "1" : "0";
        params.put("lh_authinfo", authInfo);
        params.put("offset", offsetStr);
        params.put("limit", "18");
        params.put("new_content", isFresh);
        params.put("created_at", "");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.ContentApi service = ApiClient.getRetrofit().create(ApiClient.ContentApi.class);
        // The call receives the same offset, limit, new_content and empty created_at values that
        // went into the signed map.
        Call<ResponseBody> call = service.getCommunityRecommend(sign, authInfo, offsetStr, "18", isFresh, "", commonParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Called first in both callbacks, so the refresh indicator closes before parsing,
                // whatever the outcome.
                view.onRefreshComplete();
                try {
                    String json = response.body().string();

                    Gson gson = new GsonBuilder().create();
                    RecTopBean result = gson.fromJson(json, RecTopBean.class);
                    // Success needs both the "00006" code and non-null data. A success code
                    // without data is reported through onError with the server's message.
                    if ("00006".equals(result.getCode()) && result.getData() != null) {
                        total = result.getTotalNum();
                        view.onDataLoaded(refresh, result.getData());
                    } else {
                        rollBackOffset(refresh, requestOffset);
                        view.onError(result.getMessage());
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch",e,"getLifeRecommendList");
                    rollBackOffset(refresh, requestOffset);
                    // Parse errors and network failures pass an empty message to onError.
                    view.onError("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onRefreshComplete();
                rollBackOffset(refresh, requestOffset);
                view.onError("");
            }
        });
    }

    /**
     * Sends the read items as a JSON body signed from the body text plus the joined header values.
     * The lock covers only building and enqueuing the call. Every outcome ends in onLoadMore, so
     * the caller always hears back.
     */
    public synchronized void syncReadData(ArrayList<PostEntityBean> readList) {
        HashMap<String, Object> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo",  authInfo);
        params.put("content_data",  readList);
        Gson gson = new Gson();
        // Gson serializes the read list under content_data together with the auth info, and this
        // same text is both signed and sent as the body.
        String json = gson.toJson(params);



        HashMap<String, String> sign = new HashMap<>(12);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        sign.putAll(commonParams);
        sign.put("lh_authinfo", authInfo);
        String joinStr = AppSettingsHelper.joinParamValues(sign);
        String signS = AppSettingsHelper.signPostBody(json, joinStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.ContentApi service = ApiClient.getRetrofit().create(ApiClient.ContentApi.class);
        Call<ResponseBody> call = service.postExposureContent(signS, authInfo, body, commonParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject responseObject = new JSONObject(response.body().string());
                    if ("00006".equals(responseObject.optString("code"))) {
                        // Both branches call onLoadMore, so the reply's code does not change what
                        // the view is told.
                        view.onLoadMore();
                    } else {
                        view.onLoadMore();
                    }
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch",e,"syncReadData");
                    view.onLoadMore();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportWithTag("catch",t,"syncReadData");
                view.onLoadMore();
            }
        });
    }

    /**
     * True while another full page of 18 would still start before total. With total 40: offset 0
     * gives 18 < 40, true; offset 18 gives 36 < 40, true; offset 36 gives 54 < 40, false.
     */
    public boolean hasMore() {
        return offset + 18 < total;
    }
}
