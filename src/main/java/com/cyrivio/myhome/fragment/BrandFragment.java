/*
 * Shows a user's profile page: a header with cover, avatar, counters and follow controls above a
 * paged feed of that user's posts, plus a horizontal strip of recommended users. initContent
 * builds the adapter and header, then asks UserProfilePresenter for the user by id (request 1) or
 * nickname (request 3). setInfo fills the header and asks for the first feed page (request 2,
 * action "all"), and setContent installs or appends each page. Presenters report back through the
 * ViewCallbacks and SocialCallback methods, while RxBus tags and a login broadcast receiver keep
 * praise, relationship and remark state in step with other screens. userId, relationship,
 * fansCount and itemPosition are shared state that several callbacks read and rewrite.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.d.ImageSelectConfig;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.bean.ShareContentBean;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.decoration.PhotoSelectDialog;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.letter.ChatActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.bean.CallThumpsBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.ShareInsideBean;
import com.cyrivio.myhome.life.bean.SwitchItemImageBean;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.life.related.RelatedProductSheet;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.RecommendApi;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.FollowActivity;
import com.cyrivio.myhome.me.ProfileActivity;
import com.cyrivio.myhome.me.SettingActivity;
import com.cyrivio.myhome.me.adapter.HomepageAdapter;
import com.cyrivio.myhome.me.adapter.RecommendUserAdapter;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.me.presenter.PersonalRecommendPresenter;
import com.cyrivio.myhome.me.presenter.ProfileEditPresenter;
import com.cyrivio.myhome.me.presenter.UserProfilePresenter;
import com.cyrivio.myhome.ninegrid.WhImagePreviewActivity;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.presenter.OrderSubmitPresenter;
import com.cyrivio.myhome.presenter.ShareContentPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SelectionState;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.dialog.LoadingDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click, item, praise and photo-picker listener, and as the callback target of the
 * presenters it builds with this. Each interface method below is therefore invoked by an adapter,
 * a presenter or the picker dialog, not from inside the class.
 */
@Deprecated
@NBSInstrumented
public class BrandFragment extends BaseFragment implements View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    WhCallback.OnPraiseListener,
    PhotoSelectDialog.PhotoSelectListener,
    ViewCallbacks.SuccessView,
    ViewCallbacks.UserInfoView,
    ViewCallbacks.RecommendUserView,
    ViewCallbacks.FansView,
    ViewCallbacks.ShareUrlView,
    ViewCallbacks.ResultView,
    SocialPresenter.SocialCallback {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View layoutTop;
    private ImageView settingView;
    private ImageView shareView;
    private View lineTop;

    private ImageView coverView;
    private ImageView avatarView;
    private ImageView badgeView;
    private ImageView cameraView;
    private View editView;
    private TextView tvFollow;
    private TextView tvFans;
    private TextView tvPraise;

    /**
     * Edge length in pixels of the membership badge icon, 12dp converted in initContent, used as
     * the drawable bounds in setInfo.
     */
    private int badgeSize;

    /**
     * page is sent as the page number in every feed request (request 2), and the refresh handler
     * sets it and resetPage back to 1.
     */
    private int page = 1;
    private int resetPage = 1;
    /**
     * Both are overwritten by each setContent call, and the load-more listener asks for another
     * page only while totalCount is larger than pageCount.
     */
    private int totalCount;
    private int pageCount;
    private RecyclerView interestRecycler;
    private RecommendUserAdapter interestAdapter;
    private View layoutRec;
    private TextView btnFollow;

    private LoadingDialog loadingDialog;

    private View layoutOther;
    private View layoutMe;
    private View btnLetter;
    private View btnEdit;

    /**
     * Inputs for the full-screen image viewer; the image click handler rebuilds both on every tap,
     * so a viewer never sees views or URIs left over from an earlier grid.
     */
    private ImageWatcherHelper iv;
    private SparseArray<ImageView> iv_views = new SparseArray<>();
    private List<Uri> imageUris = new ArrayList<>();
    /**
     * Retries posted by refreshList (what 3) and showEmptyViewDelayed (what 4). Each handler
     * re-posts itself every 50 ms until the list is idle and not computing layout, and onDestroy
     * removes all pending messages so no retry runs after the fragment is gone.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    refreshList();
                    break;
                case 4:
                    showEmptyViewDelayed();
                    break;
            }
        }
    };

    private int emptyViewDelayMs = 2000;
    private boolean stateFlag = false;

    /**
     * scrollDistance sums the signed vertical scroll deltas, so it falls back toward 0 when the
     * list is scrolled up. scrollFraction is that sum divided by the cover height and drives the
     * top-bar fade.
     */
    private float scrollDistance;
    private float scrollFraction;

    /**
     * The adapter carries a header view at position 0, so data index i is adapter position i + 1
     * in every getViewByPosition and notifyItemChanged call below.
     */
    private HomepageAdapter homeAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * userPresenter is only used to fetch the share URL, which comes back through resultShareUrl.
     * profilePresenter receives request code 1 with an id and name, code 2 with an action, page
     * and id, and code 3 with a nickname.
     */
    private ShareContentPresenter userPresenter;
    private UserProfilePresenter profilePresenter;

    /**
     * initContent turns a null or empty otherUserName into "", so the name slot of request 1 is
     * never null.
     */
    private String otherUserName;
    private String shareUrl;
    /**
     * fansCount is adjusted by one on follow, unfollow and relationship events and redrawn each
     * time; praiseCount is the already formatted string reused in the share text.
     */
    private int fansCount;
    private int followerCount;
    private int momentCount;
    private String praiseCount;

    /**
     * Built in setInfo's non-null branch and reused by the follow, unfollow and relationship
     * handlers to restyle the fans text, so those handlers rely on setInfo having run with a user
     * first.
     */
    private ForegroundColorSpan titleColorSpan;
    private ForegroundColorSpan contentColorSpan;
    private AbsoluteSizeSpan titleSizeSpan;
    private AbsoluteSizeSpan contentSizeSpan;

    private View layoutRelation;
    private View layoutDesc;
    private TextView tvLevel;
    private ImageView genderView;
    private TextView nameView;
    private TextView tagView;
    private TextView descView;

    private View lineDivider2;

    private View dividerLine;

    /**
     * The profile being shown. initContent seeds it from the logged-in id, and setUserId and
     * updatePersonInfo replace it; it is sent in the user-info and feed requests and compared
     * against bus events.
     */
    private String userId;
    private String nickname;
    private String gender;
    private String homeLink;
    /**
     * Badge drawables are loaded once, on first use in setInfo, and given badgeSize bounds because
     * setCompoundDrawables draws nothing for a drawable with empty bounds.
     */
    private Drawable memberLv3Icon;
    private Drawable memberLv2Icon;

    /**
     * Both animations are loaded lazily from the same resource, one for the adapter praise
     * callback and one for praiseItem.
     */
    private Animation praiseAnim;
    private Animation praiseMoreAnim;
    /**
     * Relationship code with the shown user. updateRelationship treats 2 and 3 as following when
     * it adjusts the fan count, unfollowing maps 3 to 1 and anything else to 0, and following
     * falls back from 1 to 3 or to 2 when the server text is not a number.
     */
    private int relationship;

    /**
     * Cast from getActivity in onCreateView, so the host must be a BaseActivity; the scroll
     * listener and many handlers call BaseActivity methods on it.
     */
    private BaseActivity activity;

    /**
     * remarkPresenter loads the recommended users, which arrive in setRecommendUsers. remark is
     * the note about the shown user and is pushed into the share popup by updateRemark.
     */
    private PersonalRecommendPresenter remarkPresenter;
    private String remark;

    /**
     * The order of setup matters. activity must be set before initContent uses it, bindViews must
     * run before initContent (which reads shareView, recyclerView and rootView), and initContent
     * must run before bindListeners, because the header views it wires are only found inside
     * initContent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached here and is returned for the
        // framework to attach.
        View rootView = inflater.inflate(R.layout.fragment_brand, null);
        activity = (BaseActivity) getActivity();
        this.setPageName("my_center");
        loadDataIfReady(true);
        // The image watcher is built only once per fragment instance and is shared by every feed
        // image tap.
        if (iv == null) {
            iv = ImageWatcherHelper.with(activity)
                    .setTranslucentStatus(0)
                    .setErrorImageRes(R.mipmap.error_picture);
        }

        bindViews(rootView);
        initContent();
        bindListeners();

        // Registering turns on every @Subscribe method below; onDestroy unregisters, so bus events
        // arrive only between these two points.
        RxBus.get().register(this);

        // The receiver resumes an action that was interrupted by login or by profile completion.
        // It is registered on the host activity and removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_success");
        filter.addAction("action_perfect_userinfo");
        activity.registerReceiver(loginReceiver, filter);

        return rootView;
    }

    /**
     * Binds only the fragment layout's own views, the top bar and the list. Header views live in
     * the adapter header and are found in initContent.
     */
    private void bindViews(View view) {
        rootView = view.findViewById(R.id.hpRoot);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshHP);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true, (int) ResourceHelper.getDimension(R.dimen.progress_offest_start),
            (int) ResourceHelper.getDimension(R.dimen.progress_offest_end));
        recyclerView = (RecyclerView) view.findViewById(R.id.rvHP);
        layoutTop = view.findViewById(R.id.layoutHPTop);
        settingView = (ImageView) view.findViewById(R.id.ivHPSetting);
        shareView = (ImageView) view.findViewById(R.id.ivHPShare);
        lineTop = view.findViewById(R.id.lineHPTop);
    }

    private void initContent() {
        badgeSize = DensityUtil.dpToPx(activity, 12);

        // Popup used for sharing a single feed post from onItemChildClick, with this page's name
        // as its source.
        lifeListener = new SharePopup(activity, rootView);
        lifeListener.setSource(getPageName());

        // Popup used for sharing the profile itself from the top-bar share icon, created with
        // source type 7.
        shareHelper = new SharePopup2(activity, rootView, 7);
        shareHelper.setPageName("personal_page");

        userId = AppSettingsHelper.getUserId();

        if (TextUtils.isEmpty(otherUserName)) {
            otherUserName = "";
        }
        userPresenter = new ShareContentPresenter(this);
        // Recommended users are requested only when an id exists; with an empty id the strip is
        // never filled.
        if (!TextUtils.isEmpty(userId)) {
            remarkPresenter = new PersonalRecommendPresenter(userId, this);
            remarkPresenter.loadRecommend(true);
        }
        LogUtil.info("otherUserId=" + userId + ",otherUserName=" + nickname);
        // The share URL is fetched asynchronously for the profile deep link built from userId.
        // Until resultShareUrl stores it, shareUrl stays null and the share popup receives null.
        if (ValidationUtils.isNotNullOrPlaceholder(userId)) {
            userPresenter.loadShareUrl("exampleapp://home/profile?id=" + userId);
        }
        // 根据是否是自己修改分享按钮视图
        if (AppSettingsHelper.getUserId().equals(userId)) {
            // For the shown user's own page, the share icon is re-anchored to the right edge,
            // vertically centred, with all margins cleared.
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            l.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            l.setMargins(0, 0, 0, 0);
            shareView.setLayoutParams(l);
        }

        // Starts with no data; setContent later installs each page, and the header added below
        // shifts every data row down by one position.
        homeAdapter = new HomepageAdapter(null);
        homeAdapter.setImageClickListener(new LifeFeedAdapter.ImageClickListener() {
            @Override
            public void onImageClick(ImageView imageView, int position, List<ImageInfo> imageInfoList, int imagePosition, SharePicInfo mSharePicInfo) {
                // Gives the viewer one entry per image: each child of the tapped image's parent is
                // stored by index, the tapped view is placed at key position, and every
                // ImageInfo's original URL is parsed into a Uri in list order. Any exception is
                // reported, and then no viewer is shown.
                iv_views = new SparseArray<>();
                imageUris = new ArrayList<>();

                try {
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    for (int i = 0; i < imageInfoList.size(); i++) {
                        iv_views.put(i, (ImageView) parent.getChildAt(i));
                    }
                    if (iv_views.get(position) != imageView) {
                        iv_views.put(position, imageView);
                    }
                    if (imageUris.size() != imageInfoList.size()) {
                        for (ImageInfo imageInfo : imageInfoList) {
                            imageUris.add(Uri.parse(imageInfo.getOriginalUrl()));
                        }
                    }
                    iv.setSharePicInfo(mSharePicInfo);
                    iv.show(imageView, iv_views, imageUris);
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "initData");
                }
            }
        });
        homeAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        homeAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
        homeAdapter.setPraiseListener((WhCallback.OnPraiseListener) this);

        // Inflated without a parent; every header view from here on is found inside this view, not
        // in rootView.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_hp_header, null);
        homeAdapter.setHeaderView(headerView);
        homeAdapter.setEnableLoadMore(true);

        /**
         * initInterest
         */
        interestRecycler = headerView.findViewById(R.id.recyclerViewInterest);
        // The recommended-users strip scrolls horizontally, and its adapter is only attached when
        // setRecommendUsers runs.
        LinearLayoutManager manager = new WhLinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        interestRecycler.setLayoutManager(manager);

        coverView = headerView.findViewById(R.id.ivHPCover);
        avatarView = headerView.findViewById(R.id.ivHPAvatar);
        badgeView = headerView.findViewById(R.id.ivHPBadge);

        cameraView = headerView.findViewById(R.id.ivHPCamera);
        genderView = headerView.findViewById(R.id.ivHPGender);
        tvLevel = headerView.findViewById(R.id.tvHPLevel);
        nameView = headerView.findViewById(R.id.tvHPName);
        tagView = headerView.findViewById(R.id.tvHPTag);
        editView = headerView.findViewById(R.id.ivHPEdit);
        descView = headerView.findViewById(R.id.tvHPDesc);
        layoutRelation = headerView.findViewById(R.id.layoutHPRelation);
        layoutDesc = headerView.findViewById(R.id.layoutHPDesc);
        lineDivider2 = headerView.findViewById(R.id.lineHP2);
        dividerLine = headerView.findViewById(R.id.dividerHP);

        tvFollow = headerView.findViewById(R.id.tvHPFollow);
        tvFans = headerView.findViewById(R.id.tvHPFans);
        tvPraise = headerView.findViewById(R.id.tvHPPraise);
        btnFollow = headerView.findViewById(R.id.btnHPFollow);

        layoutOther = headerView.findViewById(R.id.layoutHpOther);
        layoutMe = headerView.findViewById(R.id.layoutHpMe);
        btnLetter = headerView.findViewById(R.id.btnHPLetter);
        btnEdit = headerView.findViewById(R.id.btnHpEdit);

        layoutRec = headerView.findViewById(R.id.layoutHPRec);

        // Draws a 0.5dp bottom divider in a light grey under every row; the style object is
        // rebuilt on each call, and no position changes it.
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                style.bottom = DensityUtil.dpToPx(activity, 0.5f);
                style.color = Color.parseColor("#e8e8e8");
                return style;
            }
        });
        layoutManager = new WhLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(homeAdapter);

        // Load-more asks for another page with action "add" only while the feed has items and
        // totalCount is above pageCount. In every other case loadMoreEnd() is called and nothing is
        // requested.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (profilePresenter != null && homeAdapter.getData().size() > 0) {
                    if (totalCount > pageCount) {
                        // The refresh spinner doubles as the load-more indicator, and setContent
                        // turns it off when the page arrives.
                        refreshLayout.setRefreshing(true);
                        profilePresenter.request(2, new String[]
                            {"add", "" + page, userId});
                    } else {
                        homeAdapter.loadMoreEnd();
                    }
                } else {
                    homeAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // The presenter may already exist if onRefresh ran first; both places create it only when
        // it is missing.
        if (profilePresenter == null) {
            profilePresenter = new UserProfilePresenter(this);
        }
        // The first load asks by id when one is usable. Otherwise it falls back to the nickname,
        // dropping a leading "@", so "@abc" is sent as "abc". With neither value no request is
        // made.
        refreshLayout.setRefreshing(true);
        if (ValidationUtils.isNotNullOrPlaceholder(userId)) {
            profilePresenter.request(1, new String[] {userId, otherUserName});
        } else if (ValidationUtils.isNotNullOrPlaceholder(nickname)) {
            if (nickname.indexOf("@") == 0) {
                profilePresenter.request(3, new String[] {nickname.substring(1)});
            } else {
                profilePresenter.request(3, new String[] {nickname});
            }
        }

        // Picker settings. galleryOptions and cameraOptions pick a single image, and onTakePhoto
        // and onSelectGallery switch crop on or off for them per pickType. avatarOptions allows up
        // to 9 images with a 1:1 crop to 200 by 200 and is the one opened with request 18 for a
        // new post.
        galleryOptions = new ImageSelectConfig2.ImageSelectConfigBuilder()
            .multiSelect(false)
            .showVideo(false)
            .showCamera(false)
            .crop(false)
            .build();

        cameraOptions = new ImageSelectConfig.Builder()
            .setCrop(false)
            .build();

        avatarOptions = new ImageSelectConfig2.ImageSelectConfigBuilder()
            .multiSelect(true)
            .showVideo(false)
            .showCamera(false)
            .cropSize(1, 1, 200, 200)
            .crop(true)
            .maxNum(9)
            .build();

        // Both relation blocks stay hidden until setInfo decides between the own-profile and the
        // other-user layout.
        layoutOther.setVisibility(View.GONE);
        layoutMe.setVisibility(View.GONE);
    }

    private void bindListeners() {
        settingView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        layoutDesc.setOnClickListener(this);
        coverView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        badgeView.setOnClickListener(this);
        btnLetter.setOnClickListener(this);
        btnEdit.setOnClickListener(this);

        // Fades in the top bar once the list scrolls past a fifth of the cover. Example: a cover
        // of 500 px scrolled 250 px gives a fraction of 0.5, so the bar turns white with alpha 0.2
        // + 0.5 × 0.8 = 0.6 and dark icons. At 80 px (0.16) it is transparent at full alpha with
        // white icons and no bottom line.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy 的值 正负 表示方向
                scrollDistance += dy;
                scrollFraction = scrollDistance / coverView.getHeight();
                if (scrollFraction > 0.2f) {
                    layoutTop.setBackgroundColor(Color.WHITE);
                    layoutTop.setAlpha(0.2f + scrollFraction * 0.8f);
                    settingView.setImageResource(R.mipmap.me_ic_setting);
                    shareView.setImageResource(R.mipmap.nav_ic_operation);
                    lineTop.setVisibility(View.VISIBLE);
                } else {
                    layoutTop.setBackgroundColor(Color.TRANSPARENT);
                    layoutTop.setAlpha(1);
                    settingView.setImageResource(R.mipmap.me_ic_setting_white);
                    shareView.setImageResource(R.mipmap.nav_ic_operation_white);
                    lineTop.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Video autoplay, page-info closing and related-product shrinking are decided only
                // when scrolling stops, and all of it is handed to the host activity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (AppSettingsHelper.shouldAutoPlayInList(activity, recyclerView)) {
                        activity.autoPlayVideo(recyclerView);
                    } else {
                        activity.autoPauseVideo(recyclerView);
                    }
                    activity.closeIvPageInfo(recyclerView);
                    activity.shrinkRelatedProduct(recyclerView);
                }
            }
        });
        // Pull-to-refresh resets paging and reloads the user (request 1) rather than only the
        // feed; setInfo then requests the first feed page with action "all".
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                if (profilePresenter == null) {
                    profilePresenter = new UserProfilePresenter(BrandFragment.this);
                }
                page = resetPage = 1;
                profilePresenter.request(1, new String[] {userId, otherUserName});
            }
        });
        tagView.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the whole switch, so each new case must
        // fall through to the exit at the end rather than return early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivHPSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.ivHPShare:
                // Sets a global share flag before showing the popup. The title is the shown name
                // plus a fixed suffix, and the description joins the signature line, fansCount and
                // praiseCount. Contact actions are added only once setInfo has built shareBean,
                // and show3 needs a non-null userId.
                ShareUtils.skipPromotion = true;
                shareHelper.setSourceType(7);
                shareHelper.showTopArea();

                shareHelper.showShareList(
                    shareUrl,
                    avatarUrl,
                    nameView.getText().toString() + "在示例社区与你分享美好生活",
                    tagView.getText().toString() + "\n" + fansCount + "位用户关注,获得过" + praiseCount + " 个赞",
                    0);
                if (shareHelper != null && shareBean != null) {
                    shareHelper.showContentActions(userId, 0, shareBean.getNikeName(), userId,
                        shareBean.getImUserName(), shareBean.getUserPicUrl(), relationship, shareUrl);
                }
                ShareUtils.setShareTarget(0, userId);
                if (userId != null) {
                    shareHelper.show3();
                }
                break;
            case R.id.ivHPAvatar:
                // Avatar and cover taps share one path; the number becomes pickType, which later
                // picks the preview target and the profile field that is updated.
                showImageActions(2);
                break;
            case R.id.ivHPCover:
                showImageActions(1);
                break;
            case R.id.tvHPFollow:
                // The follow list and the fans list differ only by fantype 0 or 1; logged-out
                // users are sent to the default splash instead.
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, FollowActivity.class)
                        .putExtra("user_id", userId)
                        .putExtra("fantype", 0)
                        .putExtra("gender", gender)
                    );
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.tvHPFans:
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, FollowActivity.class)
                        .putExtra("user_id", userId)
                        .putExtra("fantype", 1)
                        .putExtra("gender", gender)
                    );
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.btnHPFollow:
                followUser();
                break;
            case R.id.btnHPLetter:
                // Requires login and then a complete profile. Code 26 is the same value
                // loginReceiver tests, which reopens the chat once login or profile completion is
                // broadcast.
                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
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
            case R.id.btnHpEdit:
                if (AppSettingsHelper.isLoggedIn()) {
                    startActivity(new Intent(activity, ProfileActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
            case R.id.tvHPTag:
                // The signature line opens profile editing only on the user's own page; on another
                // user's page the tap does nothing.
                if (isSelf) {
                    if (AppSettingsHelper.isLoggedIn()) {
                        startActivity(new Intent(activity, ProfileActivity.class));
                    } else {
                        AppSettingsHelper.startSplashDefault(activity);
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void openChat() {
        // shareBean is built in setInfo, so before user info has loaded this does nothing.
        if (shareBean == null) {
            return;
        }
        startActivity(new Intent(activity, ChatActivity.class)
            .putExtra("user_name", shareBean.getNikeName())
            .putExtra("user_id", shareBean.getUserId())
            .putExtra("jmessage_user_name", shareBean.getImUserName())
            .putExtra("avatar", shareBean.getUserPicUrl()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < adapter.getData().size()) {
            HomepageBean item = (HomepageBean) adapter.getItem(position);

            String entityType = item.getEntityType();
            String entityId = item.getEntityId();

            if ("2".equals(entityType)) {
                startActivity(new Intent(activity, EventActivity.class)
                    .putExtra("active_id", entityId));
            } else {
                if (item.getItemType() == 1) {
                    try {
                        int articleID = Integer.parseInt(entityId);
                        LogUtil.info("item.getType() =" + item.getType());

                        int type = Integer.parseInt(item.getEntityType());

                        if (type == 1) {
                            startActivity(new Intent(activity, ArticleDetailsActivity.class)
                                .putExtra("lifeDetailid", articleID));
                        } else if (type == 3) {
                            startActivity(new Intent(activity, TopicDetailsActivity.class)
                                .putExtra("topic_id", "" + articleID));
                        }
                    } catch (Exception e) {
                        ErrorReporter.reportWithTag("catch", e, "onItemClick");
                    }
                } else {
                    startActivity(new Intent(activity, DynamicDetailActivity.class)
                        .putExtra("entity_id", entityId));
                }
            }
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        LogUtil.info("onItemChildClick" + position);
        if (position >= 0 && position < adapter.getData().size()) {
            // Remembers the tapped data index, so setThumbup and the login receiver can find the
            // same row after an asynchronous round trip.
            itemPosition = position;
            final HomepageBean content = (HomepageBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.btnRelatedProduct:
                    new RelatedProductSheet(activity, activity).showProducts(activity, content.getRelatedData());
                    break;
                case R.id.ivComment:
                    // Same routing as a row tap, but it also passes a "positon" extra of 1. Types
                    // 2 and 6 both open the dynamic page, and other types do nothing. Here a
                    // non-numeric type is not caught.
                    int type = Integer.parseInt(content.getEntityType());
                    String entityID = content.getEntityId();
                    LogUtil.info("type=====+=" + type);
                    if (type == 1) {
                        startActivity(new Intent(activity, ArticleDetailsActivity.class)
                            .putExtra("lifeDetailid", Integer.parseInt(entityID))
                            .putExtra("positon",1));
                    } else if (type == 2) {
                        startActivity(new Intent(activity, DynamicDetailActivity.class)
                            .putExtra("entity_id", entityID)
                            .putExtra("positon",1));
                    } else if (type == 6) {
                        startActivity(new Intent(activity, DynamicDetailActivity.class)
                            .putExtra("entity_id", entityID)
                            .putExtra("positon",1));
                    }
                    break;
                case R.id.ivPraise:
                case R.id.tvPraiseCount:
                    praiseItem(adapter, position);
                    break;
                case R.id.ivShare:

                    // The share title drops the first five characters of extraTitle when it is at
                    // least five long; a 12-character title keeps its last 7, and a shorter one
                    // leaves the title null. Type "6" replaces the title with a fixed phrase built
                    // around the author's name. An empty body falls back to the title, and the
                    // entity type and user id must parse as integers.
                    String shareImgUrl = content.getAvatar();
                    String shareTitle = null;
                    if (content.getExtraTitle().length() >= 5) {
                        shareTitle = content.getExtraTitle().substring(5, content.getExtraTitle().length());
                    }
                    if ("6".equals(content.getEntityType())) {
                        shareTitle = "来自" + content.getName() + "的示例社区动态";
                    }
                    String shareContent = content.getContent();
                    if (TextUtils.isEmpty(content.getContent())) {
                        shareContent = shareTitle;
                    }
                    SharePopup.ShareItem shareItem = new SharePopup.ShareItem(0
                        , shareImgUrl
                        , Integer.parseInt(content.getEntityType())
                        , shareTitle
                        , shareContent
                        , "" + content.getEntityId()
                        , content.getShareUrl()
                        , Integer.parseInt(content.getUserId())
                        , content.getIs_followed(), 0);

                    lifeListener.setCallback(new SharePopup.ShareCallback() {
                        @Override
                        public void onCollectChanged(int operation) {

                        }
                    });
                    lifeListener.shareDirect(shareItem);
                    break;
                case R.id.layoutItemAty:
                    // Event and topic links use extraId rather than the row's own entity id; any
                    // other type does nothing.
                    String entitytype = content.getEntityType();
                    String extraId = content.getExtraId();

                    if ("2".equals(entitytype)) {
                        startActivity(new Intent(activity, EventActivity.class)
                        .putExtra("active_id", extraId));
                    } else if ("3".equals(entitytype)) {
                        startActivity(new Intent(activity,TopicDetailsActivity.class)
                            .putExtra("topic_id",extraId));

                    }
                    break;
                case R.id.tvContentInner:
                    // Routes a tap on the inner content by entity type: 1 opens an article and 2
                    // or 6 open the dynamic page, each with the row's entity id; other types do
                    // nothing.
                    int timesave = Integer.parseInt(content.getEntityType());
                    String ID = content.getEntityId();

                    if (timesave == 1) {
                        startActivity(new Intent(activity, ArticleDetailsActivity.class)
                            .putExtra("lifeDetailid", ID));
                    } else if (timesave == 2) {
                        startActivity(new Intent(activity, DynamicDetailActivity.class)
                        .putExtra("entity_id",ID));
                    } else if (timesave == 6) {
                        startActivity(new Intent(activity, DynamicDetailActivity.class)
                            .putExtra("entity_id",ID));
                    }
                    break;
                //根据ID跳转至商品详情
                case R.id.tvGoodsName:
                    // Opens the bound product's detail page, converting its numeric id to a
                    // string, with an empty second argument.
                    GoodsSingleDetailActivity.Companion.start(
                        content.getEntity_extra().getBoundProduct().getProductId() + "",
                        "",
                        activity);
                    break;
            }
        }
    }

    // Thumpup callback
    @Override
    public void onPraise(int position) {
        // Called by the adapter's praise listener with a data index; the icon lookup adds one for
        // the header. Only a row that is not yet praised sends addThumbup, whose result reaches
        // setThumbup, which flips the stored state for itemPosition. Logged-out users go to the
        // splash screen.
        itemPosition = position;
        HomepageBean item = (HomepageBean) homeAdapter.getItem(position);
        if (AppSettingsHelper.isLoggedIn()) {
            ImageView img = (ImageView) homeAdapter.getViewByPosition(position + 1, R.id.ivPraise);
            if (!item.getPraised()) {
                img.setImageResource(R.mipmap.content_ic_praise_sel);
                if (praisePresenter == null) {
                    praisePresenter = new SocialPresenter(BrandFragment.this);
                }
                praisePresenter.addThumbup(item.getEntityId(), item.getEntityType(), item.getUserId());
            } else {
                img.setImageResource(R.mipmap.content_ic_praise_sel);
            }
            if (praiseAnim == null) {
                praiseAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_praise_more);
            }
            img.startAnimation(praiseAnim);
        } else {
            AppSettingsHelper.startSplashDefault(activity);
        }
    }

    /**
     * Checks the network, then login, then a complete profile before praising. The icon is toggled
     * and animated at once, before the server answers. Code 7 is the value loginReceiver tests to
     * call this again for itemPosition after login.
     */
    private void praiseItem(final BaseQuickAdapter adapter, final int position) {
        itemPosition = position;
        if (AppSettingsHelper.isNetworkAvailable(activity)) {
            if (AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean checked) {
                        if (checked) {
                            HomepageBean item = (HomepageBean) adapter.getItem(position);
                            ImageView img = (ImageView) adapter.getViewByPosition(position + 1, R.id.ivPraise);
                            if (item.getPraised()) {
                                img.setImageResource(R.mipmap.content_ic_praise);
                            } else {
                                img.setImageResource(R.mipmap.content_ic_praise_sel);
                            }
                            if (praiseMoreAnim == null) {
                                praiseMoreAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_praise_more);
                            }
                            img.startAnimation(praiseMoreAnim);
                            if (praisePresenter == null) {
                                praisePresenter = new SocialPresenter(BrandFragment.this);
                            }
                            praisePresenter.addThumbup(item.getEntityId(), item.getEntityType(), item.getUserId());
                        } else {
                            AppSettingsHelper.startPerfectProfile(activity, 7);
                        }
                    }
                });
            } else {
                AppSettingsHelper.startSplash(activity, 7);
            }
        } else {
            CommonViewHelper.showToastById(activity, R.string.error_network);
        }
    }

    /**
     * Calling notifyDataSetChanged while the list is scrolling or computing layout can throw, so
     * the refresh is retried through uiHandler every 50 ms until the list is idle.
     */
    private void refreshList() {
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
            homeAdapter.notifyDataSetChanged();
        } else {
            uiHandler.sendEmptyMessageDelayed(3, 50);
        }
    }

    /**
     * Same deferral as refreshList, for installing the empty view.
     */
    private void showEmptyViewDelayed() {

        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
            showEmptyView();
        } else {
            uiHandler.sendEmptyMessageDelayed(4, 50);
        }
    }

    /**
     * Final step of a cover or avatar change. It closes the loading dialog opened in
     * showSelectedImage and, on success, broadcasts "action_update_userinfo" so other screens can
     * reload.
     */
    @Override
    public void setResult(int type, boolean success, String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (success) {
            CommonViewHelper.showToastFromActivity(activity, "更新成功");
            activity.sendBroadcast(new Intent("action_update_userinfo"));
        } else {
            CommonViewHelper.showToastFromActivity(activity, "更新失败");
        }
    }

    @Override
    public void setUploadResult(ArrayList<String> result) {
        if (result != null && result.size() > 0) {
            String url = result.get(0);
            if (uploadPresenter == null) {
                uploadPresenter = new ProfileEditPresenter(this);
            }
            if (pickType == 2) {
                // avatar
                uploadPresenter.notifyAction(1, new String[] {url});
            } else if (pickType == 1) {
                // cover
                uploadPresenter.notifyAction(8, new String[] {url});
            }
        } else {
            CommonViewHelper.showToastFromActivity(activity, "更新失败");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void setThumbup(boolean success, boolean fromThumbupItem) {
        if (success) {
            HomepageBean item = (HomepageBean) homeAdapter.getItem(itemPosition);
            boolean praised = !item.getPraised();
            int count = item.getpCount();
            if (praised) {
                count += 1;
                item.setpCount(count);
            } else {
                count -= 1;
                item.setpCount(count);
            }
            item.setPraised(praised);
        }
        homeAdapter.notifyItemChanged(itemPosition + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler first stops pending 50 ms retries. The receiver is removed only
        // while an activity is still attached.
        uiHandler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void resultShareUrl(String url) {
        // Stored for the share popup; calls made before this arrives pass a null URL.
        shareUrl = url;
    }

    @Subscribe(tags = {@Tag("share_home_page_success")}, thread = EventThread.MAIN_THREAD)
    public void closeShareWindow(BusObject.BusShare var) {
        if (shareHelper != null) {
            shareHelper.dismiss();
        }
        if (shareStatPresenter != null) {
            shareStatPresenter.submitOrder("" + userId, "7");
        }
    }

    /**
     * Picks the empty layout by isSelf. On the user's own page the button opens the multi-image
     * picker (request 18) once the profile is complete, and onActivityResult turns the result into
     * a new post. Code 8 is the value loginReceiver uses to reopen the picker after profile
     * completion. Other users' pages only get a different text.
     */
    private void showEmptyView() {
        View mEmptyView;
        if (isSelf) {
            mEmptyView = LayoutInflater.from(activity).inflate(R.layout.layout_hp_empty, null);
        } else {
            mEmptyView = LayoutInflater.from(activity).inflate(R.layout.layout_dd_empty_new, null);
        }
        mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView button = mEmptyView.findViewById(R.id.tvDDEmpty);
        if (isSelf) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
                                ImgSel.getInstance().openList(activity, avatarOptions, 18);
                            } else {
                                AppSettingsHelper.startPerfectProfile(activity, 8);
                            }
                        }
                    });
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            button.setText("Ta 还没有发布过动态");
        }
        homeAdapter.setEmptyView(mEmptyView);
        homeAdapter.setEnableLoadMore(true);
    }

    @Subscribe(tags = {@Tag("delete_dynamic_success_from_list")}, thread = EventThread.MAIN_THREAD)
    public void deleteDynamic(String entityId) {
        List<HomepageBean> dataList = homeAdapter.getData();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            if (dataList.get(i).getEntityId().equals(entityId)) {
                homeAdapter.remove(i);
                break;
            }
        }
        if (size == 1) {
            showEmptyView();
        }
    }

    @Subscribe(tags = {@Tag("thumps_from_list"), @Tag("thumps_from_top")}, thread = EventThread.MAIN_THREAD)
    public void synThunmps(CallThumpsBean var) {
        LogUtil.info("synThunmps");
        try {
            List<HomepageBean> items = homeAdapter.getData();

            for (int i = 0; i < items.size(); i++) {

                HomepageBean item = items.get(i);

                if (item.getEntityId().equals(var.getTypeId())) {
                    if (var.getStatus() == 1) {

                        ((ImageView) homeAdapter.getViewByPosition(i + 1, R.id.ivPraise)).
                            setImageResource(R.mipmap.content_ic_praise_sel);

                        ((TextView) (homeAdapter.getViewByPosition(i + 1, R.id.tvPraiseCount)))
                            .setText("" + (item.getpCount() + 1));

                    } else {
                        ((ImageView) homeAdapter.getViewByPosition(i + 1, R.id.ivPraise)).
                            setImageResource(R.mipmap.content_ic_praise);
                        ((TextView) homeAdapter.getViewByPosition(i + 1, R.id.tvPraiseCount))
                            .setText("" + (item.getpCount() - 1));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "synThunmps");
        }

    }

    @Override
    public void setFollowResult(boolean success, String text) {
        if (success) {
            fansCount += 1;
            String fans = "" + NumberFormatUtils.formatCompactK(fansCount);
            // Spans cover the number and the label separately, skipping the space. With "1.2k" the
            // title spans cover 0 to 4 and the content spans cover 5 to the end.
            SpannableStringBuilder fansStr = new SpannableStringBuilder(fans)
                .append(" ").append(ResourceHelper.getString(R.string.text_fans));
            fansStr.setSpan(titleColorSpan, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(titleSizeSpan, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(contentColorSpan, (fans + " ").length(), fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(contentSizeSpan, (fans + " ").length(), fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFans.setText(fansStr);
            try {
                relationship = Integer.parseInt(text);

                LogUtil.info("relationship=" + relationship);
                CommonViewHelper.setFollowStateWithEdit(btnFollow, relationship);
                refreshFollowButton();
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "setFollowResult");
                if (relationship == 1) {
                    relationship = 3;
                    CommonViewHelper.setFollowStateWithEdit(btnFollow, relationship);
                    refreshFollowButton();
                } else if (relationship != 3) {
                    relationship = 2;
                    CommonViewHelper.setFollowStateWithEdit(btnFollow, relationship);
                    refreshFollowButton();
                }
            } finally {
                RxBus.get().post("update_relationship",
                    new BusObject.BusRelationship(userId, relationship));
            }
            updateRemark();
        } else {
            CommonViewHelper.showToastFromActivity(activity, text);
        }
    }

    @Override
    public void setUnfollowResult(boolean success, String text) {
        if (success) {
            fansCount -= 1;
            String fans = "" + NumberFormatUtils.formatCompactK(fansCount);
            SpannableStringBuilder fansStr = new SpannableStringBuilder(fans)
                .append(" ").append(ResourceHelper.getString(R.string.text_fans));
            fansStr.setSpan(titleColorSpan, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(titleSizeSpan, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(contentColorSpan, (fans + " ").length(), fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(contentSizeSpan, (fans + " ").length(), fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFans.setText(fansStr);
            if (relationship == 3) {
                relationship = 1;
            } else {
                relationship = 0;
            }
            CommonViewHelper.setFollowStateWithEdit(btnFollow, relationship);
            refreshFollowButton();
            RxBus.get().post("update_relationship",
                new BusObject.BusRelationship(userId, relationship));

            setOtherViewsVisible(true);
            layoutRec.setVisibility(View.GONE);
            updateRemark();
        } else {
            CommonViewHelper.showToastFromActivity(activity, text);
        }
    }

    @Subscribe(tags = {@Tag("update_relationship")}, thread = EventThread.MAIN_THREAD)
    public void updateRelationship(BusObject.BusRelationship var) {
        if (var.getUserId().equals(userId)) {
            int newRelationShip = var.getRelationship();
            if (newRelationShip != relationship) {
                relationship = newRelationShip;
                if (relationship == 3
                    || relationship == 2) {
                    fansCount += 1;
                } else {
                    fansCount -= 1;
                }
                String fans = "" + (fansCount);
                SpannableStringBuilder fansStr = new SpannableStringBuilder(fans)
                    .append(" ").append(ResourceHelper.getString(R.string.text_fans));
                fansStr.setSpan(titleColorSpan, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fansStr.setSpan(titleSizeSpan, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fansStr.setSpan(contentColorSpan, (fans + " ").length(), fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fansStr.setSpan(contentSizeSpan, (fans + " ").length(), fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFans.setText(fansStr);
                CommonViewHelper.setFollowStateWithEdit(btnFollow, relationship);
                refreshFollowButton();
                updateRemark();
            }
        }
    }

    @Subscribe(tags = {@Tag("switch_item_image_position")}, thread = EventThread.MAIN_THREAD)
    public void selectView(SwitchItemImageBean selectImgView) {
        for (int i = 0; i < homeAdapter.getItemCount(); i++) {
            LMBanners banners = (LMBanners) homeAdapter.getViewByPosition(i, R.id.banner);
            if (banners != null && banners.hashCode() == selectImgView.getHCode()) {
                banners.getViewPager().setCurrentItem(selectImgView.getItemPosition());
                break;
            }
        }
    }

    private void setOtherViewsVisible(boolean show) {

    }

    private View popupView;
    private PopupWindow popupWindow;
    /**
     * pickType is 1 for the cover and 2 for the avatar, set by showImageActions. isSelf starts
     * false and becomes true when setUserId or updatePersonInfo finds that the shown id equals the
     * logged-in id.
     */
    private int pickType;
    private boolean isSelf;
    private ProfileEditPresenter uploadPresenter;
    private PhotoSelectDialog photoSelectDialog;

    /**
     * avatarUrl feeds both the share image and the avatar preview opened for other users.
     */
    private String avatarUrl;
    private String imUserName;
    private ShareInsideBean shareBean;
    private ImageSelectConfig2 avatarOptions;
    private ImageSelectConfig cameraOptions;
    private ImageSelectConfig2 galleryOptions;

    @Override
    public void setInfo(final UserInfo userInfo) {

        if (userInfo != null) {
            // The first feed page is requested before the header is filled, so the two run
            // together. shareBean built here is what openChat and the share popup's contact
            // actions rely on.
            profilePresenter.request(2, new String[] {"all", "" + page, userId});
            shareBean = new ShareInsideBean(userId, 0, userInfo.getNickname(), userId, userInfo.getIm_user_name(), userInfo.getAvatar(), 0, 3);
            shareHelper.showContentActions(userId,
                0,
                userInfo.getNickname(),
                userId,
                userInfo.getIm_user_name(),
                userInfo.getAvatar(),
                userInfo.getRelationship(),
                shareUrl);
            shareView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            layoutRelation.setVisibility(View.VISIBLE);
            lineDivider2.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            nickname = userInfo.getNickname();
            nameView.setText(userInfo.getNickname());
            avatarUrl = userInfo.getAvatar();
            imUserName = userInfo.getIm_user_name();
            GlideImageLoader.loadImageWithTransforms(activity, userInfo.getAvatar(), avatarView,
                new BitmapTransformation[]{new CircleCropTransform(activity)});
            GlideImageLoader.loadImageWithTransforms(activity, userInfo.getCover(), coverView,
                new BitmapTransformation[]{new CenterCrop(activity)});
            ContentStyleHelper.setContentIconPlaceholder(badgeView, userInfo.getBrandLevel(), userInfo.getUser_type());
            gender = userInfo.getGender();
            CommonViewHelper.setGenderIcon(genderView, gender);
            // Ratings 3 and 2 each get their own label, colours, background and a left badge icon;
            // any other rating hides the level label.
            int rating = userInfo.getMemberRating();
            if (rating == 3) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(R.string.text_member_lv3_s);
                tvLevel.setTextColor(ResourceHelper.getColor(R.color.color_member_lv3));
                tvLevel.setBackgroundResource(R.drawable.bg_member_lv3);
                if (memberLv3Icon == null) {
                    memberLv3Icon = ResourceHelper.getDrawable(R.mipmap.svip_ic_blue_24);
                    memberLv3Icon.setBounds(0, 0, badgeSize, badgeSize);
                }
                tvLevel.setCompoundDrawables(memberLv3Icon, null, null, null);
            } else if (rating == 2) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(R.string.text_member_lv2_s);
                tvLevel.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
                tvLevel.setBackgroundResource(R.drawable.bg_member_lv2);
                if (memberLv2Icon == null) {
                    memberLv2Icon = ResourceHelper.getDrawable(R.mipmap.vip_ic_blue_24);
                    memberLv2Icon.setBounds(0, 0, badgeSize, badgeSize);
                }
                tvLevel.setCompoundDrawables(memberLv2Icon, null, null, null);
            } else {
                tvLevel.setVisibility(View.GONE);
            }

            homeLink = userInfo.getLink();
            followerCount = userInfo.getFollowers();
            fansCount = userInfo.getFans();
            momentCount = userInfo.getMoment_num();

            // Follow and fan counts use the compact K format, while the moment and praise counts
            // use toKString.
            String follow = "" + NumberFormatUtils.formatCompactK(followerCount);
            String fans = "" + NumberFormatUtils.formatCompactK(fansCount);
            String moment = "" + NumberFormatUtils.toKString(momentCount);
            praiseCount = "" + NumberFormatUtils.toKString(userInfo.getPraise());

            // Title spans give the number 20sp in the title colour and content spans give the
            // label 14sp. They are kept in fields because the follow, unfollow and relationship
            // handlers restyle the fans text with them later.
            titleColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.home_item_title));
            titleSizeSpan = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 20f), false);
            contentColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.home_item_content));
            contentSizeSpan = new AbsoluteSizeSpan(DensityUtil.spToPx(activity, 14f), false);

            SpannableStringBuilder followStr = new SpannableStringBuilder(follow).append(" ")
                .append(ResourceHelper.getString(R.string.text_follow));
            followStr.setSpan(titleColorSpan, 0, follow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            followStr.setSpan(titleSizeSpan, 0, follow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            followStr.setSpan(contentColorSpan, (follow + " ").length(), followStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            followStr.setSpan(contentSizeSpan, (follow + " ").length(), followStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFollow.setText(followStr);

            SpannableStringBuilder fansStr = new SpannableStringBuilder(fans).append(" ")
                .append(ResourceHelper.getString(R.string.text_fans));
            fansStr.setSpan(titleColorSpan, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(titleSizeSpan, 0, fans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(contentColorSpan, (fans + " ").length(), fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansStr.setSpan(contentSizeSpan, (fans + " ").length(), fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFans.setText(fansStr);

            // The third counter shows praiseCount with the praise label, laid out the same way as
            // the other two.
            SpannableStringBuilder momentStr = new SpannableStringBuilder(praiseCount).append(" ")
                .append(ResourceHelper.getString(R.string.text_praise));
            momentStr.setSpan(titleColorSpan, 0, praiseCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            momentStr.setSpan(titleSizeSpan, 0, praiseCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            momentStr.setSpan(contentColorSpan, (praiseCount + " ").length(), momentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            momentStr.setSpan(contentSizeSpan, (praiseCount + " ").length(), momentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPraise.setText(momentStr);

            // 自己
            if (isSelf) {
                // On the user's own page, the signature is shown as is. On another user's page,
                // the relationship, follow button state and remark are set, and the raw signature
                // line is shown only when it is usable.
                layoutOther.setVisibility(View.GONE);
                tagView.setText(userInfo.getSignature());
            } else {// 他人
                layoutOther.setVisibility(View.VISIBLE);
                layoutMe.setVisibility(View.GONE);
                relationship = userInfo.getRelationship();
                CommonViewHelper.setFollowStateWithEdit(btnFollow, relationship);
                setOtherViewsVisible(true);
                remark = userInfo.getRemark();
                updateRemark();
                if (ValidationUtils.isNotNullOrPlaceholder(userInfo.getRawSignature())){
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(userInfo.getRawSignature());
                }else {
                    tagView.setVisibility(View.GONE);
                }
            }
            // Without the gender icon, the signature line gets a fixed 15dp left margin so it does
            // not start flush against the edge.
            if (genderView.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
                l.setMargins((int) ResourceHelper.getDimension(R.dimen.dp15), 0, 0, 0);
                tagView.setLayoutParams(l);
            }

        } else {
            // No user: the spinner stops, the header's personal parts are hidden, and a full-size
            // "no person" view becomes the adapter's empty view.
            refreshLayout.setRefreshing(false);
            // userInfo is null
            shareView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            layoutRelation.setVisibility(View.GONE);
            layoutDesc.setVisibility(View.GONE);
            lineDivider2.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);

            View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_hp_no_person, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            homeAdapter.setEmptyView(headerView);

        }
    }

    @Override
    public void setContent(int total, int count, ArrayList<HomepageBean> contents, String action) {

        // Totals are stored first, so the next load-more check compares the latest totalCount and
        // pageCount.
        totalCount = total;
        pageCount = count;
        refreshLayout.setRefreshing(false);
        // On the user's own page the adapter keeps the header visible alongside the empty view.
        if (userId.equals(AppSettingsHelper.getUserId())) {
            homeAdapter.setHeaderAndEmpty(true);
        }

        if (contents != null && contents.size() > 0) {
            // "all" replaces the feed and scrolls to the top, and any other action appends through
            // the deferred refresh. A null list marks load-more as failed, while an empty list
            // still completes it. Whenever the adapter ends up empty, the empty view is shown once
            // the list is idle.
            if ("all".equals(action)) {
                homeAdapter.setNewData(contents);
                scrollToTop();
            } else {
                homeAdapter.addData((Collection) contents);
                refreshList();
            }
        }
        if (contents != null) {
            homeAdapter.loadMoreComplete();
        } else {
            homeAdapter.loadMoreFail();
        }
        if ("all".equals(action)) {
            refreshLayout.setRefreshing(false);
        }

        if (homeAdapter.getData().size() == 0) {
            showEmptyViewDelayed();
        }
    }

    private void scrollToTop() {
        // Posted so the scroll runs after the list has laid out the new data.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onTakePhoto() {
        popupWindow.dismiss();
        // start camera
        if (pickType == 2) {
            cameraOptions.crop = true;
            cameraOptions.multiMode = false;
        } else {
            cameraOptions.crop = false;
        }
        ImgSel.getInstance().openCamera(BrandFragment.this, cameraOptions, 2);
    }

    @Override
    public void onSelectGallery() {
        popupWindow.dismiss();
        // start gallery
        if (pickType == 2) {
            galleryOptions.crop = true;
            galleryOptions.multiMode = false;
        } else {
            galleryOptions.crop = false;
        }
        ImgSel.getInstance().openList(BrandFragment.this, galleryOptions, "only_image", 11);
    }

    @Override
    public void onCancel() {
        popupWindow.dismiss();
        // dismiss popup window
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 returns a list and request 2 a single Image, and both lead to
        // showSelectedImage. Cast or null errors are reported and skipped. Request 18 forwards the
        // picked list as "imagelist" to the post editor.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            Serializable extra = data.getSerializableExtra("result");
            try {
                ArrayList<Image> images = (ArrayList<Image>) extra;
                if (images != null && images.size() > 0) {
                    showSelectedImage(images.get(0).path);
                }
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "onActivityResult");
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Image image = (Image) data.getSerializableExtra("result");
                showSelectedImage(image.path);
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

    private void showSelectedImage(String path) {
        // Shows the local file in the cover or avatar at once, opens the loading dialog and
        // uploads that single path. The chain then continues through setUploadResult and
        // setResult, which closes the dialog. A pickType other than 1 or 2 skips the preview but
        // still uploads.
        if (pickType == 1) {
            GlideImageLoader.loadImageWithTransforms(activity, path, coverView,
                new BitmapTransformation[]{new CenterCrop(activity)});
        } else if (pickType == 2) {
            GlideImageLoader.loadImageWithTransforms(activity, path, avatarView,
                new BitmapTransformation[]{new CircleCropTransform(activity)});
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMessage(R.string.msg_update);
        loadingDialog.show();

        if (praisePresenter == null) {
            praisePresenter = new SocialPresenter(this);
        }
        ArrayList<String> paths = new ArrayList<>(1);
        paths.add(path);
        praisePresenter.uploadFiles(paths);
    }

    /**
     * praisePresenter also does the file upload in showSelectedImage. itemPosition is the data
     * index of the last praised or tapped row.
     */
    private SocialPresenter praisePresenter;
    private OrderSubmitPresenter shareStatPresenter;
    private SharePopup2 shareHelper;
    private int itemPosition;

    @Override
    public void onPause() {
        super.onPause();
        // Records this profile as the previous content, type "14" with the shown user id, in a
        // static application field that other screens read.
        BuryingActionInfo preContent = new BuryingActionInfo();
        preContent.setContentType("14");
        preContent.setContentId(userId);
        WhApplication.preContent = preContent;
    }

    // 主页更新信息
    @Subscribe(tags = {@Tag("update_personal_info")}, thread = EventThread.MAIN_THREAD)
    public void updatePersonInfo(String var) {
        // Switches the page to the logged-in user and reloads the share URL, the user info and the
        // recommendations. Because userId and thisUserId come from the same getter, the own-page
        // branch runs whenever that id is usable.
        userId = AppSettingsHelper.getUserId();
        userPresenter.loadShareUrl("exampleapp://home/profile?id=" + userId);
        profilePresenter.request(1, new String[]{userId, otherUserName});
        remarkPresenter = new PersonalRecommendPresenter(userId, this);
        remarkPresenter.loadRecommend(true);
        String thisUserId = AppSettingsHelper.getUserId();
        if (ValidationUtils.isNotNullOrPlaceholder(thisUserId) && userId.equals(thisUserId)) {
            isSelf = true;
            editView.setVisibility(View.VISIBLE);
        } else {
            editView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShareContent(ShareContentBean shareBean) {
    }

    @Override
    public void setSuccess(String message) {
        // The message is rendered as HTML in a custom toast shown centred for 3 seconds; an empty
        // message shows nothing.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_share_success, null);
        TextView tvTip = layout.findViewById(R.id.tvTTip);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        tvTip.setText(Html.fromHtml(message));
        ToastHelper toastHelper = new ToastHelper(activity, layout, 3 * 1000);
        toastHelper.setToastGravity(Gravity.CENTER);
        toastHelper.show();
    }

    @Override
    public void setFansList(int type, ArrayList<RelationBean> relationList, int totalCount) {

    }

    @Override
    public void setUserId(String userId) {
        // Accepts only a usable id. It tags the page's action info with type "14" and this id,
        // reloads the share URL and the user, and updates the own-page state. An unusable id stops
        // the spinner and shows the "no person" state through setInfo(null).
        if (ValidationUtils.isNotNullOrPlaceholder(userId)) {
            this.userId = userId;
            BuryingActionInfo preContent = getActionInfo();
            if (preContent == null) {
                preContent = new BuryingActionInfo();
            }
            preContent.setContentType("14");
            preContent.setContentId(this.userId);
            this.setActionInfo(preContent);
            userPresenter.loadShareUrl("exampleapp://home/profile?id=" + this.userId);
            profilePresenter.request(1, new String[]{userId, otherUserName});
            String thisUserId = AppSettingsHelper.getUserId();
            if (ValidationUtils.isNotNullOrPlaceholder(thisUserId) && this.userId.equals(thisUserId)) {
                isSelf = true;
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.setRefreshing(false);
            setInfo(null);
        }
    }

    @Override
    public void setRecommendUsers(List<CommentListBean.RecommendUserData> recUserData) {
        // Removes the shown user from the list by comparing ids as strings, so the strip never
        // suggests the profile being viewed.
        for (Iterator<CommentListBean.RecommendUserData> iterator = recUserData.iterator(); iterator.hasNext(); ) {
            CommentListBean.RecommendUserData userData = iterator.next();
            String thisUserId = "" + userData.getId();
            if (new String(thisUserId).equals(userId)) {
                iterator.remove();
            }
        }

        int size = recUserData.size();
        List<CommentListBean.RecommendUserData> newData;
        // At most 10 users are shown. With 15 the adapter gets a view of the first 10 backed by
        // the same list, and with fewer it gets the whole list.
        if (recUserData.size() >= 10) {
            newData = recUserData.subList(0, 10);
            interestAdapter = new RecommendUserAdapter(R.layout.item_interest_person, newData);
        } else {
            interestAdapter = new RecommendUserAdapter(R.layout.item_interest_person, recUserData);
        }
        interestRecycler.setAdapter(interestAdapter);
        interestAdapter.bindToRecyclerView(interestRecycler);
        interestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Every strip action first needs a network connection and a login. Delete and
                // follow use the tapped position, and the follow lookup adds the strip's header
                // count.
                if (!AppSettingsHelper.isNetworkAvailable(activity)) {
                    // show toast
                    CommonViewHelper.showToastIfValid("请检查网络连接是否可用");
                } else {
                    if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplashDefault(activity);
                    } else {
                        final CommentListBean.RecommendUserData user = (CommentListBean.RecommendUserData) adapter.getItem(position);
                        if (view.getId() == R.id.clickDelete) {
                            // close recommend friends
                            String uid = "" + user.getId();
                            // After a dislike, the row is removed and only those returned users
                            // whose ids are not already present are appended. The whole block is
                            // hidden when nothing is left.
                            RecommendApi.dislikeUser(userId, uid, new RecommendApi.RecommendListCallback() {
                                @Override
                                public void onResult(boolean success, List<CommentListBean.RecommendUserData> dislikeData) {
                                    if (success) {
                                        interestAdapter.remove(position);
                                        List<CommentListBean.RecommendUserData> oldData = interestAdapter.getData();
                                        for (CommentListBean.RecommendUserData newData : dislikeData) {
                                            boolean exists = false;
                                            for (CommentListBean.RecommendUserData data1 : oldData) {
                                                if (data1.getId() == newData.getId()) {
                                                    exists = true;
                                                    break;
                                                }
                                            }
                                            if (!exists) {
                                                interestAdapter.addData(newData);
                                            }
                                        }
                                        if (interestAdapter.getItemCount() == 0) {
                                            layoutRec.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        } else if (view.getId() == R.id.btnHPFollow) {
                            // A follow state other than 0 or 1 counts as already following, so a
                            // confirmation dialog comes before the follow call. States 0 and 1
                            // follow directly. In both paths the server text is parsed as the new
                            // state and the strip is redrawn.
                            final FollowPresenter followPresenter = new FollowPresenter((TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.btnHPFollow));
                            if (user.getIs_followed() != 0
                                && user.getIs_followed() != 1) {
                                new CustomDialog.Builder(activity)
                                    .setMessageRes(R.string.msg_unfollow)
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            followPresenter.follow("" + user.getId(), user.getIs_followed(), new FollowPresenter.FollowListener() {
                                                @Override
                                                public void onUnfollowResult(boolean success, String text) {
                                                    if (success) {
                                                        CommentListBean.RecommendUserData data = (CommentListBean.RecommendUserData) interestAdapter.getItem(position);
                                                        data.setIs_followed(Integer.parseInt(text));
                                                        interestAdapter.notifyDataSetChanged();
                                                    }
                                                }

                                                @Override
                                                public void onFollowResult(boolean success, String text) {

                                                }
                                            });
                                        }
                                    })
                                    .create(true)
                                    .show();
                            } else {
                                followPresenter.follow("" + user.getId(), user.getIs_followed(), new FollowPresenter.FollowListener() {
                                    @Override
                                    public void onFollowResult(boolean success, String text) {
                                        if (success) {
                                            CommentListBean.RecommendUserData data = (CommentListBean.RecommendUserData) interestAdapter.getItem(position);
                                            data.setIs_followed(Integer.parseInt(text));
                                            interestAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onUnfollowResult(boolean success, String text) {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Subscribe(tags = {@Tag("update_mark")}, thread = EventThread.MAIN_THREAD)
    public void updateMark(String remarkMark) {
        this.remark = remarkMark;
        updateRemark();
    }

    private void updateRemark() {
        shareHelper.setRemark(remark);
    }

    @Subscribe(tags = {@Tag("send_dynamic_success")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicSuccess(String var) {
        if (refreshLayout != null && profilePresenter != null) {
            refreshLayout.setRefreshing(true);
            profilePresenter.request(2, new String[] {"all", "" + page, userId});
        }
    }

    /**
     * Resumes the action that was interrupted by login or profile completion, using the codes
     * passed to startSplash or startPerfectProfile. After login, 6 follows, 7 praises the row at
     * itemPosition and 26 opens the chat. After profile completion, 8 opens the post picker and 26
     * opens the chat. The checks run in that order, so an earlier code wins.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_login_success".equals(action)) {
                if (SelectionState.isSelected(6)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
                                followUser();
                            } else {
                                AppSettingsHelper.startPerfectProfile(activity, 6);
                            }
                        }
                    });
                } else if (SelectionState.isSelected(7)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
                                praiseItem(homeAdapter, itemPosition);
                            } else {
                                AppSettingsHelper.startPerfectProfile(activity, 7);
                            }
                        }
                    });
                } else if (SelectionState.isSelected(26)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
                                openChat();
                            } else {
                                AppSettingsHelper.startPerfectProfile(activity, 26);
                            }
                        }
                    });
                }
            } else if ("action_perfect_userinfo".equals(action)) {
                if (SelectionState.isSelected(8)) {
                    ImgSel.getInstance().openList(activity, avatarOptions, 18);
                } else if (SelectionState.isSelected(26)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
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

    private void showImageActions(int index) {
        // On the user's own page, a bottom popup offers camera or gallery, and the window is
        // dimmed to alpha 0.5 while it shows. The dismiss listener sets alpha back to 1. The view,
        // dialog and popup are built once and reused.
        if (isSelf) {
            pickType = index;

            if (popupView == null) {
                popupView = LayoutInflater.from(activity).inflate(R.layout.layout_select_img, null);
                if (photoSelectDialog == null) {
                    photoSelectDialog = new PhotoSelectDialog();
                    photoSelectDialog.bindViews(popupView);
                    photoSelectDialog.setListener(this);
                }
            }
            if (index == 2) {
                // avatar
                photoSelectDialog.setTitle(R.string.text_change_avatar);
            } else if (index == 1) {
                // cover
                photoSelectDialog.setTitle(R.string.text_change_cover);
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
            if (popupWindow == null) {
                // A background drawable plus focusable and outside-touchable lets a tap outside
                // the popup dismiss it, which fires the listener that restores the window alpha.
                popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.popup_window_anim);
                ColorDrawable dw = new ColorDrawable();
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            } else {
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        } else {
            // On another user's page, only an avatar tap does anything. It opens the preview with
            // the avatar as thumbnail and its style-stripped URL as the original, starting at item
            // 0 with no transition animation.
            if (index == 2) {

                ImageInfo imgInfo = new ImageInfo();
                imgInfo.setThumbnailUrl(avatarUrl);
                imgInfo.setOriginalUrl(ImageUrlUtils.stripStyleSuffix(avatarUrl));
                //需要跳转到预览页面的图片URL集合
                ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
                imageInfoList.add(imgInfo);
                Intent intent = new Intent(activity, WhImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfoList);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    private void followUser() {

    }

    private void refreshFollowButton() {
    }
}
