/*
 * Handles push service broadcasts by action. It stores the registration id, logs received messages
 * and notifications, and opens the main screen when a notification is tapped. An intent without
 * extras is ignored for every action, including the unhandled-action log.
 */
package com.cyrivio.myhome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quariza.baselib.util.SpUtils2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 获取JPush推送Id的广播接收器
 * </pre>
 */
@NBSInstrumented
public class JPushIdReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.info("onReceiveJPushIdReceiver - " + intent.getAction());
        if (bundle != null) {
            if("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())){
                // 获取注册ID用来推送
                if(!TextUtils.isEmpty(bundle.getString("cn.jpush.android.REGISTRATION_ID"))){
                    // The id is saved under the key "jpushId" only when it is non-empty, so an
                    // empty broadcast never overwrites a stored id. The log below runs either way.
                    SpUtils2.saveValue(context , "jpushId" , bundle.getString("cn.jpush.android.REGISTRATION_ID"));
                }
                LogUtil.info("REGISTRATIONID=" + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            }else if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())){
                // Custom messages are only logged; nothing else here acts on them.
                LogUtil.info(new StringBuilder().append("收到了自定义消息。消息内容是：").append(bundle.getString("cn.jpush.android.MESSAGE")).toString());
                LogUtil.info(new StringBuilder().append("收到了自定义消息。MSGID是：").append(bundle.getString("cn.jpush.android.MSG_ID")).toString());
            }else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())){
                // Received notifications are likewise only logged, field by field.
                LogUtil.info(new StringBuilder().append("收到了通知消息。消息内容是：").append(bundle.getString("cn.jpush.android.MESSAGE")).toString());
                LogUtil.info(new StringBuilder().append("收到了通知消息。消息title是：").append(bundle.getString("cn.jpush.android.TITLE")).toString());
                LogUtil.info(new StringBuilder().append("收到了通知消息。消息title是：").append(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")).toString());
                LogUtil.info(new StringBuilder().append("收到了通知消息。EXTRA_ALERT是：").append(bundle.getString("cn.jpush.android.ALERT")).toString());
                LogUtil.info(new StringBuilder().append("收到了通知消息。EXTRA_EXTRA：").append(bundle.getString("cn.jpush.android.EXTRA")).toString());
            }else if("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())){
                LogUtil.info("用户点击打开了通知");
                String extraDate = bundle.getString("cn.jpush.android.EXTRA");
                // NEW_TASK is required when starting an activity from a receiver context.
                // CLEAR_TASK combined with it clears the existing task, so the main activity
                // starts as the root of a fresh one.
                Intent intentA = new Intent(context ,  MainActivity.class);
                intentA.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intentA.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra is read as JSON, and its url value becomes the intent data. If reading
                // it raises JSONException, the error is reported and the activity still starts,
                // only without data.
                try {
                    if (!TextUtils.isEmpty(extraDate)) {
                        Uri uri = Uri.parse(NBSJSONObjectInstrumentation.init(extraDate).getString("url"));
                        intentA.setData(uri);
                    }
                } catch (JSONException e) {
                    ErrorReporter.reportException("catch" , e);
                }
                context.startActivity(intentA);
            }else {
                LogUtil.info(new StringBuilder().append("Unhandled intent - ").append(intent.getAction()).toString());
            }
        }
    }
}
