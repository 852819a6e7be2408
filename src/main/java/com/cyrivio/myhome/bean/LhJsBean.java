/*
 * Serves as the JavaScript bridge object for an in-app WebView: each @JavascriptInterface method
 * is a call a page can make into the app. Bridge calls are not made on the main thread, so most of
 * them post their work to the WebView, which runs it on the UI thread. They take the host screen
 * from mWebView.getContext(), which has to be an Activity for the casts to succeed. Coupon and
 * group-share requests go through presenters that report back via the ViewCallbacks methods
 * implemented here, and coupon results are then pushed into the page with javascript: URLs.
 * mCouponId is shared state between a coupon request and those callbacks.
 */
package com.cyrivio.myhome.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.GsonBuilder;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.smtt.sdk.WebView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.group.AnswerQuestionActivity;
import com.cyrivio.myhome.group.GroupJoinMethodActivity;
import com.cyrivio.myhome.group.bean.GroupShareBean;
import com.cyrivio.myhome.group.presenter.GroupShareRequest;
import com.cyrivio.myhome.mall.InviteBuyH5Activity;
import com.cyrivio.myhome.presenter.CouponPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.dialog.DailySignDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;
import com.cyrivio.myhome.view.ielse.ImageWatcherUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LhJsBean implements ViewCallbacks.GroupShareView,ViewCallbacks.ReceiveCouponView {

    /**
     * Both the page to call back into and, through getContext, the host screen used for dialogs,
     * casts and startActivity.
     */
    private WebView mWebView;
    private FragmentActivity activity;
    /**
     * Id from the latest receiveCoupon call; the presenter callbacks echo whichever id is stored
     * when they run, so a second call before the first result replaces it.
     */
    private String mCouponId;
    private CouponPresenter mPresenter;
    private String orderId;
    /**
     * Null when built with the one-argument constructor until setImageWatcherHelper is called;
     * previewImage then does nothing.
     */
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * Created lazily on the first GroupInvite and reused afterwards.
     */
    private GroupShareRequest getGroupSharePresenter;

    /**
     * Leaves activity and imageWatcherHelper unset, so image preview stays off unless a helper is
     * injected later.
     */
    public LhJsBean(WebView webView) {
        mWebView = webView;
        mPresenter =  new CouponPresenter(this);
    }

    /**
     * Sets activity before initImageWatcher, which needs it to build the helper.
     */
    public LhJsBean(WebView webView, FragmentActivity activity) {
        mWebView = webView;
        mPresenter =  new CouponPresenter(this);
        this.activity = activity;
        initImageWatcher();
    }

    public void setImageWatcherHelper(ImageWatcherHelper helper) {
        imageWatcherHelper = helper;
    }

    /**
     * 初始化大图预览功能
     */
    private void initImageWatcher() {
        // 初始化图片预览，并设置错误显示图片
        imageWatcherHelper = ImageWatcherHelper.with(activity)
                .setTranslucentStatus(0)
                .setErrorImageRes(R.mipmap.error_picture);
    }

    /**
     * Stores the id first so receiveCouponWithLink and the later callbacks can read it; a user who
     * is not logged in is sent to the splash screen with code 31 instead, and no request is made.
     */
    @JavascriptInterface
    public void receiveCoupon(String couponId) {
        mCouponId = couponId;
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (AppSettingsHelper.isLoggedIn()) {
                    receiveCouponWithLink();
                } else {
                    AppSettingsHelper.startSplash((Activity) (mWebView.getContext()), 31);
                }
            }
        });

    }

    /**
     * Logged-in users get a one-button dialog refusing the gift; others are sent to the splash
     * screen, and the login source is recorded as "1" afterwards.
     */
    @JavascriptInterface
    public void receiveFresherGift() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (AppSettingsHelper.isLoggedIn()) {
                    new CustomDialog.Builder((Activity) ( mWebView.getContext()))
                            .setMessage("领取失败，您已经是老用户了").setNegativeVisible(false).create(true).show();
                } else {
                    AppSettingsHelper.startSplashDefault((Activity) ( mWebView.getContext()));
                    AppSettingsHelper.setLoginFrom("1");
                }
            }
        });

    }

    /**
     * Empty input returns early; malformed JSON makes Gson throw a RuntimeException, which is
     * printed and swallowed, so the page gets no error back.
     */
    @JavascriptInterface
    public void previewImage(final String json){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (imageWatcherHelper != null) {
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSImageWatcherBean imgWatcherBean = new GsonBuilder().create().fromJson(json,JSImageWatcherBean.class);
                        imageWatcherHelper.show(ImageWatcherUtils.toImageInfos(imgWatcherBean.getUrls()), imgWatcherBean.getIndex());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * webview界面返回
     */
    @JavascriptInterface
    public void navigateBack(String backMessage) {
        // Requires the host to be an Activity; an AnswerQuestionActivity is asked to postSendMsg
        // before it is finished.
        Activity activity = (Activity) (mWebView.getContext());
        if (activity instanceof AnswerQuestionActivity){
            ((AnswerQuestionActivity) activity).postSendMsg();
        }
        activity.finish();
    }

    /**
     * The group-buy bridge calls below only write a log line and take no other action.
     */
    @JavascriptInterface
    public void groupBuyNowPay(){
        LogUtil.info("pay_id=");
    }

    @JavascriptInterface
    public void groupBuyInviteFriends(){
        LogUtil.info("groupBuyInviteFriends 成功");
    }
    @JavascriptInterface
    public void groupBuyInviteFriends(String id){
        LogUtil.info("groupBuyInviteFriends 成功"+ "id" + id);
    }

    /**
     * Sends the stored mCouponId to the presenter, whose outcome comes back through
     * receiveCouponResult or receiveCouponOver.
     */
    public void receiveCouponWithLink() {
        mPresenter.receiveCoupon(mCouponId);
    }

    /**
     * On success the page's receiveCouponSuccess function is called with the coupon id; the toast
     * is posted either way so it is shown on the UI thread.
     */
    @Override
    public void receiveCouponResult(boolean isSuccess, String toastMsg) {
        if (mWebView != null) {
            if (isSuccess) {
                String url = "javascript:receiveCouponSuccess(" + toJsString(mCouponId) + ")";
                mWebView.loadUrl(url);
            }
            mWebView.post(new Runnable() {
                @Override public void run() {
                    CommonViewHelper.showToastIfValid(toastMsg);
                }
            });
        } else {
            LogUtil.warn("webView is null");
        }
    }

    /**
     * Tells the page through its receiveCouponOver function; nothing happens when mWebView is
     * null.
     */
    @Override
    public void receiveCouponOver() {
        if (mWebView != null) {
            String url = "javascript:receiveCouponOver(" + toJsString(mCouponId) + ")";
            mWebView.loadUrl(url);
        }
    }

    /**
     * Turns any value into a quoted JavaScript string literal for a javascript: URL; null becomes
     * the quoted text "null" via String.valueOf. JSONObject.quote escapes quotes and backslashes,
     * then each % becomes the JavaScript escape for % (backslash, u0025) so URL percent-decoding
     * cannot change the value, and an id a%20b reaches the script as a%20b.
     */
    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Closes the host Activity directly from the bridge call.
     */
    @JavascriptInterface
    public void rightAwayShow(){
        ((Activity) (mWebView.getContext())).finish();
    }

    @JavascriptInterface
    public void callBackWebView(String getString) {
    }

    /**
     * Null or empty input makes Gson return null, so the getter call throws, which the
     * RuntimeException catch also absorbs.
     */
    @JavascriptInterface
    public void userSignAlert(final String json) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSSignDetailBean signDetailBean = new GsonBuilder().create().fromJson(json,JSSignDetailBean.class);
                    showDailySignDialog(signDetailBean.getSign_title(), signDetailBean.getSign_desc());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a non-cancelable sign-in dialog from the page's title and description, shows it, then
     * asks it to load its products.
     */
    private void showDailySignDialog(String title, String subTitle) {
        DailySignDialog.DailySignBuilder signBuilder = new DailySignDialog.DailySignBuilder(mWebView.getContext())
                .setTitle(title)
                .setSubTitle(subTitle)
                .setCancelable(false)
                .create2();
        signBuilder.show();
        signBuilder.loadProducts();
    }
    /**
     * Maps invite_type 1, 2 and 3 to entity types "17", "18" and "20"; any other value, including
     * a missing key (optString gives ""), still sends a request with an empty entity type. The
     * group id is passed twice, and the result arrives in setShareContent.
     */
    @JavascriptInterface
    public void GroupInvite(final String jsonStr){
//        社群邀请分享
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jobj=NBSJSONObjectInstrumentation.init(jsonStr);
                    String group_id=jobj.optString("group_id");
                    String invite_type = jobj.optString("invite_type");
                    if (getGroupSharePresenter == null) {
                        getGroupSharePresenter = new GroupShareRequest(LhJsBean.this);
                    }
                    String entity_type="";
                    if ("1".equals(invite_type)) {
                        entity_type="17";
                    } else if ("2".equals(invite_type)) {
                        entity_type="18";
                    } else if ("3".equals(invite_type)) {
                        entity_type="20";
                    }
                    getGroupSharePresenter.requestGroupShare(entity_type,group_id,group_id);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Without share data only a loading toast is shown; otherwise a web-page share to the WEIXIN
     * platform is built, using the bundled share_link image when no thumbnail address is given.
     * The share runs only when the WebView sits in an Activity, and the success toast needs both
     * status 200 and no error.
     */
    @Override public void setShareContent(GroupShareBean shareBean) {
        if (shareBean != null && shareBean.getShareBase() != null) {
            final SocializeMedia plat = SocializeMedia.WEIXIN;
            GroupShareBean.ShareBase shareBean1 = shareBean.getShareBase();
            ShareParamWebPage shareParamWebPage = new ShareParamWebPage(shareBean1.getShareTitle(), shareBean1.getShareContent(), shareBean1.getShareUrl());
            String imgPath = shareBean1.getShareImg();
            if (TextUtils.isEmpty(imgPath)) {
                shareParamWebPage.setThumb(new ShareImage(com.cyrivio.myhome.R.mipmap.share_link));
            } else {
                shareParamWebPage.setThumb(new ShareImage(imgPath));
            }

            // check view
            Context context = mWebView.getContext();
            if (context instanceof Activity) {
                // call API
                WhApplication.shareClient.share((Activity) context, plat, shareParamWebPage, new SocializeListeners.ShareListenerAdapter() {
                    @Override protected void onComplete(SocializeMedia platform, int st, Throwable throwable) {
                        if (st == 200 && throwable == null) {
                            new ToastHelper().showComplete("已发出邀请");
                        }
                    }
                });
            }
        } else {
            CommonViewHelper.showToastRes(com.cyrivio.myhome.R.string.text_share_loading);
        }
    }


    /**
     * Opens GroupJoinMethodActivity with group_id as iGroupId and participate_way as join_way;
     * absent keys arrive as empty strings.
     */
    @JavascriptInterface
    public void setJoinGroupValidationQuestions(final String jsonStr){
//        加群问题设置
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jobj=NBSJSONObjectInstrumentation.init(jsonStr);
                    String group_id=jobj.optString("group_id");
                    String join_way=jobj.optString("participate_way");
                    Context context = mWebView.getContext();
                    Intent intent = new Intent(context, GroupJoinMethodActivity.class)
                            .putExtra("iGroupId",group_id)
                            .putExtra("join_way",join_way);
                    context.startActivity(intent);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The argument is JSON, not a path: its redEnvelopeUrlPath field is the URL handed to
     * InviteBuyH5Activity, and the raw input is logged before parsing.
     */
    @JavascriptInterface
    public void handselRedEnvelopeClick(final String redEnvelopeUrlPath){
        LogUtil.info("admin="+redEnvelopeUrlPath);
        mWebView.post(new Runnable() {
            @Override public void run() {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(redEnvelopeUrlPath);
                    String url = json.optString("redEnvelopeUrlPath");
                    InviteBuyH5Activity.gotoInviteBuyH5Activity(url,  mWebView.getContext());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Acts only when the WebView's host is an InviteBuyH5Activity, which receives the raw string
     * unchanged; the call is not posted to the WebView first.
     */
    @JavascriptInterface
    public void inviteToBuyShare(String urls){
        LogUtil.info("admin="+urls);
        //调用分享
        if (mWebView.getContext() instanceof InviteBuyH5Activity) {
            ((InviteBuyH5Activity) mWebView.getContext()).share(urls);
        }
    }

}
