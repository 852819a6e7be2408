/*
 * Shows a user's home page: a collapsible header with cover, avatar, badge, name, level, counts
 * and signature, above a tab pager of content fragments. onCreateView binds the views, builds the
 * share popups and the picker configs, then asks UserProfilePresenter for the profile; the
 * presenter answers through setInfo, which fills the header and builds the tabs. On the owner's
 * page a cover or avatar tap opens a camera/gallery popup, and the picked file then goes through
 * onActivityResult, uploadImage, the SocialPresenter upload, setUploadResult and
 * ProfileEditPresenter to setResult. The field targetType carries the choice of cover or avatar
 * across that whole round trip. RxBus events and a login broadcast receiver, registered in
 * onCreateView and released in onDestroy, reload the profile or resume an action that was put off
 * until login.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.d.ImageSelectConfig;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.FragmentTabAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.bean.ShareContentBean;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.decoration.PhotoSelectDialog;
import com.cyrivio.myhome.letter.ChatActivity;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.bean.ShareInsideBean;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.me.FollowActivity;
import com.cyrivio.myhome.me.ProfileActivity;
import com.cyrivio.myhome.me.SettingActivity;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.me.fragment.HpContentFragment;
import com.cyrivio.myhome.me.presenter.ProfileEditPresenter;
import com.cyrivio.myhome.me.presenter.UserProfilePresenter;
import com.cyrivio.myhome.ninegrid.WhImagePreviewActivity;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.presenter.ShareContentPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SelectionState;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements several presenter callback interfaces so each presenter can report straight back to
 * this fragment; setContent, setThumbup, setFansList, setFollowResult, setUnfollowResult and
 * setShareContent are left empty.
 */
@NBSInstrumented
public class BrandV2Fragment extends BaseFragment implements View.OnClickListener, PhotoSelectDialog.PhotoSelectListener,
        ViewCallbacks.SuccessView, ViewCallbacks.UserInfoView, ViewCallbacks.FansView, ViewCallbacks.ShareUrlView,
        ViewCallbacks.ResultView, SocialPresenter.SocialCallback {
    /**
     * Cast from getActivity() in onCreateView and used as the Context for views, dialogs, popups,
     * intents and the broadcast receiver registration.
     */
    private BaseActivity activity;

    private View rootView;
    private AppBarLayout appBarLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Replaced with a new list on every non-null setInfo, together with a new pager adapter.
     */
    private ArrayList<BaseFragment> fragments;

    private View topLayout;
    private ImageView settingIcon;
    private ImageView shareIcon;
    private View topLine;

    private ImageView coverImage;
    private ImageView avatarImage;
    private ImageView badgeImage;
    private View editIcon;

    private ImageView cameraIcon;
    private View recLayout;
    private TextView accountNoView;
    private TextView levelView;
    private ImageView genderImage;
    private TextView nameView;
    private TextView tagView;

    private TextView descView;
    private View descLayout;

    private View otherLayout;
    private View meLayout;
    private View letterButton;
    private View editButton;
    private View relationLayout;
    private View secondLine;
    private View divider;
    private TextView followView;
    private TextView fansView;
    private TextView praiseView;
    private TextView followButton;

    /**
     * Created once, together with popupView, the first time the owner taps the cover or avatar.
     */
    private PhotoSelectDialog imagePicker;
    /**
     * Lookup key used by initViews only when userId is not usable; setInfo overwrites it with the
     * loaded nickname.
     */
    private String nickname;
    /**
     * Id of the profile being shown. initViews starts it as the logged-in user, and setUserId or
     * the update_personal_info event can replace it.
     */
    private String userId;
    /**
     * Only setUserId and updatePersonInfo set this, and only to true, when the shown id equals the
     * logged-in id; it gates editing, the tag tap and the picker popup.
     */
    private boolean isSelf;
    /**
     * Fraction of the cover height scrolled out of view: 0 when the header is fully expanded,
     * rising as it collapses.
     */
    private float scrollRatio;
    /**
     * Cover height cached on the first offset callback; it stays 0 until then.
     */
    private int coverHeight;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_brand_v2, null);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        setPageName("my_center");
        loadDataIfReady(true);
        // bindViews must come before initViews, because initViews uses rootView and shareIcon,
        // which bindViews looks up.
        bindViews(root);
        initViews(root);
        bindListeners();
        // Registration lets the @Subscribe methods updateMark and updatePersonInfo receive events;
        // onDestroy unregisters it.
        RxBus.get().register(this);
        // One receiver listens for both the login and the profile-completion broadcasts, so an
        // action put off until login can resume once login finishes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_login_success");
        intentFilter.addAction("action_perfect_userinfo");
        activity.registerReceiver(loginReceiver, intentFilter);
        return root;

    }

    /**
     * Finds only the page container, pager, tabs and top bar views; initViews looks up the header
     * views.
     */
    private void bindViews(View root) {
        rootView = root.findViewById(R.id.root);
        appBarLayout = (AppBarLayout) root.findViewById(R.id.appbarHp);
        tabLayout = (SlidingTabLayout) root.findViewById(R.id.tabHpContent);
        viewPager = (ViewPager) root.findViewById(R.id.viewPager);

        topLayout = root.findViewById(R.id.layoutHPTop);
        settingIcon = (ImageView) root.findViewById(R.id.ivHPSetting);
        shareIcon = (ImageView) root.findViewById(R.id.ivHPShare);
        topLine = root.findViewById(R.id.lineHPTop);

    }
    /**
     * Pixel size of the level badge icons, applied as drawable bounds in setInfo.
     */
    private int iconSize;
    /**
     * Filled asynchronously by resultShareUrl, so it stays null until the share presenter answers.
     */
    private String shareUrl;
    private String avatarUrl;
    private String imUserName;
    /**
     * Remark text passed to shareManager by refreshMark; it comes from setInfo or the update_mark
     * event.
     */
    private String remark;
    /**
     * Second argument of the id-based profile request; initViews turns null or empty into "".
     */
    private String extraId;
    /**
     * Request type 1 looks up a profile by id plus extraId, and type 3 looks one up by nickname;
     * both answer through setInfo.
     */
    private UserProfilePresenter userProfilePresenter;
    private SharePopup2 shareManager;
    /**
     * Gender from the loaded profile, passed to FollowActivity for the fans and following lists.
     */
    private String gender;

    private void initViews(View root) {

        // 12dp converted to pixels, for example 36px on a screen with density 3.
        iconSize = DensityUtil.dpToPx(activity, 12.0f);
        lifeListener = new SharePopup(activity, rootView);
        lifeListener.setSource(getPageName());
        // The 7 given here matches the setSourceType(7) call made each time the share icon is
        // tapped.
        shareManager = new SharePopup2(activity, rootView, 7);
        shareManager.setPageName("personal_page");
        userId = AppSettingsHelper.getUserId();
        if (TextUtils.isEmpty(extraId)) {
            extraId = "";
        }
        // Share URL loader; it delivers its result to resultShareUrl.
        deepLinkHandler = new ShareContentPresenter(this);

        if (ValidationUtils.isNotNullOrPlaceholder(userId)) {
            // Asks for a share URL built from the profile deep link, for example id 42 gives the
            // link ending in profile?id=42.
            deepLinkHandler.loadShareUrl("quariza://myhome/profile?id=" + userId);
        }
        // On the owner's own page the share icon is re-laid-out against the right edge, centered
        // vertically and with zero margins.
        if (AppSettingsHelper.getUserId().equals(userId)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
            layoutParams.setMargins(0,0,0,0);
            shareIcon.setLayoutParams(layoutParams);
        }
        coverImage = (ImageView) root.findViewById(R.id.ivHPCover);
        avatarImage = (ImageView) root.findViewById(R.id.ivHPAvatar);
        badgeImage = (ImageView) root.findViewById(R.id.ivHPBadge);
        cameraIcon = (ImageView) root.findViewById(R.id.ivHPCamera);

        accountNoView = (TextView) root.findViewById(R.id.tvHPQuarizaNo);
        genderImage = (ImageView) root.findViewById(R.id.ivHPGender);
        levelView = (TextView) root.findViewById(R.id.tvHPLevel);
        nameView = (TextView) root.findViewById(R.id.tvHPName);
        tagView = (TextView) root.findViewById(R.id.tvHPTag);
        editIcon = root.findViewById(R.id.ivHPEdit);

        descView = (TextView) root.findViewById(R.id.tvHPDesc);
        relationLayout = root.findViewById(R.id.layoutHPRelation);
        descLayout = root.findViewById(R.id.layoutHPDesc);

        secondLine = root.findViewById(R.id.lineHP2);
        divider = root.findViewById(R.id.dividerHP);
        followView = (TextView) root.findViewById(R.id.tvHPFollow);
        fansView = (TextView) root.findViewById(R.id.tvHPFans);
        praiseView = (TextView) root.findViewById(R.id.tvHPPraise);
        followButton = (TextView) root.findViewById(R.id.btnHPFollow);

        otherLayout = root.findViewById(R.id.layoutHpOther);
        meLayout = root.findViewById(R.id.layoutHpMe);
        letterButton = root.findViewById(R.id.btnHPLetter);
        editButton = root.findViewById(R.id.btnHpEdit);
        recLayout = root.findViewById(R.id.layoutHPRec);

        if (userProfilePresenter == null) {
            userProfilePresenter = new UserProfilePresenter(this);
        }
        // Lookup priority: a usable id first (type 1), otherwise the nickname (type 3). A nickname
        // such as "@alice" is sent as "alice". If neither is usable no request is made and setInfo
        // is never called from here.
        if (ValidationUtils.isNotNullOrPlaceholder(userId)) {
            userProfilePresenter.request(1, new String[]{userId,extraId});
        } else if(ValidationUtils.isNotNullOrPlaceholder(nickname)){
            if(nickname.indexOf("@") == 0) {
                userProfilePresenter.request(3, new String[]{nickname.substring(1)});
            }else{
                userProfilePresenter.request(3, new String[]{nickname});
            }
        }
        // Single-image gallery picking with no camera tile; onSelectGallery changes its crop and
        // multiMode fields before each use.
        galleryConfig = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .multiMode(false)
                .keepSelected(false)
                .crop(false)
                .showCamera(false)
                .build();
        // Camera capture config whose crop and multiMode fields onTakePhoto sets per target before
        // each use.
        cameraConfig = new ImageSelectConfig.Builder()
                .setCrop(false).build();
        // Multi-select config for up to 9 images with a camera tile; only the receiver uses it,
        // with request code 18, whose result onActivityResult forwards to WriteEvaluationActivity.
        cropConfig = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .multiMode(true)
                .keepSelected(false)
                .crop(false)
                .cropSize(1, 1, 200, 200)
                .showCamera(true)
                .maxCount(9)
                .build();
        // Both action rows start hidden; setInfo shows the other-user row when the page is not the
        // owner's.
        otherLayout.setVisibility(View.GONE);
        meLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        settingIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);


        descLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        badgeImage.setOnClickListener(this);
        letterButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        // The offset i is 0 when the app bar is fully expanded and grows negative as it collapses,
        // so -i is the scrolled distance.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (coverHeight == 0) {
                    coverHeight = coverImage.getHeight();
                }
                // Multiplying by 1.0f makes this a float division. For example, with coverHeight
                // 600 and i = -300 the ratio is 0.5, and with i = -60 it is 0.1.
                scrollRatio = (0 - i) * 1.0f / coverHeight;
                // Above 0.2 the top bar turns white with alpha 0.2 + ratio * 0.8 (0.6 at ratio
                // 0.5) and switches to dark icons and a visible bottom line. Otherwise it stays
                // transparent at full alpha with white icons.
                if (scrollRatio > 0.2f) {
                    topLayout.setBackgroundColor(0xffffffff);
                    topLayout.setAlpha(0.2f + scrollRatio * 0.8f);
                    settingIcon.setImageResource(R.mipmap.me_ic_setting);
                    shareIcon.setImageResource(R.mipmap.nav_ic_operation);
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    topLayout.setBackgroundColor(0x00000000);
                    topLayout.setAlpha(1.0f);
                    settingIcon.setImageResource(R.mipmap.me_ic_setting_white);
                    shareIcon.setImageResource(R.mipmap.nav_ic_operation_white);
                    topLine.setVisibility(View.INVISIBLE);
                }
            }
        });

        tagView.setOnClickListener(this);
        followView.setOnClickListener(this);
        fansView.setOnClickListener(this);
        followButton.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the whole switch, so every branch must
        // break and not return, or the exit call is skipped.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivHPSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.ivHPShare:
                ShareUtils.skipPromotion = true;
                shareManager.setSourceType(7);
                shareManager.showTopArea();
                // The share title and description come from the name and tag text currently shown
                // plus fansCount and praiseCount, so they only reflect the profile after setInfo
                // has run.
                shareManager.showShareList(shareUrl, avatarUrl, nameView.getText().toString() + "在星湾与你分享美好生活", tagView.getText().toString() + "\n" + fansCount + "位用户关注,获得过" + praiseCount + " 个赞", 0);
                if( shareManager != null){
                    // shareBean exists only after a non-null setInfo, so before that the share
                    // sheet opens without the content actions.
                    if(shareBean != null) {
                        shareManager.showContentActions(userId, 0, shareBean.getNikeName(), userId, shareBean.getImUserName(), shareBean.getUserPicUrl(),relationship,shareUrl);
                    }
                }
                // Records the target of the share as the shown user, with type 0, before the sheet
                // is displayed.
                ShareUtils.setShareTarget(0, userId);
                if(userId != null) {
                    shareManager.show3();
                }
                break;
            case R.id.ivHPCover:
                showImageOptions(1);
                break;
            case R.id.ivHPAvatar:
                showImageOptions(2);
                break;
            // Code 26 tags the pending chat action. A logged-in user with a complete profile opens
            // the chat right away. Otherwise the profile-completion or login screen opens, and
            // loginReceiver finishes the action by checking SelectionState for 26.
            case R.id.btnHPLetter:
                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isPerfected) {
                            if (isPerfected) {
                                openChat();
                            } else {
                                AppSettingsHelper.startPerfectProfile(activity, 26);
                            }
                        }
                    });
                } else {
                    AppSettingsHelper.startSplash(activity, 26);
                }
                break;
            // The tag tap is ignored on other users' pages. On the owner's page it opens profile
            // editing, or the login splash when logged out.
            case R.id.tvHPTag:
                if (isSelf) {
                    if (AppSettingsHelper.isLoggedIn()) {
                        startActivity(new Intent(activity, ProfileActivity.class));
                    } else {
                        AppSettingsHelper.startSplashDefault(activity);
                    }
                }
                break;
            // fantype 1 opens the fans list and fantype 0 (next case) the following list, both for
            // the shown userId.
            case R.id.tvHPFans:
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, FollowActivity.class).putExtra("user_id", userId).putExtra("fantype", 1).putExtra("gender", gender));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.tvHPFollow:
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, FollowActivity.class).putExtra("user_id", userId).putExtra("fantype", 0).putExtra("gender", gender));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            default :
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Does nothing until setInfo has created shareBean, because the chat needs the IM user name
     * and avatar it holds.
     */
    private void openChat() {
        if (shareBean == null) {
            return;
        }
        startActivity(new Intent(activity, ChatActivity.class)
                .putExtra("user_name", shareBean.getNikeName())
                .putExtra("user_id", shareBean.getUserId())
                .putExtra("jmessage_user_name", shareBean.getImUserName())
                .putExtra("avatar", shareBean.getUserPicUrl())
        );
    }
    /**
     * Built on the first picker tap and reused after that; onTakePhoto, onSelectGallery and
     * onCancel dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Level drawables are loaded once and given bounds, because setCompoundDrawables draws nothing
     * for a drawable without bounds.
     */
    private Drawable levelDrawable2;
    private Drawable levelDrawable3;
    /**
     * Rebuilt on every setInfo and shared by the three count labels.
     */
    private ForegroundColorSpan titleColorSpan;
    private ForegroundColorSpan contentColorSpan;
    private AbsoluteSizeSpan titleSizeSpan;
    private AbsoluteSizeSpan contentSizeSpan;

    /**
     * 1 = cover, 2 = avatar. Set when the picker opens and read again in onTakePhoto,
     * onSelectGallery, uploadImage and setUploadResult, so it must not change until the upload
     * result has been applied.
     */
    private int targetType;
    private ImageSelectConfig2 galleryConfig;
    private ImageSelectConfig2 cropConfig;
    private ImageSelectConfig cameraConfig;
    private View popupView;

    // type: 1 = cover, 2 = avatar
    private void showImageOptions(int type) {
        // The owner gets the change-photo popup. Other users get a full-screen preview only for
        // the avatar; a cover tap on someone else's page does nothing.
        if (isSelf) {
            targetType = type;
            // The popup view and its dialog helper are built together once, so the listener and
            // view binding are set up a single time.
            if (popupView == null) {
                popupView = LayoutInflater.from(activity).inflate(R.layout.layout_select_img,
                        null);
                if (imagePicker == null) {
                    imagePicker = new PhotoSelectDialog();
                    imagePicker.bindViews(popupView);
                    imagePicker.setListener(this);
                }
            }
            if (type == 2) {
                imagePicker.setTitle(R.string.text_change_avatar);
            } else if (type == 1) {
                imagePicker.setTitle(R.string.text_change_cover);
            }
            // Sets the activity window alpha to 0.5 while the popup is open; the dismiss listener
            // below sets it back to 1.0.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.5f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);

            if (popupWindow == null) {
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.popup_window_anim);
                // A non-null background drawable is what lets outside touches and the back key
                // close a PopupWindow on older platform versions.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            } else {
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
            // Re-set on each open; it only restores the window alpha.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    // dismiss时把透明度改回来
                    params.alpha = 1.0f;
                    activity.getWindow().setAttributes(params);
                }
            });
        } else {
            if (type == 2) {
                // The thumbnail URL is used as given, and the original is the same URL with its
                // style suffix stripped, so the preview loads the full image.
                ImageInfo koalaInfo = new ImageInfo();
                koalaInfo.setThumbnailUrl(avatarUrl);
                koalaInfo.setOriginalUrl(ImageUrlUtils.stripStyleSuffix(avatarUrl));

                //页面展示，传递的原图集合
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                imageInfo.add(koalaInfo);

                Intent intent = new Intent(activity, WhImagePreviewActivity.class);
                Bundle who = new Bundle();
                who.putSerializable("IMAGE_INFO", imageInfo);
                who.putInt("CURRENT_ITEM", 0);
                intent.putExtras(who);
                activity.startActivity(intent);
                // Passing 0, 0 turns off the activity transition animation for the preview.
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onTakePhoto() {
        // The popup is dismissed first, so its dismiss listener restores the window alpha before
        // the camera screen opens.
        popupWindow.dismiss();
        // The config object is reused, so crop is set explicitly on every call. Avatars are
        // cropped and single-shot, covers are not cropped, and request code 2 brings the result
        // back.
        if (targetType == 2) {
            cameraConfig.crop = true;
            cameraConfig.multiMode = false;
        } else {
            cameraConfig.crop = false;
        }
        ImgSel.getInstance().openCamera(BrandV2Fragment.this, cameraConfig, 2);
    }

    @Override
    public void onSelectGallery() {
        popupWindow.dismiss();
        // Same per-target setup as onTakePhoto, for the shared gallery config; request code 11
        // brings the result back.
        if (targetType == 2) {
            galleryConfig.crop = true;
            galleryConfig.multiMode = false;
        } else {
            galleryConfig.crop = false;
        }
        ImgSel.getInstance().openList(BrandV2Fragment.this, galleryConfig, "only_image", 11);
    }

    @Override
    public void onCancel() {
        popupWindow.dismiss();
    }
    private ProfileEditPresenter profileUpdatePresenter;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) { // 相册
            Serializable object = data.getSerializableExtra("result");
            try {
                ArrayList<Image> image = (ArrayList<Image>) object;
                if (image != null && image.size() > 0) {
                    uploadImage(image.get(0).path);
                }
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "onActivityResult");
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Image image = (Image) data.getSerializableExtra("result");
                uploadImage(image.path);
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "onActivityResultCamera");
            }
        } else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(activity, WriteEvaluationActivity.class)
                    .putExtra("from", "dynamic")
                    .putExtra("entity_id", "")
                    .putExtra("entity_type", "")
                    .putExtra("main", "")
                    .putExtra("imagelist", data.getSerializableExtra("result")));
        }
    }

    /**
     * Shows the local file in the target view at once (center-cropped cover or circle-cropped
     * avatar), opens the loading dialog, then uploads that one path. The dialog closes in
     * setResult, or in setUploadResult when the upload returns no URL.
     */
    private void uploadImage(String filePath) {
        if (targetType == 1) {
            GlideImageLoader.loadImageWithTransforms(activity, filePath,
                    coverImage, new CenterCrop(activity));
        } else if (targetType == 2) {
            GlideImageLoader.loadImageWithTransforms(activity, filePath,
                    avatarImage, new CircleCropTransform(activity));
        }
        // The loading dialog is created once and reused for later uploads.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        progressDialog.setMessage(R.string.msg_update);
        progressDialog.show();
        if (uploadPresenter == null) {
            uploadPresenter = new SocialPresenter(this);
        }
        ArrayList<String> paths = new ArrayList<>(1);
        paths.add(filePath);
        uploadPresenter.uploadFiles(paths);
    }
    @Override
    public void setContent(int total, int page, ArrayList<HomepageBean> list, String tip) {
    }

    /**
     * Null hides the share icon, avatar, relation counts, description and separators; setUserId
     * also calls it with null when given an unusable id. Non-null rebuilds the tabs and fills
     * every header field.
     */
    @Override
    public void setInfo(UserInfo info) {
        if (info == null) {
            shareIcon.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
            relationLayout.setVisibility(View.GONE);
            descLayout.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            fragments = new ArrayList<>();
            String[] titles;
            // Brand level 0 gives a single dynamic tab. Any other level adds a goods tab in front,
            // so titles and fragments stay the same length and in the same order.
            if(info.getBrandLevel() == 0){
                titles = new String[]{"动态"};
                fragments.add(DynamicFragment.newInstance(1, userId, getPageName()));
            }else{
                titles = new String[]{"商品", "动态"};
                fragments.add(HpContentFragment.newInstance("goods",userId));
                fragments.add(DynamicFragment.newInstance(1, userId, getPageName()));
            }
            viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
            // Keeping as many offscreen pages as there are tabs keeps every tab's fragment alive
            // while swiping.
            viewPager.setOffscreenPageLimit(titles.length);
            tabLayout.setViewPager(viewPager);
            // Bolds the first tab title when it is selected and the tab layout's bold mode is 1;
            // any failure to reach the title view is reported, not thrown.
            if(viewPager.getCurrentItem() == 0 && tabLayout.getTextBold() == 1){
                try {
                    tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
                }catch (Exception e){
                    ErrorReporter.reportWithTag("catch", e, "BrandV2Fragment-SetInfo");
                }
            }

            // shareBean keeps the loaded name, IM user name and avatar for openChat and the share
            // sheet's content actions.
            shareBean = new ShareInsideBean(userId,0,info.getNickname(),userId,info.getIm_user_name(),info.getAvatar(),0,3);
            shareManager.showContentActions(userId, 0, info.getNickname(), userId, info.getIm_user_name(), info.getAvatar(), info.getRelationship(),shareUrl);
            shareIcon.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            relationLayout.setVisibility(View.VISIBLE);
            secondLine.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            nickname = info.getNickname();
            nameView.setText(info.getNickname());
            avatarUrl = info.getAvatar();
            imUserName = info.getIm_user_name();
            GlideImageLoader.loadImageWithTransforms(activity, info.getAvatar(), avatarImage,
                    new CircleCropTransform(activity));
            GlideImageLoader.loadImageWithTransforms(activity, info.getCover(),
                    coverImage, new CenterCrop(activity));
            ContentStyleHelper.setContentIconPlaceholder(badgeImage, info.getBrandLevel(), info.getUser_type());
            accountNoView.setText(String.format(ResourceHelper.getString(R.string.text_quariza_no),
                    info.getQuarizaNo()));
            gender = info.getGender();
            CommonViewHelper.setGenderIcon(genderImage, gender);
            int rating = info.getMemberRating();
            // Rating 3 and rating 2 each get their own text, color, background and icon; any other
            // rating hides the level label.
            if (rating == 3) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setText(R.string.text_member_lv3_s);
                levelView.setTextColor(ResourceHelper.getColor(R.color.color_member_lv3));
                levelView.setBackgroundResource(R.drawable.bg_member_lv3);
                if (levelDrawable3 == null) {
                    levelDrawable3 = ResourceHelper.getDrawable(R.mipmap.svip_ic_blue_24);
                    levelDrawable3.setBounds(0, 0, iconSize, iconSize);
                }
                levelView.setCompoundDrawables(levelDrawable3, null, null, null);
            } else if (rating == 2) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setText(R.string.text_member_lv2_s);
                levelView.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
                levelView.setBackgroundResource(R.drawable.bg_member_lv2);
                if (levelDrawable2 == null) {
                    levelDrawable2 = ResourceHelper.getDrawable(R.mipmap.vip_ic_blue_24);
                    levelDrawable2.setBounds(0, 0, iconSize, iconSize);
                }
                levelView.setCompoundDrawables(levelDrawable2, null, null, null);
            } else {
                levelView.setVisibility(View.GONE);
            }
            // The counts are kept in fields. praiseCount is stored as formatted text because the
            // share description reuses it.
            followerCount = info.getFollowers();
            fansCount = info.getFans();
            momentCount = info.getMoment_num();
            String follow = "" + NumberFormatUtils.formatCompactK(followerCount);
            String fans = "" + NumberFormatUtils.formatCompactK(fansCount);
            String moment = "" + NumberFormatUtils.toKString(momentCount);
            praiseCount = "" + NumberFormatUtils.toKString(info.getPraise());
            titleColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.home_item_title));
            titleSizeSpan = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 20.0f), false);
            contentColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.home_item_content));
            contentSizeSpan = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 14.0f), false);
            // Each label reads "<number> <word>". The number runs from 0 to its length in the
            // title color at 20sp, the word runs from length+1 to the end in the content color at
            // 14sp, and the space between keeps no style. For example, with "120" the word starts
            // at index 4.
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(follow).append(" ").append(ResourceHelper.getString(R.string.text_follow));
            spBuilder.setSpan(titleColorSpan, 0, follow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.setSpan(titleSizeSpan, 0, follow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.setSpan(contentColorSpan, (follow + " ").length(), spBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.setSpan(contentSizeSpan, (follow + " ").length(), spBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            followView.setText(spBuilder);

            SpannableStringBuilder spBuilder2 = new SpannableStringBuilder(fans).append(" ").append(ResourceHelper.getString(R.string.text_fans));
            spBuilder2.setSpan(titleColorSpan, 0, fans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder2.setSpan(titleSizeSpan, 0, fans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder2.setSpan(contentColorSpan, (fans + " ").length(), spBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder2.setSpan(contentSizeSpan, (fans + " ").length(), spBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansView.setText(spBuilder2);

            SpannableStringBuilder spBuilder4 = new SpannableStringBuilder(praiseCount).append(" ").append(ResourceHelper.getString(R.string.text_praise));
            spBuilder4.setSpan(titleColorSpan, 0, praiseCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder4.setSpan(titleSizeSpan, 0, praiseCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder4.setSpan(contentColorSpan, (praiseCount + " ").length(), spBuilder4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder4.setSpan(contentSizeSpan, (praiseCount + " ").length(), spBuilder4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            praiseView.setText(spBuilder4);

            // The owner's page shows the signature as is. Other users get the follow button state,
            // the remark sent to the share sheet, and the raw signature, which is hidden when
            // unusable.
            if (isSelf) {
                otherLayout.setVisibility(View.GONE);
                tagView.setText(info.getSignature());
            } else {
                otherLayout.setVisibility(View.VISIBLE);
                meLayout.setVisibility(View.GONE);
                relationship = info.getRelationship();
                CommonViewHelper.setFollowStateWithEdit(followButton, relationship);
                remark = info.getRemark();
                refreshMark();
                if (ValidationUtils.isNotNullOrPlaceholder(info.getRawSignature())) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(info.getRawSignature());
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
            // When no gender icon is shown, the tag is given a 15dp left margin; its layout params
            // must be RelativeLayout params for this cast to work.
            if(genderImage.getVisibility() == View.GONE){
                RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)tagView.getLayoutParams();
                param.setMargins((int)ResourceHelper.getDimension(R.dimen.dp15),0,0,0);
                tagView.setLayoutParams(param);
            }
        }
    }
    private ShareInsideBean shareBean;
    private LoadingDialog progressDialog;
    private String praiseCount;
    private int followerCount;
    private int fansCount;
    private int momentCount;
    private int relationship;
    private SocialPresenter uploadPresenter;
    /**
     * Ends the upload flow started in uploadImage. On success it broadcasts action_update_userinfo
     * so listeners can reload user data.
     */
    @Override
    public void setResult(int type, boolean success, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (success) {
            CommonViewHelper.showToastWithContext(activity, "更新成功");
            activity.sendBroadcast(new Intent("action_update_userinfo"));
        } else {
            CommonViewHelper.showToastWithContext(activity, "更新失败");
        }
    }

    /**
     * Shows the message, read as HTML, in a custom centered toast; an empty message shows nothing.
     */
    @Override
    public void setSuccess(String s) {
        LinearLayout share_box = (LinearLayout) this.getLayoutInflater().inflate(R.layout.dialog_share_success, null);
        TextView share_success_tip = (TextView) share_box.findViewById(R.id.tvTTip);
        if(TextUtils.isEmpty(s)){
            return;
        }
        share_success_tip.setText(Html.fromHtml(s));

        ToastHelper toastHelper = new ToastHelper(activity,share_box,3000);
        toastHelper.setToastGravity(Gravity.CENTER);
        toastHelper.show();
    }

    @Override
    public void setThumbup(boolean isSuccess, boolean isThumbup) {

    }

    /**
     * The first uploaded URL is applied as the avatar (action 1) or the cover (action 8),
     * depending on targetType. An empty or null list shows the failure toast and closes the
     * loading dialog, because setResult will not be called.
     */
    @Override
    public void setUploadResult(ArrayList<String> imageList) {
            if (imageList != null && imageList.size() > 0) {
                String url = imageList.get(0);
                if (profileUpdatePresenter == null) {
                    profileUpdatePresenter = new ProfileEditPresenter(this);
                }
                if (targetType == 2) {
                    profileUpdatePresenter.notifyAction(1, new String[]{url});
                } else if (targetType == 1) {
                    profileUpdatePresenter.notifyAction(8, new String[]{url});
                }
            } else {
                CommonViewHelper.showToastWithContext(activity, "更新失败");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
    }

    @Override
    public void setFansList(int total, ArrayList<RelationBean> items, int page) {

    }
    private ShareContentPresenter deepLinkHandler;
    @Override
    public void onDestroy() {
        // Both registrations made in onCreateView are undone here; the receiver is unregistered
        // only while the fragment is still attached to its activity.
        super.onDestroy();
        RxBus.get().unregister(this);
        if(getActivity()!=null){
            getActivity().unregisterReceiver(loginReceiver);
        }
    }
    @Override
    public void setFollowResult(boolean isSuccess, String message) {

    }

    @Override
    public void setUnfollowResult(boolean isSuccess, String message) {

    }

    @Override
    public void resultShareUrl(String url) {
        // Stored for the next share tap; nothing is shown when it arrives.
        shareUrl = url;
    }

    @Override
    public void setShareContent(ShareContentBean contentBean) {}

    /**
     * Must run after onCreateView, because the share presenter, the profile presenter and editIcon
     * are created there. A usable id tags analytics with content type 14, reloads the share URL
     * and profile, and turns on editing when it matches the logged-in user.
     */
    @Override
    public void setUserId(String userId) {
        if (ValidationUtils.isNotNullOrPlaceholder(userId)) {
            this.userId = userId;
            BuryingActionInfo info = getActionInfo();
            if (info == null) {
                info = new BuryingActionInfo();
            }
            info.setContentType("14");
            info.setContentId(this.userId);
            setActionInfo(info);
            deepLinkHandler.loadShareUrl("quariza://myhome/profile?id="+this.userId);
            userProfilePresenter.request(1, new String[]{this.userId,extraId});
            String id = AppSettingsHelper.getUserId();
            if (ValidationUtils.isNotNullOrPlaceholder(id) && this.userId.equals(id)) {
                isSelf = true;
                editIcon.setVisibility(View.VISIBLE);
            } else {
                editIcon.setVisibility(View.GONE);
            }
        } else {
            setInfo(null);
        }
    }

    /**
     * Delivered on the main thread by the RxBus registration made in onCreateView.
     */
    @Subscribe(tags = @Tag("update_mark"), thread = EventThread.MAIN_THREAD)
    public void updateMark(String mark) {
        remark = mark;
        refreshMark();
    }

    /**
     * Only updates the share sheet; no visible view shows the remark.
     */
    private void refreshMark() {
        shareManager.setRemark(remark);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A new analytics record with type 14 and the current userId is stored as the previous
        // content each time the page pauses.
        BuryingActionInfo info = new BuryingActionInfo();
        info.setContentType("14");
        info.setContentId(userId);

        WhApplication.preContent = info;

    }

    /**
     * Login and profile-completion broadcasts resume whichever action SelectionState marks as
     * pending, checked in a fixed order. After login, 6 and 7 only ask for profile completion when
     * the profile is incomplete, and 26 opens the chat once the profile is complete. After
     * completion, 8 opens the multi-image picker with request 18, and 26 retries the chat.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_login_success".equals(intent.getAction())) {
                if (SelectionState.isSelected(6)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isPerfected) {
                            if (!isPerfected) {
                                AppSettingsHelper.startPerfectProfile(activity, 6);
                            }
                        }
                    });
                } else if (SelectionState.isSelected(7)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isPerfected) {
                            if (!isPerfected) {
                                AppSettingsHelper.startPerfectProfile(activity, 7);
                            }
                        }
                    });
                } else if (SelectionState.isSelected(26)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isPerfected) {
                            if (isPerfected) {
                                openChat();
                            } else {
                                AppSettingsHelper.startPerfectProfile(activity, 26);
                            }
                        }
                    });
                }
            } else if ("action_perfect_userinfo".equals(intent.getAction())) {
                if (SelectionState.isSelected(8)) {
                    ImgSel.getInstance().openList(activity, cropConfig, 18);
                }else if (SelectionState.isSelected(26)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isPerfected) {
                            if (isPerfected) {
                                openChat();
                            } else {
                                AppSettingsHelper.startPerfectProfile(activity, 26);
                            }
                        }
                    });
                }
            }


        }

    };
    /**
     * Resets the page to the logged-in user and reloads the share URL and profile; the string
     * payload is not read.
     */
    @Subscribe(tags = @Tag("update_personal_info"), thread = EventThread.MAIN_THREAD)
    public void updatePersonInfo(String personInfo) {
            this.userId = AppSettingsHelper.getUserId();
            deepLinkHandler.loadShareUrl("quariza://myhome/profile?id="+this.userId);
            userProfilePresenter.request(1, new String[]{this.userId,extraId});
            String id = AppSettingsHelper.getUserId();
            // isSelf becomes true when the logged-in id is usable; it is never set back to false
            // here.
            if (ValidationUtils.isNotNullOrPlaceholder(id) && this.userId.equals(id)) {
                isSelf = true;
                editIcon.setVisibility(View.VISIBLE);
            } else {
                editIcon.setVisibility(View.GONE);
            }

    }

}
