/*
 * Drives a store's song features: paging the song list, requesting a song, fetching a per-song
 * value, the waiting count and the user's available bonus. The constructor chosen sets either a
 * SongView or a StringResultView field. Most result handlers check both fields for null and notify
 * whichever is set. storeId, given at construction or through setStoreId, is read by every
 * request. The paging state in pageIndex and totalCount carries over between loadSongs calls, and
 * pageIndex is rolled back when a load fails.
 */
package com.cyrivio.myhome.shop.presenter;

import android.view.View;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.bean.StringBeanData;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.MediaResultBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Desc   : MediaPresenter
 */
@NBSInstrumented
public class StoreMediaPresenter extends BaseRequest {
    /**
     * Set only by the StringResultView constructor; null when the SongView constructor is used.
     */
    private ViewCallbacks.StringResultView legacyCallback;
    /**
     * Set only by the SongView constructor; it is the only receiver of the song list from
     * loadSongs.
     */
    private ViewCallbacks.SongView callback;

    /**
     * 1-based page of the song list, from which the request offset is derived.
     */
    private int pageIndex = 1;
    /**
     * Total from the last refreshing load; load-more responses leave it unchanged.
     */
    private int totalCount;
    /**
     * Sent as the limit parameter. The offset calculation uses the literal 20, so both must change
     * together.
     */
    private String pageSize = "20";

    private String storeId;

    /**
     * Affects only requests made afterwards; the paging state is not reset.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public StoreMediaPresenter(String storeId, ViewCallbacks.SongView callback) {
        this.callback = callback;
        this.storeId = storeId;
    }

    public StoreMediaPresenter(String storeId, ViewCallbacks.StringResultView callback) {
        this.legacyCallback = callback;
        this.storeId = storeId;
    }

    /**
     * What the store tab (the StringResultView caller) refreshes: the user's coins, which its song
     * popup weighs against a song's cost (showTimes). The song lists go to SongView callers alone.
     */
    public void refresh() {
        loadBonus();
    }

    public void loadSongs(final boolean refresh) {
        // Remembered so that a failed request can restore the page it replaced.
        final int previousPage = pageIndex;
        // A refresh returns to page 1; otherwise the page advances before the request is sent.
        if (refresh) pageIndex = 1;
        else pageIndex++;

        HashMap<String, String> map = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", authInfo);
        map.put("store_id", storeId);
        // Offset is (pageIndex - 1) * 20, so page 1 gives 0 and page 3 gives 40.
        String offset = "" + (pageIndex - 1) * 20;
        map.put("offset", offset);
        map.put("limit", pageSize);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        // The signature covers store_id, offset, limit, auth info and the common parameters, the
        // same values passed positionally below.
        String sig = AppSettingsHelper.signParams(map);
        ApiClient.getService().brickstoreMediaList(sig, authInfo, storeId, offset, pageSize,
                commonParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MediaResultBean>() {
                    @Override
                    public void accept(MediaResultBean mediaResultBean) throws Exception {
                        handleResult(mediaResultBean);
                    }

                    public void handleResult(MediaResultBean mediaResult) throws Exception {
                        // Without a SongView the result is dropped, but the page change made
                        // before the request stays.
                        if(callback == null) return;
                        // A refresh replaces the list, or shows the empty state when there are
                        // zero items, records the total and passes it to setLoadMoreData. A
                        // load-more only appends.
                        if (refresh) {
                            totalCount = mediaResult.getData().getTotal();
                            if (mediaResult.getData().getLists().size() == 0)
                                callback.showEmpty();
                            else
                                callback.refreshList(mediaResult.getData().getLists());

                            callback.setLoadMoreData(totalCount);
                        } else callback.loadMore(mediaResult.getData().getLists());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) throws Exception {
                        callback.closeRefresh();
                        LogUtil.info("accept");
                        // Restores the page from before this call, so a later load-more asks for
                        // the same page again. For example, if the load from page 2 to page 3
                        // fails, pageIndex stays at 2.
                        pageIndex = previousPage;
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.info("TOPACTICE" + "Action");
                        // The error path closes the refresh indicator as well, because RxJava
                        // delivers either an error or a completion, never both.
                        callback.closeRefresh();
                    }
                });

    }

    public void chooseSong(final String mediaId) {
        HashMap<String, String> map = new HashMap<>(4);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("store_id", storeId);
        map.put("lh_authinfo", authInfo);
        map.put("media_hash", mediaId);
        // The request body is the Gson JSON of store_id, auth info and media_hash.
        String json = new Gson().toJson(map);
        HashMap<String, String> params = new HashMap<>(10);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        params.put("lh_authinfo", authInfo);
        // Signed from the exact body string sent below, combined with the joined common parameters
        // and auth info.
        String sig = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(params));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.getService().mediaDemand(sig, authInfo, body, commonParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StringBeanData>() {
                    @Override
                    public void accept(StringBeanData stringBeanData) throws Exception {
                        handleResult(stringBeanData);
                    }

                    public void handleResult(StringBeanData o) throws Exception {
                        // On "00006" the view gets the response data; otherwise it gets the server
                        // message. Both are tagged with the media id.
                        if (o.getCode().equals("00006")) {
                            if (callback != null)
                                callback.chooseSong(true, o.getData(), mediaId);

                            if (legacyCallback != null)
                                legacyCallback.showOutcome(true, o.getData(), mediaId);

                        } else {
                            if (callback != null)
                                callback.chooseSong(false, o.getMessage(), mediaId);

                            if (legacyCallback != null)
                                legacyCallback.showOutcome(false, o.getMessage(), mediaId);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) throws Exception {
                        // A failed request is reported as a failure with a fixed user-facing
                        // message instead of the throwable's text.
                        if (callback != null) callback.chooseSong(false, "服务器出小差了", mediaId);
                        if (legacyCallback != null)
                            legacyCallback.showOutcome(false, "服务器出小差了", mediaId);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Passes the integer data for mediaId to setNeedBouns or showCode, but only when the code is
     * "00006". Any other code, and any error, notifies no one.
     */
    public void loadNeedBonus(final String mediaId) {
        HashMap<String, String> map = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("store_id", storeId);
        map.put("lh_authinfo", authInfo);
        map.put("media_hash", mediaId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        String sig = AppSettingsHelper.signParams(map);
        ApiClient.getService().mediaDemandScore(sig, storeId, authInfo,
                mediaId, commonParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StringBeanData>() {
                    @Override
                    public void accept(StringBeanData stringBeanData) throws Exception {
                        handleResult(stringBeanData);
                    }

                    public void handleResult(StringBeanData o) throws Exception {
                        if (o.getCode().equals("00006")) {
                            if (callback != null)
                                callback.setNeedBouns(Integer.parseInt(o.getData()), mediaId);

                            if (legacyCallback != null)
                                legacyCallback.showCode(Integer.parseInt(o.getData()), mediaId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Disables the given view until the request ends and re-enables it on error or completion. A
     * null view is allowed, in which case only the count is reported.
     */
    public void loadWaitCount(final String mediaId, final View view) {
        if (view != null)
            view.setEnabled(false);
        HashMap<String, String> map = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("store_id", storeId);
        map.put("lh_authinfo", authInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        String sig = AppSettingsHelper.signParams(map);
        ApiClient.getService().mediaWaitingCount(sig, authInfo, storeId,
                commonParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StringBeanData>() {
                    @Override
                    public void accept(StringBeanData stringBeanData) throws Exception {
                        handleResult(stringBeanData);
                    }

                    public void handleResult(StringBeanData o) throws Exception {
                        // A code other than "00006" is reported as a count of 0 rather than as an
                        // error.
                        if (o.getCode().equals("00006")) {
                            if (callback != null)
                                callback.setWaitCount(Integer.parseInt(o.getData()),
                                        mediaId);

                            if (legacyCallback != null)
                                legacyCallback.showMessage(Integer.parseInt(o.getData()),
                                        mediaId);
                        } else {
                            if (callback != null) callback.setWaitCount(0, mediaId);

                            if (legacyCallback != null)
                                legacyCallback.showMessage(0, mediaId);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) throws Exception {
                        if (callback != null) callback.showErro("服务器出小差了");
                        if (legacyCallback != null)
                            legacyCallback.showText("服务器出小差了");
                        // Re-enabling is needed on both terminal paths, since only one of error or
                        // completion is delivered.
                        if (view != null)
                            view.setEnabled(true);

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view != null)
                            view.setEnabled(true);
                    }
                });
    }

    /**
     * Loads the current user's detail and reports the spendable bonus, which is bonus minus
     * user_frozen_bonus with a floor of 0, together with the frozen amount.
     */
    public void loadBonus() {

        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> map = new HashMap<>(9);
        map.put("lh_authinfo", authInfo);
        // The user's own id is sent as other_user_id, both in the signed map and in the call
        // below.
        map.put("other_user_id", AppSettingsHelper.getUserId());
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        String sig = AppSettingsHelper.signParams(map);
        com.cyrivio.myhome.manager.ApiClient.getRetrofit().create(com.cyrivio.myhome.manager.ApiClient.LoginApi.class).getUserDetail(sig, authInfo, AppSettingsHelper.getUserId(), commonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body().string();
                    JSONObject data = NBSJSONObjectInstrumentation.init(json).optJSONObject("data");
                    int totalCount = data.optInt("bonus");
                    int needCount = data.optInt("user_frozen_bonus");
                    // Example: bonus 50 with 20 frozen gives 30; bonus 10 with 20 frozen gives
                    // -10, which is reported as 0.
                    int resultCount = totalCount - needCount;
                    if (resultCount < 0) {
                        if (callback != null)
                            callback.showBouns(0,needCount);
                        if (legacyCallback != null)
                            legacyCallback.showTimes(0, needCount);

                    } else {
                        if (callback != null)
                            callback.showBouns(Long.parseLong(resultCount + ""),needCount);


                        if (legacyCallback != null)
                            legacyCallback.showTimes(Long.parseLong(resultCount + ""), needCount);
                    }

                } catch (Exception e) {
                    // A missing body, a missing data object or any parse failure ends here, and
                    // whichever view is set gets 0 and 0.
                    ErrorReporter.reportException("catch", e);
                    if (callback != null)
                        callback.showBouns(0,0);
                    if (legacyCallback != null)
                        legacyCallback.showTimes(0, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure gives the same 0 and 0 as a parse error, but is not reported.
                if (callback != null)
                    callback.showBouns(0,0);
                if (legacyCallback != null)
                    legacyCallback.showTimes(0, 0);
            }
        });

    }

}
