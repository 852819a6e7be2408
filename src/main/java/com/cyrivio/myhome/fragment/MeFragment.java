/*
 * Builds the user-centre tab: it inflates the layout and fills the header with the avatar, name,
 * counts, bonus, coupon count and sign-in state, all read from stored preferences and refreshed
 * again on each resume. Most taps check the login state first and open the splash flow when the
 * user is logged out. A sign-in tap calls loadSignInfo on SignPresenter, whose answer reaches
 * setHomeGridResult; that builds or reuses one sign dialog and asks for products, which arrive in
 * setHomeGridList. The scan button goes through MeFragmentCameraPermission, which calls back into
 * openScanner or the permission methods, and the scan result returns through onActivityResult.
 */
package com.cyrivio.myhome.fragment;

import com.cyrivio.myhome.mall.SearchProductActivity;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.CouponListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.callback.DebouncedClickListener;
import com.cyrivio.myhome.event.MyEventActivity;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.MyOrderActivity;
import com.cyrivio.myhome.mall.ShowListActivity;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.me.FollowActivity;
import com.cyrivio.myhome.me.FriendInviteActivity;
import com.cyrivio.myhome.me.LaneMemberActivity;
import com.cyrivio.myhome.me.MyCodeActivity;
import com.cyrivio.myhome.me.ProfileActivity;
import com.cyrivio.myhome.me.SettingActivity;
import com.cyrivio.myhome.presenter.SignPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.ShopActivity;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SettingsUtil;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.dialog.DailySignDialog;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the shared click listener for the count views, the avatar, the login row and the sign
 * button, and as the view that receives sign results and product lists.
 */
@NBSInstrumented
public class MeFragment extends BaseFragment implements View.OnClickListener, ViewCallbacks.HomeGridListView {
    /**
     * Cached in onCreateView and used for intents, preference reads and dialogs, so methods that
     * use it must run after onCreateView.
     */
    private Activity activity;
    private View rootView;

    private TextView invitationDescView;//邀请活动描述
    private ImageView gradeImage;//人的等级图标
    private View itemLayout;//好友、奖励、优惠券的布局
    private ImageView signButton;//头部的签到控件

    private TextView bonusView;
    private TextView couponView;

    private ImageView avatarView;
    private TextView phoneView;
    private View loginLayout;
    private TextView dynamicView;
    private TextView followView;
    private TextView fansView;
    private TextView quariZaNoView;
    private View settingDot, scanButton;
    private View settingLayout;//设置列表可点击区域

    /**
     * Built lazily on the first successful or already-signed result and reused afterwards;
     * setHomeGridList does nothing while it is still null.
     */
    private DailySignDialog.DailySignBuilder signDialog;
    private SignPresenter signPresenter;
    /**
     * Built on the first call to showCameraPermissionDialog and reused on later calls.
     */
    private CustomDialog permissionDialog;
    private TextView orderInfoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before initViews, because refreshUserInfo reads preferences and loads images
        // through it.
        activity = getActivity();
        setPageName("my_center");
        loadDataIfReady(true);
        // Inflated with no parent, so the fragment machinery attaches the returned view itself;
        // rootView must be assigned before updatePersonVisibility, which searches it.
        rootView = inflater.inflate(R.layout.fragment_me, null);
        // Converts 15 dp into pixels for the current screen density; the field holds 0 until this
        // line runs.
        iconSizePx = DensityUtil.dpToPx(activity, 15.0F);
        // Views are looked up before the visibility pass and before listeners are bound, since
        // both use the fields set here.
        initViews(rootView);
        updatePersonVisibility();
        setupNothing();
        bindClickListeners(rootView);
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initViews(View root) {
        invitationDescView = (TextView) root.findViewById(R.id.guobi_text);
        gradeImage = (ImageView) root.findViewById(R.id.grade_img);
        bonusView = root.findViewById(R.id.tvWelfareMoney);
        itemLayout = root.findViewById(R.id.item_layout);
        couponView = root.findViewById(R.id.tvWelfareCoupon);
        signButton = root.findViewById(R.id.btnSign);
        // Only the sign button gets its listener here; every other listener is bound in
        // bindClickListeners.
        signButton.setOnClickListener(this);

        avatarView = root.findViewById(R.id.ivMeAvatar);
        phoneView = root.findViewById(R.id.tvMeLogin);
        orderInfoView = root.findViewById(R.id.tvJoyfulOrderInfo);
        loginLayout = root.findViewById(R.id.layoutMeLogin);
        dynamicView = root.findViewById(R.id.btnMeDynamic);
        followView = root.findViewById(R.id.btnMeFollow);
        fansView = root.findViewById(R.id.btnMeFans);
        quariZaNoView = root.findViewById(R.id.tvMeQuarizaNo);
        settingDot = root.findViewById(R.id.ivMeSettingDot);
        scanButton = root.findViewById(R.id.btnScan);
        settingLayout = root.findViewById(R.id.layoutMeSetting);

        // The presenter reports back to this fragment through setHomeGridResult and setHomeGridList.
        signPresenter = new SignPresenter(this);
        // Runs last, after every view field it touches has been found; its null check on
        // avatarView relies on this order.
        refreshUserInfo();
    }

    /**
     * 隐藏头部的好友、奖励、优惠券和个人资料
     */
    private void updatePersonVisibility() {
        //隐藏头部的好友、奖励、优惠券
        boolean isHide = AppSettingsHelper.isBrand();
        // The same flag also hides person_btn. Running it again in onResume means a change to the
        // setting shows up when the user returns to the tab.
        itemLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.person_btn).setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新数据
     */
    public void refreshUserInfo() {
        // A public entry point that may be called before the view exists; until initViews sets
        // avatarView it does nothing.
        if (avatarView == null) { return; }

        // The red dot on the settings row shows only when the host is MainActivity and it asks for
        // the dot; any other host hides it.
        if ((activity instanceof MainActivity) && ((MainActivity) activity).isShowMeDot()) {
            settingDot.setVisibility(View.VISIBLE);
        } else {
            settingDot.setVisibility(View.GONE);
        }
        if (AppSettingsHelper.isLoggedIn()) {
            loginLayout.setVisibility(View.VISIBLE);

            // An empty or null display name shows fixed text instead.
            phoneView.setText(TextUtils.isEmpty(AppSettingsHelper.getDisplayUsername()) ? "未绑定手机号"
                : AppSettingsHelper.getDisplayUsername());
            GlideImageLoader.loadImageWithTransforms(activity, AppSettingsHelper.getAvatar(), avatarView,
                new CircleCropTransform(activity));
            // Each count is read from preferences with a default of 0 and formatted by toWanString
            // before it is styled.
            String momentNum = NumberFormatUtils.toWanString((Integer) SpUtils2.getValue(activity, "moment_num", 0));
            String followers = NumberFormatUtils.toWanString((Integer) SpUtils2.getValue(activity, "followers", 0));
            String funs = NumberFormatUtils.toWanString((Integer) SpUtils2.getValue(activity, "funs", 0));

            // The same four span objects are used for all three builders; each builder keeps its
            // own ranges, so one object can style several texts.
            ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(ResourceHelper.getColor(R.color.home_item_title));
            AbsoluteSizeSpan absoluteSizeSpan =
                new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 17.0F), false);
            ForegroundColorSpan foregroundColorSpan2 =
                new ForegroundColorSpan(ResourceHelper.getColor(R.color.home_item_content));
            AbsoluteSizeSpan absoluteSizeSpan2 =
                new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 13.0F), false);

            SpannableStringBuilder momentBuilder =
                new SpannableStringBuilder(momentNum).append("\n").append(ResourceHelper.getString(R.string.text_dynamic));
            // Worked case: with momentNum "12" the large title style covers indexes 0 to 2, the
            // newline at index 2 gets no style, and the small content style runs from index 3 to
            // the end of the label. EXCLUSIVE_EXCLUSIVE keeps text added at either edge outside
            // the span.
            momentBuilder.setSpan(foregroundColorSpan, 0, momentNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            momentBuilder.setSpan(absoluteSizeSpan, 0, momentNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            momentBuilder.setSpan(foregroundColorSpan2, (momentNum + "\n").length(), momentBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            momentBuilder.setSpan(absoluteSizeSpan2, (momentNum + "\n").length(), momentBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dynamicView.setText(momentBuilder);

            SpannableStringBuilder followBuilder =
                new SpannableStringBuilder(followers).append("\n").append(ResourceHelper.getString(R.string.text_follow));
            followBuilder.setSpan(foregroundColorSpan, 0, followers.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            followBuilder.setSpan(absoluteSizeSpan, 0, followers.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            followBuilder.setSpan(foregroundColorSpan2, (followers + "\n").length(), followBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            followBuilder.setSpan(absoluteSizeSpan2, (followers + "\n").length(), followBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            followView.setText(followBuilder);

            SpannableStringBuilder fansBuilder =
                new SpannableStringBuilder(funs).append("\n").append(ResourceHelper.getString(R.string.text_fans));
            fansBuilder.setSpan(foregroundColorSpan, 0, funs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansBuilder.setSpan(absoluteSizeSpan, 0, funs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansBuilder.setSpan(foregroundColorSpan2, (funs + "\n").length(), fansBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansBuilder.setSpan(absoluteSizeSpan2, (funs + "\n").length(), fansBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansView.setText(fansBuilder);

            // The number is put into the text_quariza_no format string and shown only while logged
            // in.
            quariZaNoView.setText(String.format(ResourceHelper.getString(R.string.text_quariza_no), AppSettingsHelper.getQuarizaNo()));
            quariZaNoView.setVisibility(View.VISIBLE);

        } else {
            // When logged out the placeholder avatar, the login hint, a hidden login row and a
            // hidden number field replace the profile data.
            avatarView.setImageResource(R.mipmap.photo_ic_normal);
            phoneView.setText(R.string.me_login_hint);
            loginLayout.setVisibility(View.GONE);
            quariZaNoView.setVisibility(View.GONE);
        }
    }

    private void setupNothing() { }

    private void bindClickListeners(final View root) {
        // These three, with the avatar and the login row, go through the shared onClick switch.
        dynamicView.setOnClickListener(this);
        followView.setOnClickListener(this);
        fansView.setOnClickListener(this);

        avatarView.setOnClickListener(this);
        loginLayout.setOnClickListener(this);

        // Debounced so that repeated taps do not start several permission requests; the permission
        // helper then calls openScanner, proceedPermission, showCameraDenied or
        // showCameraPermissionDialog.
        scanButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                MeFragmentCameraPermission.requestCameraPermission(MeFragment.this);
            }
        });

        //个人主页
        root.findViewById(R.id.person_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler brackets its body with this enter/exit pair for click tracing, so
                // the body has no early return that would skip the exit call.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    String uid = AppSettingsHelper.getUserId();
                    if (!TextUtils.isEmpty(uid)) {
                        // Leads to the same homepage as the dynamic count in onClick; an empty
                        // user id does nothing.
                        ActivityNavigator.openHomepageById(activity, uid);
                    }
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //跳转到邀请任务页面
        root.findViewById(R.id.layout_money_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    // A relative path with an empty title is handed to the web-page screen.
                    String url = "/app/mall/invitemission/?from=app";
                    H5DetailsActivity.gotoH5DetailActivity(url, "", activity);
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //跳转到优惠券列表界面
        root.findViewById(R.id.layout_Coupon_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    // Passes the coupon count text as it is currently shown, such as "3", to the
                    // list screen.
                    CouponListActivity.Companion.start(couponView.getText().toString(), getActivity());
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //我的订单
        root.findViewById(R.id.tvMeOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, MyOrderActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //我的活动
        root.findViewById(R.id.tvMeActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, MyEventActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Logged-in users go to ShowListActivity; logged-out users go to the splash flow, like the
        // other guarded rows.
        root.findViewById(R.id.experBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, ShowListActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //用户中心会员头像小图标
        root.findViewById(R.id.layoutMeMemberLV1).setOnClickListener(new View.OnClickListener() {
            // Opens the same member screen as the layoutMeMemberLV case in onClick.
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, LaneMemberActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //用户中心个人编号
        root.findViewById(R.id.tvMeCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, MyCodeActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //邀请好友
        root.findViewById(R.id.layout_me_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, FriendInviteActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //设置按钮
        root.findViewById(R.id.layoutMeSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Forwards the dot's current visibility, so the settings screen gets the same dot
                // state the user sees here.
                boolean showDot = settingDot.getVisibility() == View.VISIBLE;
                startActivity(new Intent(activity, SettingActivity.class).putExtra("show_dot", showDot));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //商铺
        root.findViewById(R.id.me_shopbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, the shop opens with no login check, and it uses
                // getActivity() rather than the cached field.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startActivity(new Intent(getActivity(), ShopActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Ids with no matching case fall through the switch and only reach the trace exit.
        switch (v.getId()) {
            case R.id.btnMeDynamic://动态
                if (AppSettingsHelper.isLoggedIn()) {
                    String uid = AppSettingsHelper.getUserId();
                    if (!TextUtils.isEmpty(uid)) {
                        ActivityNavigator.openHomepageById(activity, uid);
                    }
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.btnMeFans://粉丝
                if (AppSettingsHelper.isLoggedIn()) {
                    String uid = AppSettingsHelper.getUserId();
                    if (!TextUtils.isEmpty(uid)) {
                        // Fans and follows open the same screen; fantype 1 selects fans and
                        // fantype 0 selects follows, each for the current user id.
                        startActivity(
                            new Intent(activity, FollowActivity.class).putExtra("user_id", uid).putExtra("fantype", 1));
                    }
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.btnMeFollow://关注
                if (AppSettingsHelper.isLoggedIn()) {
                    String uid = AppSettingsHelper.getUserId();
                    if (!TextUtils.isEmpty(uid)) {
                        startActivity(
                            new Intent(activity, FollowActivity.class).putExtra("user_id", uid).putExtra("fantype", 0));
                    }
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.btnSign://每日签到按钮
                // This is called whether or not the user is logged in. The outcome comes back
                // through setHomeGridResult.
                signPresenter.loadSignInfo();
                // Returns straight to the trace exit without waiting for the presenter.
                break;
            case R.id.ivMeAvatar://个人编辑信息
            // The avatar, the login row and the member-level label share one destination: the
            // profile editor, or the splash flow when logged out.
            case R.id.layoutMeLogin:
            case R.id.tvMeMemberLevel:
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, ProfileActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.layoutMeMemberLV://会员说明界面
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, LaneMemberActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
        }
        // Reached after every case, including unmatched ids, so the enter and exit calls stay
        // paired.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Written only in onCreateView.
     */
    private int iconSizePx = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page time
        // covers each time the tab is visible.
        MobclickAgent.onPageStart("用户中心Tab");
        // Re-reads the stored bonus, sign flag, coupon count and invitation text on each resume,
        // so values changed by other screens show up.
        refreshBalance();
        updatePersonVisibility();
    }

    /**
     * 更新金币和优惠券
     */
    public void refreshBalance() {
        // The stored value goes through toString and is parsed back into an int; a stored value
        // that is not numeric throws NumberFormatException here, since nothing in this method
        // catches it.
        Integer bonusNum = Integer.parseInt(SpUtils2.getValue(activity, "bonus", 0).toString());
        String bonusTenthStr = PriceFormatter.formatTenths(bonusNum);

        bonusView.setText(bonusTenthStr);

        //签到
        if ("true".equals(SpUtils2.getValue(activity, "user_sign", "").toString())) {
            signButton.setImageResource(R.mipmap.me_ic_signed);
        } else {
            signButton.setImageResource(R.mipmap.me_ic_sign);
        }

        //优惠券
        String ticketNum = SpUtils2.getValue(activity, "ticket_num", 0).toString();
        couponView.setText(ticketNum);

        String invitatinDesc = (String) SpUtils2.getValue(activity, "invitatin_desc", "");
        // An empty or missing description hides the view instead of showing a blank line.
        if (!TextUtils.isEmpty(invitatinDesc)) {
            invitationDescView.setVisibility(View.VISIBLE);
            invitationDescView.setText(invitatinDesc);
        } else {
            invitationDescView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户中心Tab");
    }

    public void showBubble() {
        // Only writes a log line.
        LogUtil.info("showBubble");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setHomeGridResult(boolean success, boolean alreadySigned, int signDays, int price, String signTitle,
        String signSubtitle) {
        // Three outcomes: on success the dialog opens, the icon switches to signed and the bonus
        // is re-read; on already signed only the dialog and icon change; when both flags are false
        // nothing on screen changes.
        if (success) {
            showSignDialog(success, alreadySigned, signDays, price, signTitle, signSubtitle);
            signButton.setImageResource(R.mipmap.me_ic_signed);

            // The bonus re-read is wrapped so that a bad stored value is reported under the
            // "dailySign" tag instead of ending the callback.
            try {
                //签到成功，需要更新金额
                Integer bonusNum = Integer.parseInt(SpUtils2.getValue(activity, "bonus", 0).toString());
                String bonusTenthStr = PriceFormatter.formatTenths(bonusNum);

                bonusView.setText(bonusTenthStr);
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "dailySign");
            }
        } else if (alreadySigned) {
            showSignDialog(success, alreadySigned, signDays, price, signTitle, signSubtitle);
            signButton.setImageResource(R.mipmap.me_ic_signed);
        }
    }

    /**
     * 显示签到弹框
     */
    private void showSignDialog(boolean success, boolean alreadySigned, int signDays, int price, String signTitle,
        String signSubtitle) {
        // Built only once; later results reuse the same builder and only update its title,
        // subtitle and products.
        if ((success || alreadySigned) && signDialog == null) {
            signDialog = new DailySignDialog.DailySignBuilder(activity).setCancelable(false)
                .setRefreshListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refreshing restarts the animation and asks for new products.
                        // setHomeGridList stops the animation when they arrive.
                        signDialog.startRefreshAnimation();
                        // signDialog is already assigned when this runs, because the listener only
                        // fires after the dialog is shown.
                        signPresenter.loadRandomProducts();
                    }
                }).setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The signature covers the auth info, user id and common parameters
                        // together; the request sends that signature plus the same values as
                        // separate arguments.
                        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
                        final HashMap<String, String> params = new HashMap<>(16);
                        params.put("lh_authinfo", authinfo);
                        params.put("other_user_id", AppSettingsHelper.getUserId());
                        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
                        params.putAll(commonParams);
                        String sign = AppSettingsHelper.signParams(params);
                        ApiClient.getRetrofit()
                            .create(ApiClient.LoginApi.class)
                            .getUserDetail(sign, authinfo, AppSettingsHelper.getUserId(), commonParams)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        // Any failure while parsing, including a null body on an
                                        // unsuccessful HTTP status, lands in the catch below and
                                        // leaves the shown bonus unchanged.
                                        JSONObject json =
                                            NBSJSONObjectInstrumentation.init(response.body().string());
                                        String code = json.optString("code");
                                        // Only a reply with this code updates anything; every
                                        // other code is ignored.
                                        if ("00006".equals(code)) {
                                            JSONObject data = json.optJSONObject("data");
                                            int bonus = data.optInt("bonus");
                                            // Stores the new bonus and frozen bonus before showing
                                            // the formatted bonus, so the stored and displayed
                                            // values match.
                                            AppSettingsHelper.setBonus(bonus);
                                            AppSettingsHelper.setFrozenBonus(data.optInt("user_frozen_bonus"));
                                            String bonusTenthStr = PriceFormatter.formatTenths(bonus);
                                            bonusView.setText(bonusTenthStr);
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                    }
                }).create2();
        }

        // Both branches show the dialog, start its refresh animation and request products; only
        // success also asks MainActivity to update its user info.
        if (success) {
            signDialog.updateTitle(signTitle).updateSubTitle(signSubtitle).show();
            signDialog.startRefreshAnimation();
            signPresenter.loadRandomProducts();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).updateUserInfo();
            }
        } else if (alreadySigned) {
            // When the server title is null or a placeholder, the title_signed format is filled
            // with signDays; the subtitle falls back to fixed text in the same way.
            String title = ValidationUtils.isNotNullOrPlaceholder(signTitle) ? signTitle :
                String.format(ResourceHelper.getString(R.string.title_signed), signDays);
            String subTitle = ValidationUtils.isNotNullOrPlaceholder(signSubtitle) ? signSubtitle : "去发现频道看看吧";
            signDialog.updateTitle(title).updateSubTitle(subTitle).show();
            signDialog.startRefreshAnimation();
            signPresenter.loadRandomProducts();
        }
    }

    /**
     * 显示商品数据
     */
    @Override
    public void setHomeGridList(List<HomeGridBean> itemList) {
        // Products that arrive before a dialog exists are dropped; otherwise the animation stops
        // and the dialog is shown again with the new list.
        if (signDialog != null) {
            signDialog.stopRefreshAnimation();
            signDialog.setProducts(itemList).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is hidden, its page name is recorded as the previous page for whichever
        // page comes next.
        if (hidden) {
            WhApplication.setPrepageName(this.getPageName());
        }
    }

    void openScanner() {
        // Request code 0x13 equals 19, the value onActivityResult checks.
        startActivityForResult(new Intent(activity, LaneScanActivity.class), 0x13);
    }

    void proceedPermission(PermissionRequest permissionRequest) {
        // Lets the pending camera permission request go ahead.
        permissionRequest.proceed();
    }

    void showCameraDenied() {
        CommonViewHelper.showToastIfValid("照相机权限已拒绝");
    }

    void showCameraPermissionDialog() {
        // Built once. The positive button opens the app's system settings without closing the
        // dialog in its handler, while the negative button closes it.
        if (permissionDialog == null) {
            permissionDialog = new CustomDialog.Builder(activity).setMessageRes(R.string.permission_camera_title2)
                .setTipRes(R.string.permission_camera_desc2)
                .setPositiveButton(R.string.permission_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingsUtil.openAppSettings(activity);
                    }
                })
                .setNegativeButton(R.string.permission_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionDialog.dismiss();
                    }
                })
                .create(false);
        }
        permissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission helper after super has run.
        MeFragmentCameraPermission.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code with a non-null Intent is handled; its "result" string
        // extra is passed to SearchProductActivity.
        if (requestCode == 19 && data != null) { // the scanner's code
            SearchProductActivity.openScanResult(activity, data.getStringExtra("result"));
        }
    }
}
