/*
 * Records tracking events into a JSON list kept in shared storage and uploads the whole list once
 * it holds 20 entries or when a caller forces it. recordBurying and recordBuryingDetail each build
 * a BuryingPostBean, attach a session id that is renewed after more than 30 minutes without
 * events, append the bean to the stored list and then call uploadBuryingData. The static fields
 * lastBuryingTime, sessionId and uploading are shared by all callers. uploading lets only one
 * request be in flight: it is cleared when a request starts and set again by each of its result
 * callbacks. On a successful reply the number of events that were sent is cut from the front of
 * the stored list, so events added during the request are kept.
 */
package com.cyrivio.myhome.util.burying;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quariza.baselib.util.SpUtils2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.bean.BaseBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
@Deprecated
public class BuryingUploader {

    /**
     * Time in ms of the last recorded event. At 0 the gap to now far exceeds 30 minutes, so a new
     * session is opened.
     */
    public static volatile long lastBuryingTime;
    /**
     * Session id attached to each event. A null or empty value forces a new one on the next record
     * call.
     */
    public static volatile String sessionId;

    //主线程依靠这个标志确认是否正在上传中，如果是，将不进行上传
    private static volatile boolean uploading = true;

    /** The name most callers use for {@link #recordBurying}. */
    public static void upload(Context context, int actionId, String pageName, String actionType, BuryingExtraBean extra) {
        recordBurying(context, actionId, pageName, actionType, extra);
    }

    /**
     * Adds one event to the stored queue and then tries an upload. Any exception inside is caught
     * and sent to ErrorReporter, so callers never see it.
     */
    public static void recordBurying(final Context context, final int actionId, String pageName, String actionType, BuryingExtraBean extra) {
        try {
            LogUtil.info("Burying-->actionId=" + actionId + ",pageName=" + pageName + ",actionType=" + actionType);
            if (extra != null) LogUtil.info("Burying-->extra=" + extra.toString());

            BuryingPostBean newBuryData = new BuryingPostBean();
            newBuryData.setAction(actionId);
            newBuryData.setAction_type(actionType);
            long currentBuryingTime = System.currentTimeMillis();
            newBuryData.setLocal_time(currentBuryingTime + "");
            newBuryData.setPage_name(pageName);
            if (extra != null) {
                newBuryData.setExtra(extra);
            }
            //处理sessionId,距离上次埋点时间大于30分钟或sessionId为空则生成新id
            long internal = currentBuryingTime - lastBuryingTime;
            // 30 * 60_000 is 1,800,000 ms. With the last event at 1,000,000 and this one at
            // 2,700,000, the gap is 1,700,000 and the session is kept. At 2,900,000 the gap
            // exceeds the limit and a new id is made.
            if (internal <= 30 * 60_000 && (!TextUtils.isEmpty(sessionId))) {
                LogUtil.info("Burying-->sessionId=" + sessionId);
            } else {
                // The id is "QUARIZA" plus whole seconds. For example, 1_234_567_890 ms gives
                // "QUARIZA1234567", so two sessions started within the same second get the same
                // id.
                long timeStamp = currentBuryingTime / 1000;
                sessionId = "QUARIZA" + timeStamp;
                SpUtils2.saveValueCommit(context, "myhome", "session_id", sessionId);
                LogUtil.info("Burying-->newSessionId=" + sessionId);
            }
            //存入新的最后一次埋点的时间
            lastBuryingTime = currentBuryingTime;
            // Time and id are stored on every call, even when the session continues.
            SpUtils2.saveValueCommit(context, "myhome", "last_burying_time", lastBuryingTime);
            newBuryData.setSessionId(sessionId);

            Gson gson = new Gson();
            List<BuryingPostBean> saveBuryList = new ArrayList<BuryingPostBean>();
            // Reads the queue written by earlier calls. An empty value starts a new list;
            // otherwise the stored JSON is parsed back into beans before the new event is
            // appended.
            String uploadNewBury = (String) SpUtils2.getValueByKey(context, "burying", "upload_new_burying", "");
            if (!TextUtils.isEmpty(uploadNewBury)) {
                Type type = new TypeToken<List<BuryingPostBean>>() {
                }.getType();
                saveBuryList = gson.fromJson(uploadNewBury, type);
            }
            saveBuryList.add(newBuryData);
            String buryingJson = gson.toJson(saveBuryList);
            //退出app的操作立即提交保存
            if (actionId == 6) {
                LogUtil.info("Burying-->保存退出app的操作");
                SpUtils2.saveValueCommit(context, "burying", "upload_new_burying", buryingJson);
            } else {
                // Other actions use the apply variant. Either way, the list written here is what
                // uploadBuryingData reads next.
                SpUtils2.saveValueApply(context, "burying", "upload_new_burying", buryingJson);
            }
            // Passes false, so sending happens only once the queue holds at least 20 events.
            uploadBuryingData(context, false);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }

    /**
     * Variant for page-duration events. Besides the fields recordBurying sets, it records the
     * duration, whether the page was entered by going back, the source extra and the previous
     * page. It always saves with the apply variant, with no special case for actionId 6.
     */
    public static void recordBuryingDetail(final Context context, final int actionId, String pageName, String actionType, BuryingExtraBean extra, long during,
                                           int entryIsBack, BuryingExtraBean exSourceExtra, String exPrepageName, BuryingExtraBean exPrepageExtra) {
        try {
            LogUtil.info("Burying-->actionId=" + actionId + ",pageName=" + pageName + ",actionType=" + actionType + ",during=" + during +
                    ",entryIsBack=" + entryIsBack + ",prepageName=" + exPrepageName);
            if (extra != null) LogUtil.info("Burying-->extra=" + extra.toString());

            BuryingPostBean newBuryData = new BuryingPostBean();
            newBuryData.setAction(actionId);
            long currentDuringTime = System.currentTimeMillis();
            // The local time is the page start, not now. With now at 50,000 ms and during at
            // 12,000, the event is stamped 38,000.
            newBuryData.setLocal_time((currentDuringTime - during) + "");
            newBuryData.setPage_name(pageName);
            if (extra != null) {
                if (during > 0) extra.setDuring(during);
                newBuryData.setExtra(extra);
            } else {
                // Without an extra, one is created only to carry a positive duration. With during
                // at 0 or less, the event gets no extra at all.
                extra = new BuryingExtraBean();
                if (during > 0) {
                    extra.setDuring(during);
                    newBuryData.setExtra(extra);
                }
            }
            // Same 30-minute session rule as recordBurying, but measured from the current time
            // rather than the stamped start time.
            long internal = currentDuringTime - lastBuryingTime;
            if (internal <= 30 * 60_000 && (!TextUtils.isEmpty(sessionId))) {
                LogUtil.info("Burying-->sessionId=" + sessionId);
            } else {
                long timeStamp = currentDuringTime / 1000;
                sessionId = "QUARIZA" + timeStamp;
                SpUtils2.saveValueCommit(context, "myhome", "session_id", sessionId);
                LogUtil.info("Burying-->newSessionId=" + sessionId);
            }
            lastBuryingTime = currentDuringTime;
            SpUtils2.saveValueCommit(context, "myhome", "last_burying_time", lastBuryingTime);
            newBuryData.setSessionId(sessionId);
            newBuryData.setDuration(during);
            newBuryData.setEntryIsback(entryIsBack);
            if (exSourceExtra != null) {
                newBuryData.setSourceExtra(exSourceExtra);
                LogUtil.info("Burying-->sourceExtra=" + exSourceExtra.toString());
            }
            newBuryData.setPrepageName(exPrepageName);
            if (exPrepageExtra != null) {
                newBuryData.setPrepageExtra(exPrepageExtra);
                LogUtil.info("Burying-->prepageExtra=" + exPrepageExtra.toString());
            }
            newBuryData.setAction_type(actionType);

            Gson gson = new Gson();
            List<BuryingPostBean> saveBuryList = new ArrayList<BuryingPostBean>();
            String uploadNewBury = (String) SpUtils2.getValueByKey(context, "burying", "upload_new_burying", "");
            if (!TextUtils.isEmpty(uploadNewBury)) {
                Type type = new TypeToken<List<BuryingPostBean>>() {
                }.getType();
                saveBuryList = gson.fromJson(uploadNewBury, type);
            }
            saveBuryList.add(newBuryData);
            String buryingJson = gson.toJson(saveBuryList);
            SpUtils2.saveValueApply(context, "burying", "upload_new_burying", buryingJson);
            uploadBuryingData(context, false);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }

    /**
     * Sends the whole stored queue when forced or when it holds 20 or more events, and only if no
     * other upload is in flight. Otherwise it just returns, leaving the events stored for a later
     * call.
     */
    public static void uploadBuryingData(final Context context, boolean isCompelUpload) {
        LogUtil.info("Burying-->postData-isCompelUpload=" + isCompelUpload);
        Gson gson = new Gson();
        String uploadNewBury = (String) SpUtils2.getValueByKey(context, "burying", "upload_new_burying", "");
        if (TextUtils.isEmpty(uploadNewBury)) return;

        Type type = new TypeToken<List<BuryingPostBean>>() {
        }.getType();
        List<BuryingPostBean> resultData = gson.fromJson(uploadNewBury, type);
        // If the stored text parses to null, the queue is reset to empty and nothing is sent.
        if (resultData == null) {
            SpUtils2.saveValueApply(context, "burying", "upload_new_burying", "");
            return;
        }
        if (resultData.size() > 0) {
            LogUtil.info("Burying-->resultData.size()=" + resultData.size());
            //1.超过20条数据主动上传
            //2.isCompelUpload为true时强制上传
            if ((isCompelUpload || resultData.size() >= 20) && uploading) {
                // The flag is cleared before the request so that calls made while it runs skip
                // sending. sentCount records how many events this request carries.
                uploading = false;
                final int sentCount = resultData.size();
                // The body is a JSON object holding the decoded auth info and the event list under
                // "actions".
                Map<String, Object> bodyMap = new HashMap<>(2);
                String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
                bodyMap.put("lh_authinfo", decodedAuthInfo);
                bodyMap.put("actions", resultData);
                String params = gson.toJson(bodyMap);
                LogUtil.info("Burying-->埋点数据=" + gson.toJson(resultData));
                // headerMap is not sent. It merges the common params with the auth info only so
                // that their joined values can feed the body signature.
                Map<String, String> headerMap = new HashMap<>(16);
                Map<String, String> commonParams = AppSettingsHelper.getCommonParams();
                headerMap.putAll(commonParams);
                headerMap.put("lh_authinfo", decodedAuthInfo);
                String joinedValues = AppSettingsHelper.joinParamValues(headerMap);
                String postBodySign = AppSettingsHelper.signPostBody(params, joinedValues);
                RequestBody responseBodyRequest = RequestBody.create(MediaType.parse("application/json"), params);
                // The request runs on the IO scheduler and its callbacks on the main thread, so
                // the flag and the stored queue are updated there.
                ApiClient.getService()
                        .userActionLog(postBodySign, decodedAuthInfo, responseBodyRequest, commonParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseBean>() {
                                       @Override
                                       public void accept(BaseBean baseBean) throws Exception {
                                           // Only the response code "00006" removes the sent
                                           // events from the stored queue. Any other reply keeps every event, so the same
                                           // events are sent again in the next upload.
                                           if ("00006".equals(baseBean.getCode())) {
                                               //返回码为00006时移除已上传的埋点数据
                                               String current = (String) SpUtils2.getValueByKey(context, "burying", "upload_new_burying", "");
                                               // Re-reads the queue instead of reusing resultData,
                                               // since events may have been appended while the
                                               // request ran.
                                               List<BuryingPostBean> remain = TextUtils.isEmpty(current) ? null : new Gson().<List<BuryingPostBean>>fromJson(current, new TypeToken<List<BuryingPostBean>>() {
                                               }.getType());
                                               // Drops the first sentCount events and keeps the
                                               // rest. With 20 sent and 23 now stored, the last 3
                                               // remain; if 20 or fewer are stored, the queue
                                               // becomes empty.
                                               String rest = (remain == null || remain.size() <= sentCount) ? "" : new Gson().toJson(remain.subList(sentCount, remain.size()));
                                               SpUtils2.saveValueApply(context, "burying", "upload_new_burying", rest);
                                               LogUtil.info("Burying-->已清空埋点数据");
                                           }
                                           uploading = true;
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwableBack) throws Exception {
                                        // The queue is left untouched, so all of its events go out
                                        // again in a later upload.
                                        LogUtil.warn(throwableBack.toString());
                                        //出现异常或连接超时等，不进行清理操作,可以等待下次新数据加入时进行上传
                                        uploading = true;
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // Also resets the flag on completion, so it is set again
                                        // whichever way the stream ends.
                                        uploading = true;
                                    }
                                });
            }
        }
    }


}
