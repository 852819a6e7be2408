/*
 * Shows one event and lets the user act on it. onCreate reads the event id, wires every view and
 * listener, then starts the presenter, whose callbacks fill the page in turn. setHeadContent
 * stores the event in eventInfo, which the other callbacks and every click handler read; the
 * handlers return early while it is still null. showPayType, showEnrollIngView and showDynamicList
 * fill the coin, enrolment and post sections, and each post is built as its own view from
 * dataList. The current video player is paused in onPause and released in onDestroy.
 */
package com.cyrivio.myhome.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.gyf.immersionbar.ImmersionBar;
import com.cyrivio.myhome.MapActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.GoodsBannerViewFactory;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.event.adapter.EventDynamicAdapter;
import com.cyrivio.myhome.event.adapter.EventPhotoAdapter;
import com.cyrivio.myhome.event.bean.EventSingleAdapterBean;
import com.cyrivio.myhome.event.bean.EventValenceBean;
import com.cyrivio.myhome.event.enroll.EventEnrollHelper;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.feed.ActiveDetailPresenter;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.mall.GoodsDynamicListActivity;
import com.cyrivio.myhome.manager.api.model.ActiveSingleDataModel;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.view.GradationScrollView;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情: one event ("active_id"): its pictures, title, price and what the user's coins cover,
 * time and place (a tap shows the map), who enrolled (a tap lists them), the posts about it
 * (praise, comments, chat with the poster: {@code EventDynamicActionListener}), what it is about and the
 * tips (a tap opens them whole), enrolment, a chat with the service and sharing. The title bar
 * fills in and the enrol bar appears as the page scrolls ({@code EventTitleBarScrollListener});
 * a picture opens full
 * screen ({@code EventImageStateListener} hides the bars meanwhile).
 */
public class EventActivity extends BaseActivity implements ViewCallbacks.EventDetailView {
    Activity context;
    View titleBar;
    ImageView backIcon;
    ImageView moreIcon;
    View bottomBar;
    ImmersionBar immersionBar;
    Animation praiseAnimation;
    /**
     * The event id from the intent. It goes to the presenter, the enrol list, the enrol form, the
     * posts list and the evaluation screen.
     */
    String productId;
    /**
     * Null until setHeadContent runs. showPayType reads it without a check, so that callback must
     * come after setHeadContent.
     */
    ActiveSingleDataModel.ActiveDetailResult eventInfo;
    /**
     * The adapter is built over this same list, and showDynamicList refills it in place rather
     * than replacing it.
     */
    List<EventSingleAdapterBean> dataList;
    EventDynamicAdapter adapter;

    ActiveDetailPresenter presenter;
    ImageWatcherHelper imageBrowser;
    /**
     * Rebuilt on every showPictures call, together with imageUris, to hold the views and addresses
     * for the picture just tapped.
     */
    SparseArray<ImageView> imageViews;
    List<Uri> imageUris;
    /**
     * Both photo rows use the same adapter class; the layout and the last constructor flag tell
     * the avatar row from the photo row.
     */
    EventPhotoAdapter enrollPhotoAdapter;
    EventPhotoAdapter experiencePhotoAdapter;
    LMBanners banner;
    TextView enrollButton;
    TextView bottomEnrollButton;

    @Override
    public int getLayout() {
        return R.layout.activity_event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        productId = getIntent().getStringExtra("active_id");
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        titleBar = findViewById(R.id.titleBar);
        backIcon = (ImageView) findViewById(R.id.ivBack);
        moreIcon = (ImageView) findViewById(R.id.ivMore);
        bottomBar = findViewById(R.id.bottomBar);
        backIcon.setOnClickListener(v -> finish());
        moreIcon.setOnClickListener(v -> share());
        // The scroll view's callback is forwarded to this listener, which moves the title and
        // enrol bars as the page scrolls.
        EventTitleBarScrollListener scrollListener = new EventTitleBarScrollListener(this);
        ((GradationScrollView) findViewById(R.id.scrollView)).setScrollViewListener(
                (scrollView, x, y, oldX, oldY) -> scrollListener.onViewLayout(scrollView, x, y, oldX, oldY));

        banner = (LMBanners) findViewById(R.id.eventBanner);
        enrollButton = (TextView) findViewById(R.id.btnEventEnroll);
        bottomEnrollButton = (TextView) findViewById(R.id.btnBottomEnroll);
        enrollButton.setOnClickListener(v -> enroll());
        // The top and bottom buttons share enroll(), so both give the same result.
        bottomEnrollButton.setOnClickListener(v -> enroll());
        findViewById(R.id.btnEventChat).setOnClickListener(v -> chatWithService());
        findViewById(R.id.tvEventAddress).setOnClickListener(v -> showPlace());
        findViewById(R.id.layoutEnrolled).setOnClickListener(v -> startActivity(
                new Intent(this, EnrollListActivity.class).putExtra("active_id", productId)));
        // Both links open the same screen; the flag only chooses whether it starts at the tips.
        findViewById(R.id.goDetail).setOnClickListener(v -> explain(false));
        findViewById(R.id.goDetailTip).setOnClickListener(v -> explain(true));
        findViewById(R.id.lookMoreView).setOnClickListener(v -> {
            // The posts list needs the event's start time, so the tap does nothing until the event
            // has loaded.
            if (eventInfo != null) {
                startActivity(new Intent(this, GoodsDynamicListActivity.class)
                        .putExtra("product_id", productId)
                        .putExtra("from", false)
                        .putExtra("act_begain_time", eventInfo.getBegainTime()));
            }
        });

        RecyclerView enrollPhotos = (RecyclerView) findViewById(R.id.rvEnrollPhotos);
        enrollPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        enrollPhotos.addItemDecoration(new EventEnrollPhotoDecoration(this));
        // Both lists start empty and are filled by showEnrollIngView.
        enrollPhotoAdapter = new EventPhotoAdapter(R.layout.item_event_avatar, new ArrayList<String>(), true);
        enrollPhotos.setAdapter(enrollPhotoAdapter);
        RecyclerView experiencePhotos = (RecyclerView) findViewById(R.id.rvExperiencePhotos);
        experiencePhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        experiencePhotos.addItemDecoration(new EventExperiencePhotoDecoration(this));
        experiencePhotoAdapter = new EventPhotoAdapter(R.layout.item_event_photo, new ArrayList<String>(), false);
        experiencePhotos.setAdapter(experiencePhotoAdapter);

        // The state listener hides the bars while a picture is shown full screen.
        imageBrowser = ImageWatcherHelper.with(this).addOnStateChangedListener(new EventImageStateListener(this));
        dataList = new ArrayList<>();
        // The adapter is not set on a RecyclerView here; showDynamicList asks it to build each
        // post's view instead.
        adapter = new EventDynamicAdapter(dataList);
        adapter.setOnDynamicActionListener(new EventDynamicActionListener(this));
        adapter.setOnImageClickListener(this::showPictures);

        presenter = new ActiveDetailPresenter(productId, this);
        // All the view callbacks below arrive after this call, so the page shows its layout
        // defaults until then.
        presenter.load();
    }

    @Override
    public void setHeadContent(ActiveSingleDataModel.ActiveDetailResult bean) {
        // Stored before the down check, so the click handlers still have the event when it is
        // down.
        eventInfo = bean;
        ActiveSingleDataModel.ActiveHeadBean head = bean.getActiveHeadBean();
        ((TextView) findViewById(R.id.tvEventTitle)).setText(head.getTitle());
        // A down event shows only its title and the notice. The return leaves price, date,
        // address, texts and pictures unset and hides every way to enrol.
        if (bean.isEventDown()) {
            findViewById(R.id.tvEventDown).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutEnrolled).setVisibility(View.GONE);
            findViewById(R.id.goDetail).setVisibility(View.GONE);
            findViewById(R.id.goDetailTip).setVisibility(View.GONE);
            enrollButton.setVisibility(View.GONE);
            bottomEnrollButton.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.tvEventPrice)).setText(head.getFinalPrice());
        ((TextView) findViewById(R.id.tvEventDate)).setText(head.getDate());
        ((TextView) findViewById(R.id.tvEventAddress)).setText(TextUtils.isEmpty(head.getAddressBrief())
                ? head.getAdressInfo() : head.getAddressBrief() + "  " + head.getAdressInfo());
        ((TextView) findViewById(R.id.tvEventBrief)).setText(bean.getEntity_brief());
        ((TextView) findViewById(R.id.tvDetailContent)).setText(bean.getActivity_detail_desc());
        ((TextView) findViewById(R.id.tvTipContent)).setText(bean.getReminder());
        // Both buttons get the same style from the same three values, so they always agree.
        EventEnrollHelper.styleEnrollButton(bean.isJoin(), bean.getEnrollStatus(), bean.getActiveStatus(), enrollButton);
        EventEnrollHelper.styleEnrollButton(bean.isJoin(), bean.getEnrollStatus(), bean.getActiveStatus(), bottomEnrollButton);
        showBanner(bean.getHeadImgs());
    }

    /** The event's pictures at the top; a tap opens them full screen. */
    private void showBanner(List<String> pictures) {
        // With no pictures, the banner keeps what the layout gives it.
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        List<ImageInfo> images = new ArrayList<>();
        for (String picture : pictures) {
            ImageInfo info = new ImageInfo();
            // Each picture gets a styled address for the banner and its plain address, with the
            // style suffix removed, for full screen.
            info.setThumbnailUrl(ImageUrlUtils.applyImageStyle(picture, 1));
            info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(picture));
            images.add(info);
        }
        // The banner neither loops nor turns by itself. The position listener passed below does
        // nothing.
        banner.setCanLoop(false);
        banner.setAutoPlay(false);
        banner.setAdapter(new GoodsBannerViewFactory((view, position) -> imageBrowser.show(images, position)),
                images, (LMBanners.OnPositionListener) position -> {
                });
    }

    /** What the user's coins (果币) cover of the price, or a prompt to log in. */
    @Override
    public void showPayType(boolean isOnline, int payType) {
        // eventInfo must already be set; see the field.
        ActiveSingleDataModel.ActiveHeadBean head = eventInfo.getActiveHeadBean();
        TextView deduct = (TextView) findViewById(R.id.tvEventDeduct);
        deduct.setText(head.getDeductibleInfo());
        ((TextView) findViewById(R.id.tvEventBouns)).setText(head.getMyBounsInfo(deduct));
    }

    @Override
    public void showEnrollIngView(EventValenceBean valence) {
        ((TextView) findViewById(R.id.tvEnrollCount)).setText(valence.getStrJoyFulText());
        enrollPhotoAdapter.setNewData(valence.getEnroll_photo());
        // Photos from past events are shown only when the count is above zero. Otherwise the row
        // keeps whatever it had.
        if (valence.getExperience_show() > 0) {
            experiencePhotoAdapter.setNewData(valence.getExperience_photo());
        }
    }

    /** The posts about the event, one under the other; more of them open in their own list. */
    @Override
    public void showDynamicList(List<EventSingleAdapterBean> content) {
        ViewGroup container = (ViewGroup) findViewById(R.id.eventDynamic);
        // Clearing the container and the list first means a second call replaces the posts rather
        // than adding to them.
        container.removeAllViews();
        dataList.clear();
        if (content != null) {
            dataList.addAll(content);
        }
        for (int i = 0; i < dataList.size(); i++) {
            EventSingleAdapterBean item = dataList.get(i);
            // The first flag is true only for video posts. The last is false only for the final
            // post, so three posts give true, true, false.
            adapter.buildDynamicView(this, item.getItemType() == EventSingleAdapterBean.SHOW_VIDEO,
                    item.getDynamics(), i, i < dataList.size() - 1);
        }
        // The section is hidden when there are no posts.
        container.setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);
        EventValenceBean valence = eventInfo == null ? null : eventInfo.getJoyFul();
        TextView lookMore = (TextView) findViewById(R.id.lookMoreView);
        // The link shows only when the event reports more posts than are shown here. For example,
        // 12 against 3 shows the link with 12, while 3 against 3 hides it. It also stays hidden if
        // the event has not loaded yet.
        if (valence != null && valence.getExperience_show() > dataList.size()) {
            lookMore.setText(getString(R.string.text_event_more_shows, valence.getExperience_show()));
            lookMore.setVisibility(View.VISIBLE);
        } else {
            lookMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void toastView(String msg) {
        toast(msg);
    }

    /**
     * The enrol button: a guest logs in first; one who enrolled sees the voucher (or, once the
     * event runs or ran, writes about it); otherwise, while enrolment is open, the form opens.
     */
    void enroll() {
        // Nothing happens before the event has loaded.
        if (eventInfo == null) {
            return;
        }
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        if (eventInfo.isJoin()) {
            // When the user has already enrolled, status 4 or 5 leads to writing about the event.
            // Any other status leads to the voucher or to the user's events.
            if (eventInfo.getActiveStatus() == 4 || eventInfo.getActiveStatus() == 5) {
                startActivity(new Intent(this, WriteEvaluationActivity.class)
                        .putExtra("from", "dynamic")
                        .putExtra("entity_id", "")
                        .putExtra("entity_type", "")
                        .putExtra("activity_id", productId)
                        .putExtra("activity_title", eventInfo.getActiveHeadBean().getTitle()));
            } else if (!TextUtils.isEmpty(eventInfo.getOrderId())) {
                startActivity(new Intent(this, EventEnrollProofActivity.class)
                        .putExtra("activity_order_id", eventInfo.getOrderId()));
            } else {
                startActivity(new Intent(this, MyEventActivity.class));
            }
            return;
        }
        // Enrol status 1 opens the form. Any other value makes the tap do nothing.
        if (eventInfo.getEnrollStatus() == 1) {
            startActivity(new Intent(this, EventEnrollActivity.class)
                    .putExtra("active_id", productId)
                    .putExtra("bouns", eventInfo.getActiveHeadBean().getBouns()));
        }
    }

    void explain(boolean atTips) {
        if (eventInfo == null) {
            return;
        }
        // Both texts are sent whole, whichever link was tapped.
        startActivity(new Intent(this, EventExplainInfoActivity.class)
                .putExtra("activity_info", eventInfo.getActivity_detail_desc())
                .putExtra("activity_tip", eventInfo.getReminder())
                .putExtra("event_go_tip", atTips));
    }

    /** A chat with the service about this event: its card (title, price, picture, link) goes along. */
    void chatWithService() {
        if (eventInfo == null) {
            return;
        }
        // A guest is sent to log in before the chat opens, as in enroll().
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        AppSettingsHelper.startLinkChatWithCs(this, eventInfo.getActiveHeadBean().getTitle(),
                eventInfo.getActiveHeadBean().getFinalPrice().toString(), eventInfo.getImPicUrl(), eventInfo.getShareUrl());
    }

    void showPlace() {
        if (eventInfo == null) {
            return;
        }
        Intent intent = new Intent(this, MapActivity.class)
                .putExtra("active_address", eventInfo.getActiveHeadBean().getAddressBrief())
                .putExtra("address_detail", eventInfo.getActiveHeadBean().getAdressInfo())
                .putExtra("show_bottom_view", true);
        // Coordinates go along only when the event has a location. Otherwise the map gets the
        // address text alone.
        if (eventInfo.getLoaction() != null) {
            intent.putExtra("latitude", eventInfo.getLoaction().getLatitude())
                    .putExtra("longitude", eventInfo.getLoaction().getLongitude());
        }
        startActivity(intent);
    }

    void share() {
        if (eventInfo == null) {
            return;
        }
        // The share list is anchored to the title bar and shows the event's link, picture, title
        // and brief.
        SharePopup2 sharePopup = new SharePopup2(this, titleBar, 0);
        sharePopup.showShareList(eventInfo.getShareUrl(), eventInfo.getSharePicUrl(),
                eventInfo.getActiveHeadBean().getTitle(), eventInfo.getEntity_brief(), 0);
        sharePopup.show3();
    }

    /** A picture of a post opens full screen, with its neighbours to swipe through. */
    void showPictures(ImageView clicked, int position, List<ImageInfo> pictures, int type, SharePicInfo info) {
        imageViews = new SparseArray<>();
        imageUris = new ArrayList<>();
        // The tapped picture's siblings stand for the other pictures, matched by index.
        ViewGroup group = (ViewGroup) clicked.getParent();
        for (int i = 0; i < pictures.size(); i++) {
            View child = group.getChildAt(i);
            // An index with no ImageView child falls back to the tapped view. getChildAt returns
            // null past the last child, so with three pictures and two child images, index 2 maps
            // to the tapped view.
            imageViews.put(i, child instanceof ImageView ? (ImageView) child : clicked);
        }
        // The tapped view always sits at its own position, whatever the loop put there.
        imageViews.put(position, clicked);
        for (ImageInfo picture : pictures) {
            // The full-screen viewer loads the large address of each picture.
            imageUris.add(Uri.parse(picture.getBigImageUrl()));
        }
        imageBrowser.setSharePicInfo(info);
        imageBrowser.show(clicked, imageViews, imageUris);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen viewer if it is open, and leaves the page only when
        // the viewer does not handle it.
        if (imageBrowser != null && imageBrowser.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any video playing in a post is paused when the page goes to the background.
        IjkVideoView player = VideoViewManager.instance().getCurrentVideoPlayer();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down.
        IjkVideoView player = VideoViewManager.instance().getCurrentVideoPlayer();
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
