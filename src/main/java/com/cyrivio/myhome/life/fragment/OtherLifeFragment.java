/*
 * Shows a swipe-to-refresh feed for the "type" argument ("design", "brand" or "activity"), routes
 * taps on rows and their child views to detail screens, and runs praise, follow, report and
 * sign-up actions. onCreateView builds the list, its divider decoration, its scroll and detach
 * listeners and the adapter, then posts the first load. FollowListPresenter gets this fragment as
 * its ListRefreshView and answers through refreshList, loadMore, closeRefresh, showEmpty and
 * loadMoreFail. Both list callbacks map each CommentListBean.Data to a LifeSelectItemBean view
 * type. The sign-up flow saves the order, activity and option in fields before opening the image
 * picker, and onActivityResult reads them back.
 */
package com.cyrivio.myhome.life.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.JoufulOrderListBean;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.MainFollowBean;
import com.cyrivio.myhome.life.share.CancelTopItem;
import com.cyrivio.myhome.life.share.CommentActionCallback;
import com.cyrivio.myhome.life.share.EntityReportApi;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.life.feed.FollowListPresenter;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.UnJoyfulActivity;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 生活二级列表：按 type（design / brand / activity）加载信息流
 */
public class OtherLifeFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.ListRefreshView {


    /**
     * Custom list that also shows the default empty view and calls the reload listener set in
     * onCreateView.
     */
    private BaseRecyclerView recyclerView;
    /**
     * Created and bound in onCreateView, after the decoration and scroll listener that read it are
     * registered; those run only during layout or scrolling, so the field is set by then.
     */
    private LifeFeedAdapter feedAdapter;
    /**
     * Loaded from R.anim.anim_praise_more on the first praise tap and reused for every later tap.
     */
    private Animation praiseAnimation;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Host activity cast to BaseActivity once in onCreateView; used for video autoplay, page info
     * and CancelTopItem, and as the context for the routers and launchers.
     */
    private BaseActivity activity;
    /**
     * Refreshed each time scrolling stops; used to find the data item under the top of the screen.
     */
    private int firstVisiblePosition;
    /**
     * Set to true whenever the list comes to rest.
     */
    private boolean scrollIdle;
    /**
     * Built with this fragment and fragmentType, so the presenter knows which feed to request and
     * where to send results.
     */
    private FollowListPresenter lifePresenter;
    /**
     * Option id for the sign-up flow: the first entry of getActMsuIds(). It keeps its last value,
     * 0 at first, when that list is null or empty.
     */
    private int selectedOptionId;
    /**
     * Order id, entity id and title (the next two fields) are saved when a "秀体验" button is tapped
     * and read in onActivityResult after the picker returns with request code 11.
     */
    private String orderId;
    private String entityId;
    private String entityTitle;
    /**
     * Picker settings built once and reused for every sign-up: camera on, single selection, no
     * cropping, earlier selection remembered, count limit 9.
     */
    private ImageSelectConfig2 imageSelectConfig;
    /**
     * Taken from the "type" argument. It chooses the page name and whether the first load and
     * pull-to-refresh call refreshFollow(true) or loadData(true).
     */
    private String fragmentType;


    /**
     * Builds the whole screen. Listeners are attached before the adapter is bound and before the
     * posted first load runs, so no result or scroll event can arrive while the list is half set
     * up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null root the inflater ignores any container layout params; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_recy, null);
        activity = (BaseActivity) getActivity();

        // getArguments() must hold a "type" string. An unknown or missing value sets no page name,
        // and the list still loads through loadData(true).
        fragmentType = getArguments().getString("type");
        if ("design".equals(fragmentType)) {
            setPageName("life_design");
        } else if ("brand".equals(fragmentType)) {
            setPageName("life_brand");
        } else if ("activity".equals(fragmentType)) {
            setPageName("life_activity");
        }

        loadDataIfReady(true);


        // One shared popup tied to this root view. Each tap on the more button resets its
        // callback, so collection changes go to the row tapped last.
        lifeListener = new SharePopup((BaseActivity) getActivity(), view);
        lifeListener.setSource("life_dynamic_list");
        // The presenter is created before the posted Runnable below runs, so the first load always
        // has a presenter.
        lifePresenter = new FollowListPresenter(this, fragmentType);
        // multiSelect(false) limits each pick to one image even though maxCount is 9. crop(false)
        // turns cropping off.
        imageSelectConfig = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .showCamera(true)
                .multiSelect(false)
                .crop(false)
                .cropSize(1, 1, 200, 200)
                .rememberSelected(true)

                .maxCount(9)
                .build();
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A pull gesture calls onRefresh, the same entry the list's reload listener uses below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = view.findViewById(R.id.recyclerView);
        // Lets the list's own reload action, such as one on its empty view, reuse the
        // pull-to-refresh path.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                OtherLifeFragment.this.onRefresh();
            }
        });
        // Final because the scroll listener reads findFirstVisibleItemPosition from it when
        // scrolling stops.
        final WhLinearLayoutManager layoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Chooses the divider for each adapter position. Position 0 gets a zero-height top in
        // #f5f5f5. Rows of view type 5 get no decoration at all (null). The last row gets #f5f5f5
        // with a 20dp bottom. Every other row gets a 0.5dp #e8e8e8 top line. With 4 rows and none
        // of type 5: row 0 has no gap, rows 1 and 2 have 0.5dp lines, row 3 has 0.5dp on top and
        // 20dp below.
        recyclerView.addItemDecoration(new SectionDecoration() {

            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
                solidSectionStyle.top = DensityUtil.dpToPx(getActivity(), 0.5f);
                solidSectionStyle.color = Color.parseColor("#e8e8e8");
                // The position 0 check comes before the view-type check, so the first row always
                // gets a style, whatever its type.
                if (position == 0) {
                    solidSectionStyle.top = DensityUtil.dpToPx(getActivity(), 0f);
                    solidSectionStyle.color = Color.parseColor("#f5f5f5");
                } else {
                    if (feedAdapter.getItemViewType(position) == 5) {
                        return null;
                    }
                    // Counts come from the RecyclerView's adapter, which includes header rows, so
                    // the last position means the last row on screen, not the last data item.
                    if (position == recyclerView.getAdapter().getItemCount() - 1) {
                        solidSectionStyle.color = Color.parseColor("#f5f5f5");
                        solidSectionStyle.bottom = DensityUtil.dpToPx(getActivity(), 20f);
                    }
                }
                return solidSectionStyle;
            }
        });
        // Frees a row's player as soon as the row leaves the window, so scrolled-away videos stop
        // and release their resources.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView myplayer = view.findViewById(R.id.ijkVideo);
                // A player in full screen is kept, because releasing it would end the video the
                // user is watching.
                if (myplayer != null && !myplayer.isFullScreen()) {
                    Log.d("@@@@@@", "onChildViewDetachedFromWindow: called");
                    //当item被detach时释放视频播放器
                    Log.d("@@@@@@", "onChildViewDetachedFromWindow: position: " +
                            (int) myplayer.getTag());

                    myplayer.release();
                }
            }
        });
        // Scroll deltas go to scrollHelper when it exists; all other work waits until the list
        // stops moving.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollHelper != null)
                    scrollHelper.onScrolled(dx, dy);
            }

            // Only SCROLL_STATE_IDLE is handled: it may autoplay, closes page info and dismisses
            // the praise guide on visible rows.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    LogUtil.info("newState=" + newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            scrollIdle = true;
                            // Autoplay depends on both the app setting and the current list; when
                            // it is off, videos wait for a tap.
                            if (AppSettingsHelper.shouldAutoPlayInList(getActivity(), recyclerView)) {
                                activity.autoPlayVideo(recyclerView);
                            }
                            activity.closeIvPageInfo(recyclerView);
                            // Adapter position, header rows included.
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                            LogUtil.info("firstItem=" + firstVisiblePosition);
                            int headerCount = feedAdapter.getHeaderLayoutCount();
                            if (feedAdapter == null) return;
                            // Stops when the adapter has no item at the raw first visible
                            // position.
                            if (feedAdapter.getItem(firstVisiblePosition) == null) return;
                            // Header rows are skipped. The data index is the adapter position
                            // minus the header count: with 1 header and first visible position 4,
                            // data item 3 is read.
                            if (firstVisiblePosition >= headerCount) {
                                LifeSelectItemBean item = (LifeSelectItemBean) feedAdapter.getItem(firstVisiblePosition - headerCount);
                                // A type 7 row at the top leaves the praise guide as it is.
                                if (item.getItemType() != 7) {
                                    if (AppSettingsHelper.isPraiseGuideEnabled()) {
                                        // At most the first 10 attached child views are searched,
                                        // which bounds the cost of each scroll stop.
                                        int size = recyclerView.getChildCount();
                                        if (size > 10) size = 10;
                                        for (int i = 0; i < size; i++) {

                                            if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                                                // Checks run in order: a banner closes its guide and
                                                // ends the loop; otherwise a video with a
                                                // StandardVideoController closes its guide and ends
                                                // the loop. Only when neither breaks are the article
                                                // praise images below hidden.
                                                LMBanners lmBanners = recyclerView.getChildAt(i).findViewById(R.id.banner);
                                                if (lmBanners != null) {
                                                    LogUtil.info("lmBanners.closePraiseGuide()");
                                                    lmBanners.closePraiseGuide();
                                                    // Records the guide as closed right after closing it
                                                    // on the banner; the video branch does the same.
                                                    AppSettingsHelper.setPraiseGuideClosed();
                                                    break;
                                                } else {
                                                    IjkVideoView myplayer = recyclerView.getChildAt(i).findViewById(R.id.ijkVideo);
                                                    if (myplayer != null) {
                                                        BaseVideoController baseVideoController = myplayer.getVideoController();
                                                        if (baseVideoController instanceof StandardVideoController) {
                                                            LogUtil.info("StandardVideoController.closePraiseGuide()");
                                                            ((StandardVideoController) baseVideoController).closePraiseGuide();
                                                            AppSettingsHelper.setPraiseGuideClosed();
                                                            break;
                                                        }
                                                    }
                                                }

                                                //信息流图片文章点赞动画
                                                ImageView ivPraiseCircleInner = recyclerView.getChildAt(i).findViewById(R.id.ivPraiseCircleInner);
                                                if (ivPraiseCircleInner != null) {
                                                    LogUtil.info("article.closePraiseGuide()");
                                                    AppSettingsHelper.setPraiseGuideClosed();
                                                    ivPraiseCircleInner.clearAnimation();
                                                    ivPraiseCircleInner.setVisibility(View.GONE);
                                                }
                                                //信息流图片文章点赞动画
                                                ImageView ivPraiseCircle = recyclerView.getChildAt(i).findViewById(R.id.ivPraiseCircle);
                                                if (ivPraiseCircle != null) {
                                                    ivPraiseCircle.clearAnimation();
                                                    ivPraiseCircle.setVisibility(View.GONE);
                                                }
                                                //大拇指
                                                ImageView ivPraiseHand = recyclerView.getChildAt(i).findViewById(R.id.ivPraiseHand);
                                                if (ivPraiseHand != null) {
                                                    ivPraiseHand.clearAnimation();
                                                    ivPraiseHand.setVisibility(View.GONE);
                                                }

                                            }
                                        }
                                    }
                                }

                            }

                            break;

                    }
                } catch (Exception e) {
                    ErrorReporter.reportException("catch",e);
                }
            }
        });
        feedAdapter = new LifeFeedAdapter(null, "");
        // Binding gives the adapter its RecyclerView, which getViewByPosition in the click
        // handlers and the load-more setup depend on.
        feedAdapter.bindToRecyclerView(recyclerView);
        // Posted so it runs after the layout is attached; the spinner then shows while the first
        // page loads. The branch is the same as in onRefresh.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                if("activity".equals(fragmentType)){
                    lifePresenter.refreshFollow(true);
                }else{
                    lifePresenter.loadData(true);
                }

            }
        });


        // Entries that are not LifeSelectItemBean are ignored. The data item is read at position,
        // while openItemDetail gets position plus adapter.getHeaderLayoutCount().
        feedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The position is header-free, so it indexes the data list directly.
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {

                if (!(adapter.getItem(position) instanceof LifeSelectItemBean)) {
                    return;
                }
                final LifeSelectItemBean item = (LifeSelectItemBean) adapter.getItem(position);

                openItemDetail(item, position+adapter.getHeaderLayoutCount());


            }
        });

        feedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            // Every branch casts adapter.getItem(position) without a type check and reads getItemData().
            // Clickable children must therefore sit in rows holding a LifeSelectItemBean with
            // data.
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {

                // The same data object is captured by every inner callback below, so their state
                // changes go straight into the adapter's item.
                final LifeSelectItemBean item = (LifeSelectItemBean) adapter.getItem(position);

                final CommentListBean.Data data = item.getItemData();
                // For a pinned item, any child tap except the more button passes its entity type
                // and id to CancelTopItem.addCancelTop. The more button does this inside its popup
                // click instead.
                if (data.isTop()) {
                    if (view.getId() != R.id.ivAttention)
                        CancelTopItem.addCancelTop(activity, data.getEntity_type() + "", data.getEntity_id());
                }

                // Checks run in order: network first (toast), then login (splash with code 11),
                // then a cached item (getCache() == 1) stops silently. Only after all three does
                // the tap disable the view and send the praise.
                if (view.getId() == R.id.ivPraise || view.getId() == R.id.tvPraiseCount) {
                    if (!AppSettingsHelper.isNetworkAvailable(getActivity())) {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                        return;
                    }
                    if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplash(getActivity(), 11);
                        return;
                    }
                    if (data.getCache() == 1) return;
                    // getViewByPosition takes adapter positions, so the header count is added to
                    // the data position.
                    final ImageView ivPraise = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ivPraise);
                    final TextView tvPraiseCount = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tvPraiseCount);
                    // Blocks repeat taps until the presenter answers; onResult turns the view back
                    // on, whether or not the change succeeded.
                    view.setEnabled(false);
                    final ThumbsUpPresenter presenter = new ThumbsUpPresenter(tvPraiseCount, ivPraise);
                    presenter.setMode(1);
                    BuryingExtraBean burying = new BuryingExtraBean();
                    burying.setEntity_type(data.getEntity_type() + "");
                    burying.setEntity_id(data.getEntity_id());
                    BuryingUploader.recordBurying(getContext(), 26, "home", "click", burying);
                    // Sends the current is_thumbed value, and entity_user_info must be non-null.
                    // The same state drives the icon change below.
                    presenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                    presenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                        @Override
                        public void onResult(boolean collect) {
                            // A successful call flips is_thumbed between 0 and 1; a failed call
                            // leaves it as it was.
                            view.setEnabled(true);
                            if (collect) {
                                if (data.getIs_thumbed() == 0) {
                                    data.setIs_thumbed(1);
                                } else {
                                    data.setIs_thumbed(0);
                                }
                            }
                        }
                    });

                    // The icon changes at once from the state before the request: 0 shows the
                    // selected icon. It is not rolled back on failure.
                    if (data.getIs_thumbed() == 0) {
                        ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
                    } else {
                        ivPraise.setImageResource(R.mipmap.content_ic_praise);
                    }

                    // Loaded once and shared, so later praise taps start the same Animation
                    // instance.
                    if (praiseAnimation == null) {
                        praiseAnimation = AnimationUtils.loadAnimation(ivPraise.getContext(), R.anim.anim_praise_more);
                    }
                    ivPraise.startAnimation(praiseAnimation);

                } else if (view.getId() == R.id.ivComment) {
                    if (data.getEntity_type() == 1 ) {
                        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class)
                                .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id()))
                                .putExtra("positon", 1));
                    } else if (data.getEntity_type() == 6) {
                        // Video rows (view type 6) open the detail only when a player view is
                        // found and status is 4, and pass the current playback position as
                        // "keyVideo". Other type 6 rows skip cached items.
                        if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 6) {
                            IjkVideoView ijkVideo = (IjkVideoView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
                            if (ijkVideo != null) {
                                if(data.getStatus()!=4){
                                    return;
                                }
                                startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                                        .putExtra("from", "topic")
                                        .putExtra("entity_id", data.getEntity_id() + "")
                                        .putExtra("positon",1)
                                        .putExtra("keyVideo", ijkVideo.getCurrentPosition()));
                            }
                        } else {
                            if(data.getCache()==1){
                                return;
                            }
                            startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                                    .putExtra("from", "topic")
                                    .putExtra("entity_id", data.getEntity_id()+"")
                                    .putExtra("positon",1));
                        }
                    }
                } else if (view.getId() == R.id.clickFollow) {//关注按钮

                    if (!AppSettingsHelper.isNetworkAvailable(getActivity())) {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                        return;
                    }
                    if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplash(getActivity(), 10);
                        return;
                    }

                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isCheck) {
                            if(isCheck){
                                // A hidden follow button opens the item's detail instead of
                                // changing the follow state.
                                if (adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.btnItemFollow).getVisibility() == View.GONE) {
                                    openItemDetail(item, position+adapter.getHeaderLayoutCount());
                                } else {
                                    final FollowPresenter presenter = new FollowPresenter((TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.btnItemFollow));
                                    // is_followed 0 or 1 means not followed yet, so one tap
                                    // follows. Any other value asks for confirmation before
                                    // unfollowing.
                                    if(data.getIs_followed()==0||data.getIs_followed()==1){
                                        BuryingExtraBean burying = new BuryingExtraBean();
                                        burying.setUser_id(data.getEntity_user_info().getId()+"");
                                        BuryingUploader.recordBurying(getActivity(), 12, "home", "click", burying);
                                        presenter.follow(data.getEntity_user_info().getId() + "", data.getIs_followed(), new FollowPresenter.FollowListener() {
                                            @Override
                                            public void onFollowResult(boolean followed, String text) {
                                                if (!followed) {
                                                    return;
                                                }
                                                // Success maps 0 to 2 and 1 to 3: a user with state
                                                // 1 who is followed now holds 3. FollowStateUpdater
                                                // then updates the other rows of the same user.
                                                if (data.getIs_followed() == 0) {
                                                    ((LifeSelectItemBean) adapter.getItem(position)).getItemData().setIs_followed(2);
                                                } else if (data.getIs_followed() == 1) {
                                                    ((LifeSelectItemBean) adapter.getItem(position)).getItemData().setIs_followed(3);
                                                }
                                                new FollowStateUpdater().follow(adapter, data.getEntity_user_info().getId());
                                            }

                                            @Override
                                            public void onUnfollowResult(boolean followed, String text) {

                                            }
                                        });
                                    }else{
                                        new CustomDialog.Builder(getActivity())
                                                .setMessageRes(R.string.msg_unfollow)
                                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        presenter.follow(data.getEntity_user_info().getId() + "", data.getIs_followed(), new FollowPresenter.FollowListener() {
                                                            @Override
                                                            public void onFollowResult(boolean followed, String text) {

                                                            }

                                                            @Override
                                                            public void onUnfollowResult(boolean followed, String text) {
                                                                if (!followed) {
                                                                    return;
                                                                }

                                                                // The reverse of the follow mapping: 2 goes back to
                                                                // 0 and 3 back to 1, so unfollowing state 3 gives 1.
                                                                if (data.getIs_followed() == 2) {
                                                                    ((LifeSelectItemBean) adapter.getItem(position)).getItemData().setIs_followed(0);
                                                                } else if (data.getIs_followed() == 3) {
                                                                    ((LifeSelectItemBean) adapter.getItem(position)).getItemData().setIs_followed(1);
                                                                }
                                                                new FollowStateUpdater().unfollow(adapter, data.getEntity_user_info().getId());
                                                            }
                                                        });
                                                    }
                                                }).create(true)
                                                .show();
                                    }

                                }
                            }else{
                                AppSettingsHelper.startPerfectProfile(getActivity(), 10);
                            }
                        }
                    });



                } else if (view.getId() == R.id.ivAttention) {

                    // Set before the popup opens, so a collection change made in the popup is
                    // written into this row's data.
                    lifeListener.setCallback(new SharePopup.ShareCallback() {
                        @Override
                        public void onCollectChanged(int isCollection) {
                            data.setCollection(isCollection);
                        }
                    });
                    // Popup action: feed_type 0 items get an unfollow confirmation. Every other
                    // item is reported after the network and login checks, and a confirmed report
                    // removes the row.
                    lifeListener.showCommentPopup(data, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (data.isTop()) {
                                CancelTopItem.addCancelTop(activity, data.getEntity_type() + "", data.getEntity_id());
                            }
                            if (data.getFeed_type() == 0) {
                                //判断网络
                                if (!AppSettingsHelper.isNetworkAvailable(getActivity())) {
                                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                                    //主动调用该方法自动生成Click事件埋入。必须放在方法return前调用。
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }

                                // The presenter is built when the popup is clicked, so it holds
                                // the follow button as it was at that moment.
                                final FollowPresenter presenter = new FollowPresenter((TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.btnItemFollow));
                                new CustomDialog.Builder(getActivity())
                                        .setMessageRes(R.string.msg_unfollow)
                                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                BuryingExtraBean burying = new BuryingExtraBean();
                                                burying.setUser_id(data.getEntity_user_info().getId()+"");
                                                BuryingUploader.recordBurying(getActivity(), 13, "home", "click", burying);
                                                presenter.follow(data.getEntity_user_info().getId() + "", data.getIs_followed(), new FollowPresenter.FollowListener() {
                                                    @Override
                                                    public void onFollowResult(boolean followed, String text) {

                                                    }

                                                    @Override
                                                    public void onUnfollowResult(boolean followed, String text) {
                                                        if (!followed) {
                                                            return;
                                                        }

                                                        // Same 2 to 0 and 3 to 1 mapping as the follow
                                                        // button's unfollow path, then FollowStateUpdater
                                                        // updates the other rows of that user.
                                                        if (data.getIs_followed() == 2) {
                                                            ((LifeSelectItemBean) adapter.getItem(position)).getItemData().setIs_followed(0);
                                                        } else if (data.getIs_followed() == 3) {
                                                            ((LifeSelectItemBean) adapter.getItem(position)).getItemData().setIs_followed(1);
                                                        }
                                                        new FollowStateUpdater().unfollow(adapter, data.getEntity_user_info().getId());
                                                    }
                                                });
                                            }
                                        }).create(true)
                                        .show();
                            } else {
                                //判断网络连接
                                if (!AppSettingsHelper.isNetworkAvailable(getActivity())) {
                                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                                    //主动调用该方法自动生成Click事件埋入。必须放在方法return前调用。
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }
                                if (!AppSettingsHelper.isLoggedIn()) {
                                    AppSettingsHelper.startSplashDefault(getActivity());
                                    //主动调用该方法自动生成Click事件埋入。必须放在方法return前调用。
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }
                                BuryingExtraBean burying = new BuryingExtraBean();
                                burying.setEntity_type(data.getEntity_type()+"");
                                burying.setEntity_id(data.getEntity_id());
                                BuryingUploader.recordBurying(activity, 16, "home", "click", burying);
                                // Reports by entity type and id; the row is removed only when the
                                // callback asks for a refresh.
                                EntityReportApi.reportEntity(data.getEntity_type() + "", data.getEntity_id() + "", new CommentActionCallback() {
                                    @Override
                                    public void onActionResult(int type, boolean refresh) {
                                        if (refresh) {
                                            // remove takes the data position, so the header count
                                            // is not added here.
                                            adapter.remove(position);
                                        }

                                    }
                                });
                            }
                            // Reached after either branch starts its action, so the popup closes
                            // unless a check returned early.
                            if (lifeListener != null)
                                lifeListener.dismiss();
                            //主动调用该方法自动生成Click事件埋入。必须放在方法return前调用。
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, true);

                } else if (view.getId() == R.id.tvFail) {

                } else if (view.getId() == R.id.goShowOrder) {

                    // Behaviour depends on the button's current label. Each known label records
                    // its own event code and then opens login, opens profile completion, or posts
                    // "go_tab_me" on RxBus. Any other label does nothing.
                    TextView textView = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.goShowOrder);
                    String button = textView.getText().toString();
                    if ("立即领取".equals(button)) {
                        BuryingUploader.recordBurying(getActivity(), 187, "home", "click", null);
                        AppSettingsHelper.startSplashDefault(activity);
                    } else if ("去完善".equals(button)) {
                        BuryingUploader.recordBurying(getActivity(), 186, "home", "click", null);
                        AppSettingsHelper.startPerfectProfile(activity, 0);

                    } else if ("去签到".equals(button)) {
                        BuryingUploader.recordBurying(getActivity(), 185, "home", "click", null);
                        RxBus.get().post("go_tab_me", new Intent());
                    } else if ("秀体验".equals(button)) {

                    }
                } else if (view.getId() == R.id.btnUnJoyful) {
                    // Only the first order in the list is passed on; a null or empty list leaves
                    // the tap with no effect.
                    List<JoufulOrderListBean.Data> joyfulList = (List<JoufulOrderListBean.Data>) item.getJoyfulOrderList();
                    if (joyfulList != null && joyfulList.size() > 0) {
                        startActivity(new Intent(getActivity(), UnJoyfulActivity.class)
                                .putExtra("order_id", joyfulList.get(0).getOrder_id() + "")
                                .putExtra("order_status", joyfulList.get(0).getOrder_status()));
                    }
                } else if (view.getId() == R.id.ivCloseJoyful) {

                } else if (view.getId() == R.id.tvGoodsName) {
                    // Needs entity_extra and its bound product; the product id goes in as a string
                    // with an empty second argument.
                    GoodsSingleDetailActivity.Companion.start(data.getEntity_extra().getBound_product().getProduct_id() + "", "", activity);
                } else if (view.getId() == R.id.btnEventBottom || view.getId() == R.id.tvGoActive) {

                    // Both ids are cast to TextView and routed by their text. "秀体验" starts the
                    // picture sign-up; any other text opens the event by entity id.
                    TextView textView = (TextView) view;
                    if ("秀体验".equals(textView.getText().toString())) {
                        orderId = data.getEntity_extra().getOrderId();
                        entityId = data.getEntity_id();
                        entityTitle = data.getEntity_title();
                        // Takes the first option id. With no options the field keeps its earlier
                        // value, which onActivityResult then sends.
                        if (data.getEntity_extra().getActMsuIds() != null && data.getEntity_extra().getActMsuIds().size() > 0) {
                            selectedOptionId = data.getEntity_extra().getActMsuIds().get(0);
                        }

                        // Request code 11 is the value onActivityResult checks for, so the saved
                        // fields are used there.
                        ImgSel.getInstance().openList(OtherLifeFragment.this, imageSelectConfig, 11);

                    } else {
                        startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", data.getEntity_id()));
                    }
                } else if (view.getId() == R.id.tvContentInner) {

                    // Same routing as the comment icon, but without the "positon" extra.
                    if (data.getEntity_type() == 1) {
                        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class)
                                .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
                    } else if (data.getEntity_type() == 6) {
                        // Video rows need a found player with status 4; the current playback
                        // position is passed as "keyVideo".
                        if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 6) {
                            IjkVideoView ijkVideo = (IjkVideoView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
                            if (ijkVideo != null) {
                                if(data.getStatus()!=4){
                                    return;
                                }
                                startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                                        .putExtra("from", "topic")
                                        .putExtra("entity_id", data.getEntity_id() + "")
                                        .putExtra("keyVideo", ijkVideo.getCurrentPosition()));
                            }
                        } else {
                            if(data.getCache()==1) return;
                            startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                                    .putExtra("from", "topic")
                                    .putExtra("entity_id", data.getEntity_id()+""));
                        }
                    }


                } else if (view.getId() == R.id.layoutShopScan) {


                } else if (view.getId() == R.id.layoutShopCart) {
                    // Opens the cart with no extras.
                    startActivity(new Intent(getActivity(), CartActivity.class));

                } else if (view.getId() == R.id.tvGoRecommendMall || view.getId() == R.id.ivFeedRecommendProduct) {
                    // The event records topic_type "1" when the item has no product topic id, and
                    // otherwise "2" together with that id as category.
                    BuryingExtraBean burying = new BuryingExtraBean();
                    if (TextUtils.isEmpty(item.getProductTopicId())) {
                        burying.setTopic_type("1");
                    } else {
                        burying.setCategory_id(item.getProductTopicId());
                        burying.setTopic_type("2");

                    }
                    BuryingUploader.recordBurying(getActivity(), 184, "home", "click", burying);
                    // Navigates only when product data and a non-empty topic link are both
                    // present. The link is turned into an Intent by AppProtocolRouter, and a null
                    // result is ignored.
                    if (item.getsProductData() != null) {
                        if (!TextUtils.isEmpty(item.getProductTopicLink())) {
                            String homeLink = item.getProductTopicLink();
                            AppProtocolRouter router = new AppProtocolRouter(activity);
                            Intent intent = router.getIntentFromString(homeLink);
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });


        return view;
    }



    /**
     * position is already shifted by adapter.getHeaderLayoutCount(), because it is used for getItemViewType and the
     * view lookup, not for the data list.
     */
    private void openItemDetail(LifeSelectItemBean item, int position) {
        // Reads the type and id once; both are used for the pin handling and the routing below.
        final int entityType = item.getItemData().getEntity_type();
        final String entityId = item.getItemData().getEntity_id();
        // Pinned items go through CancelTopItem before any navigation, even when no screen opens.
        if (item.getItemData().isTop()) {
            CancelTopItem.addCancelTop(activity, entityType + "", entityId);
        }

        // A video item with status 2 returns here whether or not a screen opens. It opens only
        // when the row is view type 6 with a player, and then also passes getCurrentTime() as
        // "keyCacheDetail". The cache check below is not reached in this case.
        if (item.getItemData().getWith_video() == 1&&item.getItemData().getStatus() == 2) {

            if (feedAdapter.getItemViewType(position) == 6) {
                IjkVideoView ijkVideo = (IjkVideoView) feedAdapter.getViewByPosition(position, R.id.ijkVideo);
                if (ijkVideo != null) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                            .putExtra("from", "topic")
                            .putExtra("entity_id", item.getItemData().getEntity_id() + "")
                            .putExtra("keyVideo", ijkVideo.getCurrentPosition())
                            .putExtra("keyCacheDetail",item.getItemData().getCurrentTime()));
                }
            }
            return;
        }
        // Cached items (getCache() == 1) open nothing.
        if(item.getItemData().getCache()==1) return;
        // Routing by entity type: 1 article (numeric id needed for parseInt), 2 event, 3 topic, 6
        // dynamic. Any other type opens nothing.
        if (entityType == 1) {
            startActivity(new Intent(getActivity(), ArticleDetailsActivity.class)
                    .putExtra("lifeDetailid", Integer.parseInt(item.getItemData().getEntity_id())));
        } else if (entityType == 2) {
            startActivity(new Intent(getActivity(), EventActivity.class).putExtra("active_id", item.getItemData().getEntity_id() + ""));
        } else if (entityType == 3) {
            startActivity(new Intent(getActivity(), TopicDetailsActivity.class)
                    .putExtra("topic_id", item.getItemData().getEntity_id() + ""));
        } else if (entityType == 6) {
            // A playing row hands over its playback position so the detail can continue from it;
            // other rows open without "keyVideo".
            if (feedAdapter.getItemViewType(position) == 6) {
                IjkVideoView ijkVideo = (IjkVideoView) feedAdapter.getViewByPosition(position, R.id.ijkVideo);
                if (ijkVideo != null) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                            .putExtra("from", "topic")
                            .putExtra("entity_id", item.getItemData().getEntity_id() + "")
                            .putExtra("keyVideo", ijkVideo.getCurrentPosition()));
                }
            } else {
                startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                        .putExtra("from", "topic")
                        .putExtra("entity_id", item.getItemData().getEntity_id()+""));
            }
        }
    }

    /**
     * Used by pull-to-refresh and the list's reload listener; the branch matches the posted first
     * load.
     */
    @Override
    public void onRefresh() {
        if("activity".equals(fragmentType)){
            lifePresenter.refreshFollow(true);
        }else{
            lifePresenter.loadData(true);
        }
    }

    @Override
    public void showErro(String jsonHelper) {

    }

    /**
     * Replaces the list with the first page. The presenter must pass a MainFollowBean.Data, and
     * getItems() must be non-null.
     */
    @Override
    public void refreshList(Object list) {


        MainFollowBean.Data samples = (MainFollowBean.Data) list;


        List<CommentListBean.Data> data = samples.getItems();

        ArrayList<LifeSelectItemBean> feedBody = new ArrayList<>();

        // Entity types 1 and 3 map to 1, 6 to 3, 8 to 4 and 2 to 10. feed_type 2 then overrides
        // with 5, and a FindFollowTopBean overrides everything with 7. An entity of type 6 with
        // feed_type 2 ends as 5. Items left unmapped are dropped.
        for (int i = 0; i < data.size(); i++) {
            LifeSelectItemBean item = null;
            CommentListBean.Data child = data.get(i);
            if (child.getEntity_type() == 1) {
                item = new LifeSelectItemBean(1);
            } else if (child.getEntity_type() == 6) {
                item = new LifeSelectItemBean(3);
            } else if (child.getEntity_type() == 3) {
                item = new LifeSelectItemBean(1);
            } else if(child.getEntity_type() == 8){
                item = new LifeSelectItemBean(4);
            }else if(child.getEntity_type() == 2){
                item = new LifeSelectItemBean(10);
            }

            if (child.getFeed_type() == 2) {
                item = new LifeSelectItemBean(5);
            }
            if(child.getFindFollowTopBean()!=null){
                item = new LifeSelectItemBean(7);
            }
            if (item != null) {
                item.setItemData(child);

                feedBody.add(item);
            }




        }

        // setNewData discards earlier pages, so a refresh starts again from the new first page.
        feedAdapter.setNewData(feedBody);

        // Registered again on every refresh. Each request waits 500 ms and then always calls
        // loadData(false), also for the "activity" type.
        feedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lifePresenter.loadData(false);
                    }
                }, 500);
            }
        }, recyclerView);

    }

    /**
     * Called by the presenter to stop the spinner started by the posted first load or by a pull.
     */
    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Appends the next page. Its end-of-list check runs before the mapping, so the adapter's
     * load-more state is set even when no item maps.
     */
    @Override
    public void loadMore(Object list) {
        MainFollowBean.Data samples = (MainFollowBean.Data) list;
        ArrayList<LifeSelectItemBean> feedFoot = new ArrayList<>();
        // The loadMoreEnd(true) branch is taken when total is below per_page or the page is empty. For
        // example, total 8 and per_page 10 gives -2. With total 25 and per_page 10 the difference
        // stays positive, so only an empty page takes that branch.
        if (samples.getTotal() - samples.getPer_page() < 0 || samples.getItems().size() == 0) {
            // The adapter is told there is nothing more to load.
            feedAdapter.loadMoreEnd(true);
        } else {
            // Allows the next load-more request when the user reaches the bottom again.
            feedAdapter.loadMoreComplete();
        }
        // Same type mapping as refreshList, with feed_type 2 checked first. The result is the
        // same: entity 1 with feed_type 2 becomes 5, and a FindFollowTopBean still wins with 7.
        for (int i = 0; i < samples.getItems().size(); i++) {
            LifeSelectItemBean item = null;
            CommentListBean.Data lifeBean = samples.getItems().get(i);
            // feed_type 2 is checked first here; a FindFollowTopBean then overrides with type 7, as
            // in refreshList.
            if (lifeBean.getFeed_type() == 2) {
                item = new LifeSelectItemBean(5);
            } else {
                if (lifeBean.getEntity_type() == 1) {
                    item = new LifeSelectItemBean(1);
                } else if (lifeBean.getEntity_type() == 3) {
                    item = new LifeSelectItemBean(1);
                } else if (lifeBean.getEntity_type() == 6) {
                    item = new LifeSelectItemBean(3);
                } else if (lifeBean.getEntity_type() == 8) {
                    item = new LifeSelectItemBean(4);
                }else if(lifeBean.getEntity_type() == 2){
                    item = new LifeSelectItemBean(10);
                }
            }
            if(lifeBean.getFindFollowTopBean()!=null){
                item = new LifeSelectItemBean(7);
            }

            if (item != null) {
                item.setItemData(lifeBean);
                feedFoot.add(item);

            }
        }
        LogUtil.info("feedFootSize=" + feedFoot.size());
        // 以 Collection 调用，追加到已有数据之后
        feedAdapter.addData((Collection<LifeSelectItemBean>) feedFoot);


    }

    /**
     * The empty view is shown only when the adapter holds no data, so an empty reply after a
     * failed refresh keeps the rows already on screen.
     */
    @Override
    public void showEmpty() {

        if (feedAdapter.getData().size() == 0) {
            recyclerView.showEmptyDefault();
        }


    }



    /**
     * Marks the adapter's load-more as failed.
     */
    @Override
    public void loadMoreFail() {
        feedAdapter.loadMoreFail();
    }


    /**
     * Only request code 11 with RESULT_OK is handled, so a cancelled pick opens nothing. The
     * picker's "result" extra is passed on as "imagelist".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // selectedOptionId + "" is never a null string; the checks depend on ValidationUtils
            // for the option text, entity id and title.
            if (ValidationUtils.isNotNullOrPlaceholder(selectedOptionId + "") && ValidationUtils.isNotNullOrPlaceholder(entityId)
                    && ValidationUtils.isNotNullOrPlaceholder(entityTitle)) {
                startActivity(new Intent(getActivity(), WriteEvaluationActivity.class)
                        .putExtra("main", "")
                        .putExtra("from", "dynamic")
                        .putExtra("sub_from", "dynamic_event")
                        .putExtra("imagelist", data.getSerializableExtra("result"))
                        .putExtra("activity_id", entityId)
                        .putExtra("option_id", selectedOptionId + "")
                        .putExtra("activity_order_id", orderId)
                        .putExtra("activity_title", entityTitle));
            }
        }
    }

    /**
     * The visibility change is worked out before super updates the hint, since after that the old
     * value is gone.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean isVisibleChange = isVisibleToUser != this.getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing happens before onResume, and a call that repeats the current hint is ignored.
        if (isResumed()) {
            if (isVisibleChange) {
                if (getUserVisibleHint()) {
                    // Becoming visible starts timing the page.
                    recordResumeTime();
                } else {
                    // Becoming hidden calls tryLoadData and sets this page's name as the app's
                    // previous page.
                    tryLoadData();
                    WhApplication.setPrepageName(getPageName());
                    LogUtil.info("xmmslll="+getPageName()+"隐藏");
                }
            }
        }
    }
}
