/*
 * Shared base for the app's activities that ties the lifecycle to receivers, analytics and session
 * handling. onCreate registers a network receiver, a force-logout receiver and the messaging
 * client's event receiver, and onDestroy unregisters all three. onResume, onPause and onStop stamp
 * times, record page stays and detect background and foreground moves through the static isActive
 * flag, handing the previous page name to the next page through WhApplication statics. Scroll
 * helpers inspect a RecyclerView's attached children to play or pause videos, hide banner
 * indicators and swap related-product labels. A logout event calls the logout API, clears the
 * session and, after a dialog, sends a broadcast that finishes open instances.
 */
package com.cyrivio.myhome.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import okhttp3.ResponseBody;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.SplashActivity;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.PraiseDynamicItemBean;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.receiver.NetBroadcastReceiver;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.HeartBeatService;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import retrofit2.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the network receiver's listener through onNetChange and as the image watcher callback
 * through iwHelper().
 */
public class BaseActivity<T> extends com.quariza.baselib.base.BaseActivity<T> implements
        NetBroadcastReceiver.NetChangeListener, ImageWatcherHelper.ImageWatcherCallback {

    /**
     * The activity itself as a Context, used for inflating views and building the logout dialog.
     */
    protected Context context=this;
    private ImageWatcherHelper iwHelper;
    private boolean isFirstNetChange = true;
    /**
     * Last reported network state, compared in onNetChange to drop repeated equal states.
     */
    private int lastNetState;
    private NetBroadcastReceiver netReceiver;
    /**
     * Set by subclasses; actionInfo goes to trackPage and buryingExtraBean goes to
     * recordBuryingDetail in onPause.
     */
    private BuryingActionInfo actionInfo;
    private BuryingExtraBean buryingExtraBean;
    /**
     * Extra of the page that opened this one, read from the source_extra intent extra on each
     * onResume.
     */
    private BuryingExtraBean sourceExtra;
    /**
     * Wall-clock stamps from onResume and onPause whose difference is the stay duration.
     */
    private long resumeTimeMillis;
    private long pauseTimeMillis;
    /**
     * Replaces the class simple name in getBuryingPageName when it passes the placeholder check.
     */
    private String customPageName;

    /**
     * Listener for Tencent SDK results; onActivityResult forwards to the SDK only while it is set.
     */
    private IUiListener uiListener;
    /**
     * Process-wide foreground flag shared with BaseAppCompatActivity. It is set on the first
     * resume after the app was in the background and cleared in onStop once the app leaves the
     * foreground.
     */
    public static boolean isActive = false;
    /**
     * Share popup supplied by subclasses; onDestroy calls unregister2 on it when it is set.
     */
    protected SharePopup presenter;
    /**
     * Set to this in onCreate; the logout dialog uses it to choose between the splash screen and
     * other screens.
     */
    protected BaseActivity currentActivity;
    /**
     * Obtained in attachBaseContext, which runs before onCreate, so toast works from any later
     * lifecycle call.
     */
    private ToastHelper toastHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        toastHelper = ToastHelper.getInstance(getApplicationContext());
    }

    /**
     * Requires a TextView with id title in the current layout; otherwise findViewById returns null
     * and setText throws.
     */
    protected void setTitleText(String title) {
        TextView tv=(TextView) findViewById(R.id.title);
        tv.setText(title);
    }

    /**
     * Same lookup as setTitleText, but takes a string resource id.
     */
    @Override
    public void setTitle(int resId) {
        TextView tv=(TextView) findViewById(R.id.title);
        tv.setText(resId);
    }

    public void toast(String message) {
        // Drops the message silently if the helper was never obtained.
        if (toastHelper != null)
            toastHelper.show(message);
    }

    /**
     * Returns the root view passed to setContentView, which is the first child of the window's
     * content frame, or null when none has been set.
     */
    public static View getContentView(Activity activity) {
        return ((FrameLayout) ((ViewGroup) activity.getWindow().getDecorView())
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Default of 0; subclasses override this to supply their layout id.
     */
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter also lists the force-logout action alongside the Wi-Fi and connectivity
        // actions.
        netReceiver = new NetBroadcastReceiver();
        netReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("action_force_logout");
        registerReceiver(netReceiver, filter);

        // Breadcrumb for the monitoring agent's trace, tagged with the runtime class name.
        NBSAppAgent.leaveBreadcrumb(getClass().toString() + " onCreate");

        currentActivity = this;
        // Registers this activity so the messaging client delivers login-state events to
        // onEventMainThread.
        JMessageClient.registerEventReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_force_logout");
        // Every BaseActivity registers this receiver, so one force-logout broadcast finishes every
        // instance that has been created and not yet destroyed.
        registerReceiver(forceLogoutReceiver, intentFilter);

        // Off by default, which leaves iwHelper null; subclasses opt in by overriding
        // enableImageWatcher.
        if (enableImageWatcher()) {
            initImageWatcher();
        }
    }

    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Inflates with the activity context. With a non-null parent, the view is attached and the
     * parent is returned, not the new view.
     */
    protected View inflateView(int layoutResId, ViewGroup parent) {
        // 通用的View Inflate方法
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutResId, parent);
    }
    /*------------------------------第三方登录的回调-----------------------------------*/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters everything onCreate registered; skipping this leaks the receivers and the
        // event subscription.
        unregisterReceiver(netReceiver);
        JMessageClient.unRegisterEventReceiver(this);
        unregisterReceiver(forceLogoutReceiver);

        // Releases the share popup's own registrations when a subclass has set one.
        if(presenter!=null)presenter.unregister2();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the SDK only after setmIUiListener has supplied a listener.
        if (uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
            // For this request code with one of the three listed result codes, the data is also
            // passed to handleResultData.
            if (requestCode == 10100
                    && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
                Tencent.handleResultData(data, uiListener);
            }
        }
    }

    public void setmIUiListener(IUiListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * 设置自动播放视频
     */
    public void autoPlayVideo(RecyclerView recyclerView){

        // Walks the attached children top to bottom. Children without a video view pause the
        // manager's current player and are skipped. The first child that has a video view decides
        // the outcome, and then the loop breaks.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView==null||recyclerView.getChildAt(i)==null)continue;
            View itemView = recyclerView.getChildAt(i);
            IjkVideoView ijkVideoView= (IjkVideoView) itemView.findViewById(R.id.ijkVideo);
            if (ijkVideoView==null) {
                if (VideoViewManager.instance().getCurrentVideoPlayer()!=null) {
                    VideoViewManager.instance().getCurrentVideoPlayer().pause();
                }
                continue;
            }
            // A local visible rect with top 0 and bottom equal to the height means the video is
            // not clipped vertically. For example, a 600 px video with its top 200 px scrolled off
            // gives top 200, so it counts as hidden.
            Rect rect = new Rect();
            ijkVideoView.getLocalVisibleRect(rect);

            LogUtil.info("rect.top="+rect.top+"rect.bottom="+rect.bottom);
            int videoheight = ijkVideoView.getHeight();
            if (rect.top == 0 && rect.bottom == videoheight && ijkVideoView.getVisibility() == View.VISIBLE) {

                // Starts only when idle, so a video that is already playing is not restarted.
                if (!ijkVideoView.isPlaying()) {
                    ijkVideoView.start();
                }
            }else{
                if (ijkVideoView.isPlaying()) {
                    ijkVideoView.pause();
                }else {
                    // This video is not playing, so whichever player the manager tracks as current
                    // is paused instead.
                    if (VideoViewManager.instance().getCurrentVideoPlayer()!=null) {
                        VideoViewManager.instance().getCurrentVideoPlayer().pause();
                    }
                }
            }
            // Only the first child that holds a video is examined.
            break;
        }
    }

    /**
     * 设置视频自动暂停
     */
    public void autoPauseVideo(RecyclerView recyclerView){

        // Same scan as autoPlayVideo, but it never starts playback; it only pauses when the first
        // video child is not fully visible.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView==null||recyclerView.getChildAt(i)==null)continue;
            View itemView = recyclerView.getChildAt(i);
            IjkVideoView ijkVideoView= (IjkVideoView) itemView.findViewById(R.id.ijkVideo);
            if (ijkVideoView==null) {
                if (VideoViewManager.instance().getCurrentVideoPlayer()!=null) {
                    VideoViewManager.instance().getCurrentVideoPlayer().pause();
                }
                continue;
            }
            Rect rect = new Rect();
            ijkVideoView.getLocalVisibleRect(rect);

            LogUtil.info("rect.top="+rect.top+"rect.bottom="+rect.bottom);
            int videoheight = ijkVideoView.getHeight();
            // Unlike autoPlayVideo, this does not check the view's visibility flag.
            if (rect.top == 0 && rect.bottom == videoheight) {

                if (ijkVideoView.isPlaying()) {
                    // A fully visible video that is playing is left running, and a fully visible
                    // idle one changes nothing.
                    return;
                }
            }else{
                if (ijkVideoView.isPlaying()) {
                    ijkVideoView.pause();
                }else {
                    if (VideoViewManager.instance().getCurrentVideoPlayer()!=null) {
                        VideoViewManager.instance().getCurrentVideoPlayer().pause();
                    }
                }
            }
            break;
        }
    }

    /**
     * 设置iv_page_info信息关闭
     */
    public void closeIvPageInfo(RecyclerView recyclerView){
        // Unlike the video helpers, this loop does not stop early, so every fully visible banner
        // among the attached children gets its own timer.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView==null||recyclerView.getChildAt(i)==null)continue;
            View itemView = recyclerView.getChildAt(i);
            final LMBanners banner= (LMBanners) itemView.findViewById(R.id.banner);
            if (banner==null) {
                continue;
            }
            Rect rect = new Rect();
            banner.getLocalVisibleRect(rect);

            int videoheight = banner.getHeight();
            if (rect.top == 0 && rect.bottom == videoheight) {

                // Banners with no data or a single page are skipped, and their indicator is left
                // as it is.
                if (banner.getData() == null||banner.getData().size()<=1) {
                    continue;
                }
                // The timer emits one tick and completes after 2 s; the indicator is hidden in
                // onCompleted, on the main thread.
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())// 在io线程进行订阅
                        .observeOn(AndroidSchedulers.mainThread())// 主线程接收到数据
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {

                                banner.getTvIndicator().setVisibility(View.GONE);
                            }
                            @Override
                            public void onError(Throwable e) {

                            }
                            public void onTimerTick(Long tick) {

                            }
                            @Override
                            public void onNext(Object o) {
                                onTimerTick((Long)o);
                            }
                        });

            }
        }
    }

    /**
     * Scratch value for shrinkRelatedProduct, reset for each item with a related-product button
     * and read within the same iteration.
     */
    private String hangShrinkTitle;

    /***
     * 滚动伸缩商品
     */
    public void shrinkRelatedProduct(RecyclerView recyclerView) {
        // Works only with a LinearLayoutManager and a BaseQuickAdapter; otherwise it returns
        // without changes.
        if (recyclerView==null)return;
        int start = -1, end = -1;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            start = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            end = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        // Both stay -1 for other layout managers, and they are also -1 (NO_POSITION) when nothing
        // is visible.
        if (start < 0 || end < 0)return;
        if (!(recyclerView.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter))return;
        com.chad.library.adapter.base.BaseQuickAdapter adapter= (com.chad.library.adapter.base.BaseQuickAdapter) recyclerView.getAdapter();
        //循环遍历Item
        for (int i = start; i <= end; i++) {
            // Maps an adapter position to an attached child index; for example, first visible 5
            // and last visible 8 give children 0 to 3.
            final View itemView = recyclerView.getChildAt(i-start);
            if (itemView==null)continue;
            final TextView tvImage= (TextView) itemView.findViewById(R.id.btnRelatedProduct);
            // Subtracts the header views; for example, with one header, adapter position 5 is data
            // index 4.
            int position = i - adapter.getHeaderLayoutCount();
            if (position < 0 || position >= adapter.getData().size()) {
                // Returns instead of continuing, so a header or footer in view ends the whole pass
                // and later items are not processed.
                return;//剔除Header和Footer
            }
            Object data = adapter.getItem(position);
            if (tvImage != null) {
                // Reset per item so a title from the previous item never carries over.
                hangShrinkTitle = null;
                // For the three life-feed item types, the title is taken only when the entity has
                // at least one hang item.
                if (data instanceof LifeSelectItemBean) {
                    //风尚tv_product
                    CommentListBean.Data dataBeans = ((LifeSelectItemBean) data).getItemData();
                    if(dataBeans!=null&&dataBeans.getEntity_extra()!=null&&
                            dataBeans.getEntity_extra().getHangItems()!= null&&
                            dataBeans.getEntity_extra().getHangItems().size()>0){
                        hangShrinkTitle = dataBeans.getEntity_extra().getHangShrinkTitle();
                    }
                }else if(data instanceof TopicDetailsItemBean){
                    CommentListBean.Data dataBeans = ((TopicDetailsItemBean) data).getData();

                    if(dataBeans!=null&&dataBeans.getEntity_extra()!=null&&
                            dataBeans.getEntity_extra().getHangItems()!= null&&
                            dataBeans.getEntity_extra().getHangItems().size()>0){
                        hangShrinkTitle = dataBeans.getEntity_extra().getHangShrinkTitle();
                    }
                }else if(data instanceof PraiseDynamicItemBean){
                    CommentListBean.Data dataBeans = ((PraiseDynamicItemBean) data).getItemData();

                    if(dataBeans!=null&&dataBeans.getEntity_extra()!=null&&
                            dataBeans.getEntity_extra().getHangItems()!= null&&
                            dataBeans.getEntity_extra().getHangItems().size()>0){
                        hangShrinkTitle = dataBeans.getEntity_extra().getHangShrinkTitle();
                    }
                }else if(data instanceof HomepageBean){
                    //首页tv_product
                    HomepageBean dataBeans= (HomepageBean) data;
                    // Home-page items use relatedData instead of hang items as the condition.
                    if(dataBeans!=null&&dataBeans.getEntity_extra()!=null&&
                            dataBeans.getEntity_extra().getRelatedData()!= null&&
                            dataBeans.getEntity_extra().getRelatedData().size()>0){
                        hangShrinkTitle = dataBeans.getEntity_extra().getHangShrinkTitle();
                    }
                }
                // No title means there is nothing to swap, so the item is skipped.
                if (hangShrinkTitle==null) {
                    continue;
                }
                Rect rect = new Rect();
                tvImage.getLocalVisibleRect(rect);
                int width = tvImage.getHeight();
                // Swaps only when the button is fully visible vertically.
                if (rect.top == 0 && rect.bottom == width) {
                    // Copied to a final local because the next item overwrites the field before
                    // the delayed task runs.
                    final String shrinkTitle = hangShrinkTitle;
                    // The text changes after AppSettingsHelper.getStopTime() ms, posted on the
                    // button's own message queue.
                    tvImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvImage.setText(shrinkTitle);
                        }
                    }, AppSettingsHelper.getStopTime());

                }
            }
        }
    }

    private BroadcastReceiver forceLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_force_logout".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Valid once onPause has stamped the current visit; for example, a resume at 10,000 ms and a
     * pause at 13,500 ms give 3,500. Before the first pause, the result is negative.
     */
    protected long getStayDuration() {
        return pauseTimeMillis - resumeTimeMillis;
    }

    /**
     * 设置自定义的页面名称
     */
    protected void setCustomPageName(String customPageName) {
        this.customPageName = customPageName;
    }

    /**
     * 埋点使用的pageName
     */
    public String getBuryingPageName() {
        // A custom name is used only when ValidationUtils accepts it. Otherwise the runtime
        // subclass's simple name is used, so each subclass reports under its own class name.
        if (ValidationUtils.isNotNullOrPlaceholder(customPageName))
            return customPageName;

        return getClass().getSimpleName();
    }

    protected void setBuryingExtraBean(BuryingExtraBean buryingExtraBean) {
        this.buryingExtraBean = buryingExtraBean;
    }

    public BuryingExtraBean getBuryingExtraBean() {
        return buryingExtraBean;
    }

    protected void setExtraActionInfo(BuryingActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public BuryingActionInfo getExtraActionInfo() {
        return actionInfo;
    }

    /**
     * Hook for subclasses, called only when the state differs from the last one; it does nothing
     * by default.
     */
    protected void onNetworkChanged(int state) {
        // 网络状态发生变化时调用
    }
    @Override
    public void onNetChange(int netState) {
        // The first notification only stores a baseline; for example, states 1, 1, 0 lead to a
        // single onNetworkChanged(0).
        if (isFirstNetChange) {
            isFirstNetChange = false;
            lastNetState = netState;
        } else if (lastNetState != netState) {
            lastNetState = netState;
            onNetworkChanged(netState);
        }
    }
    @Override
    public void onResume() {
        // Re-read on every resume; an extra of another type leaves the previous sourceExtra in
        // place.
        Serializable intentObj = getIntent().getSerializableExtra("source_extra");
        if (intentObj instanceof BuryingExtraBean)
            sourceExtra = (BuryingExtraBean) intentObj;

        // Only the change from false to true reports the app coming back, so moving between
        // activities while the app is in the foreground reports nothing.
        if (!isActive) {
            isActive = true;
            LogUtil.info("Burying-->程序从后台唤醒");
            // Runs before super.onResume and before this page's resume time is stamped.
            BuryingManager.trackAction(this, null, "", "");
        }

        super.onResume();

        resumeTimeMillis = System.currentTimeMillis();
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().toString());

        NBSAppAgent.leaveBreadcrumb(getClass().toString() + " onResume");

        // Resumes whichever video player the manager tracks as current, the same one onPause
        // paused.
        IjkVideoView ijkVideoView= VideoViewManager.instance().getCurrentVideoPlayer();
        if (ijkVideoView!=null) {
            ijkVideoView.resume();
        }
    }


    @Override
    protected void onStop() {
        // Checked before super.onStop. When the app is no longer in the foreground, the flag is
        // cleared, the event is tracked and the data is uploaded.
        if (!AppSettingsHelper.isAppInForeground()) {
            isActive = false;
            LogUtil.info("Burying-->程序进入后台");
            BuryingManager.trackAction(this, null, "", "");
            BuryingManager.uploadBuryingData(this, true);
            // Clears the previous page, so the first page after returning records none.
            WhApplication.prepageName="";
        }

        super.onStop();

        NBSAppAgent.leaveBreadcrumb(getClass().toString() + " onStop");
        CommonViewHelper.releaseLoading();
    }

    /**
     * Stays 0 until this activity's first onPause outside MainActivity, then stays 1; it tells
     * recordBuryingDetail and trackPage whether this is the first pause.
     */
    private int pauseCount;

    @Override
    public void onPause() {
        super.onPause();
        pauseTimeMillis = System.currentTimeMillis();
        // MainActivity is excluded from page recording and never becomes the previous page.
        boolean isMainActivity=this instanceof MainActivity;
        if (!isMainActivity) {
            // Only the first pause passes the source page's extra; later pauses pass null.
            BuryingExtraBean preBuryingExtra = pauseCount == 1 ? null : sourceExtra;
            // Reads WhApplication's previous-page values before they are overwritten below, so the
            // recorded previous page is the one shown before this page.
            BuryingUploader.recordBuryingDetail(this, -9999, getBuryingPageName(), "entry", buryingExtraBean, getStayDuration(), pauseCount, preBuryingExtra, WhApplication.prepageName, WhApplication.prepageExtra);
            BuryingManager.trackPage(this, getBuryingPageName(), actionInfo, getStayDuration(), pauseCount);
            pauseCount = 1;
        }

        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().toString());
        com.umeng.analytics.MobclickAgent.onPause(this);
        IjkVideoView ijkVideoView= VideoViewManager.instance().getCurrentVideoPlayer();
        if (ijkVideoView!=null) {
            // Pauses the tracked player while the page is off screen; onResume resumes it.
            ijkVideoView.pause();
        }

        if (isMainActivity)return;
        // Becomes the previous page for whichever page pauses next, and the other previous-page
        // statics are reset.
        WhApplication.prepageName = getBuryingPageName();
        WhApplication.prepageExtra = null;
        WhApplication.prePath = null;
        WhApplication.preContent = null;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Pins the font scale to 1.0 so layouts ignore the system font size setting; the change is
        // written into the same Resources object that is returned.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 是否启用图片点击预览控件
     */
    protected boolean enableImageWatcher() {
        return false;
    }

    @Override
    public ImageWatcherHelper iwHelper() {
        return iwHelper;
    }

    private void initImageWatcher() {
        // Created once; later calls keep the existing helper.
        if (null == iwHelper) {
            iwHelper = ImageWatcherHelper.with(this).setTranslucentStatus(0)
                    .setErrorImageRes(R.mipmap.error_picture);
        }
    }


    /*-------------------------------------接收极光推送的事件-----------------------------------------------*/

    /**
     * 收到消息的时候，进行相应的处理，比如说跳转到登录页面
     */
    public void onEventMainThread(LoginStateChangeEvent event) {

        // Only user_logout leads to any action; a password change is only logged.
        LogUtil.info("onEventMainThread(LoginStateChangeEvent)");
        final LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();
        //判断变化原因，可以获取到位哪个账户发生了状态改变
        switch (reason) {
            case user_logout:
                //退出登录
                String authInfo = AppSettingsHelper.getDecodedAuthInfo();
                // Signs the auth info together with the common params, then sends the sign, the
                // auth info and the common params.
                HashMap<String, String> params = new HashMap<>(9);
                params.put("lh_authinfo", authInfo);
                HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
                params.putAll(commonParams);
                String sign = AppSettingsHelper.signParams(params);
                // The request is asynchronous. Success and failure both clear the local session,
                // so the user is logged out locally whatever the server answers.
                ApiClient.getRetrofit().create(ApiClient.LoginApi.class)
                        .getLogout(sign, authInfo, commonParams)
                        .enqueue(new retrofit2.Callback<ResponseBody>() {
                            @Override
                            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                                clearUserSession();
                            }

                            @Override
                            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                                clearUserSession();
                            }
                        });
                // Stops the splash screen's move to the main page.
                if (currentActivity instanceof SplashActivity){//欢迎页不跳动
                    ((SplashActivity) currentActivity).stopGotoMain();
                }
                new CustomDialog.Builder(context).setMessage("")
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On the splash screen, the login screen is shown in place.
                                // Elsewhere, the splash screen is started and the broadcast
                                // finishes every BaseActivity.
                                if (currentActivity instanceof SplashActivity) {
                                    ((SplashActivity) currentActivity).showLogin();
                                } else {
                                    AppSettingsHelper.startSplash(currentActivity, 29);
                                    sendBroadcast(new Intent("action_force_logout"));
                                }
                            }
                        }).setNegativeVisible(false).create ( false ).show ();
                break;
            case user_password_change:
                LogUtil.info("Your password have changed");
                break;
        }
    }

    /**
     * Stops the heartbeat before clearing the stored user data.
     */
    private void clearUserSession() {
        HeartBeatService.stopHeartbeat();
        AppSettingsHelper.clearUserData();
    }

}
