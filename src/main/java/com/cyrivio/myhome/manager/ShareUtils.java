/*
 * Sends share, report, blacklist, favorite-collect and favorite-delete requests, keeping the
 * current target in static fields that other screens set and read. Callers set the target with
 * setShareTarget and setSharedTo before share() or report() reads shareType, entityId, sharedTo
 * and content. Each request is signed through AppSettingsHelper. share() signs its whole parameter
 * map, while the JSON POST calls sign the body string together with the joined values of the auth
 * info and common parameters. Results arrive through Retrofit callbacks or RxJava subscriptions,
 * and a result is reported as a success only when the response code equals "00006".
 */
package com.cyrivio.myhome.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.wxapi.ReportResultHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class ShareUtils {

    /**
     * Sent as the share content; share() replaces an empty value with "1" and keeps that value for
     * later calls.
     */
    public static String content;

    public static String entityId;

    /**
     * Where the share went; set through setSharedTo and sent as shared_to.
     */
    public static String sharedTo;
    public static int shareType;

    public static String shareTitle;

    /**
     * When true, the next share response skips the promotion post once and resets this flag.
     */
    public static boolean skipPromotion;
    /**
     * Posted on the RxBus after a share response, but only when non-empty.
     */
    public static String promotionHash = "";
    public static String promotionHashUnused = "";

    public static boolean cancelled;

    /**
     * Starts a new share target and resets cancelled, so a cancellation from an earlier target
     * does not carry over.
     */
    public static void setShareTarget(int type, String id) {
        shareType = type;
        entityId = id;
        cancelled = false;
    }

    public static void setSharedTo(String to) {
        sharedTo = to;
    }

    public static void share() {
        // Every field sent with the share goes into this map, common parameters included, because
        // the signature is computed over the whole map.
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("shared_to", sharedTo);

        String shareTypeStr = shareType + "";
        params.put("share_type", shareTypeStr);
        params.put("share_entity_id", entityId);
        if(TextUtils.isEmpty(content)) {
            content = "1";
        }

        params.put("content", content);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        // Signed after the common parameters are merged, over the same values that are passed one
        // by one to addShare below.
        String lhSign = AppSettingsHelper.signParams(params);

        Call<ResponseBody> call = ApiClient.getRetrofit().create(ApiClient.ShareApi.class)
                .addShare(lhSign, authInfo, sharedTo, shareTypeStr, entityId, content, commonParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is closed unread because only the arrival of a response matters here.
                ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
                try {
                    // Shares of type 13 never post the promotion hash and leave skipPromotion
                    // untouched; for other types the flag is consumed first.
                    if(shareType != 13) {
                        if(skipPromotion) {
                            skipPromotion = false;
                            return;
                        }

                        if(!TextUtils.isEmpty(promotionHash)) {
                            // Subscribers registered under this tag receive the current promotion
                            // hash.
                            RxBus.get().post("share_promotion_hash_map", promotionHash);
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only reported; no caller is notified.
                ErrorReporter.reportException("catch", t);
            }
        });
    }

    public static void report(final ReportResultHandler.ResultListener listener) {
        // The body carries report type "1", the current shareType as info_type, entityId as
        // info_id, and an empty be_inform_user_id.
        HashMap<String, Object> params = new HashMap<>(3);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();

        params.put("type", "1");
        params.put("info_type", shareType);
        params.put("info_id", entityId);
        params.put("be_inform_user_id", "");
        JSONObject jsonParam = new JSONObject(params);
        // Serialized once, so the exact string that is signed is also the one sent as the body.
        String paramsStr = NBSJSONObjectInstrumentation.toString(jsonParam);

        HashMap<String, String> headMap = new HashMap<>(16);
        headMap.put("lh_authinfo", authInfo);

        HashMap<String, String> paramMap = AppSettingsHelper.getCommonParams();

        headMap.putAll(paramMap);
        // The signing input joins the auth info and the common parameters, then combines them with
        // the body string.
        String compositeParams = AppSettingsHelper.joinParamValues(headMap);

        String lhSign = AppSettingsHelper.signPostBody(paramsStr, compositeParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        Call<ResponseBody> informAddCall = ApiClient.getRetrofit().create(ApiClient.UserApi.class)
                .postInformAdd(lhSign, authInfo, requestBody, paramMap);
        informAddCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for unsuccessful HTTP responses; the listener
                    // then gets false with the HTTP status message.
                    if (response.body() == null) {
                        listener.onResult(false, response.message());
                        return;
                    }
                    JSONObject json = NBSJSONObjectInstrumentation.init(response.body().string());

                    String code = json.optString("code");
                    // Only the code "00006" counts as success; the server's message is passed on
                    // in either case.
                    if ("00006".equals(code)) {
                        listener.onResult(true, json.optString("message"));
                    } else {
                        listener.onResult(false, json.optString("message"));
                    }
                } catch (Exception e) {
                    // Reading or parsing errors are reported, and the listener is not called.
                    ErrorReporter.reportException("catch", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
            }
        });
    }

    public static void blacklistUser(final ReportResultHandler.ResultCallback callback){
        HashMap<String, Object> params = new HashMap<>(3);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();

        // entityId is sent as the user to blacklist, so setShareTarget must have stored that
        // user's id beforehand.
        params.put("be_blacklist_user_id", entityId);
        JSONObject jsonParam = new JSONObject(params);
        String paramsStr = NBSJSONObjectInstrumentation.toString(jsonParam);

        HashMap<String, String> headMap = new HashMap<>(16);
        headMap.put("lh_authinfo", authInfo);

        HashMap<String, String> paramMap = AppSettingsHelper.getCommonParams();

        headMap.putAll(paramMap);
        String compositeParams = AppSettingsHelper.joinParamValues(headMap);

        String lhSign = AppSettingsHelper.signPostBody(paramsStr, compositeParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        ApiClient.getRetrofit().create(ApiClient.UserApi.class)
                .postBlacklistAdd(lhSign, authInfo, requestBody, paramMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body or malformed JSON throws into the catch below, which reports
                    // it without calling the callback.
                    JSONObject json = NBSJSONObjectInstrumentation.init(response.body().string());

                    String code = json.optString("code");
                    if ("00006".equals(code)) {
                        callback.onResult(true, json.optString("message"));
                    } else {
                        callback.onResult(false, json.optString("message"));
                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorReporter.reportException("catch", t);
            }
        });

    }

    /**
     * The shareType parameter shadows the static field, so the argument, not the stored type,
     * becomes entity_type. The auth info goes in both the body and the header.
     */
    public static void collect(String shareType, String shareEntityId, final ReportResultHandler.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>(2);

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("entity_type", shareType);
        params.put("entity_id", shareEntityId);
        Gson gson = new Gson();
        String paramsStr = NBSGsonInstrumentation.toJson(gson, params);

        HashMap<String, String> headMap = new HashMap<>(16);
        headMap.put("lh_authinfo", authInfo);

        HashMap<String, String> paramMap = AppSettingsHelper.getCommonParams();

        headMap.putAll(paramMap);

        String compositeParams = AppSettingsHelper.joinParamValues(headMap);

        String lhSign = AppSettingsHelper.signPostBody(paramsStr, compositeParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsStr);

        // Uses the Rx-based service from the api package: the request runs on the io scheduler and
        // results are delivered on the main thread.
        com.cyrivio.myhome.manager.api.ApiClient.getService().usercollect(lhSign, authInfo, requestBody, paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserCollectBean -> {
                            if("00006".equals(UserCollectBean.getCode())){
                                // The callback gets the collection value as text; other codes and
                                // errors produce no callback at all.
                                callback.onResult(true, UserCollectBean.getData().getCollection() + "");
                            }
                        }, throwable -> {
                            // Errors are only logged.
                            LogUtil.info("accept");
                            LogUtil.error(throwable.toString());
                        }
                        , () -> {
                            LogUtil.info("Action");
                        });
    }

    public static void removeEntities(String entityIds, final ReportResultHandler.ResultCallback callback) {
        // The entity type is fixed at 10 for deletion, and entityIds is sent as a single string.
        int type = 10;
        HashMap<String, Object> params = new HashMap<>(6);

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("entity_type", type);
        params.put("entity_ids", entityIds);
        Gson gson = new Gson();
        String paramsStr = NBSGsonInstrumentation.toJson(gson, params);

        HashMap<String, String> headMap = new HashMap<>(10);

        HashMap<String, String> paramMap = AppSettingsHelper.getCommonParams();
        headMap.putAll(paramMap);
        headMap.put("lh_authinfo", authInfo);

        String compositeParams = AppSettingsHelper.joinParamValues(headMap);

        String lhSign = AppSettingsHelper.signPostBody(paramsStr, compositeParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        com.cyrivio.myhome.manager.api.ApiClient.getService().favoriteDel(lhSign, authInfo, requestBody, paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseBean -> {
                            // Only a success code calls the callback, with an empty message; a
                            // null code would throw inside this consumer.
                            if(baseBean.getCode().equals("00006")){
                                callback.onResult(true, "");
                            }
                        }, throwable -> {
                            // Errors are only logged, and the callback is not called.
                            LogUtil.info(throwable.toString());
                        }
                        , () -> {
                        });
    }

    /**
     * The entityType argument is sent under entity_id, while entity_type is always 10.
     */
    public static void clearEntities(String entityType, final ReportResultHandler.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>(6);

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        params.put("entity_type", 10);
        params.put("entity_id", entityType);
        Gson gson = new Gson();
        String paramsStr = NBSGsonInstrumentation.toJson(gson, params);

        HashMap<String, String> headMap = new HashMap<>(10);

        HashMap<String, String> paramMap = AppSettingsHelper.getCommonParams();
        headMap.putAll(paramMap);
        headMap.put("lh_authinfo", authInfo);

        String compositeParams = AppSettingsHelper.joinParamValues(headMap);

        String lhSign = AppSettingsHelper.signPostBody(paramsStr, compositeParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        com.cyrivio.myhome.manager.api.ApiClient.getService().favoriteClear(lhSign, authInfo, requestBody, paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseBean -> {
                            // As in removeEntities, only the code "00006" reaches the callback.
                            if(baseBean.getCode().equals("00006")){
                                callback.onResult(true, "");
                            }
                        }, throwable -> {
                            LogUtil.info(throwable.toString());
                        }
                        , () -> {
                        });
    }

}
