package com.cyrivio.myhome.util;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.manager.cache.DraftCacheManager;
import com.cyrivio.myhome.manager.model.ItemDetail;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.util.common.GsonAdapters;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeartBeatService extends Service implements Runnable{
    private static String tag = "HeartBeatService";
    private static Thread heartbeatThread = null;
    private static long retryDelay = 1;
    private static long intervalMillis = 60*1000L;
    public static boolean isRunning = false;
    public int beatCount = 0;
    public HeartBeatService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.info(tag,"onCreate");

    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(tag,"onStartCommand");

        if(intent != null) {

            if(heartbeatThread ==null)
            {
                heartbeatThread = new Thread(this);
            }

            try {
                heartbeatThread.start();
                beatCount =0;
            } catch (IllegalThreadStateException e) {
                LogUtil.info(tag,e.toString());
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning =false;

        retryDelay =1;
        LogUtil.info(tag,"onDestroy");
    }


    @Override
    public void run() {
        while (isRunning)
        {
            try {
                refreshUserStats();
                beatCount++;
                LogUtil.info(HeartBeatService.tag,"count="+beatCount);
                if(retryDelay <5)
                {
                    Thread.sleep(retryDelay *HeartBeatService.intervalMillis);
                    retryDelay *=2;
                }else{
                    Thread.sleep((retryDelay/2)*HeartBeatService.intervalMillis);
                }


            } catch (InterruptedException e) {
                LogUtil.error(e.toString());
                isRunning = false;
                LogUtil.error(HeartBeatService.tag,"InterruptedException");

            }

        }
    }

    public void refreshUserStats()
    {
        requestMessageCount(false);

        DraftCacheManager dynamicCacheManager = new DraftCacheManager(this);
        uploadPendingVideos(dynamicCacheManager);
    }

    /**
     * Asks the server for the unread counts, keeps them in WhApplication and broadcasts
     * action_update_msg; restartPolling also starts the polling interval over.
     */
    public static void requestMessageCount(boolean restartPolling)
    {
        if (restartPolling) {
            resetDelay();
        }
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> queryparams= new HashMap<>(9);
        queryparams.put("lh_authinfo", lh_authinfo);
        HashMap<String,String> commonparams = AppSettingsHelper.getCommonParams();
        queryparams.putAll(commonparams);
        String sign=AppSettingsHelper.signParams(queryparams);
        //获取消息数量
        ApiClient.getRetrofit().create(ApiClient.MessageApi.class).getTypeMessageCount(sign,lh_authinfo,commonparams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                    WhApplication.unreadFollow = jsonObject2.optInt("follow");
                    WhApplication.unreadMsg = jsonObject2.optInt("other");
                    WhApplication.unreadThumbUp = jsonObject2.optInt("thumb_up");
                } catch (Exception e) {
                    LogUtil.error(e.toString());
                    WhApplication.unreadMsg =0;
                    WhApplication.unreadFollow =0;
                    WhApplication.unreadThumbUp =0;
                }finally {
                    if(WhApplication.unreadMsg !=0)
                    {
                    }

                    WhApplication.getContext().sendBroadcast(new Intent("action_update_msg"));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public static Intent startHeartbeat(Context context)
    {
        LogUtil.info(tag,"startHeartbeatService");
        isRunning = true;
        resetDelay();
        WeakReference<Intent> weakReference = new WeakReference<>(new Intent(context, HeartBeatService.class));

        weakReference.get().setAction("HeartBeatService");
        context.startService(weakReference.get());
        return weakReference.get();
    }

    public static void stopHeartbeat()
    {
        LogUtil.info(tag,"stopHeartbeat");

        retryDelay =1000L;
        isRunning = false;

        if(heartbeatThread !=null)
        {
            heartbeatThread.interrupt();
            heartbeatThread = null;
        }

    }

    public static void resetDelay()
    {
        retryDelay =1;
    }
    public static void uploadPendingVideos(final DraftCacheManager dynamicCacheManager)
    {
        List<ItemDetail> dynamicCacheBeans = null;
        try {
            dynamicCacheBeans = dynamicCacheManager.getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(dynamicCacheBeans!=null && dynamicCacheBeans.size()>0){
            for(final ItemDetail dynamicCacheBean:dynamicCacheBeans){
                if(dynamicCacheBean.getWithVideo()==1 && !TextUtils.isEmpty(dynamicCacheBean.getEntityId())){

                    HashMap<String, String> queryparams= new HashMap<>(2);
                    queryparams.put("entity_id", dynamicCacheBean.getEntityId());
                    String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
                    queryparams.put("lh_authinfo", lh_authinfo);
                    HashMap<String,String> commonparams = AppSettingsHelper.getCommonParams();
                    queryparams.putAll(commonparams);
                    String sign=AppSettingsHelper.signParams(queryparams);

                    ApiClient.getRetrofit().create(ApiClient.MomentApi.class).getMomentDetail(sign,lh_authinfo,dynamicCacheBean.getEntityId(),commonparams).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                JSONObject responseObjc = NBSJSONObjectInstrumentation.init(response.body().string());
                                if("00006".equals(responseObjc.optString("code"))){
                                    Object object=responseObjc.getJSONObject("data");
                                    String returnValue=null;
                                    Type type;
                                    type=new TypeToken<ArrayList<DynamicFromBean>>() {}.getType();
                                    Gson gson=new GsonBuilder()
                                            .registerTypeAdapter(DynamicFromBean.class, new GsonAdapters.DynamicFromAdapter())
                                            .registerTypeAdapter(type, new GsonAdapters.DynamicListAdapter())
                                            .create();
                                    if(!(object instanceof JSONObject)){
                                        returnValue=object.toString();
                                    }else{
                                        returnValue= NBSJSONObjectInstrumentation.toString((JSONObject) object);
                                    }
                                    DynamicDetailBean dynamicDetailBean=gson instanceof Gson ? NBSGsonInstrumentation.fromJson((Gson) gson,returnValue,DynamicDetailBean.class) : gson.fromJson(returnValue,DynamicDetailBean.class);
                                    if("1".equals(dynamicDetailBean.getEntity_state())) {
                                        dynamicDetailBean.setCurrentTime(dynamicCacheBean.getCurrentTime());
                                        if(dynamicCacheManager!=null){
                                            dynamicCacheManager.delete(dynamicCacheBean);
                                        }
                                        RxBus.get().post("video_upload_list_success",dynamicDetailBean);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.error(e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                        }
                    });
                }
            }
        }
    }

}
