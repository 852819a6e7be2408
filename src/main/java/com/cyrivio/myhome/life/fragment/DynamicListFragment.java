/*
 * Shows a swipe-refreshable feed of life posts in a RecyclerView backed by LifeFeedAdapter, paged
 * through CommentListLoader. onCreateView wires the list, posts the first load and installs the
 * click handlers. The loader then calls back into refreshList, loadMore, closeRefresh and
 * loadMoreFail, which wrap each CommentListBean.Data in a LifeSelectItemBean whose type number
 * selects the row layout. Row taps open article, event, topic or dynamic detail screens. Child
 * taps handle praise, follow, the share popup, order prompts and product links, and write the new
 * praise, follow and collection state back into the row's own data object. Scroll-idle and
 * child-detach listeners manage inline video playback and the one-time praise guide.
 */
package com.cyrivio.myhome.life.fragment;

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
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.JoufulOrderListBean;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.CancelTopItem;
import com.cyrivio.myhome.life.share.CommentActionCallback;
import com.cyrivio.myhome.life.share.EntityReportApi;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.life.feed.CommentListLoader;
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
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the ListRefreshView that the loader reports
 * pages, failures and refresh completion to.
 */
@Deprecated
public class DynamicListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.ListRefreshView {

    /**
     * Created in onCreateView with this fragment as its view. loadComments(true) fetches the first
     * page, both on the initial post and on pull-to-refresh. loadComments(false) fetches the next
     * page when the adapter asks for more.
     */
    private CommentListLoader presenter12;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LifeFeedAdapter adapter;
    /**
     * Host activity cast to BaseActivity, so the fragment must be hosted by one. It supplies
     * autoPlayVideo and closeIvPageInfo, and it is the context for cancel-top, tracking and
     * navigation calls.
     */
    private BaseActivity activity;
    /**
     * Adapter position of the first visible row. It is refreshed each time scrolling settles and
     * decides whether the praise guide may be closed.
     */
    private int firstVisibleItem;
    /**
     * Set to true whenever the list comes to rest.
     */
    private boolean scrollIdle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params declared on the XML root are dropped, and the
        // container that adds the view supplies them instead.
        View rootView = inflater.inflate(R.layout.fragment_recy, null);
        activity = (BaseActivity) getActivity();
        loadDataIfReady(true);
        // Popup built on this root view. It serves the more-actions menu opened from ivAttention,
        // and its source tag marks those actions as coming from this list.
        lifeListener = new SharePopup((BaseActivity) getActivity(), rootView);
        lifeListener.setSource("life_dynamic_list");
        presenter12 = new CommentListLoader(this);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));

        recyclerView = rootView.findViewById(R.id.recyclerView);

        final WhLinearLayoutManager layoutManager = new WhLinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        // Draws one separator per row. By default a row gets a 0.5dp #e8e8e8 top line. Row 0 gets
        // zero top thickness in #f5f5f5. Rows of view type 5 get no decoration. The last row,
        // counted over the whole RecyclerView adapter, turns #f5f5f5 and gains a 20dp bottom gap.
        // Row 0 is checked first, so it is styled even when it is type 5. A type-5 row in last
        // place still returns null. Example: with 12 rows, row 11 gets 0.5dp top and 20dp bottom
        // in #f5f5f5.
        recyclerView.addItemDecoration(new SectionDecoration() {

            @Override
            public SectionStyle getSectionStyle(int pos) {
                SolidSectionStyle sectionStyle = new SectionDecoration.SolidSectionStyle();
                sectionStyle.top = DensityUtil.dpToPx(getActivity(), 0.5f);
                sectionStyle.color = Color.parseColor("#e8e8e8");
                if (pos == 0) {
                    // 第一行加灰色
                    sectionStyle.top = DensityUtil.dpToPx(getActivity(), 0f);
                    sectionStyle.color = Color.parseColor("#f5f5f5");
                    return sectionStyle;
                } else {
                    if (adapter.getItemViewType(pos) == 5) {
                        return null;
                    }
                    if(pos == recyclerView.getAdapter().getItemCount()-1){
                        sectionStyle.color = Color.parseColor("#f5f5f5");
                        sectionStyle.bottom = DensityUtil.dpToPx(getActivity(), 20f);
                    }
                }
                return sectionStyle;
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases a row's inline player as soon as the row leaves the window, so
                // off-screen rows stop playback. A player in full screen is skipped, so
                // full-screen playback continues after its row scrolls away. The logged position
                // reads the player's tag as an int, so rows are expected to tag the player with an
                // Integer.
                IjkVideoView videoPlayer = view.findViewById(R.id.ijkVideo);
                if (videoPlayer != null && !videoPlayer.isFullScreen()) {
                    Log.d("@@@@@@", "onChildViewDetachedFromWindow: called");
                    Log.d("@@@@@@", "onChildViewDetachedFromWindow: position: " + (int) videoPlayer.getTag());
                    videoPlayer.release();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LogUtil.info("newState=" + newState);

                // Only SCROLL_STATE_IDLE is handled; dragging and settling pass through untouched.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollIdle = true;
                        // Autoplay runs only when the settings helper allows it for this list.
                        // closeIvPageInfo runs on every settle.
                        if (AppSettingsHelper.shouldAutoPlayInList(getActivity(),recyclerView)){
                            activity.autoPlayVideo(recyclerView);
                        }
                        activity.closeIvPageInfo(recyclerView);
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        LogUtil.info("firstItem=" + firstVisibleItem);
                        // Header count is the offset between adapter positions, which
                        // findFirstVisibleItemPosition returns, and indexes into the data list.
                        int headerCount = adapter.getHeaderLayoutCount();
                        if (adapter == null)
                            return;

                        if (adapter.getItem(firstVisibleItem) == null)
                            return;

                        // The guide is dismissed only once the first visible row is at or past the
                        // getHeaderLayoutCount() offset and its item is not type 7.
                        if (firstVisibleItem >= headerCount && ((LifeSelectItemBean) adapter.getItem(firstVisibleItem - headerCount)).getItemType() != 7) {

                            if (AppSettingsHelper.isPraiseGuideShowing()) {

                                // At most the first 10 attached children are scanned. The first
                                // row holding a banner, or a video whose controller is a
                                // StandardVideoController, closes its guide, marks the guide
                                // closed and ends the scan. Rows with neither only have their
                                // praise circle, inner circle and hand animations cleared and
                                // hidden, and the scan goes on, so several such rows can be
                                // cleared in one pass. Example: an article at child 0 and a banner
                                // at child 2 leave child 0 hidden and the banner closed.
                                int cnt = recyclerView.getChildCount();

                                if (cnt > 10)
                                    cnt = 10;

                                for (int i = 0; i < cnt; i++) {
                                    if (recyclerView == null || recyclerView.getChildAt(i) == null)
                                        continue;

                                    LMBanners lmBanners = recyclerView.getChildAt(i).findViewById(R.id.banner);
                                    if (lmBanners != null) {
                                        LogUtil.info("lmBanners.closePraiseGuide()");
                                        lmBanners.closePraiseGuide();
                                        AppSettingsHelper.setPraiseGuideClosed();
                                        break;
                                    } else {

                                        IjkVideoView ijkVideoView = recyclerView.getChildAt(i).findViewById(R.id.ijkVideo);
                                        if (ijkVideoView != null) {
                                            BaseVideoController videoController = ijkVideoView.getVideoController();
                                            if (videoController != null && videoController instanceof StandardVideoController) {
                                                LogUtil.info("StandardVideoController.closePraiseGuide()");
                                                ((StandardVideoController) videoController).closePraiseGuide();
                                                AppSettingsHelper.setPraiseGuideClosed();
                                                break;
                                            }
                                        }
                                        ImageView circleInner = recyclerView.getChildAt(i).findViewById(R.id.ivPraiseCircleInner);
                                        if (circleInner != null) {
                                            LogUtil.info("article.closePraiseGuide()");
                                            AppSettingsHelper.setPraiseGuideClosed();
                                            circleInner.clearAnimation();
                                            circleInner.setVisibility(View.GONE);
                                        }
                                        ImageView circle = recyclerView.getChildAt(i).findViewById(R.id.ivPraiseCircle);
                                        if (circle != null) {
                                            circle.clearAnimation();
                                            circle.setVisibility(View.GONE);
                                        }
                                        ImageView hand = recyclerView.getChildAt(i).findViewById(R.id.ivPraiseHand);
                                        if (hand != null) {
                                            hand.clearAnimation();
                                            hand.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }

            }
        });

        // Adapter starts empty. Binding it to the RecyclerView lets getViewByPosition find row
        // views, which the click handlers below rely on.
        adapter = new LifeFeedAdapter(null, "");

        adapter.bindToRecyclerView(recyclerView);

        // Posted so the spinner is switched on after the layout is attached. Results come back
        // through refreshList, and closeRefresh turns the spinner off.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                presenter12.loadComments(true);
            }
        });

        // The callback position is passed to getItem() as it is. Wherever getItemViewType or getViewByPosition() is
        // called in this file, the same position is shifted by getHeaderLayoutCount(). openItemDetail therefore
        // receives the already-shifted value.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only LifeSelectItemBean rows open a detail page; taps on any other item kind are
                // ignored.
                if (adapter.getItem(position) instanceof LifeSelectItemBean) {
                    LifeSelectItemBean lifeSelectItemBean = (LifeSelectItemBean) adapter.getItem(position);
                    openItemDetail(lifeSelectItemBean, position + adapter.getHeaderLayoutCount());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseAdapter, View view, final int position) {
                // Every child tap assumes the row is a LifeSelectItemBean carrying item data. The
                // asynchronous callbacks below capture item and data, so their results update the
                // tapped row's state objects.
                final LifeSelectItemBean item = (LifeSelectItemBean) baseAdapter.getItem(position);
                final CommentListBean.Data data = item.getItemData();
                // A pinned row registers a cancel-top on any child tap except ivAttention. For
                // ivAttention, the popup's action click does this itself.
                if (data.isTop() && view.getId() != R.id.ivAttention) {
                    CancelTopItem.addCancelTop(activity, data.getEntity_type() + "", data.getEntity_id());
                }
                // Praise needs a network connection and a logged-in user. Rows whose data has
                // cache 1 ignore the tap.
                if (view.getId() == R.id.ivPraise || view.getId() == R.id.tvPraiseCount) {
                    if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                        if (AppSettingsHelper.isLoggedIn()) {
                            if (data.getCache() == 1)
                                return;
                            //点赞按钮事件
                            final ImageView iv = (ImageView) baseAdapter.getViewByPosition(baseAdapter.getHeaderLayoutCount() + position, R.id.ivPraise);
                            final TextView tvPraiseCount = (TextView) baseAdapter.getViewByPosition(position + baseAdapter.getHeaderLayoutCount(), R.id.tvPraiseCount);
                            // The button stays disabled until the result arrives, so repeated taps
                            // can't submit twice. The icon flips at once, based on is_thumbed,
                            // which still holds the old value because the listener toggles it only
                            // on a successful response. Example: is_thumbed 0 shows the selected
                            // icon immediately and becomes 1 when the response succeeds. Any
                            // response re-enables the button.
                            view.setEnabled(false);
                            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(tvPraiseCount, iv);
                            thumbsUpPresenter.setMode(1);
                            BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                            buryingExtraBean.setEntity_type(data.getEntity_type() + "");
                            buryingExtraBean.setEntity_id(data.getEntity_id());
                            // Tracking event 26 records the entity type and id before the praise
                            // is submitted.
                            BuryingUploader.recordBurying(getContext(), 26, "home", "click", buryingExtraBean);
                            thumbsUpPresenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                            thumbsUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                @Override
                                public void onResult(boolean response) {
                                    view.setEnabled(true);
                                    if (response) {
                                        if (data.getIs_thumbed() == 0) {
                                            data.setIs_thumbed(1);
                                        } else {
                                            data.setIs_thumbed(0);
                                        }
                                    }
                                }
                            });

                            if (data.getIs_thumbed() == 0) {
                                iv.setImageResource(R.mipmap.content_ic_praise_sel);
                            } else {
                                iv.setImageResource(R.mipmap.content_ic_praise);
                            }

                            // The animation is loaded on the first praise tap and reused for every
                            // later one.
                            if (praiseAnimation == null) {
                                praiseAnimation = AnimationUtils.loadAnimation(iv.getContext(), R.anim.anim_praise_more);
                            }
                            iv.startAnimation(praiseAnimation);

                        } else {
                            AppSettingsHelper.startSplash(getActivity(), 11);
                        }
                    } else {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    }
                } else if (view.getId() == R.id.ivComment) {
                    // Comment icon: articles (type 1) open ArticleDetailsActivity with the positon
                    // extra 1. For type 6, a video row (view type 6) with a player opens the
                    // detail screen only when its status is 4, passing the current playback
                    // position. Non-video rows open it unless cache is 1. Other entity types do
                    // nothing.
                    if (data.getEntity_type() == 1) {
                        // The entity id must parse as an int; otherwise parseInt throws
                        // NumberFormatException.
                        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())).putExtra("positon", 1));
                    } else {
                        if (data.getEntity_type() == 6) {
                            if (baseAdapter.getItemViewType(baseAdapter.getHeaderLayoutCount() + position) == 6) {
                                IjkVideoView ijkVideoView = (IjkVideoView) baseAdapter.getViewByPosition(position + baseAdapter.getHeaderLayoutCount(), R.id.ijkVideo);
                                if (ijkVideoView != null) {
                                    if (data.getStatus() == 4)
                                        startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + "").putExtra("positon", 1).putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
                                }
                            } else {
                                if (data.getCache() == 1)
                                    return;
                                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + "").putExtra("positon", 1));
                            }
                        }
                    }
                } else if (view.getId() == R.id.clickFollow) {
                    // Follow needs a network connection and a logged-in user. The profile check
                    // then reports asynchronously. A false status sends the user to complete the
                    // profile instead.
                    if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                        if (AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(boolean status) {
                                    if (status) {
                                        // When the row's follow button is hidden, a tap on this
                                        // area opens the row's detail page instead of following.
                                        if (baseAdapter.getViewByPosition(position + baseAdapter.getHeaderLayoutCount(), R.id.btnItemFollow).getVisibility() == View.GONE) {
                                            openItemDetail(item, position + baseAdapter.getHeaderLayoutCount());
                                            return;
                                        }
                                        final FollowPresenter followPresenter = new FollowPresenter((TextView) baseAdapter.getViewByPosition(position + baseAdapter.getHeaderLayoutCount(), R.id.btnItemFollow));
                                        // States 0 and 1 follow directly after tracking event 12.
                                        // Success moves 0 to 2 and 1 to 3. Any other state needs
                                        // the confirmation dialog and goes through the unfollow
                                        // callback. Example: is_followed 1, follow succeeds, the
                                        // state becomes 3, and after a confirmed unfollow it
                                        // returns to 1.
                                        if (data.getIs_followed() == 0 || data.getIs_followed() == 1) {
                                            BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                                            buryingExtraBean.setUser_id(data.getEntity_user_info().getId() + "");
                                            BuryingUploader.recordBurying(getActivity(),12,"home","click",buryingExtraBean);
                                            followPresenter.follow(data.getEntity_user_info().getId() + "", data.getIs_followed(), new FollowPresenter.FollowListener() {
                                                @Override
                                                public void onFollowResult(boolean success, String msg) {
                                                    if (!success)
                                                        return;
                                                    // The check reads the captured data, but the write
                                                    // goes through whatever item the adapter now holds
                                                    // at position. FollowStateUpdater then receives the
                                                    // adapter and the author id.
                                                    if (data.getIs_followed() == 0) {
                                                        ((LifeSelectItemBean) baseAdapter.getItem(position)).getItemData().setIs_followed(2);
                                                    } else if (data.getIs_followed() == 1) {
                                                        ((LifeSelectItemBean) baseAdapter.getItem(position)).getItemData().setIs_followed(3);
                                                    }
                                                    FollowStateUpdater followStateUpdater = new FollowStateUpdater();
                                                    followStateUpdater.follow(baseAdapter, data.getEntity_user_info().getId());
                                                }

                                                @Override
                                                public void onUnfollowResult(boolean success, String msg) {
                                                }
                                            });
                                        } else {
                                            // Unfollow runs only after the dialog's positive
                                            // button. A successful unfollow maps 2 back to 0 and 3
                                            // back to 1.
                                            new CustomDialog.Builder(getActivity())
                                                    .setMessageRes(R.string.msg_unfollow)
                                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            followPresenter.follow(data.getEntity_user_info().getId() + "", data.getIs_followed(), new FollowPresenter.FollowListener() {
                                                                @Override
                                                                public void onFollowResult(boolean success, String msg) {
                                                                }

                                                                @Override
                                                                public void onUnfollowResult(boolean success, String msg) {
                                                                    if (!success)
                                                                        return;
                                                                    if (data.getIs_followed() == 2) {
                                                                        ((LifeSelectItemBean) baseAdapter.getItem(position)).getItemData().setIs_followed(0);
                                                                    } else if (data.getIs_followed() == 3) {
                                                                        ((LifeSelectItemBean) baseAdapter.getItem(position)).getItemData().setIs_followed(1);
                                                                    }
                                                                    FollowStateUpdater followStateUpdater = new FollowStateUpdater();
                                                                    followStateUpdater.unfollow(baseAdapter, data.getEntity_user_info().getId());
                                                                }
                                                            });
                                                        }
                                                    })
                                                    .create(true).show();
                                        }
                                    } else {
                                        AppSettingsHelper.startPerfectProfile(getActivity(), 10);
                                    }
                                }
                            });
                        } else {
                            AppSettingsHelper.startSplash(getActivity(), 10);
                        }
                    } else {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    }
                } else if (view.getId() == R.id.ivAttention) {
                    // Keeps the row's collection flag in step with any collect or uncollect done
                    // from the popup.
                    lifeListener.setCallback(new SharePopup.ShareCallback() {
                        @Override
                        public void onCollectChanged(int isCollection) {
                            data.setCollection(isCollection);
                        }
                    });
                    lifeListener.showCommentPopup(data, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each exit path calls onClickEventExit first, so every enter trace is
                            // paired with an exit, including the early returns.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (data.isTop()) {
                                CancelTopItem.addCancelTop(activity, data.getEntity_type() + "", data.getEntity_id());
                            }
                            // Feed type 0 offers unfollow behind a confirmation dialog, tracked as
                            // event 13. Every other feed type reports the entity, tracked as event
                            // 16, and removes the row once the report succeeds.
                            if (data.getFeed_type() == 0) {
                                if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                                    final FollowPresenter followPresenter = new FollowPresenter((TextView) baseAdapter.getViewByPosition(position + baseAdapter.getHeaderLayoutCount(), R.id.btnItemFollow));
                                    new CustomDialog.Builder(getActivity())
                                            .setMessageRes(R.string.msg_unfollow)
                                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                                                    buryingExtraBean.setUser_id(data.getEntity_user_info().getId() + "");
                                                    BuryingUploader.recordBurying(getActivity(),13,"home","click",buryingExtraBean);
                                                    followPresenter.follow(data.getEntity_user_info().getId() + "", data.getIs_followed(), new FollowPresenter.FollowListener() {
                                                        @Override
                                                        public void onUnfollowResult(boolean success, String msg) {
                                                            if (!success)
                                                                return;
                                                            if (data.getIs_followed() == 2) {
                                                                ((LifeSelectItemBean) baseAdapter.getItem(position)).getItemData().setIs_followed(0);
                                                            } else if (data.getIs_followed() == 3) {
                                                                ((LifeSelectItemBean) baseAdapter.getItem(position)).getItemData().setIs_followed(1);
                                                            }
                                                            FollowStateUpdater followStateUpdater = new FollowStateUpdater();
                                                            followStateUpdater.unfollow(baseAdapter, data.getEntity_user_info().getId());
                                                        }

                                                        @Override
                                                        public void onFollowResult(boolean success, String msg) {
                                                        }
                                                    });
                                                }
                                            })
                                            .create(true).show();
                                } else {
                                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }
                            } else {
                                if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                                    if (AppSettingsHelper.isLoggedIn()) {
                                        BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                                        buryingExtraBean.setEntity_type(data.getEntity_type() + "");
                                        buryingExtraBean.setEntity_id(data.getEntity_id());
                                        BuryingUploader.recordBurying(activity,16,"home","click",buryingExtraBean);
                                        EntityReportApi.reportEntity(data.getEntity_type() + "", data.getEntity_id() + "", new CommentActionCallback() {
                                            @Override
                                            public void onActionResult(int what, boolean isSuccess) {
                                                if (isSuccess) {
                                                    // The row is removed at the position captured when
                                                    // the child was tapped.
                                                    baseAdapter.remove(position);
                                                }
                                            }
                                        });
                                    } else {
                                        AppSettingsHelper.startSplashDefault(getActivity());
                                        NBSEventTraceEngine.onClickEventExit();
                                        return;
                                    }
                                } else {
                                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }
                            }
                            // The popup closes after either action starts. The early returns for
                            // no network or a logged-out user leave it open.
                            if (lifeListener != null)
                                lifeListener.dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, true);
                } else if (view.getId() == R.id.tvFail) {

                } else if (view.getId() == R.id.goShowOrder) {
                    // The action depends on the button's current label text. Three labels each log
                    // their own tracking event (187, 186, 185) before routing. The fourth label,
                    // and any label not listed, does nothing.
                    String orderState = ((TextView) baseAdapter.getViewByPosition(position + baseAdapter.getHeaderLayoutCount(), R.id.goShowOrder)).getText().toString();
                    if ("立即领取".equals(orderState)) {
                        BuryingUploader.recordBurying(getActivity(),187,"home","click",null);
                        AppSettingsHelper.startSplashDefault(activity);
                    } else if ("去完善".equals(orderState)) {
                        BuryingUploader.recordBurying(getActivity(),186,"home","click",null);
                        AppSettingsHelper.startPerfectProfile(activity, 0);
                    } else if ("去签到".equals(orderState)) {
                        BuryingUploader.recordBurying(getActivity(),185,"home","click",null);
                        // Posts an empty Intent on RxBus under the "go_tab_me" tag, for whichever
                        // subscribers listen on it.
                        RxBus.get().post("go_tab_me", new Intent());
                    } else if ("秀体验".equals(orderState)) {

                    }
                } else if (view.getId() == R.id.btnUnJoyful) {
                    // Only the first order in the list is opened, with its id and status. A null
                    // or empty list does nothing.
                    List<JoufulOrderListBean.Data> feedJouOrderList = (List<JoufulOrderListBean.Data>) item.getJoyfulOrderList();
                    if (feedJouOrderList != null && feedJouOrderList.size() > 0) {
                        startActivity(new Intent(getActivity(), UnJoyfulActivity.class).putExtra("order_id", feedJouOrderList.get(0).getOrder_id() + "").putExtra("order_status", feedJouOrderList.get(0).getOrder_status()));
                    }
                } else if (view.getId() == R.id.ivCloseJoyful) {

                } else if (view.getId() == R.id.tvGoodsName) {
                    // The product id comes from the entity's bound product, so entity_extra and
                    // its bound product must both be non-null.
                    GoodsSingleDetailActivity.Companion.start(data.getEntity_extra().getBound_product().getProduct_id()+"", "", activity);
                } else if (view.getId() == R.id.btnEventBottom || view.getId() == R.id.tvGoActive) {

                } else if (view.getId() == R.id.tvContentInner) {
                    // Follows the same routing as the comment icon, but without the positon extra.
                    if (data.getEntity_type() == 1) {
                        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
                    } else {
                        if (data.getEntity_type() == 6) {
                            if (baseAdapter.getItemViewType(baseAdapter.getHeaderLayoutCount() + position) == 6) {
                                IjkVideoView ijkVideoView = (IjkVideoView) baseAdapter.getViewByPosition(position + baseAdapter.getHeaderLayoutCount(), R.id.ijkVideo);
                                if (ijkVideoView != null) {
                                    if (data.getStatus() == 4)
                                        startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + "").putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
                                }
                            } else {
                                if (data.getCache() == 1)
                                    return;
                                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + ""));
                            }
                        }
                    }
                } else if (view.getId() == R.id.layoutShopScan) {

                } else if (view.getId() == R.id.layoutShopCart) {
                    startActivity(new Intent(getActivity(), CartActivity.class));
                } else if (view.getId() == R.id.tvGoRecommendMall || view.getId() == R.id.ivFeedRecommendProduct) {
                    // Tracking event 184 sets topic_type "1" when the item has no topic id.
                    // Otherwise it sets topic_type "2" with the category id. Navigation also needs
                    // product data and a non-empty link, and a null intent from the router means
                    // nothing opens.
                    BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                    if (TextUtils.isEmpty(item.getProductTopicId())) {
                        buryingExtraBean.setTopic_type("1");
                    } else {
                        buryingExtraBean.setCategory_id(item.getProductTopicId());
                        buryingExtraBean.setTopic_type("2");
                    }
                    BuryingUploader.recordBurying(getActivity(),184,"home","click",buryingExtraBean);
                    if (item.getsProductData() != null && !TextUtils.isEmpty(item.getProductTopicLink())) {
                        String link = item.getProductTopicLink();
                        Intent intent = new AppProtocolRouter(activity).getIntentFromString(link);
                        if (intent != null)
                            startActivity(intent);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Praise animation, loaded on the first praise tap and shared by all rows.
     */
    private Animation praiseAnimation;

    /**
     * Position must already include the getHeaderLayoutCount() offset, because it goes straight to getItemViewType
     * and getViewByPosition(). Pinned items register a cancel-top before any navigation.
     */
    private void openItemDetail(LifeSelectItemBean lifeSelectItemBean, int position) {
        // A video dynamic with status 2 opens only when its row is view type 6 and has a player.
        // It passes the playback position and the item's cached time. It returns either way, so
        // the entity-type dispatch below is skipped. Any other item with cache 1 opens nothing.
        int entityType = lifeSelectItemBean.getItemData().getEntity_type();
        String entityId = lifeSelectItemBean.getItemData().getEntity_id();
        if (lifeSelectItemBean.getItemData().isTop()) {
            CancelTopItem.addCancelTop(activity, entityType + "", entityId);
        }
        if (lifeSelectItemBean.getItemData().getWith_video() == 1 && lifeSelectItemBean.getItemData().getStatus() == 2) {
            if (adapter.getItemViewType(position) == 6) {
                IjkVideoView ijkVideoView = (IjkVideoView) adapter.getViewByPosition(position, R.id.ijkVideo);
                if (ijkVideoView != null) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", lifeSelectItemBean.getItemData().getEntity_id() + "").putExtra("keyVideo", ijkVideoView.getCurrentPosition()).putExtra("keyCacheDetail", lifeSelectItemBean.getItemData().getCurrentTime()));
                }
            }
            return;
        } else {
            if (lifeSelectItemBean.getItemData().getCache() == 1)
                return;
        }
        // Entity type 1 opens an article, 2 an event, 3 a topic and 6 a dynamic detail. Any other
        // type opens nothing.
        if (entityType == 1) {
            startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(lifeSelectItemBean.getItemData().getEntity_id())));
        } else if (entityType == 2) {
            startActivity(new Intent(getActivity(), EventActivity.class).putExtra("active_id", lifeSelectItemBean.getItemData().getEntity_id() + ""));
        } else if (entityType == 3) {
            startActivity(new Intent(getActivity(), TopicDetailsActivity.class).putExtra("topic_id", lifeSelectItemBean.getItemData().getEntity_id() + ""));
        } else if (entityType == 6) {
            // For a video row, the current playback position is passed as keyVideo. Other rows of
            // entity type 6 open without it.
            if (adapter.getItemViewType(position) == 6) {
                IjkVideoView ijkVideoView = (IjkVideoView) adapter.getViewByPosition(position, R.id.ijkVideo);
                if (ijkVideoView != null) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", lifeSelectItemBean.getItemData().getEntity_id() + "").putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
                }
            } else {
                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", lifeSelectItemBean.getItemData().getEntity_id() + ""));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page. The spinner stops when the loader calls
        // closeRefresh.
        presenter12.loadComments(true);
    }

    @Override
    public void refreshList(Object obj) {
        // Type mapping: entity 1 and 3 become 1. Entity 6 becomes 6 with video and 3 without.
        // Entity 8 becomes 4, and entity 2 becomes 10. Feed type 2 then overrides to 5, and a
        // non-null follow-top bean overrides to 7. Anything still unmatched is dropped. Example:
        // entity 6 with video and feed type 2 becomes 5.
        CommentListBean commentListBean = (CommentListBean) obj;
        List<CommentListBean.Data> dataList = commentListBean.getData().getData();
        List<LifeSelectItemBean> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            LifeSelectItemBean lifeSelectItemBean = null;
            CommentListBean.Data d = dataList.get(i);
            if (d.getEntity_type() == 1) {
                lifeSelectItemBean = new LifeSelectItemBean(1);
            } else if (d.getEntity_type() == 6) {
                if (d.getWith_video() == 1) {
                    lifeSelectItemBean = new LifeSelectItemBean(6);
                } else {
                    lifeSelectItemBean = new LifeSelectItemBean(3);
                }
            } else if (d.getEntity_type() == 3) {
                lifeSelectItemBean = new LifeSelectItemBean(1);
            } else if (d.getEntity_type() == 8) {
                lifeSelectItemBean = new LifeSelectItemBean(4);
            } else if (d.getEntity_type() == 2) {
                lifeSelectItemBean = new LifeSelectItemBean(10);
            }
            if (d.getFeed_type() == 2) {
                lifeSelectItemBean = new LifeSelectItemBean(5);
            }

            if (d.getFindFollowTopBean() != null) {
                lifeSelectItemBean = new LifeSelectItemBean(7);
            }

            if (lifeSelectItemBean != null) {
                lifeSelectItemBean.setItemData(d);
                list.add(lifeSelectItemBean);
            }
        }

        // Replaces the whole list. The load-more listener is registered again on each refresh and
        // waits 500ms before asking for the next page.
        adapter.setNewData(list);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        presenter12.loadComments(false);
                    }
                }, 500L);
            }
        }, recyclerView);

    }

    @Override
    public void closeRefresh() {
        // Called by the loader once a refresh finishes, to stop the pull-to-refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMore(Object obj) {
        List feedList;
        CommentListBean commentListBean = (CommentListBean) obj;
        feedList = new ArrayList();
        // Worked numbers: total 25 with per_page 20 gives 5, which is at least 0, so loadMoreComplete() runs if
        // the page has entries. Total 15 with per_page 20 gives -5, so loadMoreEnd(true) runs. An empty page
        // always takes the loadMoreEnd(true) branch.
        if (commentListBean.getData().getTotal() - commentListBean.getData().getPer_page() >= 0 && commentListBean.getData().getData().size() != 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        // Uses the same mapping as refreshList. Feed type 2 is tested first here, which gives the
        // same results because refreshList lets it override. Unmatched entries are dropped.
        for (int i = 0; i < commentListBean.getData().getData().size(); ++i) {
            LifeSelectItemBean lifeSelectItemBean = null;
            CommentListBean.Data newData = commentListBean.getData().getData().get(i);
            if (newData.getFeed_type() == 2) {
                lifeSelectItemBean = new LifeSelectItemBean(5);
            } else if (newData.getEntity_type() == 1 || newData.getEntity_type() == 3) {
                lifeSelectItemBean = new LifeSelectItemBean(1);
            } else if (newData.getEntity_type() == 6) {
                if (newData.getWith_video() == 1) {
                    lifeSelectItemBean = new LifeSelectItemBean(6);
                } else {
                    lifeSelectItemBean = new LifeSelectItemBean(3);
                }
            } else if (newData.getEntity_type() == 8) {
                lifeSelectItemBean = new LifeSelectItemBean(4);
            } else if (newData.getEntity_type() == 2) {
                lifeSelectItemBean = new LifeSelectItemBean(10);
            }
            if (newData.getFindFollowTopBean() != null) {
                lifeSelectItemBean = new LifeSelectItemBean(7);
            }
            if (lifeSelectItemBean != null) {
                lifeSelectItemBean.setItemData(newData);
                feedList.add(lifeSelectItemBean);
            }
        }
        LogUtil.info("feedFootSize=" + feedList.size());

        // Appends after the existing rows, so positions already on screen keep their indexes.
        adapter.addData((Collection) feedList);
    }

    @Override
    public void loadMoreFail() {
        // Puts the adapter's load-more footer into its failure state, from which the user can
        // retry the page.
        adapter.loadMoreFail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Computed before super updates the hint, so it is true only when visibility actually
        // changes.
        boolean isRefresh = isVisibleToUser != getUserVisibleHint();

        super.setUserVisibleHint(isVisibleToUser);

        // Runs only while resumed. Becoming hidden calls tryLoadData and records this page as the
        // previous page name. Becoming visible records the resume time.
        if (isResumed() && isRefresh) {
            if (!getUserVisibleHint()) {
                this.tryLoadData();
                WhApplication.setPrepageName(getPageName());
                LogUtil.info("xmmslll=" + getPageName() + "隐藏");
            } else {
                recordResumeTime();
            }
        }

    }

    /**
     * Empty results and errors leave the current list and footer as they are.
     */
    @Override
    public void showEmpty() {

    }

    @Override
    public void showErro(String error) {

    }

}
