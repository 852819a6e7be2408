/*
 * Records usage actions and sends them to the server in batches. saveActionInfo tags each record
 * with the session and the time, rewrites the whole stored queue with the record appended, and
 * then asks uploadBuryingData for an unforced upload. An upload sends a snapshot of the queue.
 * After an accepted response, removeSent drops that many records from the front of the stored
 * queue. The static session fields and the uploading flag are shared by every caller in the
 * process.
 */
package com.cyrivio.myhome.util.burying;

import android.content.Context;
import android.text.TextUtils;

import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quariza.baselib.util.SpUtils2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Usage tracking: each action (BuryingActionInfo) is stamped with the session and the time and
 * kept in a queue (preferences "burying", key "upload_action_info"); the queue goes to the server
 * (user_action_log) once it holds 20 records, or at once when forced (the app goes to the
 * background). A session ends after 30 minutes without an action.
 */
public class BuryingManager {

    private static final String FILE = "burying";
    private static final String KEY = "upload_action_info";
    private static final int BATCH = 20;
    /**
     * 30 × 60,000 = 1,800,000 ms.
     */
    private static final long SESSION_GAP = 30 * 60_000L;

    /**
     * Set before the request is enqueued and cleared in both callbacks, so only one upload is in
     * flight at a time.
     */
    private static volatile boolean uploading;
    /**
     * The session id and the last action time are held only in memory, so the first action after a
     * process start begins a new session.
     */
    private static String sessionId;
    private static long lastActionTime;

    public static synchronized void saveActionInfo(Context context, BuryingActionInfo info) {
        if (context == null || info == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: with the last action at 10:00:00 and this one at 10:31:00, the gap of 1,860,000
        // ms exceeds the limit. The new id is a fixed prefix plus the current time in seconds.
        if (TextUtils.isEmpty(sessionId) || now - lastActionTime > SESSION_GAP) {
            sessionId = "QUARIZA" + now / 1000;
            SpUtils2.saveValueCommit(context, "myhome", "session_id", sessionId);
        }
        lastActionTime = now;
        info.setSessionId(sessionId);
        info.setLocalTime(String.valueOf(now));
        // The read-append-write runs inside the synchronized method, so two concurrent saves
        // cannot overwrite each other's record.
        List<String> queue = readQueue(context);
        queue.add(info.toString());
        SpUtils2.saveValueCommit(context, FILE, KEY, new Gson().toJson(queue));
        LogUtil.info("Burying-->" + info);
        // Unforced, so this returns unless the queue now holds at least 20 records.
        uploadBuryingData(context, false);
    }

    /** An action of the given type and id on a page. */
    public static void trackAction(Context context, String pageName, String actionType, String actionId) {
        saveActionInfo(context, new BuryingActionInfo(pageName, actionType, actionId));
    }

    /**
     * A visit of a page: how long it was shown, whether the user came back to it, what it showed
     * (the page's own action info) and where the user came from.
     */
    public static void trackPage(Context context, String pageName, BuryingActionInfo actionInfo, long stayDuration, int entryIsBack) {
        // The "entry" type and the "-9999" id mark this record as a page visit, not an action.
        BuryingActionInfo page = new BuryingActionInfo(pageName, "entry", "-9999");
        page.setDuration(stayDuration);
        page.setEntryIsBack(entryIsBack);
        if (actionInfo != null) {
            page.setContentExtra(actionInfo);
        }
        page.setPrePath(WhApplication.prePath);
        page.setPreContent(WhApplication.preContent);
        saveActionInfo(context, page);
    }

    /** Sends the queue when it is full or when forced; what the server took is removed. */
    public static synchronized void uploadBuryingData(Context context, boolean force) {
        // The callback keeps the application context rather than the caller's.
        final Context appContext = context.getApplicationContext();
        final List<String> queue = readQueue(appContext);
        // Example: 19 records without force returns at once; with force, even 1 record is sent.
        if (queue.isEmpty() || uploading || (!force && queue.size() < BATCH)) {
            return;
        }
        uploading = true;
        // The sign is the md5 of the JSON body, then the common parameter values plus the auth
        // info joined by name, then the sign key. The auth info travels in the body, not in the
        // query parameters.
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        Map<String, Object> body = new HashMap<>(2);
        body.put("lh_authinfo", authInfo);
        body.put("actions", queue);
        String json = new Gson().toJson(body);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        HashMap<String, String> signParams = new HashMap<>(commonParams);
        signParams.put("lh_authinfo", authInfo);
        String sign = AppSettingsHelper.signPostBody(json, AppSettingsHelper.joinParamValues(signParams));
        ApiClient.getRetrofit().create(ApiClient.MiscApi.class)
                .postUserActionLog(sign, RequestBody.create(MediaType.parse("application/json"), json), commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            ResponseBody responseBody = response.body();
                            // Only the response code "00006" counts as accepted; any other reply
                            // leaves the queue to be sent again later.
                            if (responseBody != null && "00006".equals(new JSONObject(responseBody.string()).optString("code"))) {
                                // Records saved during the request sit behind the snapshot, so
                                // cutting by count from the front keeps them. Example: 20 sent and
                                // 3 added gives 23 stored, and 3 remain.
                                removeSent(appContext, queue.size());
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                        } finally {
                            // Runs in finally, so a body that fails to parse still releases the
                            // flag.
                            uploading = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure the queue is kept whole for the next try.
                        uploading = false;
                    }
                });
    }

    private static synchronized void removeSent(Context context, int count) {
        List<String> queue = readQueue(context);
        // Math.min keeps the cut within range if the stored queue is now shorter than the count.
        List<String> rest = new ArrayList<>(queue.subList(Math.min(count, queue.size()), queue.size()));
        SpUtils2.saveValueCommit(context, FILE, KEY, new Gson().toJson(rest));
    }

    private static List<String> readQueue(Context context) {
        String stored = (String) SpUtils2.getValueByKey(context, FILE, KEY, "");
        // An empty store, a null parse or unreadable JSON all give an empty list. The next write
        // then replaces the unreadable data.
        if (TextUtils.isEmpty(stored)) {
            return new ArrayList<>();
        }
        try {
            List<String> queue = new Gson().fromJson(stored, new TypeToken<List<String>>() {
            }.getType());
            return queue != null ? queue : new ArrayList<>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
