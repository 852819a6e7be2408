/*
 * Shows the home life feed as a pull-to-refresh list that mixes the user's own unsent or
 * still-processing posts, kept as local drafts, at the top with recommended items and then history
 * pages loaded by presenters. The presenters report back through the view-callback methods, which
 * turn server data into typed rows and add them to the adapter, while RxBus subscriptions and a
 * login broadcast receiver keep rows in step with sends, likes, follows, deletions and pin
 * removals made elsewhere. Draft sending runs through DraftCacheManager and MomentPublisher: files
 * or video upload first, then the post is published, then the draft row is replaced or marked
 * uploaded. A handler driven by scroll state tracks the first visible row, both to report exposure
 * and load top comments and to advance a read position that is saved on stop and fed into the next
 * refresh. The pending entity and user fields carry a like, follow or collect across the login or
 * profile screens so the receiver can finish it afterwards.
 */
package com.cyrivio.myhome.life.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.JoufulOrderListBean;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.adapter.RecommendUserAdapter;
import com.cyrivio.myhome.life.bean.CallThumpsBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.life.bean.PostEntityBean;
import com.cyrivio.myhome.life.bean.RefreshAsynContentBean;
import com.cyrivio.myhome.life.bean.SwitchItemImageBean;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;
import com.cyrivio.myhome.life.feed.FeedPresenter;
import com.cyrivio.myhome.life.feed.InterestUserRequest;
import com.cyrivio.myhome.life.feed.LifeListPresenter;
import com.cyrivio.myhome.life.feed.MomentPublisher;
import com.cyrivio.myhome.life.related.RelatedProductSheet;
import com.cyrivio.myhome.life.share.CancelTopItem;
import com.cyrivio.myhome.life.share.CommentActionCallback;
import com.cyrivio.myhome.life.share.EntityReportApi;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.manager.cache.DraftCacheManager;
import com.cyrivio.myhome.manager.model.ItemDetail;
import com.cyrivio.myhome.me.FirstFollowActivity;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.ShowListActivity;
import com.cyrivio.myhome.mall.UnJoyfulActivity;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.HeartBeatTimer;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SelectionState;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.RewardPopup;
import com.cyrivio.myhome.view.SelectViewPage;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as the view for four presenter callback interfaces and as the swipe-refresh listener, so
 * most public methods here are called back by presenters or by the refresh layout rather than by
 * other code in this class.
 */
@NBSInstrumented
public class SelectedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.InterestUserView, ViewCallbacks.AsyncListView,
        ViewCallbacks.CommentUploadView, ViewCallbacks.CommentListView {

    /**
     * Read from the "type" fragment argument; onRefresh does its work only for 1, loadMoreFail
     * reacts only to 1, and page analytics names exist for 1 and 3.
     */
    private int feedType;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    private LifeFeedAdapter adapter;
    private InterestUserRequest presenter16;
    private LifeListPresenter listPresenter;
    private FeedPresenter feedPresenter;
    private BaseActivity baseActivity;

    /**
     * Recommended rows taken from setCommentsResult; cleared when a refresh result arrives, and
     * its size is compared with totalCount to decide whether load-more asks for another
     * recommendation page or switches to history.
     */
    private List<LifeSelectItemBean> dataList = new ArrayList<>();
    private List<LifeSelectItemBean> newDataList = new ArrayList<>();
    /**
     * History rows shown after the recommendations run out; filled from already-read rows in
     * setLoadMore and from each history page in setCommentPage, and its size is the offset passed
     * to loadHistory.
     */
    private List<LifeSelectItemBean> cachedList = new ArrayList<>();
    private List<LifeSelectItemBean> loadMoreList = new ArrayList<>();
    private ImageWatcherHelper imageWatcherHelper;
    private ImageSelectConfig2 imgSelConfig;
    /**
     * Only the first non-cache-mode refresh reads the persisted read list from preferences; every
     * later refresh derives the read items from the adapter and syncPosition instead.
     */
    private boolean firstRefresh = true;
    private boolean needRefresh = true;

    /**
     * Becomes true once history loading has begun; onRefresh resets it, and load-more uses it with
     * cachedList size and totalPageCount to decide whether another history page is worth asking
     * for.
     */
    private boolean noMoreData = false;
    /**
     * Total recommendation count reported by the latest setCommentsResult call.
     */
    private int totalCount;
    private int totalPageCount;
    /**
     * Both are recreated on every image click so the viewer gets only the views and URIs of the
     * grid that was tapped.
     */
    private SparseArray<ImageView> imageViews = new SparseArray<>();
    private List<Uri> imageUris = new ArrayList<>();
    /**
     * Adapter position, header included, of the first visible row, captured when scrolling goes
     * idle; code that reads an item from it must subtract the header count.
     */
    private int firstVisiblePos;
    private boolean scrollIdle;
    /**
     * Filled just before the camera is opened with request code 11; onActivityResult picks the
     * event or order publish screen depending on which of these are set.
     */
    private String activityId, activityTitle;
    private int activityOptionId;
    private String orderId, optionId, productId, productName, storeId;

    private RotateAnimation refreshRotateAnim;
    private ImageView refreshIcon;
    private LinearLayout headerLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Keys have the form type_id, for example "6_123"; an entity is reported as exposed at most
     * once until onRefresh clears the list.
     */
    private ArrayList<String> pendingKeys = new ArrayList<>();
    private ArrayList<String> exposedKeys = new ArrayList<>();

    /**
     * headerCount is the number of draft rows placed above the server rows by buildCacheItems;
     * syncPosition is the adapter position up to which the user is treated as having read,
     * advanced by handler message 3 and reset to 0 in setLoadMore.
     */
    private int headerCount, syncPosition;
    private LinearLayout sendFailLayout;
    private LinearLayout failLayout;
    private DraftCacheManager feedCacheManager;
    private MomentPublisher dynamicSender;
    private ImageView failRefreshIcon;
    private SelectViewPage selectViewPage;
    /**
     * Data index of the row whose author was just followed; setInterestUserList later attaches the
     * recommended users to that row.
     */
    private int followPosition;
    /**
     * Set before sending the user to the login or profile screen so the login receiver can finish
     * the like, follow or collect afterwards.
     */
    private String pendingEntityType, pendingEntityId, pendingUserId;
    private Animation praiseAnim;
    private int screenHeight;

    List<LifeSelectItemBean> loginCacheList = new ArrayList<>();
    List<LifeSelectItemBean> reserveList = new ArrayList<>();

    /**
     * Message 1 is sent after scrolling has stayed idle for a while and handles exposure and top
     * comments; message 3 is sent on every scroll state change and only moves syncPosition
     * forward.
     */
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i == 1) {
                // A later drag or fling sets scrollIdle false, so a delayed message 1 that arrives
                // mid-scroll does nothing.
                if (scrollIdle) {
                    listPresenter.refreshRecommend(firstVisiblePos, adapter.getData());

                    if (recyclerView == null || recyclerView.getChildAt(0) == null) return;

                    // Only the dynamic-post layout is checked on the first child here; if it has
                    // none, checkItemExpose(0) re-checks the same child for the article and event
                    // layouts too.
                    View contentView = recyclerView.getChildAt(0).findViewById(R.id.itemDynamic);

                    if (contentView != null) {

                        Rect rect = new Rect();
                        contentView.getLocalVisibleRect(rect);

                        int height = contentView.getHeight();

                        LogUtil.info("top=" + rect.top + ",bottom=" + rect.bottom + ",height=" + height);

                        if (screenHeight == 0) {
                            screenHeight = DensityUtil.getScreenHeight(getContext());
                        }

                        // Despite its name this is the visible height of the view. For example, a
                        // 600 px view whose visible rect runs from 0 to 400 gives 400, which is
                        // more than 300, so it counts as seen.
                        int top = rect.bottom - rect.top;

                        if (top > height / 2 && top < screenHeight) {

                            // firstVisiblePos includes the header, so the header count is removed
                            // to get a data index; with one header and firstVisiblePos 3 the item
                            // is data index 2. The item is kept in currentItem for
                            // showTopComments.
                            currentItem = adapter.getItem(firstVisiblePos - adapter.getHeaderLayoutCount());

                            String typeString = "" + currentItem.getItemData().getEntity_type();
                            String entityId = currentItem.getItemData().getEntity_id();
                            // The comments arrive asynchronously in showTopComments, which writes
                            // them into currentItem, so a new message 1 before they arrive
                            // redirects them to the newer item.
                            listPresenter.loadTopComments(2, typeString, entityId);
                            exposeEntity(typeString, entityId);
                        } else {
                            // The first child is less than half visible, so the check moves on to
                            // the second child.
                            checkItemExpose(1);
                        }
                    } else {
                        checkItemExpose(0);
                    }
                }
            } else if (i == 3) {
                if (recyclerView == null || recyclerView.getChildAt(0) == null) return;

                int fp = layoutManager.findFirstVisibleItemPosition();
                // syncPosition only moves forward here, so scrolling back up never lowers the read
                // position.
                if (syncPosition < fp) {
                    View view = recyclerView.getChildAt(0).findViewById(R.id.itemDynamic);
                    if (view == null) {
                        view = recyclerView.getChildAt(0).findViewById(R.id.itemArticle);
                        if (view == null) {
                            view = recyclerView.getChildAt(0).findViewById(R.id.itemEvent);
                        }
                    }
                    if (view != null) {

                        Rect rect = new Rect();
                        view.getLocalVisibleRect(rect);
                        int height = view.getHeight();

                        LogUtil.info("top=" + rect.top + ",bottom=" + rect.bottom + ",height=" + height);
                        // rect.top is how much of the row has scrolled off the top. With a 500 px
                        // row and 120 px hidden, 120 is more than 100, so the row counts as read;
                        // with 80 px hidden only the row before it does.
                        if (rect.top > height / 5) {
                            syncPosition = fp;
                        } else {
                            syncPosition = fp - 1;
                        }
                    }
                } else {
                    LogUtil.info("no need to calculate");
                }
            }
        }
    };

    /**
     * Adds the key only when an activity is present, so a report skipped for lack of one is tried
     * again on the next check; -9997 is the event id sent with the current page name.
     */
    private void exposeEntity(String typeString, String entityId) {
        String key = typeString + "_" + entityId;
        if (!exposedKeys.contains(key)) {
            if (baseActivity != null) {
                exposedKeys.add(key);
                BuryingExtraBean extra = new BuryingExtraBean();
                extra.setEntity_type(typeString);
                extra.setEntity_id(entityId);
                BuryingUploader.recordBurying(baseActivity, -9997, getPageName(), "expose", extra);
            }
        }
    }

    /**
     * Checks child depth of the list (0 or 1, stopping beyond that) for a dynamic, article or
     * event layout, reporting the first one that is more than half visible and shorter than the
     * screen; a child with none of these layouts ends the search without trying the next child.
     */
    private void checkItemExpose(int depth) {
        LogUtil.info("checkItemExpose--pos=" + depth);
        if (depth > 1) {
            return;
        }
        View contentView = recyclerView.getChildAt(depth).findViewById(R.id.itemDynamic);
        if (contentView == null) {
            contentView = recyclerView.getChildAt(depth).findViewById(R.id.itemArticle);
            if (contentView == null) {
                contentView = recyclerView.getChildAt(depth).findViewById(R.id.itemEvent);
            }
        }

        if (contentView != null) {

            Rect rect = new Rect();
            contentView.getLocalVisibleRect(rect);

            int height = contentView.getHeight();

            LogUtil.info("checkItemExpose--top=" + rect.top + ",bottom=" + rect.bottom + ",height=" + height);

            if (screenHeight == 0) {
                screenHeight = DensityUtil.getScreenHeight(getContext());
            }

            int top = rect.bottom - rect.top;
            if (top > height / 2 && top < screenHeight) {

                // Same header offset as in the handler, shifted by depth; with firstVisiblePos 3,
                // depth 1 and one header the item is data index 3.
                currentItem = adapter.getItem(firstVisiblePos + depth - adapter.getHeaderLayoutCount());
                exposeEntity("" + currentItem.getItemData().getEntity_type(), currentItem.getItemData().getEntity_id());

            } else {
                checkItemExpose(depth + 1);
            }
        }

    }

    private LifeSelectItemBean currentItem;

    /**
     * Fills the item captured by handler message 1 and redraws the row at firstVisiblePos, which
     * is already an adapter position, so no header offset is added.
     */
    @Override
    public void showTopComments(ArrayList<DynamicDetailBean> topCommentList) {
        currentItem.setTopComments(topCommentList);
        adapter.notifyItemChanged(firstVisiblePos);
    }

    /**
     * Request code 19 is kept apart from 11, the camera code that onActivityResult handles.
     */
    void openLaneScan() {
        startActivityForResult(new Intent(getActivity(), LaneScanActivity.class), 19);
    }

    private RewardPopup toolbarHelper;

    /**
     * Order matters here: failLayout must be found and addHotFeedTips must build the header before
     * onRefresh runs, because presenter callbacks and buildCacheItems use sendFailLayout and
     * failLayout; setupRefreshAnimation runs after onRefresh, so the retry icons and their
     * animation exist only from that point on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtil.info("onCreateView--" + toString());

        View layout = inflater.inflate(R.layout.fragment_order, null);

        setPageName("home");
        updateTrackingFlag(true);
        recordResumeTime();

        baseActivity = (BaseActivity) getActivity();

        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelper.with(getActivity())
                    .setLoadingType(0)
                    .setErrorImage(R.mipmap.error_picture);
        }

        lifeListener = new SharePopup((BaseActivity) getActivity(), layout);
        lifeListener.setSource("home");

        // Requires a non-null arguments bundle; without "type" the value is 0 and onRefresh loads
        // nothing.
        feedType = getArguments().getInt("type");
        presenter16 = new InterestUserRequest(this);
        headerLayout = new LinearLayout(getActivity());
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        // The three actions are handled by loginReceiver; the registration is undone in onDestroy
        // while the activity is still attached.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_change");
        filter.addAction("action_login_success");
        filter.addAction("action_perfect_userinfo");
        getActivity().registerReceiver(loginReceiver, filter);

        failLayout = (LinearLayout) layout.findViewById(R.id.llFail);

        // The fragment may create its view more than once, and the check keeps RxBus from
        // registering the same subscriber twice; onDestroy unregisters it.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }

        toolbarHelper = new RewardPopup((ViewGroup) layout, baseActivity, 1);

        feedCacheManager = new DraftCacheManager(getActivity());
        dynamicSender = new MomentPublisher(this);
        listPresenter = new LifeListPresenter(feedType, this);
        listPresenter.setActivity(baseActivity);

        feedPresenter = new FeedPresenter(this);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));

        recyclerView = (BaseRecyclerView) layout.findViewById(R.id.recyclerView);
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                SelectedFragment.this.onRefresh();
            }
        });
        // Looked up in the host activity's layout, not this fragment's, so the host must contain a
        // view with this id.
        selectViewPage = (SelectViewPage) getActivity().findViewById(R.id.selectViewPage);
        selectViewPage.setSelectRecyclerView(recyclerView);

        layoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data and is bound to the list before the click and load-more listeners
        // are set, because those calls and addHeaderView act on the bound RecyclerView.
        adapter = new LifeFeedAdapter(null, "home");
        adapter.setEnableLoadMore(true);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnImageClickListener(new LifeFeedAdapter.ImageClickListener() {
            @Override
            public void onImageClick(final ImageView imageView,
                                     final int index, final List<ImageInfo> tempList, int type, SharePicInfo picInfo) {
                // Maps each sibling ImageView of the grid by its child index, then makes sure the
                // tapped view sits at its own index, so the viewer can animate from the matching
                // thumbnail.
                imageViews = new SparseArray<>();
                imageUris = new ArrayList<>();
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                for (int i = 0; i < tempList.size(); i++) {
                    if (viewGroup != null && viewGroup.getChildAt(i) != null
                            && viewGroup.getChildAt(i) instanceof ImageView)
                        imageViews.put(i, (ImageView) viewGroup.getChildAt(i));
                }

                if (imageViews.get(index) != imageView) {
                    imageViews.put(index, imageView);
                }

                // imageUris was just recreated empty, so the thumbnail URIs are added whenever the
                // tapped grid has at least one image.
                if (imageUris.size() != tempList.size()) {
                    for (ImageInfo h : tempList) {
                        imageUris.add(Uri.parse(h.getThumbnailUrl()));
                    }
                }

                imageWatcherHelper.setSharePicInfo(picInfo);
                imageWatcherHelper.show(imageView, imageViews, imageUris);
            }
        });

        // This listener receives an adapter position, so it subtracts the header count to get the
        // item. Unlike the child-click path it only ever likes: a post already liked just gets the
        // selected icon and animation again.
        adapter.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(final int position) {
                final CommentListBean.Data data = adapter.getItem(position - adapter.getHeaderLayoutCount()).getItemData();
                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isLogin) {

                            if (isLogin) {

                                ImageView ivUp = (ImageView) adapter.getViewByPosition(position, R.id.ivPraise);
                                if (ivUp != null) {
                                    if (data.getIs_thumbed() == 0) {
                                        TextView likeView = (TextView) adapter.getViewByPosition(position, R.id.tvPraiseCount);
                                        ThumbsUpPresenter thumbsUp = new ThumbsUpPresenter(likeView, ivUp);
                                        thumbsUp.setMode(1);

                                        // Sent before the listener is attached; the flag is
                                        // toggled only if the result reports success.
                                        thumbsUp.submitPraise("" + data.getEntity_id(), "" + data.getEntity_type(), data.getIs_thumbed(), "" + data.getEntity_user_info().getId());

                                        thumbsUp.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                            @Override
                                            public void onResult(boolean success) {
                                                if (success) {
                                                    if (data.getIs_thumbed() == 0) {
                                                        data.setIs_thumbed(1);
                                                    } else {
                                                        data.setIs_thumbed(0);
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    ivUp.setImageResource(R.mipmap.content_ic_praise_sel);

                                    if (praiseAnim == null) {
                                        praiseAnim = AnimationUtils.loadAnimation(ivUp.getContext(), R.anim.anim_praise_more);
                                    }
                                    ivUp.startAnimation(praiseAnim);
                                } else {
                                    LogUtil.info("not found ivUp");
                                }

                            } else {
                                // Request code 11 matches the branch in loginReceiver that
                                // finishes a pending like once the profile is complete.
                                AppSettingsHelper.startSplash(getActivity(), 11);
                                pendingEntityType = "" + data.getEntity_type();
                                pendingEntityId = "" + data.getEntity_id();
                                pendingUserId = "" + data.getEntity_user_info().getId();
                            }
                        }
                    });
                } else {
                    AppSettingsHelper.startSplash(getActivity(), 11);
                    pendingEntityType = "" + data.getEntity_type();
                    pendingEntityId = "" + data.getEntity_id();
                    pendingUserId = "" + data.getEntity_user_info().getId();
                }
            }
        });

        // Here position is a data index, while openItemDetail expects an adapter position, so the
        // header count is added back.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View itemView, int position) {
                Object object = baseAdapter.getItem(position);
                if (object instanceof LifeSelectItemBean) {
                    LifeSelectItemBean item = (LifeSelectItemBean) object;
                    openItemDetail(item, position + baseAdapter.getHeaderLayoutCount());
                }

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, final View view, final int position) {

                // Child-click positions are data indexes; the views of the row are looked up at
                // position plus the header count.
                final LifeSelectItemBean item = adapter.getItem(position);
                final CommentListBean.Data data = item.getItemData();
                // Any tap on a pinned row except the more-actions icon registers it for pin
                // cancellation.
                if (data.isTop()) {
                    if (view.getId() != R.id.ivAttention) {
                        CancelTopItem.addCancelTop(baseActivity, data.getEntity_type() + "", data.getEntity_id());
                    }
                }

                // A like needs network and login, and draft rows (cache 1) have no server entity
                // to like, so they are ignored.
                if (view.getId() == R.id.ivPraise || view.getId() == R.id.tvPraiseCount) {

                    if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                        if (AppSettingsHelper.isLoggedIn()) {
                            if (data.getCache() == 1) {
                                return;
                            }

                            ImageView likeIcon = (ImageView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ivPraise);
                            TextView likeView = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tvPraiseCount);
                            // The button stays disabled until the result callback, so a quick
                            // second tap cannot send a second request while the first is pending.
                            view.setEnabled(false);
                            ThumbsUpPresenter thumbsUp = new ThumbsUpPresenter(likeView, likeIcon);

                            thumbsUp.setMode(1);

                            BuryingExtraBean extra = new BuryingExtraBean();
                            extra.setEntity_type("" + data.getEntity_type());
                            extra.setEntity_id(data.getEntity_id());
                            BuryingUploader.recordBurying(getContext(), 26, "home", "click", extra);

                            thumbsUp.submitPraise("" + data.getEntity_id(), "" + data.getEntity_type(), data.getIs_thumbed(), "" + data.getEntity_user_info().getId());

                            thumbsUp.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                @Override
                                public void onResult(boolean success) {
                                    view.setEnabled(true);
                                    if (success) {
                                        if (data.getIs_thumbed() == 0) {
                                            data.setIs_thumbed(1);
                                        } else {
                                            data.setIs_thumbed(0);
                                        }
                                    }
                                }
                            });

                            // The icon is switched right away from the old state, and is_thumbed
                            // is flipped only when the server confirms; a failure leaves the flag
                            // as it was while the icon shows the new state.
                            if (data.getIs_thumbed() == 0) {
                                likeIcon.setImageResource(R.mipmap.content_ic_praise_sel);
                            } else {
                                likeIcon.setImageResource(R.mipmap.content_ic_praise);
                            }

                            if (praiseAnim == null) {
                                praiseAnim = AnimationUtils.loadAnimation(likeIcon.getContext(), R.anim.anim_praise_more);
                            }
                            likeIcon.startAnimation(praiseAnim);

                        } else {
                            AppSettingsHelper.startSplash(getActivity(), 11);
                            pendingEntityType = "" + data.getEntity_type();
                            pendingEntityId = "" + data.getEntity_id();
                            pendingUserId = "" + data.getEntity_user_info().getId();

                        }
                    } else {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    }

                } else if (view.getId() == R.id.ivComment) {
                    // Articles open at the comment section ("positon" 1, as spelled). Type 6 rows
                    // with a video player open only once status is 4 and pass the current playback
                    // position; other type 6 rows open unless they are drafts.
                    if (data.getEntity_type() == 1) {
                        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).
                                putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())).
                                putExtra("positon", 1));
                    } else if (data.getEntity_type() == 6) {
                        if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 6) {
                            IjkVideoView ijkVideoView = (IjkVideoView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ijkVideo);
                            if (ijkVideoView != null) {
                                if (data.getStatus() != 4)
                                    return;
                                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).
                                        putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()).putExtra("positon", 1).
                                        putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
                            }
                        } else {
                            if (data.getCache() == 1) {
                                return;
                            }
                            startActivity(new Intent(getActivity(), DynamicDetailActivity.class).
                                    putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()).putExtra("positon", 1));
                        }
                    }

                } else if (view.getId() == R.id.clickFollow) {
                    if (AppSettingsHelper.isNetworkAvailable(getActivity())) {

                        if (AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(boolean isLogin) {

                                    if (isLogin) {

                                        // If the row's follow button is hidden, a tap on the
                                        // author area opens the detail page instead.
                                        View view = adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.btnItemFollow);
                                        if (view.getVisibility() == View.GONE) {
                                            openItemDetail(item, position + adapter.getHeaderLayoutCount());
                                            return;
                                        }

                                        final FollowPresenter followPresenter = new FollowPresenter((TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.btnItemFollow));
                                        // States 0 and 1 mean not followed and 2 and 3 mean
                                        // followed; a follow maps 0 to 2 and 1 to 3, and the
                                        // unfollow paths below map back. Follow state is then
                                        // copied to other rows by the same author, and recommended
                                        // users are requested for this row.
                                        if (data.getIs_followed() == 0 || data.getIs_followed() == 1) {

                                            BuryingExtraBean extra = new BuryingExtraBean();
                                            extra.setUser_id("" + data.getEntity_user_info().getId());
                                            BuryingUploader.recordBurying(getActivity(), 12, "home", "click", extra);

                                            followPresenter.follow("" + data.getEntity_user_info().getId(), data.getIs_followed(), new FollowPresenter.FollowListener() {
                                                @Override
                                                public void onFollowResult(boolean success, String msg) {
                                                    if (!success) {
                                                        return;
                                                    }
                                                    if (data.getIs_followed() == 0) {
                                                        adapter.getItem(position).getItemData().setIs_followed(2);
                                                    } else if (data.getIs_followed() == 1) {
                                                        adapter.getItem(position).getItemData().setIs_followed(3);
                                                    }
                                                    new FollowStateUpdater().follow(adapter, data.getEntity_user_info().getId());

                                                    followPosition = position;
                                                    presenter16.getInterestFollowUser("" + data.getEntity_user_info().getId(), 0, 11, 0);
                                                }

                                                @Override
                                                public void onUnfollowResult(boolean success, String msg) {

                                                }
                                            });
                                        } else {
                                            // The author is already followed, so the unfollow runs
                                            // only after the user confirms the dialog, and the
                                            // row's interest list is hidden afterwards.
                                            new CustomDialog.Builder(getActivity())
                                                    .setMessageRes(R.string.msg_unfollow).setPositiveButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    followPresenter.follow("" + data.getEntity_user_info().getId(), data.getIs_followed(), new FollowPresenter.FollowListener() {
                                                        @Override
                                                        public void onFollowResult(boolean success, String msg) {

                                                        }

                                                        @Override
                                                        public void onUnfollowResult(boolean success, String msg) {
                                                            if (!success) {
                                                                return;
                                                            }
                                                            if (data.getIs_followed() == 2) {
                                                                adapter.getItem(position).getItemData().setIs_followed(0);
                                                            } else if (data.getIs_followed() == 3) {
                                                                adapter.getItem(position).getItemData().setIs_followed(1);
                                                            }
                                                            new FollowStateUpdater().unfollow(adapter, data.getEntity_user_info().getId());
                                                            adapter.getItem(position).getItemData().setHideInterest(true);
                                                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                                                        }
                                                    });
                                                }
                                            }).create(true).show();

                                        }

                                    } else {
                                        // Request code 10 matches the follow branch in
                                        // loginReceiver, which follows pendingUserId once the
                                        // profile is complete.
                                        AppSettingsHelper.startPerfectProfile(getActivity(), 10);
                                        pendingUserId = "" + data.getEntity_user_info().getId();
                                    }
                                }
                            });

                        } else {
                            AppSettingsHelper.startSplash(getActivity(), 10);
                            pendingUserId = "" + data.getEntity_user_info().getId();

                        }

                    } else {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    }

                } else if ((view.getId() == R.id.ivAttention)) {
                    // The pending entity is stored so a collect started in the popup can be
                    // finished by loginReceiver after login.
                    pendingEntityType = data.getEntity_type() + "";
                    pendingEntityId = data.getEntity_id();
                    lifeListener.setCallback(new SharePopup.ShareCallback() {
                        @Override
                        public void onCollectChanged(int isCollection) {
                            data.setCollection(isCollection);
                        }
                    });
                    lifeListener.showCommentPopup(data, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            NBSEventTraceEngine.onClickEventEnter(v, this);

                            if (data.isTop()) {
                                CancelTopItem.addCancelTop(baseActivity, data.getEntity_type() + "", data.getEntity_id());
                            }

                            // feed_type 0 is set by the async refresh when the author is followed,
                            // so the menu action becomes unfollow; otherwise it reports the entity
                            // and removes the row on success. Every early return calls the exit
                            // hook so enter and exit calls stay paired.
                            if (data.getFeed_type() == 0) {
                                if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                                    final FollowPresenter followPresenter = new FollowPresenter((TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.btnItemFollow));

                                    new CustomDialog.Builder(getActivity())
                                            .setMessageRes(R.string.msg_unfollow)
                                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    BuryingExtraBean extra = new BuryingExtraBean();
                                                    extra.setUser_id("" + data.getEntity_user_info().getId());
                                                    BuryingUploader.recordBurying(getActivity(), 13, "home", "click", extra);

                                                    followPresenter.follow("" + data.getEntity_user_info().getId(), data.getIs_followed(), new FollowPresenter.FollowListener() {
                                                        @Override
                                                        public void onFollowResult(boolean success, String msg) {

                                                        }

                                                        @Override
                                                        public void onUnfollowResult(boolean success, String msg) {
                                                            if (!success) {
                                                                return;
                                                            }
                                                            if (data.getIs_followed() == 2) {
                                                                adapter.getItem(position).getItemData().setIs_followed(0);
                                                            } else if (data.getIs_followed() == 3) {
                                                                adapter.getItem(position).getItemData().setIs_followed(1);
                                                            }
                                                            new FollowStateUpdater().unfollow(adapter, data.getEntity_user_info().getId());
                                                        }
                                                    });
                                                }
                                            })
                                            .create(true)
                                            .show();

                                } else {
                                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }
                            } else {
                                if (!AppSettingsHelper.isNetworkAvailable(getActivity())) {
                                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }

                                if (!AppSettingsHelper.isLoggedIn()) {
                                    AppSettingsHelper.startSplashDefault(getActivity());
                                    NBSEventTraceEngine.onClickEventExit();
                                    return;
                                }

                                BuryingExtraBean extra = new BuryingExtraBean();
                                extra.setEntity_type("" + data.getEntity_type());
                                extra.setEntity_id(data.getEntity_id());
                                BuryingUploader.recordBurying(baseActivity, 16, "home", "click", extra);

                                EntityReportApi.reportEntity(data.getEntity_type() + "", "" + data.getEntity_id(), new CommentActionCallback() {
                                    @Override
                                    public void onActionResult(int result, boolean success) {

                                        if (success) {
                                            // Removes by data index; position was captured when
                                            // the popup opened, so a list changed in between
                                            // shifts which row is removed.
                                            adapter.remove(position);
                                        }
                                    }
                                });
                            }

                            if (lifeListener != null) {
                                lifeListener.dismiss();
                            }
                            NBSEventTraceEngine.onClickEventExit();

                        }
                    }, true);
                } else if (view.getId() == R.id.ivShare) {
                    lifeListener.shareDynamic(data);
                } else if (view.getId() == R.id.tvFail) {
                    if (data.isFail()) {

                        // The two retry layouts double as a lock: if a resend is already running
                        // either one is disabled and the tap is ignored, and both are enabled
                        // again in the send success and failure callbacks.
                        if (sendFailLayout.isEnabled() == false || failLayout.isEnabled() == false) {
                            return;
                        }

                        sendFailLayout.setEnabled(false);
                        failLayout.setEnabled(false);


                        long time = data.getCurrentTime();
                        // Drafts are keyed by the creation time stored on the row, so this finds
                        // the draft for exactly this row.
                        ItemDetail draft = feedCacheManager.findByTime(time);

                        if (draft != null) {

                            failRefreshIcon.startAnimation(refreshRotateAnim);

                            if (failLayout.getVisibility() == View.VISIBLE) {
                                refreshIcon.startAnimation(refreshRotateAnim);
                            }
                            ((TextView) view).setText("正在发送");

                            // aginSignSend marks a row retried on its own; againSendSuccess reads
                            // it to stop instead of moving on to the next draft.
                            data.setAginSignSend(true);
                            data.setFail(false);
                            String tags = draft.getContent();
                            List<String> images = draft.getImageList();

                            // With images the files are uploaded first and setUploadResult
                            // publishes once their URLs are known; without images the text is
                            // published at once.
                            if (images != null) {
                                ArrayList<String> files = new ArrayList<>(images);
                                dynamicSender.uploadFiles(files, draft.getCurrentTime());
                            } else {
                                dynamicSender.publishMoment("", "", tags, "", draft.getCurrentTime(), null, 0, 0, null, null, null, draft.getRelatedData(), draft.getFromList(), draft.getRelatedType());
                            }
                        }
                    }
                } else if (view.getId() == R.id.goShowOrder) {
                    TextView textView = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.goShowOrder);
                    String btnText = textView.getText().toString();
                    // The action follows the button's current label, one of four fixed texts, each
                    // with its own tracking event id.
                    if ("立即领取".equals(btnText)) {
                        BuryingUploader.recordBurying(getActivity(), 187, "home", "click", null);
                        AppSettingsHelper.startSplashDefault(baseActivity);
                    } else if ("去完善".equals(btnText)) {
                        BuryingUploader.recordBurying(getActivity(), 186, "home", "click", null);
                        AppSettingsHelper.startPerfectProfile(baseActivity, 0);
                    } else if ("去签到".equals(btnText)) {
                        BuryingUploader.recordBurying(getActivity(), 185, "home", "click", null);
                        RxBus.get().post("go_tab_me", new Intent());
                    } else if ("秀体验".equals(btnText)) {
                        AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(boolean success) {
                                if (success) {
                                    // A single-product order fills the order fields and clears the
                                    // activity fields so onActivityResult takes the order branch;
                                    // an order with several products opens the product list
                                    // instead.
                                    UnShareOrderBean.Data orderBean = item.getUnShareData();
                                    if (orderBean.getProducts().size() == 1) {
                                        orderId = orderBean.getOrder_id() + "";
                                        optionId = orderBean.getProducts().get(0).getOption_id() + "";
                                        productId = orderBean.getProducts().get(0).getProduct_id() + "";
                                        productName = orderBean.getProducts().get(0).getTitle();
                                        storeId = orderBean.getStore_id();
                                        activityId = null;
                                        activityTitle = null;
                                        ImgSel.getInstance().openCamera(SelectedFragment.this, imgSelConfig, 11);

                                    } else {
                                        startActivity(new Intent(baseActivity, ShowListActivity.class).
                                                putExtra("order_id", orderBean.getOrder_id() + "").
                                                putExtra("from", "orderdetail"));
                                    }
                                } else {
                                    AppSettingsHelper.startPerfectProfile(baseActivity, 1);
                                }
                            }
                        });
                    }
                } else if (view.getId() == R.id.btnUnJoyful) {
                    // Only the first order in the list is opened.
                    List<JoufulOrderListBean.Data> joufulOrderList = item.getJoyfulOrderList();
                    if (joufulOrderList != null && joufulOrderList.size() > 0) {
                        startActivity(new Intent(getActivity(), UnJoyfulActivity.class).
                                putExtra("order_id", joufulOrderList.get(0).getOrder_id() + "").
                                putExtra("order_status", joufulOrderList.get(0).getOrder_status())
                        );
                    }
                } else if (view.getId() == R.id.ivCloseJoyful) {

                    TextView textView = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.goShowOrder);
                    String btnText = textView.getText().toString();
                    // The label tells which card is being closed, and only that card's preference
                    // flag is turned off; the first row of type 9 is then removed.
                    if ("去完善".equals(btnText)) {
                        SpUtils2.saveValue(baseActivity, "is_open_feeds_perfect", false);
                    } else if ("去签到".equals(btnText)) {
                        SpUtils2.saveValue(baseActivity, "is_open_feeds_sign", false);
                    } else if ("秀体验".equals(btnText)) {
                        SpUtils2.saveValue(baseActivity, "is_open_feeds_joyful", false);
                    }

                    BuryingUploader.recordBurying(getActivity(), 188, "home", "click", null);

                    joyfulClosed = true;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getItem(i).getItemType() == 9) {
                            adapter.remove(i);
                            break;
                        }
                    }
                } else if (view.getId() == R.id.tvGoodsName) {
                    GoodsSingleDetailActivity.Companion.start("" + data.getEntity_extra().getBound_product().getProduct_id(), "", baseActivity);
                } else if (view.getId() == R.id.btnEventBottom || view.getId() == R.id.tvGoActive) {
                    // A button with the show label fills the event fields, taking the first option
                    // id when there is one, and opens the camera; any other label opens the event
                    // page.
                    if ("秀体验".equals(((TextView) view).getText().toString())) {
                        orderId = data.getEntity_extra().getOrderId();
                        activityId = data.getEntity_id();
                        activityTitle = data.getEntity_title();
                        if (data.getEntity_extra().getActMsuIds() != null && data.getEntity_extra().getActMsuIds().size() > 0) {
                            activityOptionId = data.getEntity_extra().getActMsuIds().get(0);
                        }
                        ImgSel.getInstance().openCamera(SelectedFragment.this, imgSelConfig, 11);

                    } else {
                        startActivity(new Intent(baseActivity, EventActivity.class).putExtra("active_id", data.getEntity_id()));
                    }
                } else if (view.getId() == R.id.tvContentInner) {
                    if (data.getEntity_type() == 1) {
                        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).
                                putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
                    } else if (data.getEntity_type() == 6) {

                        if (adapter.getItemViewType(adapter.getHeaderLayoutCount() + position) == 6) {
                            IjkVideoView ijkVideoView = (IjkVideoView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ijkVideo);
                            if (ijkVideoView != null) {
                                if (data.getStatus() != 4)
                                    return;
                                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).
                                        putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()).
                                        putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
                            }

                        } else {
                            if (data.getCache() == 1) {
                                return;
                            }
                            startActivity(new Intent(getActivity(), DynamicDetailActivity.class).
                                    putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()));
                        }
                    }
                } else if (view.getId() == R.id.layoutShopScan) {
                    // Asks for camera permission; once the request proceeds through runAction, the
                    // scan flow can start.
                    CameraPermissionHelper.requestCameraPermission(SelectedFragment.this);
                } else if (view.getId() == R.id.layoutShopCart) {
                    startActivity(new Intent(getActivity(), CartActivity.class));
                } else if (view.getId() == R.id.tvGoRecommendMall || view.getId() == R.id.ivFeedRecommendProduct) {
                    // Topic type 1 is recorded when the row has no product topic id, otherwise
                    // type 2 with that id as the category.
                    BuryingExtraBean extra = new BuryingExtraBean();
                    if (TextUtils.isEmpty(item.getProductTopicId())) {
                        extra.setTopic_type("1");
                    } else {
                        extra.setCategory_id(item.getProductTopicId());
                        extra.setTopic_type("2");
                    }
                    BuryingUploader.recordBurying(getActivity(), 184, "home", "click", extra);
                    // Navigation needs both product data and a link, and the router may return no
                    // intent for a link it cannot handle.
                    if (item.getsProductData() != null && !TextUtils.isEmpty(item.getProductTopicLink())) {
                        String protocol = item.getProductTopicLink();
                        Intent intent = new AppProtocolRouter(baseActivity).
                                getIntentFromString(protocol);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                } else if (view.getId() == R.id.btnRelatedProduct) {
                    new RelatedProductSheet(baseActivity,baseActivity).showProducts(baseActivity, item.getItemData().getRelatedData());
                } else if (view.getId() == R.id.btnLifeInterest) {
                    startActivity(new Intent(baseActivity, FirstFollowActivity.class).putExtra("user_id", data.getEntity_user_info().getId() + ""));
                }

            }
        });
        adapter.setOnWhClickListener(new WhCallback.OnWhClickListener() {
            @Override
            public void onWhClick(View v, int position) {
                Object object = adapter.getItem(position);
                if (object instanceof LifeSelectItemBean) {
                    // Guards against a position past the end of the data before the row is opened.
                    if (position >= adapter.getData().size())
                        return;
                    LifeSelectItemBean item = (LifeSelectItemBean) object;
                    openItemDetail(item, position + adapter.getHeaderLayoutCount());
                }
            }
        });

        // Must come before onRefresh, since it creates sendFailLayout and adds the header that
        // buildCacheItems and the send callbacks rely on.
        addHotFeedTips();
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                // Rows get a 0.5 dp divider; position 0, the header, gets none, and rows of view
                // type 5 return null for no section style.
                SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
                solidSectionStyle.bottom = DensityUtil.dpToPx(getActivity(), 0.5F);
                solidSectionStyle.color = Color.parseColor("#e8e8e8");
                if (position == 0) {
                    solidSectionStyle.bottom = DensityUtil.dpToPx(getActivity(), 0F);
                    solidSectionStyle.color = Color.parseColor("#f5f5f5");
                    return solidSectionStyle;
                }

                if (adapter.getItemViewType(position) == 5) {
                    return null;
                }

                return solidSectionStyle;
            }
        });

        onRefresh();

        refreshLayout.setOnRefreshListener(this);

        setupRefreshAnimation((ViewGroup) layout);

        // Every state change posts message 3 to update the read position; going idle also drives
        // video autoplay, records the first visible row and, for a data row not of type 7,
        // schedules message 1 after the configured stop time.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LogUtil.info("newState=" + newState);
                scrollHandler.sendEmptyMessage(3);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollIdle = true;
                        if (AppSettingsHelper.shouldAutoPlayInList(getActivity(), recyclerView)) {
                            baseActivity.autoPlayVideo(recyclerView);
                        }

                        baseActivity.closeIvPageInfo(recyclerView);

                        firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                        LogUtil.info("firstItem=" + firstVisiblePos);

                        int headerCount = adapter.getHeaderLayoutCount();

                        if (adapter == null) {
                            return;
                        }

                        int count = adapter.getData().size();

                        // firstVisiblePos is an adapter position but is checked against the data
                        // count, so the last rows are skipped once a header is present.
                        if (firstVisiblePos < 0 || firstVisiblePos > count - 1 || adapter.getItem(firstVisiblePos) == null) {
                            return;
                        }

                        // Header positions are skipped, and subtracting the header count turns the
                        // position into a data index.
                        if (firstVisiblePos >= headerCount && adapter.getItem(firstVisiblePos - headerCount).getItemType() != 7) {
                            scrollHandler.sendEmptyMessageDelayed(1, AppSettingsHelper.getStopTime());
                            baseActivity.shrinkRelatedProduct(recyclerView);
                        }


                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Any movement clears scrollIdle, which cancels the effect of a message 1
                        // still waiting in the handler.
                        scrollIdle = false;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrollIdle = false;
                        break;
                }
            }
        });


        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // Players scrolled off screen are released unless in full screen, so a full-screen
                // video keeps playing when its row detaches.
                IjkVideoView ijkVideoView = (IjkVideoView) view.findViewById(R.id.ijkVideo);
                if (ijkVideoView != null) {
                    if (!ijkVideoView.isFullScreen()) {

                        int k = (int) ijkVideoView.getTag();

                        ijkVideoView.release();
                    }
                }
            }
        });

        setupLoadMoreListener();

        // Camera-enabled single selection with a square 200 by 200 crop; the same config is used
        // by every openCamera call with request code 11.
        imgSelConfig = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .showCamera(true).multiSelect(false).enablePreview(false).cropSize(1, 1, 200, 200)
                .cropEnabled(true).maxCount(9)
                .build();

        RxBus.get().post("feed_start_feed", "feed_start_feed");

        return layout;
    }

    /**
     * Builds one endless 800 ms linear rotation about the icon centre, shared by both retry icons,
     * and makes the top fail layout resend the oldest draft.
     */
    private void setupRefreshAnimation(ViewGroup layout) {
        refreshRotateAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        refreshIcon = (ImageView) layout.findViewById(R.id.ivRefresh);

        LinearInterpolator lin = new LinearInterpolator();
        refreshRotateAnim.setInterpolator(lin);
        refreshRotateAnim.setDuration(800);
        refreshRotateAnim.setRepeatCount(-1);
        refreshRotateAnim.setFillAfter(true);
        refreshRotateAnim.setStartOffset(10);

        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NBSEventTraceEngine.onClickEventEnter(v, this);

                // Both retry layouts are disabled as the resend lock; the send success and failure
                // callbacks enable them again.
                sendFailLayout.setEnabled(false);
                failLayout.setEnabled(false);

                List<ItemDetail> list = feedCacheManager.getAll();
                if (list.size() > 0) {

                    refreshIcon.startAnimation(refreshRotateAnim);

                    String tags = list.get(0).getContent();

                    List<String> images = list.get(0).getImageList();
                    // Video drafts go through resendCacheItem, which acts only on drafts with send
                    // status 3; photo drafts upload their images first and text-only drafts are
                    // published at once.
                    if (list.get(0).getWithVideo() == 1) {
                        resendCacheItem(list.get(0));
                    } else if (images != null) {
                        ArrayList<String> files = new ArrayList<>(images);
                        dynamicSender.uploadFiles(files, list.get(0).getCurrentTime());
                    } else {
                        dynamicSender.publishMoment("", "", tags, "", list.get(0).getCurrentTime(), null, 0, 0, null, null, null, list.get(0).getRelatedData(), list.get(0).getFromList(), list.get(0).getRelatedType());
                    }
                }

                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Releases the draft store, unregisters the bus and receiver, and clears handler messages so a
     * delayed message 1 cannot run after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);

        if (feedCacheManager != null) {
            feedCacheManager.release();
            feedCacheManager.close();
        } else {
            feedCacheManager = new DraftCacheManager(getActivity());
            feedCacheManager.release();
            feedCacheManager.close();
        }


        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }

        scrollHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Persisting here means the read position survives the process being killed while in the
        // background.
        saveSyncReadData();
    }

    /**
     * Turns syncPosition into a data index, collects the read rows with a real entity, and appends
     * them to the list already stored under "sync_read"; with no such rows it stores an empty
     * string and returns.
     */
    private void saveSyncReadData() {
        LogUtil.info("saveSyncReadData");
        if (adapter == null || baseActivity == null) {
            return;
        }
        List<LifeSelectItemBean> listBean = adapter.getData();
        if (listBean == null || listBean.size() == 0) {
            return;
        }

        // Removes the list header and the draft rows. With syncPosition 8, one header and two
        // drafts, size is 5, so data rows 0 to 5 are saved; the value is then clamped to the data
        // range.
        int size = syncPosition - adapter.getHeaderLayoutCount() - headerCount;
        if (size > listBean.size() - 1) {
            size = listBean.size() - 1;
        } else if (size < 0) {
            size = 0;
        }

        List<PostEntityBean> entityBeans = new ArrayList<>();

        for (int i = 0; i <= size; i++) {
            LifeSelectItemBean item = listBean.get(i);
            PostEntityBean entityBean = new PostEntityBean();
            CommentListBean.Data itemData = item.getItemData();
            if (itemData != null) {

                String sid = itemData.getEntity_id();
                int type = itemData.getEntity_type();
                // Rows without an id, with id "0" or with type 0 are not server entities and are
                // left out.
                if (!TextUtils.isEmpty(sid) && !"0".equals(sid) && type != 0) {
                    entityBean.setType(itemData.getEntity_type());
                    entityBean.setId(itemData.getEntity_id());
                    entityBeans.add(entityBean);
                }
            }
        }
        if (entityBeans.size() == 0) {
            SpUtils2.saveValueCommit(baseActivity, "syncread", "sync_read", "");
            return;
        }

        Gson gson = new Gson();
        List<PostEntityBean> cacheList = new ArrayList<>();
        String cacheString = (String) SpUtils2.getValueByKey(baseActivity, "syncread", "sync_read", "");
        // New entries are added to the stored ones, so the list grows until setLoadMore or an
        // empty save clears it.
        if (ValidationUtils.isNotNullOrPlaceholder(cacheString)) {
            Type type = new TypeToken<List<PostEntityBean>>() {
            }.getType();
            cacheList = NBSGsonInstrumentation.fromJson(gson, cacheString, type);
        }
        cacheList.addAll(entityBeans);
        String total = NBSGsonInstrumentation.toJson(gson, cacheList);
        SpUtils2.saveValueCommit(baseActivity, "syncread", "sync_read", total);


    }

    /**
     * A login change resets loginCacheList and either scrolls to the top (logged in) or reloads
     * (logged out). Login success or a completed profile finishes the pending action chosen by
     * SelectionState (11 like, 10 follow, 12 collect) and then, if logged in, re-syncs like and
     * follow states for the loaded rows.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("action_login_change".equals(action)) {
                LogUtil.info("ACTION_LOGIN_CHANGE");
                loginCacheList = new ArrayList<>();

                if (AppSettingsHelper.isLoggedIn()) {
                    needRefresh = true;
                    layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);
                } else {
                    onRefresh();

                }
            } else if ("action_login_success".equals(action) ||
                    "action_perfect_userinfo".equals(action)) {
                needRefresh = true;
                if (SelectionState.isSelected(11)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isLogin) {
                            if (isLogin) {
                                // No row views are passed, so only the request is sent; is_thumbed
                                // 0 is passed, so the pending action is always a like.
                                ThumbsUpPresenter thumbsUp = new ThumbsUpPresenter(null, null);
                                thumbsUp.setMode(1);

                                thumbsUp.submitPraise(pendingEntityId, pendingEntityType + "", 0, pendingUserId);
                                thumbsUp.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                    @Override
                                    public void onResult(boolean success) {
                                        if (success) {
                                            baseActivity.toast("点赞成功");
                                        }
                                    }
                                });
                            } else {
                                AppSettingsHelper.startPerfectProfile(getActivity(), 11);
                            }
                        }
                    });
                } else if (SelectionState.isSelected(10)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isLogin) {
                            if (isLogin) {

                                FollowPresenter followPresenter = new FollowPresenter(null);
                                followPresenter.follow("" + pendingUserId, 0, new FollowPresenter.FollowListener() {
                                    @Override
                                    public void onFollowResult(boolean success, String msg) {
                                        baseActivity.toast(msg);
                                        if (!success) {
                                            return;
                                        }
                                        // pendingUserId was built from a numeric id, so it parses
                                        // back to the author id used to update all of that
                                        // author's rows.
                                        new FollowStateUpdater().follow(adapter, Integer.parseInt(pendingUserId));

                                    }

                                    @Override
                                    public void onUnfollowResult(boolean success, String msg) {

                                    }
                                });

                            } else {
                                AppSettingsHelper.startPerfectProfile(getActivity(), 10);
                            }
                        }
                    });
                } else if (SelectionState.isSelected(12)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isLogin) {
                            if (isLogin) {
                                lifeListener.collect(pendingEntityType, pendingEntityId);
                            } else {
                                AppSettingsHelper.startPerfectProfile(getActivity(), 12);
                            }
                        }
                    });
                }

                if (AppSettingsHelper.isLoggedIn()) {
                    try {
                        // Any exception during the sync is reported to the error reporter instead
                        // of being thrown out of the receiver.
                        listPresenter.syncContentData(adapter.getData());
                    } catch (Exception e) {
                        ErrorReporter.reportException("catch", e);
                    }
                }
            }
        }
    };

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Type 1 lets the adapter show its load-more failure footer; type 3 takes no action.
     */
    @Override
    public void loadMoreFail(String msg) {
        if (feedType == 3) {


        } else if (feedType == 1) {
            adapter.loadMoreFail();

        }
    }

    /**
     * Clears the stored read list, and when loadMore is true moves the read rows into cachedList
     * before loading the first recommendation page again.
     */
    @Override
    public void setLoadMore(boolean loadMore) {
        SpUtils2.saveValueCommit(baseActivity, "syncread", "sync_read", "");
        if (loadMore) {
            int j = syncPosition - adapter.getHeaderLayoutCount() - headerCount;

            List<LifeSelectItemBean> itemList = adapter.getData();
            if (itemList != null && itemList.size() > 0) {

                if (j > adapter.getData().size() - 1) {
                    j = adapter.getData().size() - 1;
                }

                // Walking from j down to 0 and inserting each at index 0 keeps the original order.
                // With rows A, B, C and j 2, C, then B, then A are inserted, giving A, B, C ahead
                // of any earlier history; a negative j adds nothing.
                for (int i = j; i >= 0; i--) {
                    LifeSelectItemBean item = itemList.get(i);
                    CommentListBean.Data itemData = item.getItemData();

                    if (itemData != null) {
                        String entityId = itemData.getEntity_id();
                        int type = itemData.getEntity_type();

                        if (!TextUtils.isEmpty(entityId) && !"0".equals(entityId) && type != 0) {
                            cachedList.add(0, item);
                        }
                    }
                }
            }
        }

        // Reset so the next read position is counted from the new top of the list.
        syncPosition = 0;

        feedPresenter.loadRecommend(true);
    }

    /**
     * Each request waits 500 ms, then asks for the next recommendation page while fewer than
     * totalCount have arrived, else a history page while not in cache mode and history is
     * unfinished, else ends load-more. With totalCount 20 and 20 rows received it moves to history
     * at offset cachedList size.
     */
    private void setupLoadMoreListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        BuryingUploader.recordBurying(getActivity(), 9, "home", "swipe", null);
                        if (dataList.size() < totalCount) {
                            feedPresenter.loadRecommend(false);
                        } else if (!AppSettingsHelper.isCacheMode() &&
                                (!noMoreData || (cachedList.size() < totalPageCount))) {
                            feedPresenter.loadHistory(cachedList.size());
                            // Set right after the first history request, after which only the
                            // cachedList size against totalPageCount allows more pages.
                            noMoreData = true;
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }, 500);
            }
        }, recyclerView);
    }

    @Override
    public void setCommentsResult(boolean refresh, int commentCount, List<CommentListBean.Data> list) {

        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        totalCount = commentCount;

        // No recommendations: the drafts and history are shown (replacing the list on refresh,
        // appended otherwise), then history loading starts at the current history size.
        if (list == null || list.size() == 0) {

            if (refresh) {
                List<LifeSelectItemBean> combineList = new ArrayList<>();
                combineList.addAll(buildCacheItems());
                combineList.addAll(cachedList);
                adapter.setNewData(combineList);
            } else {
                adapter.addData(cachedList);
            }

            feedPresenter.refreshDynamicData(cachedList);
            feedPresenter.loadHistory(cachedList.size());
            noMoreData = true;
            return;
        }

        newDataList.clear();
        LifeSelectItemBean item = null;
        // Entity type 1 becomes view type 1, 2 becomes 10, and 6 becomes 6 with a video or 3
        // without; every other type is dropped.
        for (CommentListBean.Data data : list) {
            if (data.getEntity_type() == 1) {
                item = new LifeSelectItemBean(1);
            } else if (data.getEntity_type() == 2) {
                item = new LifeSelectItemBean(10);
            } else if (data.getEntity_type() == 6) {
                if (data.getWith_video() == 1) {
                    item = new LifeSelectItemBean(6);
                } else {
                    item = new LifeSelectItemBean(3);
                }
            } else {
                continue;
            }

            item.setItemData(data);
            newDataList.add(item);
        }

        // On refresh drafts are placed first, so server rows start after headerCount, and dataList
        // is cleared so its count restarts for the comparison with totalCount.
        if (refresh) {
            List<LifeSelectItemBean> list1 = new ArrayList<>();
            list1.addAll(buildCacheItems());
            list1.addAll(newDataList);
            adapter.setNewData(list1);
            dataList.clear();
        } else {
            adapter.addData(newDataList);
        }

        // Asks the presenter to fetch fresh states for the new rows; results arrive in
        // refreshAsynList or setRefreshComments.
        feedPresenter.refreshDynamicData(newDataList);
        dataList.addAll(newDataList);
    }

    @Override
    public void setCommentPage(int pageCount, List<CommentListBean.Data> list) {
        adapter.loadMoreComplete();
        totalPageCount = pageCount;

        // An empty page ends load-more when more than 3 rows exist and shows the empty view when
        // there are none; with 1 to 3 rows nothing more happens after loadMoreComplete.
        if (list == null || list.size() == 0) {
            if (adapter.getData().size() > 3)
                adapter.loadMoreEnd();
            else if (adapter.getData().size() == 0) {
                recyclerView.showEmptyDefault();
            }
            return;
        }

        loadMoreList.clear();

        LifeSelectItemBean item = null;
        for (CommentListBean.Data data : list) {
            if (data.getEntity_type() == 1) {
                item = new LifeSelectItemBean(1);
            } else if (data.getEntity_type() == 2) {
                item = new LifeSelectItemBean(10);
            } else if (data.getEntity_type() == 6) {
                if (data.getWith_video() == 1) {
                    item = new LifeSelectItemBean(6);
                } else {
                    item = new LifeSelectItemBean(3);
                }
            } else {
                continue;
            }

            item.setItemData(data);
            loadMoreList.add(item);
        }

        // The page is also recorded in cachedList, whose size is the next history offset, and the
        // load-more listener is set again for the next page.
        cachedList.addAll(loadMoreList);
        adapter.addData(loadMoreList);
        setupLoadMoreListener();
        feedPresenter.refreshDynamicData(loadMoreList);
    }

    /**
     * Builds one row per stored draft and sets headerCount to their number; with no drafts both
     * fail layouts are hidden and headerCount becomes 0.
     */
    private ArrayList<LifeSelectItemBean> buildCacheItems() {

        ArrayList<LifeSelectItemBean> listBeans = new ArrayList<>();
        List<ItemDetail> list = feedCacheManager.getAll();

        if (list.size() != 0) {
            LifeSelectItemBean cacheItem;
            CommentListBean.Video video;
            headerCount = list.size();
            // The send-fail bar is shown whenever drafts exist, but any video draft whose status
            // is not 3 hides both bars again, so the order of drafts does not change which wins.
            sendFailLayout.setVisibility(View.VISIBLE);

            for (ItemDetail draft : list) {
                CommentListBean.Data data = new CommentListBean.Data();
                data.setPublish_time(draft.getPublishTime());
                data.setEntity_type(6);
                data.setEntity_id(draft.getEntityId());
                // cache 1 marks a local draft; like, comment and detail taps check it and do
                // nothing for such rows.
                data.setCache(1);
                data.setFail(draft.isSendFailed());
                data.setCurrentTime(draft.getCurrentTime());
                data.setEntity_brief(draft.getContent());

                List<String> images = new ArrayList<>();

                if (draft.getImageList() != null && draft.getImageList().size() > 0) {
                    for (String uri : draft.getImageList()) {
                        images.add(uri);
                    }
                    data.setEntity_photos(images);
                }

                CommentListBean.Entity_user_info user = new CommentListBean.Entity_user_info();
                user.setUser_name(AppSettingsHelper.getDisplayUsername());
                user.setUser_photo_url(AppSettingsHelper.getAvatar());
                data.setEntity_user_info(user);

                if (draft.getWithVideo() == 1) {
                    cacheItem = new LifeSelectItemBean(6);
                    video = new CommentListBean.Video();

                    video.setVideo_url(draft.getLocalMediaPath());
                    video.setHeight(draft.getVideoHeight());
                    video.setWidth(draft.getVideoWidth());
                    data.setWith_video(1);

                    data.setVideo(video);
                    data.setStatus(draft.getSendStatus());

                    if (data.getStatus() != 3) {
                        sendFailLayout.setVisibility(View.GONE);
                        failLayout.setVisibility(View.GONE);
                    }

                } else {
                    cacheItem = new LifeSelectItemBean(3);
                }

                cacheItem.setItemData(data);
                listBeans.add(cacheItem);
            }

        } else {
            headerCount = 0;
            sendFailLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
        }

        return listBeans;
    }

    /**
     * Set once by locationedLoadFeed so firstLoad runs a single time.
     */
    volatile boolean firstLoaded;

    @Override
    public void onRefresh() {

        // Clearing the exposure keys lets every row be reported again after the refresh.
        pendingKeys.clear();
        exposedKeys.clear();
        BuryingUploader.recordBurying(getActivity(), 8, "home", "swipe", null);

        if (feedType == 1) {
            LogUtil.info("smoothScrollToPosition");

            recyclerView.smoothScrollToPosition(0);

            joyfulClosed = false;

            refreshLayout.setRefreshing(true);
            noMoreData = false;

            // In cache mode the current rows become history as they are and the first
            // recommendation page is requested; otherwise read items are synced first, from the
            // stored list on the first refresh and from the adapter later.
            if (AppSettingsHelper.isCacheMode()) {
                cachedList.clear();
                cachedList.addAll(adapter.getData());
                feedPresenter.loadRecommend(true);

            } else {
                List<PostEntityBean> list = null;
                if (firstRefresh) {
                    firstRefresh = false;
                    String sync = (String) SpUtils2.getValueByKey(baseActivity, "syncread", "sync_read", "");
                    if (ValidationUtils.isNotNullOrPlaceholder(sync)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PostEntityBean>>() {
                        }.getType();
                        list = NBSGsonInstrumentation.fromJson(gson, sync, type);
                        // Stored text that does not parse to a list is cleared so it is not tried
                        // again; the null list is still passed to the presenter.
                        if (list == null) {
                            SpUtils2.saveValueApply(baseActivity, "syncread", "sync_read", "");
                        }
                    }
                    feedPresenter.syncReadFromSdcard(list);
                } else {
                    // Same index conversion as saveSyncReadData: syncPosition minus the list
                    // header minus the draft rows gives the last read data index.
                    feedPresenter.syncReadItems(adapter.getData(), syncPosition - adapter.getHeaderLayoutCount() - headerCount);
                }
            }

            if (!AppSettingsHelper.isLoggedIn()) {
                loginCacheList = new ArrayList<>();
            }

            // Pauses any playing video so it does not keep playing while the list scrolls to the
            // top and reloads.
            if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
                VideoViewManager.instance().getCurrentVideoPlayer().pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches like and follow states for the rows, since they may have changed on another
        // screen.
        listPresenter.refreshRecommend(firstVisiblePos, adapter.getData());

        if (!firstLoaded) {

        }

        if (feedType == 1) {
            MobclickAgent.onPageStart("生活-精选");
        } else if (feedType == 3) {
            MobclickAgent.onPageStart("生活-活动");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (feedType == 1) {
            MobclickAgent.onPageEnd("生活-精选");
        } else if (feedType == 3) {
            MobclickAgent.onPageEnd("生活-活动");
        }

        IjkVideoView ijkVideoPlayer = VideoViewManager.instance().getCurrentVideoPlayer();
        if (ijkVideoPlayer != null) {
            ijkVideoPlayer.pause();
        }
    }

    @Override
    public void setUploadProgress(int progress) {
    }

    /**
     * Joins the uploaded image URLs with commas, so ["a","b"] becomes "a,b", finds the draft by
     * its creation time and publishes it with those URLs plus the draft's video and related
     * fields; any exception is reported, not thrown.
     */
    @Override
    public void setUploadResult(ArrayList<String> finished, long created) {
        try {
            if (finished != null && finished.size() > 0) {
                StringBuilder sb = new StringBuilder();
                boolean appended = false;
                for (String uri : finished) {
                    if (appended) {
                        sb.append(",");
                    }
                    sb.append(uri);
                    appended = true;
                }

                ItemDetail itemDetail = feedCacheManager.findByTime(created);
                String content = itemDetail.getContent();

                dynamicSender.publishMoment("", "", content, sb.toString(), created, itemDetail.getVideoUrl(), itemDetail.getVideoWidth(), itemDetail.getVideoHeight(), null, null, null, itemDetail.getRelatedData(), itemDetail.getFromList(), itemDetail.getRelatedType());
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "setUploadResult");
        }

    }

    /**
     * On a video URL the draft keeps the URL and the cover picture is passed on to the publisher;
     * on failure a send_dynamic_fail event with errorType 1 is posted, the retry controls are
     * reset and the draft gets status 3 so a later retry can resend it.
     */
    @Override
    public void setUploadVideoResult(String videoUrl, String picUrl, long timeStamp) {

        ItemDetail itemDetail = feedCacheManager.findByTime(timeStamp);

        if (ValidationUtils.isNotNullOrPlaceholder(videoUrl)) {
            ArrayList<String> picList = new ArrayList<>();
            picList.add(picUrl);

            itemDetail.setVideoUrl(videoUrl);
            feedCacheManager.update(itemDetail);

            dynamicSender.notifyUploadResult(picList, timeStamp);
        } else {
            MomentPublisher.SendRecord sendRecord = new MomentPublisher.SendRecord(timeStamp);
            sendRecord.errorType = 1;
            RxBus.get().post("send_dynamic_fail", sendRecord);
            CommonViewHelper.showToastIfValid("视频上传失败啦，请稍后重试");
            sendFailLayout.setEnabled(true);
            failLayout.setEnabled(true);

            failRefreshIcon.clearAnimation();
            refreshIcon.clearAnimation();

            if (itemDetail != null) {
                itemDetail.setSendStatus(3);
                feedCacheManager.update(itemDetail);
            }

        }
    }

    /**
     * Matches the row by creation time. A video row keeps its local video and becomes status 2
     * while staying a draft; a photo row is replaced by the server row and its draft deleted.
     * Then, unless this was a single retry, the oldest remaining draft is sent, so drafts go out
     * one at a time.
     */
    @Override
    public void againSendSuccess(long timestamp, CommentListBean.Data data) {
        List<LifeSelectItemBean> list = adapter.getData();
        boolean aginSignSend = false;

        for (int i = 0; i < list.size(); i++) {
            LifeSelectItemBean item = list.get(i);
            CommentListBean.Data oldData = item.getItemData();

            if (oldData.getCurrentTime() == data.getCurrentTime()) {

                if (oldData.getWith_video() == 1) {
                    data.setVideo(oldData.getVideo());
                    data.setWith_video(1);
                    data.setStatus(2);
                    data.setCache(1);
                    adapter.getData().get(i).setItemData(data);
                    adapter.notifyDataSetChanged();

                    ItemDetail itemDetail = feedCacheManager.findByTime(oldData.getCurrentTime());
                    if (itemDetail != null) {
                        itemDetail.setSendStatus(2);
                        itemDetail.setEntityId(data.getEntity_id());
                        itemDetail.setPublishTime(data.getPublish_time());
                        feedCacheManager.update(itemDetail);
                    }

                } else {
                    adapter.getData().get(i).getItemData().setCurrentTime(data.getCurrentTime());
                    aginSignSend = adapter.getData().get(i).getItemData().isAginSignSend();
                    adapter.remove(i);
                    LifeSelectItemBean recommendItem = new LifeSelectItemBean(3);
                    recommendItem.setItemData(data);

                    // first position below the joyful card and pinned items, or the top if there is none
                    int j = 0;

                    // For example, with a type 9 card at 0, a pinned row at 1 and a normal row at
                    // 2, j becomes 2; with no such row, j stays 0 and the post goes to the top.
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        for (int index = 0; index < adapter.getData().size(); index++) {
                            if (adapter.getData().get(index).getItemType() != 9 && adapter.getData().get(index).getItemData() != null && !adapter.getData().get(index).getItemData().isTop()) {
                                LogUtil.info("ting j=" + index);
                                j = index;
                                break;
                            }
                        }
                    }

                    adapter.addData(j, recommendItem);
                    feedCacheManager.delete(new ItemDetail(data.getCurrentTime()));
                }

            }
        }

        if (feedCacheManager.getAll().size() == 0) {
            hideSendFailView();
        } else {

            // A single retry stops the animations and returns, so the other drafts are not sent on
            // after it.
            if (aginSignSend) {
                if (feedCacheManager.getAll().size() > 0) {
                    clearFailAnimation();
                }

                return;
            }

            List<ItemDetail> list1 = feedCacheManager.getAll();
            String tags = list1.get(0).getContent();
            List<String> images = list1.get(0).getImageList();
            ArrayList<String> files = null;
            if (images != null) {
                files = new ArrayList<>(images);
            }

            // The next video draft is resent only when its status is 3; a lone draft in status 2
            // is just waiting for the server, so the fail bar is hidden.
            if (list1.get(0).getWithVideo() == 1) {

                if (list1.get(0).getSendStatus() == 3) {
                    resendCacheItem(list1.get(0));
                } else if (list1.get(0).getSendStatus() == 2 && list1.size() == 1) {
                    hideSendFailView();
                }
                return;
            }

            if (files != null) {
                dynamicSender.uploadFiles(files, list1.get(0).getCurrentTime());
            } else {
                dynamicSender.publishMoment("", "", tags, "", list1.get(0).getCurrentTime(), null, 0, 0, null, null, null,
                        list1.get(0).getRelatedData(), list1.get(0).getFromList(), list1.get(0).getRelatedType());
            }
        }
    }

    /**
     * Unlocks and stops both retry controls, then marks each row with this timestamp as failed,
     * with video rows also set to status 3 so the next retry resends them.
     */
    @Override
    public void againSendFail(long timestamp) {
        sendFailLayout.setEnabled(true);
        failLayout.setEnabled(true);
        failRefreshIcon.clearAnimation();
        refreshIcon.clearAnimation();

        new ToastHelper().showText(getActivity(), "重新发送失败,请检查您的网络连接");

        List<LifeSelectItemBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            LifeSelectItemBean item = list.get(i);
            CommentListBean.Data oldData = item.getItemData();

            if (oldData.getCurrentTime() == timestamp) {
                if (oldData.getWith_video() == 1) {
                    oldData.setStatus(3);
                }
                oldData.setFail(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posted when a send finishes. A video row keeps its draft, marked status 2 with the server
     * id, and starts the heartbeat timer on the draft store before returning; a photo row is
     * replaced in place and its draft deleted.
     */
    @Subscribe(tags = {@Tag("send_dynamic_success")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicSuccess(CommentListBean.Data data) {

        List<LifeSelectItemBean> list = adapter.getData();

        for (int i = 0; i < list.size(); i++) {
            LifeSelectItemBean item = list.get(i);

            if (item.getItemData().getCurrentTime() == data.getCurrentTime()) {
                if (item.getItemData().getWith_video() == 1) {
                    ItemDetail itemDetail = feedCacheManager.findByTime(data.getCurrentTime());
                    itemDetail.setEntityId(data.getEntity_id());
                    itemDetail.setSendStatus(2);
                    itemDetail.setPublishTime(data.getPublish_time());
                    feedCacheManager.update(itemDetail);

                    data.setVideo(item.getItemData().getVideo());
                    data.setWith_video(1);
                    data.setStatus(2);
                    data.setCache(1);

                    item.setItemData(data);
                    adapter.notifyDataSetChanged();

                    HeartBeatTimer.startHeartBeat(feedCacheManager);
                    return;

                } else {
                    adapter.getData().get(i).getItemData().setCurrentTime(data.getCurrentTime());
                    LifeSelectItemBean recommendItem = new LifeSelectItemBean(3);
                    recommendItem.setItemData(data);
                    adapter.setData(i, recommendItem);
                }
            }
        }

        feedCacheManager.delete(new ItemDetail(data.getCurrentTime()));

        if (!TextUtils.isEmpty(optionId)) {
        }
    }

    @Subscribe(tags = {@Tag("cache_dynamic")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicCache(String time) {
        // The time is the draft key sent as text and must parse as a long.
        long timestamp = Long.parseLong(time);

        ItemDetail itemDetail = feedCacheManager.findByTime(timestamp);
        if (itemDetail == null) {
            return;
        }

        // A row for this draft is already shown, so none is added twice.
        List<LifeSelectItemBean> list = adapter.getData();
        for (LifeSelectItemBean item : list) {
            if (item.getItemData().getCurrentTime() == timestamp) {
                return;
            }
        }

        CommentListBean.Data data = new CommentListBean.Data();

        data.setPublish_time(itemDetail.getPublishTime());

        data.setEntity_type(6);
        data.setCache(1);
        data.setCurrentTime(itemDetail.getCurrentTime());
        data.setEntity_brief(itemDetail.getContent());

        List<String> images = new ArrayList<>();

        if (itemDetail.getImageList() != null && itemDetail.getImageList().size() > 0) {
            for (String uri : itemDetail.getImageList()) {
                images.add(uri);
            }
            data.setEntity_photos(images);
        }

        CommentListBean.Entity_user_info user = new CommentListBean.Entity_user_info();
        user.setUser_name(AppSettingsHelper.getDisplayUsername());
        user.setUser_photo_url(AppSettingsHelper.getAvatar());
        data.setEntity_user_info(user);

        LifeSelectItemBean cacheItem;
        if (itemDetail.getWithVideo() == 1) {
            cacheItem = new LifeSelectItemBean(6);
            CommentListBean.Video video = new CommentListBean.Video();

            video.setVideo_url(itemDetail.getLocalMediaPath());
            video.setHeight(itemDetail.getVideoHeight());
            video.setWidth(itemDetail.getVideoWidth());
            data.setWith_video(1);

            data.setVideo(video);
            data.setStatus(itemDetail.getSendStatus());

        } else {
            cacheItem = new LifeSelectItemBean(3);
        }

        cacheItem.setItemData(data);

        // Puts the new draft row above the first row that is neither a type 9 card nor pinned, or
        // at the top if there is none.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            for (int j = 0; j < adapter.getData().size(); j++) {
                if (adapter.getData().get(j).getItemType() != 9 && adapter.getData().get(j).getItemData() != null && !adapter.getData().get(j).getItemData().isTop()) {
                    LogUtil.info("ting j=" + j);
                    adapter.addData(j, cacheItem);
                    return;
                }
            }
        }
        adapter.addData(0, cacheItem);

    }

    /**
     * Shows the retry bar and marks the draft failed. A video upload failure (errorType 1) sets
     * status 3 on the matching row and stops; other failures mark the row failed with the draft's
     * status. A row without data ends the scan.
     */
    @Subscribe(tags = {@Tag("send_dynamic_fail")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicFail(MomentPublisher.SendRecord sendRecord) {
        sendFailLayout.setVisibility(View.VISIBLE);

        ItemDetail itemDetail = feedCacheManager.findByTime(sendRecord.getTimestamp());
        if (itemDetail != null) {
            itemDetail.setSendFailed(true);
            feedCacheManager.update(itemDetail);
            List<LifeSelectItemBean> list = adapter.getData();

            for (int i = 0; i < list.size(); i++) {
                LifeSelectItemBean item = list.get(i);
                if (item.getItemData() == null) {
                    return;
                }
                if (sendRecord.errorType == 1 && item.getItemData().getCurrentTime() == itemDetail.getCurrentTime()) {
                    item.getItemData().setStatus(3);
                    adapter.notifyDataSetChanged();
                    return;
                }
                if (item.getItemData().getCurrentTime() == itemDetail.getCurrentTime()) {
                    item.getItemData().setFail(true);
                    item.getItemData().setStatus(itemDetail.getSendStatus());
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = {@Tag("dynamic_list_again_success")}, thread = EventThread.MAIN_THREAD)
    public void dynamicAgainSendSuccess(String success) {

        // A resend that succeeded from elsewhere reloads the whole list.
        this.onRefresh();
    }

    @Subscribe(tags = {@Tag("thumps_from_list"), @Tag("thumps_from_top")}, thread = EventThread.MAIN_THREAD)
    public void synThunmps(CallThumpsBean callThumpsBean) {

        LogUtil.info("synThunmps");
        try {

            List<LifeSelectItemBean> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                CommentListBean.Data dataBeanO = list.get(i).getItemData();
                if (dataBeanO.getEntity_id() != null && dataBeanO.getEntity_id().equals(callThumpsBean.getTypeId())) {
                    if (callThumpsBean.getStatus() == 1) {
                        ((ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + i, R.id.ivPraise)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.content_ic_praise_sel));
                    } else {
                        ((ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + i, R.id.ivPraise)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.content_ic_praise));
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "synThunmps");
        }

    }

    @Subscribe(tags = {@Tag("delete_dynamic_success_from_list")}, thread = EventThread.MAIN_THREAD)
    public void deleteDynamic(String succeesId) {

        List<LifeSelectItemBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            CommentListBean.Data dataBeanO = list.get(i).getItemData();
            if (dataBeanO.getEntity_id() != null && dataBeanO.getEntity_id().equals(succeesId)) {
                adapter.remove(i);
            }
        }

        List<ItemDetail> itemList = feedCacheManager.getAll();
        if (itemList.size() > 0) {
            for (ItemDetail itemDetail : itemList) {
                if (succeesId != null && succeesId.equals(itemDetail.getEntityId())) {
                    feedCacheManager.delete(itemDetail);
                }
            }
        }
    }


    /**
     * Expects an adapter position. Pinned rows are registered for pin cancellation; an uploaded
     * but still cached video (status 2) opens its detail with the playback position and draft key;
     * other drafts do nothing; server rows open by type: 1 article, 2 event, 3 topic, 6 dynamic.
     */
    private void openItemDetail(LifeSelectItemBean item, int position) {
        int type = item.getItemData().getEntity_type();
        String detailId = item.getItemData().getEntity_id();
        if (item.getItemData().isTop()) {
            CancelTopItem.addCancelTop(baseActivity, type + "", detailId);
        }

        if (item.getItemData().getWith_video() == 1 && item.getItemData().getStatus() == 2) {
            if (adapter.getItemViewType(position) == 6) {
                IjkVideoView ijkVideoView = (IjkVideoView) adapter.getViewByPosition(position, R.id.ijkVideo);
                if (ijkVideoView != null) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class).
                            putExtra("from", "topic").putExtra("entity_id", "" + item.getItemData().getEntity_id()).
                            putExtra("keyVideo", ijkVideoView.getCurrentPosition()).putExtra("keyCacheDetail", item.getItemData().getCurrentTime()));
                }
            }
        } else {
            if (item.getItemData().getCache() == 1) {
                return;
            }

            if (type == 1) {
                // Article ids are sent as integers, so the entity id must be numeric.
                startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).
                        putExtra("lifeDetailid", Integer.parseInt(item.getItemData().getEntity_id())));
            } else if (type == 2) {
                startActivity(new Intent(getActivity(), EventActivity.class).putExtra("active_id", "" + item.getItemData().getEntity_id()));
            } else if (type == 3) {
                startActivity(new Intent(getActivity(), TopicDetailsActivity.class).
                        putExtra("topic_id", "" + item.getItemData().getEntity_id()));
            } else if (type == 6) {
                if (adapter.getItemViewType(position) == 6) {
                    IjkVideoView ijkVideoView = (IjkVideoView) adapter.getViewByPosition(position, R.id.ijkVideo);
                    if (ijkVideoView != null) {
                        startActivity(new Intent(getActivity(), DynamicDetailActivity.class).
                                putExtra("from", "topic").putExtra("entity_id", "" + item.getItemData().getEntity_id()).
                                putExtra("keyVideo", ijkVideoView.getCurrentPosition()));
                    }
                } else {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class).
                            putExtra("from", "topic").putExtra("entity_id", "" + item.getItemData().getEntity_id()));
                }
            }
        }
    }

    private TextView hotFeedTip, hotFeedTipBottom;

    /**
     * Fills the list header with a hidden top tip, the send-fail bar and a 1 px spacer, and adds
     * it to the adapter; the bottom tip is only built here. Both tips post switch_tab_hot when
     * tapped.
     */
    private void addHotFeedTips() {
        SpannableString ss = new SpannableString("没有新推荐了，去 热门 转转");
        // Colours characters 9 and 10 of the tip text (end index 11 is exclusive).
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(baseActivity, R.color.main_tab_sel)), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotFeedTip = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_look_hot_feed, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), 42));
        hotFeedTip.setLayoutParams(lp);
        hotFeedTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                RxBus.get().post("switch_tab_hot", "swtichHot");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        headerLayout.addView(hotFeedTip);
        hotFeedTip.setText(ss);
        hotFeedTip.setVisibility(View.GONE);

        hotFeedTipBottom = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_look_hot_feed, null);
        LinearLayout.LayoutParams lpTip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), 42));
        hotFeedTipBottom.setLayoutParams(lpTip);
        hotFeedTipBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NBSEventTraceEngine.onClickEventEnter(v, this);

                RxBus.get().post("switch_tab_hot", "swtichHot");

                NBSEventTraceEngine.onClickEventExit();
            }
        });
        hotFeedTipBottom.setText(ss);

        sendFailLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_send_dynamic_fail, null);
        sendFailLayout.findViewById(R.id.contentDiviDingBottomView).setVisibility(View.GONE);
        sendFailLayout.setVisibility(View.GONE);
        headerLayout.addView(sendFailLayout);
        headerLayout.addView(new View(baseActivity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        adapter.addHeaderView(headerLayout);
        failRefreshIcon = (ImageView) sendFailLayout.findViewById(R.id.ivRefresh);

        // Same resend as the top fail layout, but it disables only itself and spins the top icon
        // only while that layout is visible.
        sendFailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                NBSEventTraceEngine.onClickEventEnter(v, this);
                sendFailLayout.setEnabled(false);

                List<ItemDetail> list = feedCacheManager.getAll();

                if (list.size() > 0) {
                    failRefreshIcon.startAnimation(refreshRotateAnim);

                    if (failLayout.getVisibility() == View.VISIBLE) {
                        refreshIcon.startAnimation(refreshRotateAnim);
                    }

                    String tags = list.get(0).getContent();

                    List<String> images = list.get(0).getImageList();
                    if (list.get(0).getWithVideo() == 1) {
                        resendCacheItem(list.get(0));
                    } else if (images != null) {
                        ArrayList<String> files = new ArrayList<>(images);
                        dynamicSender.uploadFiles(files, list.get(0).getCurrentTime());
                    } else {
                        dynamicSender.publishMoment("", "", tags, "", list.get(0).getCurrentTime(), null, 0, 0, null, null, null,
                                list.get(0).getRelatedData(), list.get(0).getFromList(), list.get(0).getRelatedType());
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Updates the follow state of the matching user inside each type 8 row's recommended-user
     * list, so follows made elsewhere show there; any exception is reported.
     */
    @Subscribe(tags = {@Tag("update_relationship")}, thread = EventThread.MAIN_THREAD)
    public void synFollow(BusObject.BusRelationship busRelationship) {

        LogUtil.info("synThunmps");
        try {

            List<LifeSelectItemBean> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemData().getEntity_type() == 8) {

                    RecyclerView view = (RecyclerView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + i, R.id.recyclerViewInterest);
                    RecommendUserAdapter recommendUserAdapter = (RecommendUserAdapter) view.getAdapter();

                    if (recommendUserAdapter != null) {

                        List<CommentListBean.RecommendUser> selectList = recommendUserAdapter.getData();
                        if (selectList != null) {
                            if (selectList.size() > 0) {
                                for (CommentListBean.RecommendUser deaultBeanT : selectList) {
                                    if (("" + deaultBeanT.getUser_id()).equals(busRelationship.getUserId())) {
                                        deaultBeanT.getData().setIs_followed(busRelationship.getRelationship());
                                    }
                                }
                            }
                            recommendUserAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "synFollow");
        }
    }

    /**
     * The server finished the video: matching rows get status 4, the server video and cache 0 so
     * they behave as normal posts, and their player is released to load the new source. With no
     * drafts left the fail bar is hidden and leftover rows with the same time not in status 4 are
     * removed.
     */
    @Subscribe(tags = {@Tag("video_upload_list_success")}, thread = EventThread.MAIN_THREAD)
    public void videoUpdateListSuccess(DynamicDetailBean item) {
        List<LifeSelectItemBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            LifeSelectItemBean bean = list.get(i);
            CommentListBean.Data oldData = bean.getItemData();

            if (oldData.getCurrentTime() == item.getCurrentTime()) {
                oldData.setStatus(4);
                oldData.setVideo(new CommentListBean.Video(item.getVideoUrl(), item.getVideoHeight(), item.getVideoWidth()));

                IjkVideoView ijkVideoView = (IjkVideoView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + i, R.id.ijkVideo);
                if (ijkVideoView != null) {
                    ijkVideoView.release();
                }

                oldData.setCache(0);

                if (feedCacheManager.getAll().size() == 0) {
                    hideSendFailView();

                    for (int j = 0; j < list.size(); j++) {
                        CommentListBean.Data temp = list.get(j).getItemData();
                        if (temp.getCurrentTime() == item.getCurrentTime() && temp.getStatus() != 4) {
                            adapter.remove(j);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }

        for (LifeSelectItemBean bean : list) {

        }
        LogUtil.info("LifeSelectItemBeanSuccess");
    }

    /**
     * Acts only on drafts with status 3. Matching rows show the sending label and get status 0; a
     * known video URL publishes directly, a draft with a type value uploads from that path, and
     * otherwise the local media uploads, with the first image as cover or "" when there is none.
     */
    private void resendCacheItem(ItemDetail itemDetail) {
        if (itemDetail.getSendStatus() != 3) {
            return;
        }

        List<LifeSelectItemBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            LifeSelectItemBean item = list.get(i);
            if (item.getItemData().getCurrentTime() == itemDetail.getCurrentTime()) {
                TextView tvStatus = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + i, R.id.tvFail);
                if (tvStatus != null) {
                    tvStatus.setText("正在发送");
                }
                list.get(i).getItemData().setStatus(0);
            }
        }

        if (itemDetail.getVideoUrl() != null) {
            dynamicSender.publishMoment("", "", itemDetail.getContent(), "", itemDetail.getCurrentTime(), itemDetail.getVideoUrl(), itemDetail.getVideoWidth(), itemDetail.getVideoHeight(),
                    null, null, null, itemDetail.getRelatedData(), itemDetail.getFromList(), itemDetail.getRelatedType());
        } else if (!TextUtils.isEmpty(itemDetail.getType())) {
            String address = itemDetail.getType();
            String filePath = "";
            if (itemDetail.getImageList() != null && itemDetail.getImageList().size() > 0) {
                filePath = itemDetail.getImageList().get(0);
            }
            dynamicSender.uploadVideo(address, filePath, itemDetail.getCurrentTime());
        } else {
            String filePath = "";
            if (itemDetail.getImageList() != null && itemDetail.getImageList().size() > 0) {
                filePath = itemDetail.getImageList().get(0);
            }
            dynamicSender.uploadVideo(itemDetail.getLocalMediaPath(), filePath, itemDetail.getCurrentTime());
        }
    }

    /**
     * Resets both retry controls to their idle, enabled, hidden state after the last draft is
     * gone.
     */
    private void hideSendFailView() {
        failRefreshIcon.clearAnimation();
        refreshIcon.clearAnimation();
        sendFailLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        sendFailLayout.setEnabled(true);
        failLayout.setEnabled(true);
    }

    private void clearFailAnimation() {
        failRefreshIcon.clearAnimation();
        refreshIcon.clearAnimation();

    }

    @Override
    public void showContent(Object data) {

    }

    @Override
    public void showList(Object data, boolean loadMore) {

    }

    @Override
    public void showFail(String hint) {

    }

    /**
     * For each refreshed entry, matches rows by type, compared as text, and id; feed_type becomes
     * 0 when the author is followed (2 or 3) and 1 otherwise, and the like, follow and statistic
     * values are copied before the row is redrawn.
     */
    @Override
    public void refreshAsynList(List<RefreshAsynContentBean.RefreshAsynBean> asynlist) {

        List<LifeSelectItemBean> list = adapter.getData();

        for (RefreshAsynContentBean.RefreshAsynBean asynBean : asynlist) {

            for (int i = 0; i < list.size(); i++) {
                LifeSelectItemBean item = list.get(i);
                CommentListBean.Data oldData = item.getItemData();

                if (oldData != null && ("" + oldData.getEntity_type()).equals(asynBean.getEntity_type()) && oldData.getEntity_id().equals(asynBean.getEntity_id())) {

                    if (asynBean.getData().getIs_follow() == 2 || asynBean.getData().getIs_follow() == 3) {
                        oldData.setFeed_type(0);
                    } else {
                        oldData.setFeed_type(1);
                    }

                    oldData.setIs_thumbed(asynBean.getData().getIs_thumb());
                    oldData.setIs_followed(asynBean.getData().getIs_follow());
                    oldData.setEntity_statistic(asynBean.getData().getEntity_statistic());
                    adapter.refreshItemState(i);
                }
            }
        }
    }

    @Override
    public void setRefreshComments(List<RefreshAsynContentBean.RefreshAsynBean> asynList) {


        List<LifeSelectItemBean> listLocal = adapter.getData();

        if (listLocal == null || listLocal.size() == 0 || asynList == null || asynList.size() == 0) {
            return;
        }

        int totalSize = listLocal.size();
        int perPage = asynList.size();

        String entityType = asynList.get(0).getEntity_type();
        String entityId = asynList.get(0).getEntity_id();

        // index of the local item matching the first refreshed entry
        int start = -1;
        int end = 0;
        // The loop does not stop at a match, so when several rows match, the last one sets start.
        for (int j = 0; j < totalSize; j++) {
            LifeSelectItemBean temp = listLocal.get(j);
            CommentListBean.Data oldDataTemp = temp.getItemData();
            if (oldDataTemp != null && ("" + oldDataTemp.getEntity_type()).equals(entityType) && oldDataTemp.getEntity_id().equals(entityId)) {
                start = j;
            }
        }

        if (start < 0) {
            return;
        }
        // Entries are applied by position from start. With 10 rows, start 7 and 5 entries, only 3
        // rows remain, so end is 3 and entries 0 to 2 go to rows 7 to 9.
        if (totalSize - start >= perPage) {
            end = perPage;
        } else {
            end = totalSize - start;
        }

        for (int k = 0; k < end; k++) {
            int i = k + start;
            LifeSelectItemBean item = listLocal.get(i);

            RefreshAsynContentBean.RefreshAsynBean asynBean = asynList.get(k);
            CommentListBean.Data oldData = item.getItemData();

            if (oldData != null) {

                if (asynBean.getData().getIs_follow() == 2 || asynBean.getData().getIs_follow() == 3) {
                    oldData.setFeed_type(0);
                } else {
                    oldData.setFeed_type(1);
                }

                oldData.setIs_thumbed(asynBean.getData().getIs_thumb());
                oldData.setIs_followed(asynBean.getData().getIs_follow());
                oldData.setEntity_statistic(asynBean.getData().getEntity_statistic());
                adapter.refreshItemState(i);
            }
        }
    }

    @Subscribe(tags = {@Tag("share_dynamic_success")}, thread = EventThread.MAIN_THREAD)
    public void closeShare(BusObject.BusShare busShare) {
        if (lifeListener.getShareHelper() != null) {
            lifeListener.getShareHelper().dismiss();
        }
    }

    /**
     * Type and id are compared as text; the loop stops right after removing the first match.
     */
    @Subscribe(tags = {@Tag("cancel_top")}, thread = EventThread.MAIN_THREAD)
    public void removeTop(BusObject.CancelTop cancelTop) {
        List<LifeSelectItemBean> list = adapter.getData();

        for (LifeSelectItemBean item : list) {
            if (item.getItemData() != null && cancelTop.getType().equals(new String("" + item.getItemData().getEntity_type())) && cancelTop.getId().equals(item.getItemData().getEntity_id())) {
                list.remove(item);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(tags = {@Tag("refresh_asyn_data")}, thread = EventThread.MAIN_THREAD)
    public void refreshAsynData(String success) {
        listPresenter.refreshRecommend(firstVisiblePos, adapter.getData());
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the camera opened by the show buttons. The event branch needs activityId
        // and activityTitle set; the single-product order flow clears them, so it reaches the
        // order branch.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && ValidationUtils.isNotNullOrPlaceholder("" + activityOptionId) && ValidationUtils.isNotNullOrPlaceholder(activityId) && ValidationUtils.isNotNullOrPlaceholder(activityTitle)) {

            startActivity(new Intent(getActivity(), WriteEvaluationActivity.class).putExtra("main", "").
                    putExtra("from", "dynamic").
                    putExtra("sub_from", "dynamic_event").putExtra("imagelist", cameraPicture(data)).
                    putExtra("activity_id", activityId).
                    putExtra("option_id", activityOptionId + "").
                    putExtra("activity_order_id", orderId).
                    putExtra("activity_title", activityTitle)
            );

        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK && ValidationUtils.isNotNullOrPlaceholder("" + orderId) && ValidationUtils.isNotNullOrPlaceholder(optionId) && ValidationUtils.isNotNullOrPlaceholder(productName)) {
            startActivity(new Intent(getActivity(), WriteEvaluationActivity.class).putExtra("main", "").
                    putExtra("from", "dynamic").
                    putExtra("imagelist", cameraPicture(data)).
                    putExtra("order_id", orderId).
                    putExtra("product_id", productId + "").
                    putExtra("option_id", optionId).
                    putExtra("option_name", productName).
                    putExtra("store_id", storeId)
            );
        }
    }

    /** The camera answers one picture; the publish screen takes a list of them. */
    private static ArrayList<java.io.Serializable> cameraPicture(Intent data) {
        ArrayList<java.io.Serializable> pictures = new ArrayList<>();
        pictures.add(data.getSerializableExtra("result"));
        return pictures;
    }

    /**
     * followPosition is a data index, so the header count is added only for the redraw.
     */
    @Override
    public void setInterestUserList(int page, List<InterestUserBean> list, int pageCount, int from) {

        LifeSelectItemBean item = adapter.getItem(followPosition);
        item.getItemData().setHideInterest(false);
        item.getItemData().setInterestUserList(list);
        adapter.notifyItemChanged(followPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void setBatchFollowResult(boolean success, String errorMsg) {

    }

    @Override
    public void setHotUserList(int page, List<InterestUserBean> list, int pageCount) {

    }

    @Subscribe(tags = {@Tag("locationed_load_feed")}, thread = EventThread.MAIN_THREAD)
    public void locationedLoadFeed(String id) {
        // The first location event triggers firstLoad; later ones are ignored.
        if (!firstLoaded) {
            firstLoaded = true;
            firstLoad();
        }
    }

    @Subscribe(tags = {@Tag("joyfuled")}, thread = EventThread.MAIN_THREAD)
    public void refreshJoyful(BusObject.Busjoyful joyful) {
    }

    @Subscribe(tags = {@Tag("unjoyfuled")}, thread = EventThread.MAIN_THREAD)
    public void refreshUnJoyful(BusObject.BusUnjoyful unjoyful) {

    }

    private void firstLoad() {
        LogUtil.info("firstLoad");
    }

    /**
     * Lets a pending permission request go ahead.
     */
    void runAction(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Set when the joyful card is closed and cleared by onRefresh.
     */
    private boolean joyfulClosed;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Compared before the super call, which updates the hint, so isV is true only when
        // visibility really changes.
        boolean isV = (isVisibleToUser != getUserVisibleHint());

        super.setUserVisibleHint(isVisibleToUser);

        // Acts only while resumed: becoming visible restarts the resume timer, becoming hidden
        // runs tryLoadData and records this page as the previous page name.
        if (isResumed() && isV) {

            if (getUserVisibleHint()) {
                recordResumeTime();

            } else {
                tryLoadData();
                WhApplication.setPrepageName(getPageName());
                LogUtil.info("xmmslll=" + getPageName() + "隐藏");
            }
        }

    }

    @Subscribe(tags = {@Tag("switch_item_image_position")}, thread = EventThread.MAIN_THREAD)
    public void selectView(final SwitchItemImageBean switchItemImageBean) {
    }

}
