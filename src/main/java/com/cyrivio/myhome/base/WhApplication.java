package com.cyrivio.myhome.base;

import android.app.Application;
import android.content.Context;

import com.bilibili.socialize.share.core.BiliShare;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.quariza.baselib.base.BaseApplication;
import com.quariza.baselib.config.UrlConfigHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.im.android.api.JMessageClient;

/**
 * The app's Application, which the hot-patch stub (SophixStubApplication) hands over to. It sets up
 * the base library (BaseApplication: Dagger component, AppContextHolder, ApplicationRuntime), points
 * the API at the saved server environment, and holds the app-wide state the screens share: the
 * WeChat API, the share client, the unread counters HeartBeatService keeps fresh, and the previous
 * page for usage tracking.
 */
public class WhApplication extends BaseApplication {

    private static Context context;

    /** WeChat API (pay, mini program, login). */
    public static IWXAPI api;

    /** Share client (WeChat, Moments, QQ). */
    public static BiliShare shareClient;

    /** Unread counts: messages, new followers, praises, comments. */
    public static int unreadMsg;
    public static int unreadFollow;
    public static int unreadThumbUp;
    public static int unreadComment;

    /** Usage tracking: the page, its extras, content and path the user came from. */
    public static String prepageName = "";
    public static BuryingExtraBean prepageExtra;
    public static BuryingActionInfo preContent;
    public static BuryingActionInfo prePath;

    /** Down once the praise guide has been started in this run. */
    public static boolean bFirstPraiseGuide = true;

    public static Context getContext() {
        return context;
    }

    public static void setPrepageName(String pageName) {
        prepageName = pageName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // the adapters' colours, sizes and texts come from these resources (ResourceHelper's getters)
        ResourceHelper.getInstance(this);
        CrashReporter.install(this);
        ((Application) getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        UrlConfigHolder.UrlConfig.switchEnvironment();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        shareClient = BiliShare.global();
        JMessageClient.init(this);
    }
}
