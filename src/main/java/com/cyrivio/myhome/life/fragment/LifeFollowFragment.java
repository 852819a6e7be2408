/*
 * Shows the follow feed of a home tab in one RecyclerView, which swaps between a feed adapter of
 * followed content and a recommended-user adapter; the second is used when the follow feed is
 * empty or its load does not return a feed page. onRefresh and load-more ask DynamicRequest for
 * pages. showList2 maps each item to a row type, drops repeated entity keys and lets load-more
 * insert recommended-user blocks at saved item counts. A shared header shows the user's pending
 * post, whose fake upload progress and delayed hide run on a Handler that also runs exposure
 * checks after scrolling stops. RxBus events and a login broadcast receiver keep rows, drafts and
 * pending likes, follows or collects in step with other screens.
 */
package com.cyrivio.myhome.life.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.adapter.FollowUserMultiAdapter;
import com.cyrivio.myhome.life.bean.CallThumpsBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.life.bean.MainFollowBean;
import com.cyrivio.myhome.life.bean.RefreshAsynContentBean;
import com.cyrivio.myhome.life.share.CommentActionCallback;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.life.feed.InterestUserRequest;
import com.cyrivio.myhome.life.feed.DynamicRequest;
import com.cyrivio.myhome.life.feed.RecommendRefreshPresenter;
import com.cyrivio.myhome.life.feed.ArticlePublisher;
import com.cyrivio.myhome.life.feed.MomentPublisher;
import com.cyrivio.myhome.life.view.CircleProgress;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.SelectionState;
import com.cyrivio.myhome.util.common.ViewTextUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.TopicTextUtil;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtendInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.util.burying.BuryingViewTagger;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.SelectViewPage;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.CancelTopItem;
import com.cyrivio.myhome.life.share.EntityReportApi;
import com.cyrivio.myhome.life.related.RelatedProductSheet;
import com.cyrivio.myhome.manager.model.ItemDetail;
import com.cyrivio.myhome.manager.cache.DraftCacheManager;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.life.adapter.InterestUserMultiAdapter;
import com.cyrivio.myhome.life.adapter.HotUserMultiAdapter;
import com.cyrivio.myhome.decoration.SectionDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the view for several presenters at once. Each callback below, such as showList2,
 * setInterestUserList, setFollowResult and setUploadResult, reads or writes the shared fields. The
 * click or event that starts a request must therefore set the position fields and draftData before
 * that request's callback arrives.
 */
@NBSInstrumented
public class LifeFollowFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ViewCallbacks.InterestUserView, ViewCallbacks.DynamicDetailView,
        ViewCallbacks.DynamicRefreshView, ViewCallbacks.FansView, ViewCallbacks.AddResultView,
        ViewCallbacks.CommentUploadView, SocialPresenter.SocialCallback {

    /**
     * Posted with the configured stop time after scrolling settles. handleMessage runs the
     * exposure check only if isIdle is still true when it arrives.
     */
    private static final int MSG_CHECK_EXPOSE = 1;
    // 滚动状态变化时发送，本页不处理
    private static final int MSG_SCROLL_CHANGED = 3;
    /**
     * Re-posts itself every 50 ms and adds sendProgressStep to sendProgress each time. It runs
     * until a success, failure or upload-result handler removes it; refreshSendProgress clamps the
     * shown value at 99.
     */
    private static final int MSG_REFRESH_SEND = 11;
    /**
     * Sent 2000 ms after a local draft's success state is drawn. It hides the status strip and
     * drops draftData.
     */
    private static final int MSG_REFRESH_SEND_STATUS = 12;

    /**
     * Adapter position of the first visible row as the layout manager reports it, header rows
     * included. Data lookups subtract getHeaderLayoutCount() from it.
     */
    private int firstVisiblePosition;
    private InterestUserRequest recommendPresenter;
    private FollowUserMultiAdapter interestAdapter;
    private CustomDialog unfollowDialog;
    /**
     * Data index of the feed row whose author was just followed. setInterestUserList with type 1
     * fills that row's interest strip.
     */
    private int followItemPosition;
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * Offset for the next recommended-user page in interest mode. It grows by each page's size and
     * wraps to 0 in setInterestUserList.
     */
    private int interestPage;
    private View sendView;
    private View sendStatusLayout;
    private View sendingLayout;
    private View sendSuccessLayout;
    private View sendFailedLayout;
    /**
     * Data index of the tapped row in the recommended-user list. The unfollow dialog,
     * setFollowResult and setUnfollowResult read it back.
     */
    private int interestFollowPosition;
    private ImageView sendHeadImage;
    private ImageView sendBadgeImage;
    private TextView sendNameText;
    private TextView sendSignText;
    private TextView sendTitleText;
    private ContentTextView sendContentText;
    private ImageView sendContentImage;
    private CircleProgress sendCircleProgress;
    private TextView sendProgressText;
    private TextView sendDateText;
    private TextView locationText;
    private TextView locationGapText;
    /**
     * The pending post shown in the send header: a cached moment or article while it uploads or
     * after it failed, or the item just published. Null hides the card through refreshSendView.
     */
    private CommentListBean.Data draftData;
    private TextView hotFeedFooter;
    private RotateAnimation refreshRotateAnimation;
    private ImageView refreshIconView;
    private ImageView refreshIcon;
    private SelectViewPage selectViewPage;
    private int screenHeight;
    /**
     * Last row the exposure check found visible enough. showTopComments2 writes its top comments
     * into it.
     */
    private LifeSelectItemBean selectedItem;
    /**
     * Keys of the form entityType_entityId already turned into rows since the last refresh, so a
     * page that repeats an item does not add it twice.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<String>();
    /**
     * entityType_entityId keys already reported by trackEntityExpose. onRefresh clears it, so each
     * refresh reports items again.
     */
    private ArrayList<String> exposedKeys = new ArrayList<String>();
    /**
     * User ids already reported by the two recommended-user trackers. The set is shared, so a user
     * is reported once per refresh whichever list shows them.
     */
    private ArrayList<String> recommendExposedKeys = new ArrayList<String>();
    /**
     * Item counts, read once from a saved JSON array, at which load-more inserts a
     * recommended-user block instead of fetching feed items.
     */
    private int[] recommendUserIds;
    /**
     * Parallel to recommendUserIds; an entry is true while its block may still be inserted. It is
     * cleared when that block is requested and set back to true by onRefresh.
     */
    private boolean[] recommendUserShown;
    private boolean recommendUserLoaded;
    /**
     * pendingEntityType, pendingEntityId and pendingUserId hold the target of a like, follow or
     * collect that had to wait for login or a complete profile. loginReceiver replays that action
     * from them.
     */
    private String pendingEntityType;
    private String pendingEntityId;
    private String pendingUserId;
    /**
     * Data index of the row whose comment reply is open; finishReply inserts the new comment into
     * that row. It stays -1 until a reply starts.
     */
    private int replyPosition = -1;
    /**
     * Fake upload progress in percent. Example: one image gives a sendProgressStep of 5, so after
     * 20 ticks of 50 ms the value reaches 100 and is shown as 99.
     */
    private float sendProgress = 0f;
    private float sendProgressStep;
    private String orderId;
    private String productId;
    private String optionId;
    private String optionName;
    private String storeId;
    private String activityId;
    private String activityTitle;
    private int optionIndex;
    /**
     * True only after scrolling reaches SCROLL_STATE_IDLE. A delayed exposure check that arrives
     * while the list is being dragged or is settling does nothing.
     */
    private boolean isIdle;
    private SocialPresenter videoSender;
    private ArticlePublisher articleSender;
    /**
     * Count of items received from the server since the last refresh, skipped repeats included. It
     * is sent as the paging offset and compared with recommendUserIds.
     */
    private int totalItemCount;
    private RecommendRefreshPresenter exposureTracker;
    private RelationPresenter followUserPresenter;
    /**
     * Thumbnail views of the clicked image grid, keyed by image index. They are handed to the
     * image viewer together with imageUris.
     */
    private SparseArray<ImageView> imageViews = new SparseArray<>();
    private List<Uri> imageUris = new ArrayList<>();
    private BaseRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LifeFeedAdapter feedAdapter;
    private DynamicRequest feedPresenter;
    /**
     * Total the server reports for the follow feed. A total of zero on refresh switches to the
     * recommended-user mode.
     */
    private int totalCount;
    private LinearLayoutManager layoutManager;
    private DraftCacheManager draftCacheManager;
    private MomentPublisher uploadPresenter;
    private Animation praiseAnimation;
    private BaseActivity baseActivity;

    /**
     * Reports an exposure for one content item at most once per refresh, keyed by
     * entityType_entityId. Without an activity nothing is recorded and the key is not stored, so a
     * later check can still report the item. Recommended items also carry their entity type as the
     * module content id.
     */
    private void trackEntityExpose(String entityType, String entityId, boolean isRecommend) {
        String key = entityType + "_" + entityId;

        if (!exposedKeys.contains(key) && baseActivity != null) {
            exposedKeys.add(key);
            BuryingActionInfo actionInfo = new BuryingActionInfo();
            actionInfo.setPageName(getPageName());
            actionInfo.setActionType("1001");
            actionInfo.setActionId("36");
            actionInfo.setElementContentType(entityType);
            actionInfo.setElementContentId(entityId);

            if (isRecommend) {
                actionInfo.setModuleContentId(entityType);
            }
            BuryingManager.saveActionInfo(baseActivity, actionInfo);
        }

    }

    /**
     * Finds the first of children 0 and 1 whose content card shows more than half its height, and
     * reports it. A card that is at most half visible, or whose visible part is at least the
     * screen height, passes the check to the next child, and pos 2 ends the search. Example: a
     * card 600 px high with 250 px visible gives 250 <= 300, so child pos + 1 is tried.
     */
    private void checkItemExpose(int pos) {
        LogUtil.info("checkItemExpose--pos=" + pos);

        if (pos < 0 || pos > 1) {
            return;
        }

        if (recyclerView.getChildAt(pos) == null) {
            return;
        }

        // Cards are looked up by the dynamic, then article, then event id, so whichever layout the
        // row uses is found.
        View contentView = recyclerView.getChildAt(pos).findViewById(R.id.itemDynamic);

        if (contentView == null) {
            contentView = recyclerView.getChildAt(pos).findViewById(R.id.itemArticle);
        }

        if (contentView == null) {
            contentView = recyclerView.getChildAt(pos).findViewById(R.id.itemEvent);
        }

        if (contentView != null) {
            Rect rect = new Rect();
            contentView.getLocalVisibleRect(rect);

            int itemHeight = contentView.getHeight();
            LogUtil.info("checkItemExpose--top=" + rect.top + ",bottom=" + rect.bottom + ",height=" + itemHeight);

            // Screen height is read on first need and kept for later checks.
            if (screenHeight == 0) {
                screenHeight = DensityUtil.getScreenHeight(getContext());
            }

            if (rect.bottom - rect.top <= itemHeight / 2 || rect.bottom - rect.top >= screenHeight) {
                checkItemExpose(pos + 1);
            } else {
                // The data index is firstVisiblePosition + pos - getHeaderLayoutCount(). Example: first visible 5,
                // pos 1, getHeaderLayoutCount() 1 gives data index 5.
                selectedItem = (LifeSelectItemBean) feedAdapter.getItem(firstVisiblePosition + pos - feedAdapter.getHeaderLayoutCount());

                trackEntityExpose(selectedItem.getItemData().getEntity_type() + "", selectedItem.getItemData().getEntity_id(),
                        selectedItem.getItemData().getRecommendType() > 0);

                // Lists filled in setInterestUserList end with a marker entry, so size > 1 means
                // at least one real user and size > 2 at least two. Those first one or two users
                // are reported with type 22.
                List<InterestUserBean> users = selectedItem.getItemData().getInterestUserList();

                if (users != null && users.size() > 1) {
                    trackRecommendUserExpose(users.get(0).getUserId(), 0, 22);

                    if (users.size() > 2) {
                        trackRecommendUserExpose(users.get(1).getUserId(), 1, 22);
                    }
                }
            }
        } else {
            // A row without a content card may hold the inline recommended-user strip. It is
            // reported with type 21 when its visible height exceeds half the strip's width.
            contentView = recyclerView.getChildAt(pos).findViewById(R.id.layoutLifeInterest);

            if (contentView != null) {
                Rect rect = new Rect();
                contentView.getLocalVisibleRect(rect);

                int itemWidth = contentView.getWidth();
                LogUtil.info("checkItemExpose--left=" + rect.left + ",right=" + rect.right + ",width=" + itemWidth);

                if (rect.bottom - rect.top > itemWidth / 2) {
                    selectedItem = (LifeSelectItemBean) feedAdapter.getItem(firstVisiblePosition + pos - feedAdapter.getHeaderLayoutCount());
                    List<InterestUserBean> users = selectedItem.getItemData().getInterestUserList();

                    if (users != null && users.size() > 1) {
                        trackRecommendUserExpose(users.get(0).getUserId(), 0, 21);

                        if (users.size() > 2) {
                            trackRecommendUserExpose(users.get(1).getUserId(), 1, 21);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a recommended user once per refresh. The path is page/section/p_<pos>follow;
     * example: page home, type 22 and pos 1 give home/follow_pop_recommend_user/p_1follow. A type
     * other than 20, 21 or 22 leaves the section empty.
     */
    private void trackRecommendUserExpose(String userId, int pos, int type) {
        if (ValidationUtils.isNotNullOrPlaceholder(userId) && !recommendExposedKeys.contains(userId) && baseActivity != null) {
            recommendExposedKeys.add(userId);
            BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "36");
            actionInfo.setElementContentType("14");
            actionInfo.setElementContentId(userId);

            StringBuilder path = new StringBuilder(getPageName()).append("/");
            if (type == 22) {
                path.append("follow_pop_recommend_user");
            } else if (type == 21) {
                path.append("follow_recommend_user");
            } else if (type == 20) {
                path.append("hp_pop_recommend_user");
            }

            actionInfo.setPath(path.append("/").append("p_").append(pos).append("follow").toString());
            BuryingManager.saveActionInfo(baseActivity, actionInfo);
        }
    }

    /**
     * Applies the same once-per-refresh rule to users in the no-feed recommended list, under a
     * fixed page name. Example: pos 3 gives the path life_follow_no_feed//p_3/follow.
     */
    private void trackNoFeedUserExpose(String userId, int pos) {
        if (ValidationUtils.isNotNullOrPlaceholder(userId) && !recommendExposedKeys.contains(userId) && baseActivity != null) {
            recommendExposedKeys.add(userId);
            BuryingActionInfo actionInfo = new BuryingActionInfo("life_follow_no_feed", "1001", "36");
            actionInfo.setElementContentType("14");
            actionInfo.setElementContentId(userId);
            actionInfo.setPath("life_follow_no_feed/" + "/p_" + pos + "/" + "follow");
            BuryingManager.saveActionInfo(baseActivity, actionInfo);
        }
    }

    /**
     * Receives the top comments requested by the exposure check and redraws the row at
     * firstVisiblePosition. That field is already an adapter position, so no header count is
     * added.
     */
    @Override
    public void showTopComments2(ArrayList<DynamicDetailBean> topComments) {
        if (feedAdapter == null) {
            return;
        }

        selectedItem.setTopComments(topComments);
        feedAdapter.notifyItemChanged(firstVisiblePosition);
    }

    /**
     * Handles the reply posted from the reply box. The new comment goes first in the replied row's
     * top comments and the row is redrawn; a row without a top-comment list is left as it is.
     * replyPosition is a data index, hence the header offset in the notify call.
     */
    @Subscribe(tags = {@Tag(value = "finish_reply")}, thread = EventThread.MAIN_THREAD)
    public void finishReply(BusObject.ReplyBean replyBean) {
        if (feedAdapter == null) {
            return;
        }

        LifeSelectItemBean selectItemBean = (LifeSelectItemBean) feedAdapter.getItem(replyPosition);

        if (selectItemBean.getTopComments() != null) {
            // A local comment built from the reply, with the current user's avatar and the text
            // 'just now', so it shows without a reload.
            DynamicDetailBean comment = new DynamicDetailBean(0, AppSettingsHelper.getAvatar(),
                    replyBean.getName(), replyBean.getContent(), "刚刚",
                    0, 0);

            comment.setEntity_id(replyBean.getEntityId());
            comment.setEntity_type(replyBean.getEntityType());
            comment.setRealName(replyBean.getRealName());

            selectItemBean.getTopComments().add(0, comment);
            feedAdapter.notifyItemChanged(replyPosition + feedAdapter.getHeaderLayoutCount());
        }
    }

    /**
     * Builds the views, presenters and listeners and starts the first load. Order matters:
     * baseActivity, feedPresenter and refreshLayout must exist before onRefresh runs, since it
     * uses all three.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container attaches the returned view.
        android.view.View rootView = inflater.inflate(R.layout.fragment_order, null);
        setPageName("home");
        updateTrackingFlag(true);
        recordResumeTime();
        baseActivity = (BaseActivity) getActivity();

        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelper.with(getActivity())
                    .setTranslucentStatus(0)
                    .setErrorImageRes(R.mipmap.error_picture);
        }

        // Popup helper for the share, collect and report actions on feed rows. The child click
        // handler and the login replay both use it.
        lifeListener = new SharePopup((BaseActivity) getActivity(), rootView);
        lifeListener.setSource("home");
        recommendPresenter = new InterestUserRequest(this);
        // Header container shared by both adapters; setFeedMode moves it to whichever adapter is
        // active.
        headerContainer = new LinearLayout(getActivity());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        // Login changes arrive as broadcasts for these three actions. The receiver is unregistered
        // in onDestroy.
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("action_login_change");
        loginFilter.addAction("action_login_success");
        loginFilter.addAction("action_perfect_userinfo");
        getActivity().registerReceiver(loginReceiver, loginFilter);

        // The guard keeps a second onCreateView from registering the same subscriber on the bus
        // twice.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }

        draftCacheManager = new DraftCacheManager(getActivity());
        uploadPresenter = new MomentPublisher(this);
        feedPresenter = new DynamicRequest(this);
        exposureTracker = new RecommendRefreshPresenter(this);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                LifeFollowFragment.this.onRefresh();
            }
        });
        // The pager view is looked up in the hosting activity, not in this fragment's layout.
        selectViewPage = (SelectViewPage) getActivity().findViewById(R.id.selectViewPage);
        selectViewPage.setSelectRecyclerView(recyclerView);
        layoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The first load runs here, before the swipe listener is attached; onRefresh turns the
        // spinner on itself.
        onRefresh();
        refreshLayout.setOnRefreshListener(this);
        initRefreshAnimation((ViewGroup) rootView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (scrollHelper != null) {
                    scrollHelper.onScrolled(dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                LogUtil.info("newState=" + state);
                handler.sendEmptyMessage(MSG_SCROLL_CHANGED);

                switch (state) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isIdle = false;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isIdle = false;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // In interest mode, up to seven users from the first visible position are
                        // reported. Example: first visible position 2 with 5 users gives lastPos
                        // 5, so positions 2, 3 and 4 are reported.
                        if (interestAdapter != null) {
                            int firstPos = layoutManager.findFirstVisibleItemPosition();
                            List<InterestUserBean> recommendUserList = interestAdapter.getData();
                            int lastPos = recommendUserList.size();

                            if (recommendUserList != null && lastPos > 0) {
                                lastPos = firstPos + 7 >= lastPos ? lastPos : firstPos + 7;

                                for (int pos = firstPos; pos < lastPos; pos++) {
                                    trackNoFeedUserExpose(recommendUserList.get(pos).getUserId(), pos);
                                }
                            }
                        }

                        isIdle = true;

                        // Autoplay and closing the page info run on every idle state, before the
                        // feed checks below.
                        if (AppSettingsHelper.shouldAutoPlayInList(getActivity(), recyclerView)) {
                            baseActivity.autoPlayVideo(recyclerView);
                        }

                        baseActivity.closeIvPageInfo(recyclerView);
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        LogUtil.info("firstItem=" + firstVisiblePosition);

                        if (feedAdapter == null) {
                            return;
                        }

                        int headerCount = feedAdapter.getHeaderLayoutCount();

                        // A first visible position outside the data list ends idle handling
                        // without scheduling an exposure check.
                        if (firstVisiblePosition < 0 || firstVisiblePosition > feedAdapter.getData().size() - 1
                                || feedAdapter.getItem(firstVisiblePosition) == null) {
                            return;
                        }
                        // Exposure is checked only when the first visible position is at or past
                        // getHeaderLayoutCount() and its item is not type 7. The check runs after the configured stop
                        // time.
                        if (firstVisiblePosition >= headerCount &&
                                ((LifeSelectItemBean) feedAdapter.getItem(firstVisiblePosition - headerCount)).getItemType() != 7) {
                            handler.sendEmptyMessageDelayed(MSG_CHECK_EXPOSE, AppSettingsHelper.getStopTime());
                            baseActivity.shrinkRelatedProduct(recyclerView);
                        } else {
                            return;
                        }

                        break;
                }
            }
        });

        // 子项移出时释放非全屏视频
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView ijkPlayer = (IjkVideoView) view.findViewById(R.id.ijkVideo);

                if (ijkPlayer != null) {
                    if (!ijkPlayer.isFullScreen()) {
                        ijkPlayer.release();
                    }
                }
            }
        });
        // Posts the feed-start event on the bus once setup is done.
        RxBus.get().post("feed_start_feed", "feed_start_feed");
        return rootView;
    }

    /**
     * Creates the feed adapter with an empty list, binds it to the list and attaches every row
     * handler. showList2 calls it the first time feed rows arrive.
     */
    private void initFeedAdapter() {
        feedAdapter = new LifeFeedAdapter(null, "home");
        feedAdapter.setEnableLoadMore(true);

        // A binding failure is reported and ignored, so the handlers below are still attached.
        try {
            feedAdapter.bindToRecyclerView(recyclerView);
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "initFeedData");
        }

        feedAdapter.setOnImageClickListener(new LifeFeedAdapter.ImageClickListener() {
            @Override
            public void onImageClick(ImageView image, int imagePos,
                                     List<ImageInfo> images, int pos, SharePicInfo sharePicInfo) {
                // A fresh map and list are made for each click, so thumbnails of a grid opened
                // earlier are not reused. Children of the clicked image's parent are matched to
                // image indexes by their order.
                imageViews = new SparseArray<ImageView>();
                imageUris = new ArrayList<Uri>();
                ViewGroup parent = (ViewGroup) image.getParent();

                for (int i = 0; i < images.size(); i++) {
                    if (parent != null && parent.getChildAt(i) != null && parent.getChildAt(i) instanceof ImageView) {
                        imageViews.put(i, (ImageView) parent.getChildAt(i));
                    }
                }

                // The clicked view is forced into its own index in case the parent's children do
                // not line up with the image list.
                if (imageViews.get(imagePos) != image) {
                    imageViews.put(imagePos, image);
                }

                if (imageUris.size() != images.size()) {
                    for (ImageInfo imageInfo : images) {
                        imageUris.add(Uri.parse(imageInfo.getBigImageUrl()));
                    }
                }

                imageWatcherHelper.setSharePicInfo(sharePicInfo);
                imageWatcherHelper.show(image, imageViews, imageUris);
            }
        });

        // Like from the adapter's own callback, where pos is an adapter position, so the header
        // count is subtracted to find the data. A like request is sent only when the item is not
        // yet liked. The icon is set to liked and animated either way.
        feedAdapter.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int pos) {
                final CommentListBean.Data sourceData = ((LifeSelectItemBean) feedAdapter.getItem(pos - feedAdapter.getHeaderLayoutCount())).getItemData();

                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
                                final ImageView ivPraise = (ImageView) feedAdapter.getViewByPosition(pos, R.id.ivPraise);

                                if (ivPraise != null) {
                                    if (sourceData.getIs_thumbed() == 0) {
                                        TextView tvUp = (TextView) feedAdapter.getViewByPosition(pos, R.id.tvPraiseCount);
                                        ThumbsUpPresenter upPresenter = new ThumbsUpPresenter(tvUp, ivPraise);
                                        upPresenter.setMode(1);
                                        upPresenter.submitPraise(sourceData.getEntity_id() + "", sourceData.getEntity_type() + "",
                                                sourceData.getIs_thumbed(), sourceData.getEntity_user_info().getId() + "");
                                        upPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                            @Override
                                            public void onResult(boolean praised) {
                                                // The stored flag flips only when the server accepts
                                                // the change.
                                                if (praised) {
                                                    if (sourceData.getIs_thumbed() == 0) {
                                                        sourceData.setIs_thumbed(1);
                                                    } else {
                                                        sourceData.setIs_thumbed(0);
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);

                                    if (praiseAnimation == null) {
                                        praiseAnimation = AnimationUtils.loadAnimation(ivPraise.getContext(), R.anim.anim_praise_more);
                                    }

                                    ivPraise.startAnimation(praiseAnimation);
                                } else {
                                    LogUtil.info("not found ivUp");
                                }
                            } else {
                                // With an incomplete profile, the flow is started with code 11 and
                                // the target is kept so loginReceiver can send the like later.
                                AppSettingsHelper.startSplash(getActivity(), 11);
                                pendingEntityType = sourceData.getEntity_type() + "";
                                pendingEntityId = sourceData.getEntity_id() + "";
                                pendingUserId = sourceData.getEntity_user_info().getId() + "";
                            }
                        }
                    });
                } else {
                    AppSettingsHelper.startSplash(getActivity(), 11);
                    pendingEntityType = sourceData.getEntity_type() + "";
                    pendingEntityId = sourceData.getEntity_id() + "";
                    pendingUserId = sourceData.getEntity_user_info().getId() + "";
                }
            }
        });

        // pos here is a data index, while openItemDetail takes an adapter position, hence the
        // header count added.
        feedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int pos) {
                if (adapter.getItem(pos) instanceof LifeSelectItemBean) {
                    final LifeSelectItemBean selectItemBean = (LifeSelectItemBean) adapter.getItem(pos);
                    openItemDetail(selectItemBean, pos + adapter.getHeaderLayoutCount());
                    View realItemView = adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.itemDynamic);

                    if (realItemView == null) {
                        realItemView = adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.itemEvent);
                    }

                    if (realItemView == null) {
                        realItemView = adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.itemArticle);
                    }

                    if (realItemView != null) {
                        // The row view is tagged with page, position and action so the tracking
                        // layer can report the click.
                        BuryingViewTagger.setPagePositionIndex(realItemView, getPageName(), pos);
                        BuryingViewTagger.setAction(realItemView, "1001", "11");
                    }
                }
            }
        });

        // Dispatches taps on row children by view id. pos is a data index, so view lookups add
        // getHeaderLayoutCount().
        feedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int pos) {
                final int viewId = view.getId();
                final LifeSelectItemBean selectItemBean = (LifeSelectItemBean) adapter.getItem(pos);
                final CommentListBean.Data sourceData = selectItemBean.getItemData();

                // A tap on any child of a pinned item, except the more-actions button, queues a
                // cancel-top for it.
                if (sourceData.isTop() && viewId != R.id.ivAttention) {
                    CancelTopItem.addCancelTop(baseActivity, sourceData.getEntity_type() + "", sourceData.getEntity_id());
                }

                if (viewId == R.id.ivPraise || viewId == R.id.tvPraiseCount) {
                    if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                        if (AppSettingsHelper.isLoggedIn()) {
                            // Rows built from a local draft cannot be liked.
                            if (sourceData.getCache() == 1) {
                                return;
                            }

                            final ImageView ivPraise = (ImageView) adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.ivPraise);
                            TextView tvUp = (TextView) adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.tvPraiseCount);
                            // The button stays disabled until the like request answers, which
                            // blocks a second tap while one is in flight.
                            view.setEnabled(false);
                            final ThumbsUpPresenter upPresenter = new ThumbsUpPresenter(tvUp, ivPraise);
                            upPresenter.setMode(1);
                            BuryingViewTagger.setPageModulePositionIndex(ivPraise, getPageName(), null, pos);
                            BuryingViewTagger.setPageModulePositionIndex(tvUp, getPageName(), null, pos);
                            BuryingViewTagger.setAction(ivPraise, "1002", "15");
                            BuryingViewTagger.setAction(tvUp, "1002", "15");
                            upPresenter.submitPraise(sourceData.getEntity_id() + "", sourceData.getEntity_type() + "",
                                    sourceData.getIs_thumbed(), sourceData.getEntity_user_info().getId() + "");
                            upPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                @Override
                                public void onResult(boolean praised) {
                                    view.setEnabled(true);

                                    if (praised) {
                                        if (sourceData.getIs_thumbed() == 0) {
                                            sourceData.setIs_thumbed(1);
                                        } else {
                                            sourceData.setIs_thumbed(0);
                                        }
                                    }
                                }
                            });

                            // The icon flips at once from the current flag; the flag itself
                            // changes only in onResult.
                            if (sourceData.getIs_thumbed() == 0) {
                                ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
                            } else {
                                ivPraise.setImageResource(R.mipmap.content_ic_praise);
                            }

                            if (praiseAnimation == null) {
                                praiseAnimation = AnimationUtils.loadAnimation(ivPraise.getContext(), R.anim.anim_praise_more);
                            }

                            ivPraise.startAnimation(praiseAnimation);
                        } else {
                            AppSettingsHelper.startSplash(getActivity(), 11);
                            pendingEntityType = sourceData.getEntity_type() + "";
                            pendingEntityId = sourceData.getEntity_id() + "";
                            pendingUserId = sourceData.getEntity_user_info().getId() + "";
                        }
                    } else {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    }
                } else if (viewId == R.id.tvLifeName || viewId == R.id.tvLifeComment) {
                    ArrayList<DynamicDetailBean> comments = selectItemBean.getTopComments();

                    if (comments != null && comments.size() > 0) {
                        replyPosition = pos;
                        DynamicDetailBean topInfo = comments.get(0);
                        BusObject.ReplyBean replyBean = new BusObject.ReplyBean(topInfo.getEntity_id(), topInfo.getEntity_type());
                        replyBean.setName(topInfo.getReplyName());
                        RxBus.get().post("show_reply", replyBean);
                    } else {
                        LogUtil.info("invalid comment 0");
                    }
                } else if (viewId == R.id.tvLifeName2 || viewId == R.id.tvLifeComment2) {
                    ArrayList<DynamicDetailBean> comments = selectItemBean.getTopComments();

                    if (comments != null && comments.size() > 1) {
                        replyPosition = pos;
                        DynamicDetailBean topInfo = comments.get(1);
                        BusObject.ReplyBean replyBean = new BusObject.ReplyBean(topInfo.getEntity_id(), topInfo.getEntity_type());
                        replyBean.setName(topInfo.getReplyName());
                        RxBus.get().post("show_reply", replyBean);
                    } else {
                        LogUtil.info("invalid comment 1");
                    }
                } else if (viewId == R.id.ivAttention) {
                    // More-actions button: the popup offers unfollow for items with feed_type 0
                    // and a report-and-remove action for the rest.
                    pendingEntityType = sourceData.getEntity_type() + "";
                    pendingEntityId = sourceData.getEntity_id();
                    lifeListener.setCallback(new SharePopup.ShareCallback() {
                        @Override
                        public void onCollectChanged(int pos) {
                            sourceData.setCollection(pos);
                        }
                    });

                    lifeListener.showCommentPopup(sourceData, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (sourceData.isTop()) {
                                CancelTopItem.addCancelTop(baseActivity,
                                        sourceData.getEntity_type() + "", sourceData.getEntity_id());
                            }

                            if (sourceData.getFeed_type() == 0) {
                                if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                                    final TextView clickFollow = (TextView) adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.btnItemFollow);
                                    final FollowPresenter followPresenter = new FollowPresenter(clickFollow);
                                    // Unfollow runs after confirmation. On success, states 2 and 3
                                    // become 0 and 1, and FollowStateUpdater updates other rows of
                                    // the same author.
                                    new CustomDialog.Builder(getActivity())
                                            .setMessageRes(R.string.msg_unfollow)
                                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    BuryingViewTagger.setPagePositionIndex(clickFollow, getPageName(), pos);
                                                    BuryingViewTagger.setAction(clickFollow, "1002", "13");
                                                    followPresenter.follow(sourceData.getEntity_user_info().getId() + "",
                                                            sourceData.getIs_followed(),
                                                            new FollowPresenter.FollowListener() {
                                                                @Override
                                                                public void onFollowResult(boolean success, String message) {

                                                                }

                                                                @Override
                                                                public void onUnfollowResult(boolean success, String message) {
                                                                    if (!success) {
                                                                        return;
                                                                    }
                                                                    if (sourceData.getIs_followed() == 2) {
                                                                        ((LifeSelectItemBean) adapter.getItem(pos)).getItemData().setIs_followed(0);
                                                                    } else if (sourceData.getIs_followed() == 3) {
                                                                        ((LifeSelectItemBean) adapter.getItem(pos)).getItemData().setIs_followed(1);
                                                                    }

                                                                    new FollowStateUpdater().unfollow(adapter, sourceData.getEntity_user_info().getId());
                                                                }
                                                            });
                                                }
                                            })
                                            .create(true)
                                            .show();
                                } else {
                                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                                    return;
                                }
                            } else {
                                // Reporting needs network and login; on success the row is removed
                                // from the adapter.
                                if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                                    if (AppSettingsHelper.isLoggedIn()) {
                                        EntityReportApi.reportEntity(sourceData.getEntity_type() + "", sourceData.getEntity_id() + "",
                                                new CommentActionCallback() {
                                                    @Override
                                                    public void onActionResult(int action, boolean success) {
                                                        if (success) {
                                                            adapter.remove(pos);
                                                        }
                                                    }
                                                });
                                    } else {
                                        AppSettingsHelper.startSplashDefault(getActivity());
                                        return;
                                    }
                                } else {
                                    new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                                    return;
                                }
                            }

                            // The popup closes only after an action was started; the early returns
                            // above leave it open.
                            if (lifeListener != null) {
                                lifeListener.dismiss();
                            }
                        }
                    }, true);
                } else if (viewId == R.id.clickFollow) {
                    if (AppSettingsHelper.isNetworkAvailable(getActivity())) {
                        // The follow area opens the item when its follow button is hidden.
                        // Otherwise states 0 and 1 follow, and states 2 and 3 unfollow after
                        // confirmation.
                        final View followView = adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.clickFollow);
                        int currentState = sourceData.getIs_followed();

                        // The tap is tagged with one action id for states 0 and 1 and another for
                        // states 2 and 3, matching the follow and unfollow branches below.
                        if (currentState == 0 || currentState == 1) {
                            BuryingViewTagger.setPagePositionIndex(followView, getPageName(), pos);
                            BuryingViewTagger.setAction(followView, "1002", "12");
                        } else {
                            BuryingViewTagger.setPagePositionIndex(followView, getPageName(), pos);
                            BuryingViewTagger.setAction(followView, "1002", "13");
                        }

                        if (AppSettingsHelper.isLoggedIn()) {
                            AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(boolean checked) {
                                    if (checked) {
                                        if (adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.btnItemFollow).getVisibility() == View.GONE) {
                                            openItemDetail(selectItemBean, pos + adapter.getHeaderLayoutCount());
                                        } else {
                                            final TextView clickFollow = (TextView) adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.btnItemFollow);
                                            final FollowPresenter followPresenter = new FollowPresenter(clickFollow);
                                            int currentState = sourceData.getIs_followed();

                                            if (currentState == 0 || currentState == 1) {
                                                followPresenter.follow(sourceData.getEntity_user_info().getId() + "",
                                                        sourceData.getIs_followed(),
                                                        new FollowPresenter.FollowListener() {
                                                            @Override
                                                            public void onFollowResult(boolean
                                                                                               success, String message) {
                                                                if (!success) {
                                                                    return;
                                                                }

                                                                // Follow maps state 1 to 3 and 0 to 2. The new state
                                                                // is posted so other screens update, and the
                                                                // author's related users are fetched for this row
                                                                // with result type 1.
                                                                int followState = currentState == 1 ? 3 : 2;
                                                                ((LifeSelectItemBean) adapter.getItem(pos)).getItemData().setIs_followed(followState);
                                                                int userId = sourceData.getEntity_user_info().getId();
                                                                RxBus.get().post("update_relationship", new BusObject.BusRelationship(userId + "", followState));
                                                                new FollowStateUpdater().follow(adapter, userId);
                                                                followItemPosition = pos;
                                                                recommendPresenter.getInterestFollowUser(userId + "", 0, 30, 1);
                                                            }

                                                            @Override
                                                            public void onUnfollowResult
                                                                    (boolean success, String message) {

                                                            }
                                                        });
                                            } else {
                                                new CustomDialog.Builder(getActivity())
                                                        .setMessageRes(R.string.msg_unfollow)
                                                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                followPresenter.follow(sourceData.getEntity_user_info().getId() + "",
                                                                        sourceData.getIs_followed(),
                                                                        new FollowPresenter.FollowListener() {
                                                                            @Override
                                                                            public void
                                                                            onUnfollowResult(boolean success, String message) {
                                                                                if (!success) {
                                                                                    return;
                                                                                }

                                                                                // Unfollow maps 3 to 1 and anything else to 0. The
                                                                                // row's interest strip is then hidden and the row
                                                                                // redrawn.
                                                                                int followState = currentState == 3 ? 1 : 0;
                                                                                ((LifeSelectItemBean) adapter.getItem(pos)).getItemData().setIs_followed(followState);
                                                                                int userId = sourceData.getEntity_user_info().getId();
                                                                                RxBus.get().post("update_relationship", new BusObject.BusRelationship(userId + "", followState));
                                                                                new FollowStateUpdater().unfollow(adapter, userId);
                                                                                ((LifeSelectItemBean) adapter.getItem(pos)).getItemData().setHideInterest(true);
                                                                                adapter.notifyItemChanged(pos + adapter.getHeaderLayoutCount());
                                                                            }

                                                                            @Override
                                                                            public void onFollowResult(boolean success, String message) {

                                                                            }
                                                                        });
                                                            }
                                                        })
                                                        .create(true)
                                                        .show();
                                            }
                                        }
                                    } else {
                                        // With an incomplete profile, the profile flow starts with
                                        // code 10 and the author id is kept for loginReceiver.
                                        AppSettingsHelper.startPerfectProfile(getActivity(), 10);
                                        pendingUserId = sourceData.getEntity_user_info().getId() + "";
                                    }
                                }
                            });
                        } else {
                            AppSettingsHelper.startSplash(getActivity(), 10);
                            pendingUserId = sourceData.getEntity_user_info().getId() + "";
                        }
                    } else {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    }
                } else if (viewId == R.id.btnRelatedProduct) {
                    RelatedProductSheet sheet = new RelatedProductSheet(baseActivity, baseActivity);
                    sheet.showProducts(baseActivity, selectItemBean.getItemData().getRelatedData());
                } else if (viewId == R.id.ivShare) {
                    lifeListener.shareDynamic(sourceData);
                } else if (viewId == R.id.btnLifeInterestClose) {
                    // Closing the strip removes a standalone recommended-user row of type 17; in
                    // other rows it only hides the strip.
                    if (selectItemBean.getItemType() == 17) {
                        adapter.remove(pos);
                    } else {
                        selectItemBean.getItemData().setHideInterest(true);
                        adapter.notifyItemChanged(pos + adapter.getHeaderLayoutCount());
                    }
                } else if (viewId == R.id.tvContentInner) {
                    // Articles open by integer id; Integer.parseInt throws if the id is not
                    // numeric.
                    if (sourceData.getEntity_type() == 1) {
                        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class)
                                .putExtra("lifeDetailid", Integer.parseInt(sourceData.getEntity_id())));
                    } else if (sourceData.getEntity_type() == 6) {
                        // For video rows the current playback position goes to the detail screen,
                        // and only items with status 4 open. Other moments open unless they are
                        // local drafts.
                        if (adapter.getItemViewType(pos + adapter.getHeaderLayoutCount()) == 6) {
                            IjkVideoView player = (IjkVideoView) adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.ijkVideo);

                            if (player != null) {
                                if (sourceData.getStatus() != 4) {
                                    return;
                                }

                                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                                        .putExtra("entity_id", sourceData.getEntity_id() + "")
                                        .putExtra("keyVideo", player.getCurrentPosition()));
                            }
                        } else {
                            if (sourceData.getCache() == 1) {
                                return;
                            }

                            startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                                    .putExtra("entity_id", sourceData.getEntity_id() + ""));
                        }
                    }
                } else if (viewId == R.id.tipLifeName || viewId == R.id.ivLifeName) {
                    replyPosition = pos;
                    BusObject.ReplyBean bean = new BusObject.ReplyBean(sourceData.getEntity_id(), sourceData.getEntity_type() + "");
                    RxBus.get().post("show_reply", bean);
                } else if (viewId == R.id.ivComment) {
                    if (sourceData.getEntity_type() == 1) {
                        startActivity(new Intent(getActivity(), ArticleDetailsActivity.class)
                                .putExtra("lifeDetailid", Integer.parseInt(sourceData.getEntity_id()))
                                .putExtra("positon", 1));
                    } else if (sourceData.getEntity_type() == 6) {
                        if (adapter.getItemViewType(pos + adapter.getHeaderLayoutCount()) == 6) {
                            IjkVideoView player = (IjkVideoView) adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.ijkVideo);

                            if (player != null) {
                                if (sourceData.getStatus() != 4) {
                                    return;
                                }

                                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                                        .putExtra("entity_id", sourceData.getEntity_id() + "").putExtra("positon", 1)
                                        .putExtra("keyVideo", player.getCurrentPosition()));
                            }
                        } else {
                            if (sourceData.getCache() == 1) {
                                return;
                            }

                            startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                                    .putExtra("entity_id", sourceData.getEntity_id() + "").putExtra("positon", 1));
                        }
                    }
                }
            }
        });

        // Adapter-specific click with a data index; an index at or past the data size is ignored.
        feedAdapter.setOnWhClickListener(new WhCallback.OnWhClickListener() {
            @Override
            public void onWhClick(View v, int pos) {
                if (feedAdapter.getItem(pos) instanceof LifeSelectItemBean) {
                    if (pos >= feedAdapter.getData().size()) {
                        return;
                    }

                    final LifeSelectItemBean selectItemBean = (LifeSelectItemBean) feedAdapter.getItem(pos);
                    openItemDetail(selectItemBean, pos + feedAdapter.getHeaderLayoutCount());
                }
            }
        });
    }

    /**
     * Creates the recommended-user adapter for an empty follow feed. showList2 calls it the first
     * time that mode is needed.
     */
    private void initInterestAdapter() {
        interestAdapter = new FollowUserMultiAdapter(null);
        interestAdapter.setEnableLoadMore(true);

        try {
            interestAdapter.bindToRecyclerView(recyclerView);
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "onActivityResult");
            ErrorReporter.reportWithTag("catch", e, "initUserData");
        }

        interestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int pos) {
                final InterestUserBean user = (InterestUserBean) interestAdapter.getItem(pos);
                int viewId = view.getId();

                if (viewId == R.id.ivHead || viewId == R.id.tvName || viewId == R.id.tvSign) {
                    ActivityNavigator.openHomepageById(baseActivity, user.getUserId());
                } else if (viewId == R.id.btnFollow) {
                    // The relation presenter is created on first use. Its results come back
                    // through setFollowResult and setUnfollowResult.
                    if (followUserPresenter == null) {
                        followUserPresenter = new RelationPresenter(LifeFollowFragment.this);
                    }

                    interestFollowPosition = pos;
                    final int currentState = user.getRelationShip();
                    final TextView followButton = (TextView) adapter.getViewByPosition(pos + adapter.getHeaderLayoutCount(), R.id.btnItemFollow);

                    // States 2 and 3 unfollow after confirmation; other states follow at once. The
                    // dialog is built once, and its handler reads the target through
                    // interestFollowPosition, which each tap sets before show().
                    if (currentState == 3 || currentState == 2) {
                        if (unfollowDialog == null) {
                            unfollowDialog = new CustomDialog.Builder(baseActivity)
                                    .setMessageRes(R.string.msg_unfollow)
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The refresh spinner shows while the request runs;
                                            // the result callbacks stop it.
                                            refreshLayout.setRefreshing(true);
                                            String targetId = ((InterestUserBean) interestAdapter.getItem(interestFollowPosition)).getUserId();
                                            BuryingViewTagger.setPagePositionIndex(followButton, "life_follow_no_feed", pos);
                                            BuryingViewTagger.setAction(followButton, "1002", "13");
                                            followUserPresenter.unfollow(targetId);
                                        }
                                    })
                                    .create(true);
                        }

                        unfollowDialog.show();
                    } else {
                        refreshLayout.setRefreshing(true);
                        String targetId = ((InterestUserBean) interestAdapter.getItem(interestFollowPosition)).getUserId();
                        BuryingViewTagger.setPagePositionIndex(followButton, "life_follow_no_feed", pos);
                        BuryingViewTagger.setAction(followButton, "1002", "12");
                        followUserPresenter.follow(targetId);
                    }
                } else if (viewId == R.id.btnBottomChange) {
                    // Asks for the next page of recommended users, starting at interestPage.
                    recommendPresenter.getInterestFollowUser("", interestPage, 30, 2);
                }
            }
        });
    }

    /**
     * Prepares an endless linear rotation about the icon's centre, one turn per 800 ms.
     */
    private void initRefreshAnimation(ViewGroup rootView) {
        refreshRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshIcon = (ImageView) rootView.findViewById(R.id.ivRefresh);
        LinearInterpolator lin = new LinearInterpolator();
        refreshRotateAnimation.setInterpolator(lin);
        refreshRotateAnimation.setDuration(800);// 设置动画持续周期
        refreshRotateAnimation.setRepeatCount(Animation.INFINITE);// 设置重复次数
        refreshRotateAnimation.setFillAfter(true);
        refreshRotateAnimation.setStartOffset(10);// 执行前的等待时间
    }

    /**
     * Unregisters from the bus and the broadcast and closes the draft cache. It then drops pending
     * handler messages so no delayed message touches the views after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);

        if (draftCacheManager != null) {
            draftCacheManager.release();
            draftCacheManager.close();
        } else {
            // If no manager exists, one is created only so that release and close run.
            draftCacheManager = new DraftCacheManager(getActivity());
            draftCacheManager.release();
            draftCacheManager.close();
        }

        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles a follow-feed page. A refresh maps and deduplicates the items and replaces the rows,
     * or switches to interest mode when the total is zero. A load-more page appends rows and ends
     * loading on the last page.
     */
    @Override
    public void showList2(Object object, boolean isRefresh, boolean fromCache) {
        if (object instanceof MainFollowBean) {
            final MainFollowBean data = (MainFollowBean) object;
            List<CommentListBean.Data> list = data.getData().getItems();
            List<LifeSelectItemBean> feedList = new ArrayList<LifeSelectItemBean>();
            totalCount = data.getData().getTotal();

            if (isRefresh) {
                // An empty follow feed switches to interest mode and loads the first
                // recommended-user page; no feed rows are built.
                if (totalCount == 0) {
                    if (interestAdapter == null) {
                        initInterestAdapter();
                    }

                    setFeedMode(false);
                    interestPage = 0;
                    recommendPresenter.getInterestFollowUser("", interestPage, 30, 2);
                    return;
                }

                if (feedAdapter == null) {
                    initFeedAdapter();
                }

                // setFeedMode builds sendView on its first run, so it must come before sendView is
                // hidden and before loadDraft draws into it.
                setFeedMode(true);
                sendView.setVisibility(View.GONE);
                draftData = null;

                // feedItems is replaced, not cleared, and the adapter receives the new list
                // through setNewData below.
                feedItems = new ArrayList<>();
                totalItemCount = list.size();

                for (int i = 0; i < list.size(); i++) {
                    CommentListBean.Data item = list.get(i);
                    String key = item.getEntity_type() + "_" + item.getEntity_id();

                    if (!uploadedKeys.contains(key)) {
                        uploadedKeys.add(key);
                        LifeSelectItemBean bean = null;

                        // Row type by entity type: 1 and 3 give 1; 6 gives 6 with a video or 3
                        // without; 8 gives 4; 2 gives 10. feed_type 2 then overrides with 5, and a
                        // follow-top bean overrides with 7. Other entity types are skipped.
                        if (item.getEntity_type() == 1) {
                            bean = new LifeSelectItemBean(1);
                        } else if (item.getEntity_type() == 6) {
                            if (item.getWith_video() == 1) {
                                bean = new LifeSelectItemBean(6);
                                // A video moment from the server replaces any row with the same
                                // entity id still in the adapter, together with that row's draft
                                // cache entry.
                                removeVideoItem(item.getEntity_id());
                            } else {
                                bean = new LifeSelectItemBean(3);
                            }
                        } else if (item.getEntity_type() == 3) {
                            bean = new LifeSelectItemBean(1);
                        } else if (item.getEntity_type() == 8) {
                            bean = new LifeSelectItemBean(4);
                        } else if (item.getEntity_type() == 2) {
                            bean = new LifeSelectItemBean(10);
                        }

                        if (item.getFeed_type() == 2) {
                            bean = new LifeSelectItemBean(5);
                        }

                        if (item.getFindFollowTopBean() != null) {
                            bean = new LifeSelectItemBean(7);
                        }

                        if (bean == null) {
                            continue;
                        }

                        bean.setItemData(item);

                        // Entity type 8 rows need a recommended user. Without one the item is
                        // dropped, though its key stays in uploadedKeys.
                        if (item.getEntity_type() == 8 && item.getRecommend_user() == null) {
                            continue;
                        }

                        feedList.add(bean);
                    }
                }

                // The draft header is filled before the rows are set, so a pending post shows
                // above the fresh feed.
                loadDraft();
                feedItems.addAll(feedList);
                feedAdapter.setNewData(feedItems);
            } else {
                // Loading ends when total minus page size is negative or the page is empty.
                // Example: total 8 and per_page 10 give -2, so loading ends and the footer is
                // added once.
                if (totalCount - data.getData().getPer_page() < 0 || data.getData().getItems().size() == 0) {
                    feedAdapter.loadMoreEnd(true);

                    if (hotFeedFooter.getParent() == null) {
                        feedAdapter.addFooterView(hotFeedFooter);
                    }
                } else {
                    feedAdapter.loadMoreComplete();
                }

                totalItemCount += list.size();

                for (int i = 0; i < list.size(); i++) {
                    CommentListBean.Data item = list.get(i);
                    String key = item.getEntity_type() + "_" + item.getEntity_id();

                    if (!uploadedKeys.contains(key)) {
                        uploadedKeys.add(key);
                        LifeSelectItemBean bean = null;

                        // Paging uses a shorter mapping than refresh: feed_type 2 is checked
                        // first, and entity type 8 and follow-top items have no branch, so they
                        // are skipped.
                        if (item.getFeed_type() == 2) {
                            bean = new LifeSelectItemBean(5);
                        } else if (item.getEntity_type() == 1 || item.getEntity_type() == 3) {
                            bean = new LifeSelectItemBean(1);
                        } else if (item.getEntity_type() == 6) {
                            if (item.getWith_video() == 1) {
                                bean = new LifeSelectItemBean(6);
                                removeVideoItem(item.getEntity_id());
                            } else {
                                bean = new LifeSelectItemBean(3);
                            }
                        } else if (item.getEntity_type() == 2) {
                            bean = new LifeSelectItemBean(10);
                        }

                        if (bean == null) {
                            continue;
                        }

                        bean.setItemData(item);
                        feedList.add(bean);
                    }
                }

                LogUtil.info("feedFootSize=" + feedList.size());
                feedAdapter.addData((Collection) feedList);
            }

            // The load-more listener is set again after every page.
            setupLoadMore();
        } else {
            // A response that is not a follow page: with no feed rows yet, the screen switches to
            // interest mode and shows any draft. Otherwise loading ends and the footer is added.
            if (feedAdapter == null || feedAdapter.getData() == null || feedAdapter.getData().size() <= 0) {
                if (interestAdapter == null) {
                    initInterestAdapter();
                }

                setFeedMode(false);
                loadDraft();
                interestPage = 0;
                recommendPresenter.getInterestFollowUser("", interestPage, 30, 2);
            } else {
                feedAdapter.loadMoreEnd(true);

                if (hotFeedFooter.getParent() == null) {
                    feedAdapter.addFooterView(hotFeedFooter);
                }
            }
        }
    }

    /**
     * Fills draftData from local storage for the send header. A pending article in the
     * draft_article preferences comes first. Otherwise only the first cached moment is used, and
     * only when its avatar value fails isNotNullOrPlaceholder. Both are built with cache 1 and
     * status 3, which refreshSendProgress draws as failed.
     */
    private void loadDraft() {
        LogUtil.info("Dynamic", "getFailedContent");
        SharedPreferences articleSp = baseActivity.getSharedPreferences("draft_article", Context.MODE_PRIVATE);
        int canSend = articleSp.getInt("send_article", 0);

        // send_article 1 marks an article waiting to be sent; its title, brief and cover come from
        // the same preferences.
        if (canSend == 1) {
            draftData = new CommentListBean.Data();
            draftData.setEntity_type(1);
            draftData.setCache(1);
            draftData.setStatus(3);
            draftData.setEntity_title(articleSp.getString("draft_title", ""));
            draftData.setEntity_brief(articleSp.getString("draft_brief", ""));
            CommentListBean.Entity_user_info user = new CommentListBean.Entity_user_info();
            user.setUser_name(AppSettingsHelper.getDisplayUsername());
            user.setUser_photo_url(AppSettingsHelper.getAvatar());
            draftData.setEntity_user_info(user);
            List<String> photos = new ArrayList<>();
            photos.add(articleSp.getString("cover", ""));
            draftData.setEntity_photos(photos);
            refreshSendView();
            return;
        }

        List<ItemDetail> list = draftCacheManager.getAll();

        if (list.size() != 0) {
            LogUtil.info("Dynamic", "cacheId=" + list.get(0).getEntityId());
        } else {
            return;
        }

        // 只取第一条草稿
        Iterator<ItemDetail> iterator = list.iterator();

        if (iterator.hasNext()) {
            ItemDetail item = iterator.next();

            if (!ValidationUtils.isNotNullOrPlaceholder(item.getAvatar())) {
                final CommentListBean.Data updateData = new CommentListBean.Data();
                // Field mapping from the cached draft: publish time, entity id, currentTime,
                // content becomes brief, the image list becomes photos, and withVideo 1 marks a
                // video.
                updateData.setPublish_time(item.getPublishTime());
                updateData.setEntity_type(6);
                updateData.setEntity_id(item.getEntityId());
                updateData.setCache(1);
                updateData.setStatus(3);
                updateData.setCurrentTime(item.getCurrentTime());
                updateData.setEntity_brief(item.getContent());
                List<String> recycleList = new ArrayList<>();

                if (item.getImageList() != null && item.getImageList().size() > 0) {
                    for (String tag : item.getImageList()) {
                        recycleList.add(tag);
                    }

                    updateData.setEntity_photos(recycleList);
                }

                CommentListBean.Entity_user_info entity_user_info = new CommentListBean.Entity_user_info();
                entity_user_info.setUser_name(AppSettingsHelper.getDisplayUsername());
                entity_user_info.setUser_photo_url(AppSettingsHelper.getAvatar());
                updateData.setEntity_user_info(entity_user_info);

                if (item.getWithVideo() == 1) {
                    updateData.setWith_video(1);
                }

                draftData = updateData;
                refreshSendView();
            }
        }
    }

    /**
     * Registers the load-more handler. After a 500 ms wait it either inserts a recommended-user
     * block, fetches the next page with totalItemCount as the offset, or ends loading.
     */
    private void setupLoadMore() {
        if (feedAdapter == null) {
            return;
        }

        feedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (feedItems.size() > 0) {
                            BuryingManager.trackAction(baseActivity, getPageName(), "1001", "10");

                            // The saved id list is parsed once per fragment. A parse failure is
                            // reported and the list is still marked loaded.
                            if (!recommendUserLoaded) {
                                try {
                                    JSONArray ids = new JSONArray(AppSettingsHelper.getSavedString());
                                    int num = ids.length();
                                    recommendUserIds = new int[num];
                                    recommendUserShown = new boolean[num];

                                    for (int i = 0; i < num; i++) {
                                        recommendUserIds[i] = ids.optInt(i);
                                        recommendUserShown[i] = true;
                                        LogUtil.info("recommendUser[" + i + "]=" + recommendUserIds[i]);
                                    }
                                } catch (Exception e) {
                                    ErrorReporter.reportException("catch", e);
                                }

                                recommendUserLoaded = true;
                            }

                            if (recommendUserIds != null && recommendUserIds.length > 0) {
                                final int length = recommendUserIds.length;

                                // The first block fires when the received count is at most its
                                // value; later blocks fire only on an exact match, each with
                                // offset i * 10. Example: ids [10, 30] insert the first block on
                                // the load-more after 10 items, and the second, with offset 10,
                                // after exactly 30.
                                if (recommendUserShown[0] && totalItemCount <= recommendUserIds[0]) {
                                    recommendUserShown[0] = false;
                                    recommendPresenter.getInterestFollowUserWithAvatar("", 0, 30, "1", 3);
                                    // Returning skips the feed fetch; setInterestUserList with
                                    // type 3 completes this load and sets the handler again.
                                    return;
                                }

                                if (length > 1) {
                                    for (int i = 1; i < length; i++) {
                                        if (recommendUserShown[i] && totalItemCount == recommendUserIds[i]) {
                                            recommendUserShown[i] = false;
                                            recommendPresenter.getInterestFollowUserWithAvatar("", i * 10, 30, "1", 3);
                                            return;
                                        }
                                    }
                                }
                            }

                            // More pages are requested while fewer rows are held than the server
                            // total.
                            if (feedItems.size() < totalCount) {
                                feedPresenter.getFollowList(false, totalItemCount);
                            } else {
                                // Lists of more than three rows end through loadMoreEnd(); shorter ones use
                                // loadMoreEnd(true). In both cases the "go to discover" footer is attached
                                // once.
                                if (feedItems.size() > 3) {
                                    feedAdapter.loadMoreEnd();
                                } else {
                                    feedAdapter.loadMoreEnd(true);
                                }

                                if (hotFeedFooter.getParent() == null) {
                                    feedAdapter.addFooterView(hotFeedFooter);
                                }
                            }
                        } else {
                            // With no rows held, loading ends and the footer is added without
                            // asking the server.
                            if (feedItems.size() > 3) {
                                feedAdapter.loadMoreEnd();
                            } else {
                                feedAdapter.loadMoreEnd(true);
                            }

                            if (hotFeedFooter.getParent() == null) {
                                feedAdapter.addFooterView(hotFeedFooter);
                            }
                        }
                    }
                }, 500);
            }
        }, recyclerView);
    }

    /**
     * Starts a full reload of the follow feed from offset 0.
     */
    @Override
    public void onRefresh() {
        // The dedup sets, the item count and the block flags are reset so the new first page
        // counts as unseen.
        exposedKeys.clear();
        recommendExposedKeys.clear();
        uploadedKeys.clear();
        totalItemCount = 0;
        BuryingManager.trackAction(baseActivity, getPageName(), "1001", "9"); //生活刷新区域
        refreshLayout.setRefreshing(true);

        if (recommendUserShown != null) {
            for (int i = 0, length = recommendUserShown.length; i < length; i++) {
                recommendUserShown[i] = true;
            }
        }

        // The end-of-feed footer is removed so it can be added again when the new list ends.
        if (feedAdapter != null && hotFeedFooter != null) {
            feedAdapter.removeFooterView(hotFeedFooter);
        }

        feedPresenter.getFollowList(true, totalItemCount);
        feedItems = new ArrayList<>();

        // The current player is paused while the rows are replaced.
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
        }

        // Pending exposure checks and progress ticks are dropped, so a running fake-progress timer
        // stops here too.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * If the feed exists, refreshes like, follow and statistics data for the rows from
     * firstVisiblePosition on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (feedAdapter == null) {
            return;
        }

        exposureTracker.refreshDynamicData(firstVisiblePosition, feedAdapter.getData());
    }

    @Override
    public void onPause() {
        super.onPause();
        IjkVideoView videoPlayer = VideoViewManager.instance().getCurrentVideoPlayer();

        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void closeLoading2() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Publishes a cached moment after its files are uploaded. The URLs are joined with commas, so
     * [a, b] gives a,b. The cached draft is found by its creation time, and its text, video and
     * related data go with the publish call; a missing draft counts as a failed send.
     */
    @Override
    public void setUploadResult(ArrayList<String> results, long currentTime) {
        try {
            if (results != null && results.size() > 0) {
                StringBuilder recycleBuilder = new StringBuilder();
                // isFirst becomes true once any URL has been written, so commas go only between
                // entries.
                boolean isFirst = false;

                for (String url : results) {
                    if (isFirst) {
                        recycleBuilder.append(",");
                    }

                    recycleBuilder.append(url);
                    isFirst = true;
                }

                ItemDetail itemDetail = draftCacheManager.findByTime(currentTime);
                if (itemDetail == null) {
                    handler.removeMessages(MSG_REFRESH_SEND);
                    againSendFail(currentTime);
                    return;
                }
                String content = itemDetail.getContent();
                setUploadProgress(99);
                sendProgress = 0f;
                handler.removeMessages(MSG_REFRESH_SEND);
                uploadPresenter.publishMoment("", "", content, recycleBuilder.toString(), currentTime,
                        itemDetail.getVideoUrl(), itemDetail.getVideoWidth(), itemDetail.getVideoHeight(), null, null, null,
                        itemDetail.getRelatedData(), itemDetail.getFromList(), itemDetail.getRelatedType());
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "setUploadResult");
        }
    }

    /**
     * Runs when a resent moment was published and updates the header draft.
     */
    @Override
    public void againSendSuccess(long currentTime, CommentListBean.Data currentData) {
        LogUtil.info("Dynamic", "againSendSuccess->currentTime=" + currentTime);

        if (draftData != null) {
            ItemDetail itemDetail = draftCacheManager.findByTime(draftData.getCurrentTime());
            draftData.setEntity_id(currentData.getEntity_id());
            draftData.setEntity_photos(currentData.getEntity_photos());

            // A video moment gets status 2, drawn as uploading at 99%, and the cache keeps its
            // entry with the new id and publish time. Other moments reach status 4 and their cache
            // entry is deleted.
            if (draftData.getWith_video() == 1) {
                draftData.setStatus(2);
                refreshSendProgress(0);

                if (itemDetail != null) {
                    itemDetail.setSendStatus(2);
                    itemDetail.setEntityId(currentData.getEntity_id());  //content_id
                    itemDetail.setPublishTime(currentData.getPublish_time());  //timestamp
                    draftCacheManager.update(itemDetail);
                }
            } else {
                draftData.setStatus(4);
                refreshSendProgress(0);
                ItemDetail item = new ItemDetail(currentData.getCurrentTime());
                draftCacheManager.delete(item);
            }
        }
    }

    /**
     * A failed send marks the header draft with status 3, which is drawn as failed.
     */
    @Override
    public void againSendFail(long currentTime) {
        if (draftData != null) {
            draftData.setStatus(3);
            refreshSendProgress(0);
        }
    }

    /**
     * Marks the header draft as published only when it is the same post, matched by creation time.
     * The cache entry for that time is deleted in either case.
     */
    @Subscribe(tags = {@Tag(value = "send_dynamic_success")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicSuccess(CommentListBean.Data currentData) {
        if (draftData != null && draftData.getCurrentTime() == currentData.getCurrentTime()) {
            draftData.setStatus(4);
            draftData.setCurrentTime(currentData.getCurrentTime());
            draftData.setEntity_id(currentData.getEntity_id());
            draftData.setEntity_photos(currentData.getEntity_photos());
            refreshSendProgress(0);
            handler.removeMessages(MSG_REFRESH_SEND);
        }

        ItemDetail item = new ItemDetail(currentData.getCurrentTime());
        draftCacheManager.delete(item);
    }

    /**
     * Handles a newly composed moment. It is loaded from the cache by its time, shown as uploading
     * with status 1 and, without a video, animated by the fake progress timer. Example: 4 images
     * give a step of 1.25, so 99 is shown after about 80 ticks, roughly 4 seconds.
     */
    @Subscribe(tags = {@Tag(value = "cache_dynamic")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicCache(String currentTime) {
        if (feedAdapter == null) {
            return;
        }

        // currentTime is the draft's creation time as a decimal string, and it must parse as a
        // long.
        long time = Long.parseLong(currentTime);
        ItemDetail itemDetail = draftCacheManager.findByTime(time);

        if (itemDetail == null) {
            return;
        }

        draftData = new CommentListBean.Data();
        draftData.setPublish_time(itemDetail.getPublishTime());
        draftData.setEntity_type(6);
        draftData.setCache(1);
        draftData.setStatus(1);
        draftData.setCurrentTime(itemDetail.getCurrentTime());
        draftData.setEntity_brief(itemDetail.getContent());
        CommentListBean.Entity_user_info entity_user_info = new CommentListBean.Entity_user_info();
        entity_user_info.setUser_name(AppSettingsHelper.getDisplayUsername());
        entity_user_info.setUser_photo_url(AppSettingsHelper.getAvatar());
        draftData.setEntity_user_info(entity_user_info);
        List<String> recycleList2 = new ArrayList<>();

        if (itemDetail.getImageList() != null && itemDetail.getImageList().size() > 0) {
            for (String tag : itemDetail.getImageList()) {
                recycleList2.add(tag);
            }
            draftData.setEntity_photos(recycleList2);
        }

        refreshSendView();

        // Video drafts start no timer here; their progress is drawn only when syncSendProgress or
        // another call supplies it.
        if (itemDetail.getWithVideo() == 1) {
            draftData.setWith_video(1);
        } else {
            // 动画效果
            sendProgress = 0f;
            sendProgressStep = 5.0f / recycleList2.size();
            refreshSendProgress(sendProgress);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_SEND, 50);
        }
    }

    /**
     * Stops the fake progress and flags the cached entry as failed. If that entry is the draft in
     * the header, the header shows the cached send status.
     */
    @Subscribe(tags = {@Tag(value = "send_dynamic_fail")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicFail(MomentPublisher.SendRecord records) {
        ItemDetail itemDetail = draftCacheManager.findByTime(records.getTimestamp());

        handler.removeMessages(MSG_REFRESH_SEND);

        if (itemDetail != null) {
            itemDetail.setSendFailed(true);
            draftCacheManager.update(itemDetail);

            if (draftData != null && draftData.getCurrentTime() == itemDetail.getCurrentTime()) {
                draftData.setStatus(itemDetail.getSendStatus());
                refreshSendProgress(0);
            }
        }
    }

    /**
     * An article was published: the header draft takes its id and status 4.
     */
    @Subscribe(tags = {@Tag(value = "finish_write_article")}, thread = EventThread.MAIN_THREAD)
    public void finishWriteArticle(BusObject.ArticleBean dynamicBean) {
        if (dynamicBean != null && draftData != null) {
            draftData.setStatus(4);
            draftData.setEntity_id(dynamicBean.getEntityId());
            refreshSendProgress(0);
        }
    }

    /**
     * Shows an article queued in the draft_article preferences as uploading, with the fake
     * progress; nothing happens unless send_article is set. One cover gives a step of 5, so 99 is
     * shown after 20 ticks.
     */
    @Subscribe(tags = {@Tag(value = "cache_article")}, thread = EventThread.MAIN_THREAD)
    public void sendArticleCache(String currentTime) {
        if (baseActivity == null) {
            return;
        }

        SharedPreferences articleSp = baseActivity.getSharedPreferences("draft_article", Context.MODE_PRIVATE);
        int canSend = articleSp.getInt("send_article", 0);

        if (canSend == 0) {
            return;
        }

        draftData = new CommentListBean.Data();
        draftData.setEntity_type(1);
        draftData.setCache(1);
        draftData.setStatus(1);
        draftData.setEntity_title(articleSp.getString("draft_title", ""));
        draftData.setEntity_brief(articleSp.getString("draft_brief", ""));
        CommentListBean.Entity_user_info user = new CommentListBean.Entity_user_info();
        user.setUser_name(AppSettingsHelper.getDisplayUsername());
        user.setUser_photo_url(AppSettingsHelper.getAvatar());
        draftData.setEntity_user_info(user);
        List<String> photos = new ArrayList<>();
        photos.add(articleSp.getString("cover", ""));
        draftData.setEntity_photos(photos);
        refreshSendView();
        // 动画效果
        sendProgress = 0f;
        sendProgressStep = 5.0f / photos.size();
        refreshSendProgress(sendProgress);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_SEND, 50);
    }

    @Subscribe(tags = {@Tag(value = "send_article_fail")}, thread = EventThread.MAIN_THREAD)
    public void sendArticleFail(String currentTime) {
        handler.removeMessages(MSG_REFRESH_SEND);

        if (draftData != null) {
            draftData.setStatus(3);
            refreshSendProgress(0);
        }
    }

    /**
     * A post was resent successfully, so the whole feed reloads.
     */
    @Subscribe(tags = {@Tag(value = "dynamic_list_again_success")}, thread = EventThread.MAIN_THREAD)
    public void dynamicAgainSendSuccess(String currentData) {
        onRefresh();
    }

    /**
     * Keeps like icons in step with likes made elsewhere. Each row with a matching entity id gets
     * the liked icon for status 1 and the plain icon otherwise; only the icon changes, not the
     * stored is_thumbed flag. Any exception from a view lookup ends the loop and is reported.
     */
    @Subscribe(tags = {@Tag(value = "thumps_from_list"), @Tag(value = "thumps_from_top")}, thread = EventThread.MAIN_THREAD)
    public void synThunmps(CallThumpsBean thumpsBean) {
        try {
            List<LifeSelectItemBean> data = feedAdapter.getData();

            for (int i = 0; i < data.size(); i++) {
                CommentListBean.Data item = data.get(i).getItemData();

                if (item.getEntity_id() != null && item.getEntity_id().equals(thumpsBean.getTypeId())) {
                    if (thumpsBean.getStatus() == 1) {
                        ((ImageView) feedAdapter.getViewByPosition(i + feedAdapter.getHeaderLayoutCount(), R.id.ivPraise))
                                .setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.content_ic_praise_sel));
                    } else {
                        ((ImageView) feedAdapter.getViewByPosition(i + feedAdapter.getHeaderLayoutCount(), R.id.ivPraise))
                                .setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.content_ic_praise));
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "synThunmps");
        }
    }

    /**
     * Removes moment rows (entity type 6) with the deleted id and deletes every cached draft that
     * carries that id.
     */
    @Subscribe(tags = {@Tag(value = "delete_dynamic_success_from_list")}, thread = EventThread.MAIN_THREAD)
    public void deleteDynamic(String currentData) {
        if (feedAdapter == null) {
            return;
        }

        List<LifeSelectItemBean> data = feedAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            CommentListBean.Data item = data.get(i).getItemData();

            if (item.getEntity_id() != null && item.getEntity_id().equals(currentData)) {
                if (6 == item.getEntity_type()) {
                    feedAdapter.remove(i);
                }
            }
        }

        List<ItemDetail> list = draftCacheManager.getAll();

        if (list.size() > 0) {
            for (ItemDetail item : list) {
                if (currentData != null && currentData.equals(item.getEntityId())) {
                    draftCacheManager.delete(item);
                }
            }
        }
    }

    /**
     * Removes article rows (entity type 1) with the deleted id; the draft cache is not touched.
     */
    @Subscribe(tags = {@Tag(value = "delete_article_success_from_list")}, thread = EventThread.MAIN_THREAD)
    public void deleteArticle(String currentData) {
        if (feedAdapter == null) {
            return;
        }

        List<LifeSelectItemBean> data = feedAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            CommentListBean.Data item = data.get(i).getItemData();

            if (item.getEntity_id() != null && item.getEntity_id().equals(currentData)) {
                if (1 == item.getEntity_type()) {
                    feedAdapter.remove(i);
                }
            }
        }
    }

    /**
     * Opens the detail screen for a row. pos is an adapter position, header rows included, because
     * it is used for view lookups. A pinned item gets a cancel-top queued first.
     */
    private void openItemDetail(LifeSelectItemBean selectItemBean, int pos) {
        int type = selectItemBean.getItemData().getEntity_type();
        String id = selectItemBean.getItemData().getEntity_id();

        if (selectItemBean.getItemData().isTop()) {
            CancelTopItem.addCancelTop(baseActivity, type + "", id);
        }

        // A video moment in status 2 opens only from a video row with a bound player, passing the
        // playback position and the cache time. Local drafts open nothing.
        if (selectItemBean.getItemData().getWith_video() == 1
                && selectItemBean.getItemData().getStatus() == 2) {
            if (feedAdapter.getItemViewType(pos) == 6) {
                IjkVideoView player = (IjkVideoView) feedAdapter.getViewByPosition(pos, R.id.ijkVideo);

                if (player != null) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                            .putExtra("entity_id", selectItemBean.getItemData().getEntity_id() + "")
                            .putExtra("keyVideo", player.getCurrentPosition())
                            .putExtra("keyCacheDetail", selectItemBean.getItemData().getCurrentTime()));
                }
            }

            return;
        }

        if (selectItemBean.getItemData().getCache() == 1) {
            return;
        }

        // Routes by entity type: 1 opens ArticleDetailsActivity, 2 EventActivity, 3
        // TopicDetailsActivity and 6 DynamicDetailActivity; other types open nothing.
        if (type == 1) {
            startActivity(new Intent(getActivity(), ArticleDetailsActivity.class)
                    .putExtra("lifeDetailid", Integer.parseInt(selectItemBean.getItemData().getEntity_id())));
        } else if (type == 2) {
            startActivity(new Intent(getActivity(), EventActivity.class)
                    .putExtra("active_id", selectItemBean.getItemData().getEntity_id() + ""));
        } else if (type == 3) {
            startActivity(new Intent(getActivity(), TopicDetailsActivity.class)
                    .putExtra("topic_id", selectItemBean.getItemData().getEntity_id() + ""));
        } else if (type == 6) {
            if (feedAdapter.getItemViewType(pos) == 6) {
                IjkVideoView player = (IjkVideoView) feedAdapter.getViewByPosition(pos, R.id.ijkVideo);

                if (player != null) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                            .putExtra("entity_id", selectItemBean.getItemData().getEntity_id() + "")
                            .putExtra("keyVideo", player.getCurrentPosition()));
                }
            } else {
                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                        .putExtra("entity_id", selectItemBean.getItemData().getEntity_id() + ""));
            }
        }
    }

    /**
     * Set once the send header has been added to headerContainer, so the header is built only
     * once.
     */
    private boolean footerAdded;
    /**
     * Set once the end-of-feed footer has been built.
     */
    private boolean bottomTipShown;

    /**
     * Builds the end-of-feed footer and the send header, each once; the footer is built only when
     * isDark is false, as in feed mode. The header is a 1 px spacer followed by the send card.
     */
    private void initSendView(boolean isDark) {
        if (!isDark && !bottomTipShown) {
            bottomTipShown = true;
            SpannableString span = new SpannableString("刷到底啦，去 发现 看看");
            // Characters 7 to 9 of the text hold the two-character tab name, which gets the
            // selected-tab colour.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(baseActivity, R.color.main_tab_sel)), 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hotFeedFooter = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_look_hot_feed, null);
            // The footer is match-parent wide and 42 dp tall, and a tap on it posts the tab-switch
            // event.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), 42));
            hotFeedFooter.setLayoutParams(params);
            hotFeedFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.get().post("switch_tab_discover", "switch_tab_discover");
                }
            });

            hotFeedFooter.setText(span);
        }

        if (!footerAdded) {
            footerAdded = true;
            headerContainer.addView(new View(baseActivity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            sendView = baseActivity.getLayoutInflater().inflate(R.layout.item_send_content, null);
            sendHeadImage = (ImageView) sendView.findViewById(R.id.ivSendHead);
            sendBadgeImage = (ImageView) sendView.findViewById(R.id.ivSendBadge);
            sendNameText = (TextView) sendView.findViewById(R.id.tvSendName);
            sendSignText = (TextView) sendView.findViewById(R.id.tvSendSign);
            sendTitleText = (TextView) sendView.findViewById(R.id.tvSendTitle);
            sendContentText = (ContentTextView) sendView.findViewById(R.id.tvSendContent);
            sendContentImage = (ImageView) sendView.findViewById(R.id.ivSendContent);
            sendStatusLayout = sendView.findViewById(R.id.layoutSendStatus);
            sendingLayout = sendView.findViewById(R.id.layoutSending);
            sendCircleProgress = (CircleProgress) sendView.findViewById(R.id.circleProgress);
            sendProgressText = (TextView) sendView.findViewById(R.id.tvSendProgress);
            sendSuccessLayout = sendView.findViewById(R.id.layoutSendSuccess);
            sendFailedLayout = sendView.findViewById(R.id.layoutSendFailed);
            sendDateText = (TextView) sendView.findViewById(R.id.tvDate);
            locationGapText = (TextView) sendView.findViewById(R.id.tvLocationGap);
            locationText = (TextView) sendView.findViewById(R.id.tvLocation);
            // The card is drawn right after its views are found, so a draft loaded earlier appears
            // at once.
            refreshSendView();
            sendView.findViewById(R.id.btnShareToWX).setOnClickListener(this);
            sendView.findViewById(R.id.btnShareToPYQ).setOnClickListener(this);
            sendView.findViewById(R.id.btnShareToQQ).setOnClickListener(this);
            sendView.findViewById(R.id.btnSendAgain).setOnClickListener(this);
            sendView.findViewById(R.id.btnSendCancel).setOnClickListener(this);
            headerContainer.addView(sendView);
        }
    }

    /**
     * Holds the spacer and the send card; only one adapter at a time has it as a header.
     */
    private LinearLayout headerContainer;

    /**
     * Draws draftData into the send card, or hides the card when it is null. Moments get a square
     * image as tall as the screen is wide; articles show a title and an image 0.56 of the width,
     * so a 1080 px screen gives 604 px. The image sits below the text when there is text,
     * otherwise below the avatar or title.
     */
    private void refreshSendView() {
        LogUtil.info("Dynamic", "initSendData");

        if (draftData != null) {
            sendView.setVisibility(View.VISIBLE);
            sendStatusLayout.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithBorder(baseActivity, AppSettingsHelper.getAvatar(), sendHeadImage);
            ContentStyleHelper.setContentIconPlaceholder(sendBadgeImage, AppSettingsHelper.getBrandFlag(), AppSettingsHelper.getUserType());
            sendNameText.setText(AppSettingsHelper.getDisplayUsername());
            sendSignText.setText(AppSettingsHelper.getSignature());
            int type = draftData.getEntity_type();
            String title = draftData.getEntity_title();
            String content = draftData.getEntity_brief();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sendContentImage.getLayoutParams();

            if (type == 6) {
                sendTitleText.setVisibility(View.GONE);
                params.height = DensityUtil.getScreenWidth(baseActivity);
                if (TextUtils.isEmpty(content)) {
                    sendContentText.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.BELOW, R.id.ivSendHead);
                    params.setMargins(0, DensityUtil.dpToPx(baseActivity, 12), 0, 0);
                } else {
                    sendContentText.setVisibility(View.VISIBLE);
                    sendContentText.setContent(draftData.getRelatedData(), draftData.getFromList(), draftData.getEntity_brief(),
                            getPageName(), draftData.getEntity_id(), draftData.getEntity_type() + "");
                    params.addRule(RelativeLayout.BELOW, R.id.tvSendContent);
                    params.setMargins(0, DensityUtil.dpToPx(baseActivity, 8), 0, 0);
                }
            } else if (type == 1) {
                sendTitleText.setVisibility(View.VISIBLE);
                sendTitleText.setText(title);
                params.height = (int) (0.56 * DensityUtil.getScreenWidth(baseActivity));
                if (TextUtils.isEmpty(content)) {
                    sendContentText.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.BELOW, R.id.tvSendTitle);
                    params.setMargins(0, DensityUtil.dpToPx(baseActivity, 12), 0, 0);
                } else {
                    sendContentText.setVisibility(View.VISIBLE);
                    sendContentText.setContent(draftData.getRelatedData(), draftData.getFromList(), draftData.getEntity_brief(),
                            getPageName(), draftData.getEntity_id(), draftData.getEntity_type() + "");
                    params.addRule(RelativeLayout.BELOW, R.id.tvSendContent);
                    params.setMargins(0, DensityUtil.dpToPx(baseActivity, 8), 0, 0);
                }
            }

            sendContentImage.setLayoutParams(params);
            String imageUrl = "";

            if (draftData.getEntity_photos() != null && draftData.getEntity_photos().size() > 0) {
                imageUrl = (String) draftData.getEntity_photos().get(0);
            }

            GlideImageLoader.loadImageWithPlaceholder(baseActivity, imageUrl, R.drawable.bg_place_color, sendContentImage);

            // A missing location or a latitude of 0 counts as no location.
            if (draftData.getEntity_extra() == null ||
                    draftData.getEntity_extra().getLocation() == null ||
                    draftData.getEntity_extra().getLocation().getLatitude() == 0) {
                locationText.setText("");
            } else {
                CommentListBean.DynamicLocation location = draftData.getEntity_extra().getLocation();
                locationText.setText(location.getAddress_brief());
            }

            // Status text and layouts come from refreshSendProgress.
            refreshSendProgress(0);
        } else {
            sendView.setVisibility(View.GONE);
        }
    }

    /**
     * @param type 0 微信 1朋友圈 2QQ
     */
    private void shareToPlatform(final int type) {
        // Shares the header draft to a platform: type 0, 1 or 2 maps to share code 1, 2 or 3 and
        // the matching media. Any other type, or a missing draft, shows an error toast instead.
        // The share action is recorded before sending.
        String shareToType = "";
        SocializeMedia media = null;

        if (type == 0) {
            shareToType = "1";
            media = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
        } else if (type == 1) {
            shareToType = "2";
            media = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
        } else if (type == 2) {
            shareToType = "3";
            media = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
        }

        if (draftData == null || media == null) {
            CommonViewHelper.showToastIfValid("  数据有误，请刷新后重试");
            return;
        }

        String title = "EXAMPLEAPP";
        String content;
        String image = "";
        int entityType = draftData.getEntity_type();
        BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1002", "14");
        BuryingExtendInfo extendInfo = new BuryingExtendInfo();
        extendInfo.setShareType(shareToType);
        actionInfo.setExtendInfo(extendInfo);
        BuryingManager.saveActionInfo(baseActivity, actionInfo);

        // The title defaults to a fixed app name; moments use one built from the user's display
        // name, and articles use their own title.
        if (entityType == 6) {
            title = "来自" + AppSettingsHelper.getDisplayUsername() + "的果岛动态";
        } else if (entityType == 1) {
            title = draftData.getEntity_title();
        }

        // Topic tags are replaced in the brief, and empty text falls back to a fixed site address.
        // Text of 50 or more characters is cut to 50 plus '...', so 60 characters give the first
        // 50 followed by '...'.
        content = TopicTextUtil.replaceTopicTags(draftData.getEntity_brief());

        if (TextUtils.isEmpty(content)) {
            content = "m.exampleapp.example";
        }

        if (content.length() >= 50) {
            content = content.substring(0, 50) + "...";
        }

        StringBuilder builder = new StringBuilder();
        // The environment preference picks the base address: release gives the production site,
        // and any other value gives staging.
        String environment = (String) SpUtils2.getValue(baseActivity, "environment", "");
        String baseUrl = "";

        if ("release".equals(environment)) {
            baseUrl = "https://m.exampleapp.example";
        } else {
            baseUrl = "http://m.release.exampleapp-staging.example";
        }

        builder.append(baseUrl);

        // The link is base, then detail path, then entity id; entity types other than 6 or 1 get
        // no path.
        if (entityType == 6) {
            builder.append("/moment_detail/");
        } else if (entityType == 1) {
            builder.append("/article_detail/");
        }

        builder.append(draftData.getEntity_id());
        ShareParamWebPage shareParamWebPage;

        if (draftData.getEntity_photos() != null && draftData.getEntity_photos().size() > 0) {
            image = (String) draftData.getEntity_photos().get(0);
        }

        shareParamWebPage = new ShareParamWebPage(title, content, builder.toString());

        // Without a photo the default share image is used. Moments use the photo as a remote URL;
        // articles use it as a local file path.
        if (TextUtils.isEmpty(image)) {
            shareParamWebPage.setThumb(new ShareImage(R.mipmap.share_link));
        } else {
            if (entityType == 6) {
                shareParamWebPage.setThumb(new ShareImage(image));
            } else if (entityType == 1) {
                shareParamWebPage.setThumb(new ShareImage(new File(image)));
            }
        }

        WhApplication.shareClient.share(baseActivity, media, shareParamWebPage, new SocializeListeners.ShareListenerAdapter() {
            @Override
            protected void onComplete(SocializeMedia share_media, int code, Throwable error) {
                LogUtil.info("code=" + code + ",SocializeMediatype=" + share_media.toString());

                // The completed platform is recorded again by its name, and ShareUtils.share()
                // runs only on code 200.
                if ("weixin".equals(share_media.toString())) {
                    ShareUtils.setSharedTo("1");
                } else if ("weixin_moment".equals(share_media.toString())) {
                    ShareUtils.setSharedTo("2");
                } else if ("qq".equals(share_media.toString())) {
                    ShareUtils.setSharedTo("3");
                }

                if (code == 200) {
                    ShareUtils.share();
                }
            }
        });
    }

    /**
     * Handles the send card's buttons: three share targets, resend and cancel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShareToWX:
                shareToPlatform(0);
                break;
            case R.id.btnShareToPYQ:
                shareToPlatform(1);
                break;
            case R.id.btnShareToQQ:
                shareToPlatform(2);
                break;
            case R.id.btnSendAgain:
                if (draftData != null) {
                    int type = draftData.getEntity_type();

                    // A cached moment resends from its cache entry. With an image list, the fake
                    // progress restarts and the list goes to notifyUploadResult; without one, the
                    // text is published directly. Nothing happens if the cache entry is gone.
                    if (type == 6) {
                        long currentTime = draftData.getCurrentTime();
                        ItemDetail itemDetail = draftCacheManager.findByTime(currentTime);

                        if (itemDetail != null) {
                            draftData.setStatus(1);
                            String content = itemDetail.getContent();
                            List<String> tags = itemDetail.getImageList();

                            if (tags != null) {
                                ArrayList<String> recycleList = new ArrayList<>(tags);
                                // 动画效果
                                sendProgress = 0f;
                                sendProgressStep = 5.0f / tags.size();
                                refreshSendProgress(sendProgress);
                                handler.sendEmptyMessageDelayed(MSG_REFRESH_SEND, 50);
                                uploadPresenter.notifyUploadResult(recycleList, itemDetail.getCurrentTime());
                            } else {
                                uploadPresenter.publishMoment("", "", content, "", itemDetail.getCurrentTime(),
                                        null, 0, 0, null, null, null, itemDetail.getRelatedData(),
                                        itemDetail.getFromList(), itemDetail.getRelatedType());
                            }
                        }
                    } else if (type == 1) {
                        // An article needs a cover. Only the first photo is uploaded, through a
                        // SocialPresenter created on first use.
                        List<String> photos = draftData.getEntity_photos();

                        if (photos == null || photos.size() <= 0) {
                            CommonViewHelper.showToastIfValid("好像没封面，请重新编辑");
                        } else {
                            draftData.setStatus(1);
                            // 动画效果
                            sendProgress = 0f;
                            sendProgressStep = 5.0f / photos.size();
                            refreshSendProgress(sendProgress);
                            handler.sendEmptyMessageDelayed(MSG_REFRESH_SEND, 50);
                            if (videoSender == null) {
                                videoSender = new SocialPresenter(this);
                            }
                            ArrayList<String> paths = new ArrayList<>(1);
                            paths.add(photos.get(0));
                            videoSender.uploadFiles(paths);
                        }
                    }
                }

                break;
            // Discards the draft: the article preferences when an article is pending, otherwise
            // the cached moment by its time. The header is then hidden.
            case R.id.btnSendCancel:
                SharedPreferences articleSp = baseActivity.getSharedPreferences("draft_article", Context.MODE_PRIVATE);
                int canSend = articleSp.getInt("send_article", 0);

                if (canSend == 1) {
                    articleSp.edit().clear().commit();
                } else {
                    // A failed cache delete is caught and reported so the header still hides.
                    try {
                        ItemDetail item = new ItemDetail(draftData.getCurrentTime());
                        draftCacheManager.delete(item);
                    } catch (Exception e) {
                        ErrorReporter.reportWithTag("catch", e, "btnSendCancel");
                    }
                }

                sendView.setVisibility(View.GONE);
                draftData = null;
                break;
        }
    }

    /**
     * Applies a follow change posted on the bus to users inside the interest strips of visible
     * rows and to the hot-user row at the top. Errors are caught and reported.
     */
    @Subscribe(tags = {@Tag(value = "update_relationship")}, thread = EventThread.MAIN_THREAD)
    public void synFollow(BusObject.BusRelationship relationship) {
        try {
            if (feedAdapter == null) {
                return;
            }

            List<LifeSelectItemBean> selectItemBeans = feedAdapter.getData();

            if (selectItemBeans == null || selectItemBeans.size() == 0) {
                return;
            }

            for (int topPos = 0; topPos < selectItemBeans.size(); topPos++) {
                LifeSelectItemBean temp = selectItemBeans.get(topPos);
                int type = temp.getItemType();

                // Only rows of types 17, 1, 6, 3 and 10 are searched for an interest strip.
                if (type != 17 && type != 1 && type != 6 && type != 3 && type != 10) {
                    continue;
                }

                List<InterestUserBean> users = temp.getItemData().getInterestUserList();
                RecyclerView userList = (RecyclerView) feedAdapter.getViewByPosition(topPos + feedAdapter.getHeaderLayoutCount(), R.id.rvLifeInterest);

                // Lists filled in this class end with a marker entry, so size > 1 means at least
                // one user. Only the first entry with a matching id is updated.
                if (users != null && users.size() > 1) {
                    if (userList != null) {
                        InterestUserMultiAdapter adapter = (InterestUserMultiAdapter) userList.getAdapter();

                        if (adapter != null) {
                            int length = users.size();

                            for (int i = 0; i < length; i++) {
                                InterestUserBean bean = users.get(i);
                                String userId = bean.getUserId();

                                if (userId.equals(relationship.getUserId())) {
                                    bean.setRelationShip(relationship.getRelationship());
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // setHotUserList inserts the hot-user row at data index 0, so only the first row is
            // checked for type 19.
            LifeSelectItemBean firstItem = (LifeSelectItemBean) feedAdapter.getData().get(0);

            if (firstItem.getItemType() == 19) {
                List<InterestUserBean> users = firstItem.getItemData().getInterestUserList();
                RecyclerView userList = (RecyclerView) feedAdapter.getViewByPosition(0 + feedAdapter.getHeaderLayoutCount(), R.id.rvLifeHot);

                if (users != null && users.size() > 1) {
                    if (userList != null) {
                        HotUserMultiAdapter adapter = (HotUserMultiAdapter) userList.getAdapter();

                        if (adapter != null) {
                            int length = users.size();

                            for (int i = 0; i < length; i++) {
                                InterestUserBean bean = users.get(i);
                                String userId = bean.getUserId();

                                if (userId.equals(relationship.getUserId())) {
                                    bean.setRelationShip(relationship.getRelationship());
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "synFollow");
        }
    }

    /**
     * The header draft's video finished processing. The draft becomes a published item with its
     * video and photos, is drawn as success with cache 0 (so the delayed hide is not scheduled),
     * and draftData is then cleared. The cache entry for that time is deleted in either case.
     */
    @Subscribe(tags = {@Tag(value = "video_upload_list_success")}, thread = EventThread.MAIN_THREAD)
    public void videoUpdateListSuccess(DynamicDetailBean detailBean) {
        LogUtil.info("Dynamic", "videoUpdateListSuccess" + detailBean.getCurrentTime());

        if (draftData != null && draftData.getCurrentTime() == detailBean.getCurrentTime()) {
            draftData.setStatus(4);
            CommentListBean.Video temp = new CommentListBean.Video(detailBean.getVideoUrl()
                    , detailBean.getVideoHeight(), detailBean.getVideoWidth());
            draftData.setVideo(temp);
            draftData.setCache(0);
            draftData.setEntity_id(detailBean.getEntity_id());
            draftData.setEntity_photos(detailBean.getImgList());
            draftData.setStatus(4);
            refreshSendProgress(0);
            draftData = null;
        }

        ItemDetail item = new ItemDetail(detailBean.getCurrentTime());
        draftCacheManager.delete(item);
    }

    /**
     * Removes rows whose entity id equals the given id and deletes their cache entries; if the
     * cache delete fails, the row is still removed.
     */
    private void removeVideoItem(String currentData) {
        LogUtil.info("Dynamic", "deleteSuccessedVideo=" + currentData);

        if (feedAdapter == null) {
            return;
        }

        List<LifeSelectItemBean> data = feedAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            CommentListBean.Data item = data.get(i).getItemData();

            if (item.getEntity_id().equals(currentData)) {
                try {
                    ItemDetail temp = new ItemDetail(item.getCurrentTime());
                    draftCacheManager.delete(temp);
                    feedAdapter.remove(i);
                } catch (Exception e) {
                    feedAdapter.remove(i);
                    ErrorReporter.reportWithTag("catch", e, "deleteSuccessedVideo");
                }
            }
        }
    }

    /**
     * A non-empty message is the uploaded video's URL: it is stored in the cache entry and the
     * file name goes on as a one-item upload result. Otherwise a failure event with errorType 1 is
     * posted, the refresh icons stop animating and the cache entry gets send status 3.
     */
    @Override
    public void setUploadVideoResult(String message, String fileName, long currentTime) {
        ItemDetail itemDetail = draftCacheManager.findByTime(currentTime);

        if (ValidationUtils.isNotNullOrPlaceholder(message)) {
            ArrayList<String> recycleList = new ArrayList<>();
            recycleList.add(fileName);
            if (itemDetail != null) {
                itemDetail.setVideoUrl(message);
                draftCacheManager.update(itemDetail);
            }
            uploadPresenter.notifyUploadResult(recycleList, currentTime);
        } else {
            MomentPublisher.SendRecord record = new MomentPublisher.SendRecord(currentTime);
            record.errorType = 1;
            RxBus.get().post("send_dynamic_fail", record);
            CommonViewHelper.showToastIfValid("视频上传失败啦，请稍后重试");

            if (refreshIconView != null) {
                refreshIconView.clearAnimation();
            }

            refreshIcon.clearAnimation();

            if (itemDetail != null) {
                itemDetail.setSendStatus(3);
                draftCacheManager.update(itemDetail);
            }
        }
    }

    /**
     * Merges fresh like, follow and statistics data into rows. The last row matching the first
     * entry is the starting point, and each of at most min(row count, entry count) entries is
     * matched against rows from there on. Example: 10 rows and 3 entries, with the first entry at
     * row 4, means the three entries are looked up in rows 4 to 9.
     */
    @Override
    public void refreshDynamicData(List<RefreshAsynContentBean.RefreshAsynBean> data) {
        if (feedAdapter == null) {
            return;
        }

        List<LifeSelectItemBean> selectItemBeans = feedAdapter.getData();

        if (selectItemBeans == null || selectItemBeans.size() == 0 || data == null || data.size() == 0) {
            return;
        }

        int sourceSize = selectItemBeans.size();
        int targetSize = data.size();
        String refreshType = data.get(0).getEntity_type();
        String refreshId = data.get(0).getEntity_id();
        int refreshPos = -1;

        for (int sourcePos = 0; sourcePos < sourceSize; sourcePos++) {
            CommentListBean.Data item = selectItemBeans.get(sourcePos).getItemData();

            if (item != null) {
                String currentType = item.getEntity_type() + "";
                String currentId = item.getEntity_id();

                if (currentType.equals(refreshType) && currentId.equals(refreshId)) {
                    refreshPos = sourcePos;
                }
            }
        }

        if (refreshPos < 0) {
            return;
        }

        if (sourceSize < targetSize) {
            targetSize = sourceSize;
        }

        for (int pos = 0; pos < targetSize; pos++) {
            RefreshAsynContentBean.RefreshAsynBean newDynamic = data.get(pos);
            String targetType = newDynamic.getEntity_type();
            String targetId = newDynamic.getEntity_id();

            for (int sourcePos = refreshPos; sourcePos < sourceSize; sourcePos++) {
                LifeSelectItemBean selectItemBean = selectItemBeans.get(sourcePos);
                CommentListBean.Data item = selectItemBean.getItemData();

                if (item != null) {
                    String currentType = item.getEntity_type() + "";
                    String currentId = item.getEntity_id();

                    if (currentType.equals(targetType) && currentId.equals(targetId)) {
                        // Follow states 2 and 3 give feed_type 0; any other state gives 1.
                        if (newDynamic.getData().getIs_follow() == 2 || newDynamic.getData().getIs_follow() == 3) {
                            item.setFeed_type(0);
                        } else {
                            item.setFeed_type(1);
                        }

                        item.setIs_thumbed(newDynamic.getData().getIs_thumb());
                        item.setIs_followed(newDynamic.getData().getIs_follow());
                        item.setEntity_statistic(newDynamic.getData().getEntity_statistic());
                        feedAdapter.refreshNotifyItemChanged(sourcePos);
                    }
                }
            }
        }
    }

    /**
     * Closes the share panel once a share has succeeded.
     */
    @Subscribe(tags = {@Tag(value = "share_dynamic_success")}, thread = EventThread.MAIN_THREAD)
    public void closeShare(BusObject.BusShare busShare) {
        if (lifeListener.getShareHelper() != null) {
            lifeListener.getShareHelper().dismiss();
        }
    }

    /**
     * Bus request to refresh row data from the first visible position.
     */
    @Subscribe(tags = {@Tag(value = "refresh_asyn_data")}, thread = EventThread.MAIN_THREAD)
    public void refreshAsynData(String testText) {
        if (feedAdapter == null) {
            return;
        }

        exposureTracker.refreshDynamicData(firstVisiblePosition, feedAdapter.getData());
    }

    /**
     * After request 11 returns OK, opens the evaluation editor with the selected images. The
     * activity variant is used when the activity id and title pass the check; otherwise the order
     * variant is used when the option id and name do.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11 && resultCode == android.app.Activity.RESULT_OK && ValidationUtils.isNotNullOrPlaceholder(optionIndex + "")
                && ValidationUtils.isNotNullOrPlaceholder(activityId)
                && ValidationUtils.isNotNullOrPlaceholder(activityTitle)) {
            startActivity(new Intent(getActivity(), WriteEvaluationActivity.class)
                    .putExtra("main", "").putExtra("from", "dynamic")
                    .putExtra("sub_from", "dynamic_event")
                    .putExtra("imagelist", data.getSerializableExtra("result"))
                    .putExtra("activity_id", activityId)
                    .putExtra("option_id", optionIndex + "")
                    .putExtra("activity_order_id", orderId)
                    .putExtra("activity_title", activityTitle));
        } else if (requestCode == 11 && resultCode == android.app.Activity.RESULT_OK && ValidationUtils.isNotNullOrPlaceholder(orderId + "")
                && ValidationUtils.isNotNullOrPlaceholder(optionId)
                && ValidationUtils.isNotNullOrPlaceholder(optionName)) {
            startActivity(new Intent(getActivity(), WriteEvaluationActivity.class)
                    .putExtra("main", "").putExtra("from", "dynamic")
                    .putExtra("imagelist", data.getSerializableExtra("result"))
                    .putExtra("order_id", orderId).putExtra("product_id", productId + "")
                    .putExtra("option_id", optionId)
                    .putExtra("option_name", optionName)
                    .putExtra("store_id", storeId));
        }
    }

    /**
     * Acts only when the fragment is resumed and the hint actually changed. Becoming visible
     * records a new resume time; being hidden calls tryLoadData and stores this page as the
     * previous page name.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // The change is computed before super stores the new hint.
        final boolean isVisibleChanged = isVisible != getUserVisibleHint();
        super.setUserVisibleHint(isVisible);

        if (!isResumed() || !isVisibleChanged) {
            return;
        }

        if (getUserVisibleHint()) {
            recordResumeTime();
        } else {
            tryLoadData();
            WhApplication.setPrepageName(getPageName());
            LogUtil.info("xmmslll=" + getPageName() + "隐藏");
        }
    }

    @Override
    public void setInterestUserList(int num, List<InterestUserBean> users, int length, int type) {
        // Type 1: related users of a just-followed author fill the strip of row
        // followItemPosition, with marker entry 6 appended when the list is non-empty.
        if (type == 1 && feedAdapter != null) {
            // 关注某人
            LifeSelectItemBean selectItemBean = (LifeSelectItemBean) feedAdapter.getItem(followItemPosition);
            selectItemBean.getItemData().setHideInterest(false);
            List<InterestUserBean> userBeans = new ArrayList<>(32);

            if (users != null && users.size() > 0) {
                userBeans.addAll(users);
                userBeans.add(new InterestUserBean(6));
            }

            selectItemBean.getItemData().setInterestUserList(userBeans);
            feedAdapter.notifyItemChanged(followItemPosition + feedAdapter.getHeaderLayoutCount());
        } else if (type == 2 && interestAdapter != null) {
            // 获取推荐关注
            if (users == null || (interestPage >= (num - 1))) {
                // No page, or an offset at or past num - 1, wraps the offset to 0 and asks for
                // users through the avatar variant with result type 3.
                interestPage = 0;
                recommendPresenter.getInterestFollowUserWithAvatar("", interestPage, 30, "1", 3);
            } else {
                // The offset advances by the page size for the next change request, so offset 0
                // and 30 users give 30. The first six users at most are reported with positions 1
                // to 6.
                interestPage += users.size();
                int length1 = users.size();
                length1 = length1 > 6 ? 6 : length1;

                for (int i = 0; i < length1; i++) {
                    trackNoFeedUserExpose(users.get(i).getUserId(), i + 1);
                }

                List<InterestUserBean> userBeans = new ArrayList<>(32);

                // The list starts with a title entry chosen by the stored followers count and ends
                // with marker entry 2.
                if (((Integer) SpUtils2.getValue(baseActivity, "followers", Integer.valueOf(0))).intValue() > 0) {
                    userBeans.add(new InterestUserBean(R.string.title_follow_top, R.string.tip_follow_top));
                } else {
                    userBeans.add(new InterestUserBean(R.string.title_no_follow_top, R.string.tip_no_follow_top));
                }

                userBeans.addAll(users);
                userBeans.add(new InterestUserBean(2));
                interestAdapter.setNewData(userBeans);
            }
        } else if (type == 3 && feedAdapter != null) {
            // 获取推荐结果
            feedAdapter.loadMoreComplete();
            // Type 3: a recommended-user block requested by load-more is appended as a row of type
            // 17, and load-more is set up again.
            LifeSelectItemBean selectItemBean = new LifeSelectItemBean(17);
            List<InterestUserBean> userBeans = new ArrayList<>(32);

            if (users != null && users.size() > 0) {
                userBeans.addAll(users);
                userBeans.add(new InterestUserBean(6));
            }

            selectItemBean.getItemData().setInterestUserList(userBeans);
            feedAdapter.addData(selectItemBean);
            setupLoadMore();
        }
    }

    /**
     * Result of an unfollow in the recommended list: state 3 becomes 1 and any other state 0. A
     * failure shows the message.
     */
    @Override
    public void setUnfollowResult(boolean success, String message) {
        refreshLayout.setRefreshing(false);

        if (success) {
            InterestUserBean bean = (InterestUserBean) interestAdapter.getItem(interestFollowPosition);
            bean.setRelationShip(bean.getRelationShip() == 3 ? 1 : 0);
            interestAdapter.notifyItemChanged(interestFollowPosition + interestAdapter.getHeaderLayoutCount());
        } else {
            CommonViewHelper.showToastWithContext(baseActivity, message);
        }
    }

    /**
     * Result of a follow in the recommended list: state 1 becomes 3 and any other state 2. A
     * failure shows the message.
     */
    @Override
    public void setFollowResult(boolean success, String message) {
        refreshLayout.setRefreshing(false);

        if (success) {
            InterestUserBean bean = (InterestUserBean) interestAdapter.getItem(interestFollowPosition);
            bean.setRelationShip(bean.getRelationShip() == 1 ? 3 : 2);
            interestAdapter.notifyItemChanged(interestFollowPosition + interestAdapter.getHeaderLayoutCount());
        } else {
            CommonViewHelper.showToastWithContext(baseActivity, message);
        }
    }

    /**
     * Puts a hot-user row of type 19 at data index 0 only when more than five users arrive, then
     * refreshes row data from the top.
     */
    @Override
    public void setHotUserList(int num, List<InterestUserBean> beanList, int next) {
        LifeSelectItemBean selectItemBean = new LifeSelectItemBean(19);

        if (beanList != null && beanList.size() > 5) {
            List<InterestUserBean> userBeans = new ArrayList<>(32);

            if (beanList != null && beanList.size() > 0) {
                userBeans.addAll(beanList);
                userBeans.add(new InterestUserBean(6));
            }

            selectItemBean.getItemData().setInterestUserList(userBeans);
            feedAdapter.addData(0, selectItemBean);
        }

        exposureTracker.refreshDynamicData(0, feedAdapter.getData());
    }

    @Override
    public void setFansList(int num, ArrayList<RelationBean> data, int pos) {

    }

    /**
     * Switches the list between the feed adapter and the recommended-user adapter. Decorations are
     * removed and the shared header is detached from both adapters before it is added to the
     * active one, since a view can have only one parent. The feed adapter must exist when isFeed
     * is true, and the interest adapter when it is false.
     */
    public void setFeedMode(boolean isFeed) {
        int decorationCount = recyclerView.getItemDecorationCount();

        if (decorationCount > 0) {
            for (int i = 0; i < decorationCount; i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }

        if (isFeed) {
            feedAdapter.removeAllHeaderView();

            if (interestAdapter != null) {
                interestAdapter.removeAllHeaderView();
            }

            if (getActivity() == null) {
                return;
            }

            initSendView(false);
            feedAdapter.addHeaderView(headerContainer);
            // Feed rows get a 0.5 dp bottom divider. Position 0 gets a zero-height one, and rows
            // of view type 5 get no decoration.
            recyclerView.addItemDecoration(new SectionDecoration() {
                @Override
                public SectionStyle getSectionStyle(int position) {
                    SolidSectionStyle sectionStyle = new SolidSectionStyle();
                    sectionStyle.bottom = DensityUtil.dpToPx(getActivity(), 0.5f);
                    sectionStyle.color = Color.parseColor("#e8e8e8");

                    if (position == 0) {
                        sectionStyle.bottom = DensityUtil.dpToPx(getActivity(), 0);
                        sectionStyle.color = Color.parseColor("#f5f5f5");
                    } else {
                        if (feedAdapter.getItemViewType(position) == 5) {
                            return null;
                        }
                    }

                    return sectionStyle;
                }
            });
            recyclerView.setAdapter(feedAdapter);
        } else {
            if (feedAdapter != null) {
                feedAdapter.removeAllHeaderView();
            }

            interestAdapter.removeAllHeaderView();

            if (getActivity() == null) {
                return;
            }

            initSendView(true);
            interestAdapter.addHeaderView(headerContainer);
            // Recommended rows get a transparent 20 dp gap above each one, except position 0.
            recyclerView.addItemDecoration(new SectionDecoration() {
                @Override
                public SectionStyle getSectionStyle(int position) {
                    SolidSectionStyle style = new SolidSectionStyle();

                    if (position == 0) {
                        style.top = 0;
                        style.color = Color.parseColor("#f5f5f5");
                    } else {
                        style.top = DensityUtil.dpToPx(getActivity(), 20);
                        style.color = 0x00000000;
                    }

                    return style;
                }
            });
            recyclerView.setAdapter(interestAdapter);
        }
    }

    /**
     * Draws a progress value in percent posted on the bus.
     */
    @Subscribe(tags = {@Tag(value = "send_dynamic_progress")}, thread = EventThread.MAIN_THREAD)
    public void syncSendProgress(Integer progress) {
        refreshSendProgress(progress.intValue());
    }

    /**
     * Draws the send card's status. For a local draft, status 4 shows 'just now', the location if
     * any and the success layout, then hides the strip after 2 s. Status 2 shows uploading at a
     * fixed 99, status 1 shows uploading at the given progress, and any other status shows failed.
     * A non-draft item shows the success layout without the delayed hide.
     */
    private void refreshSendProgress(float progress) {
        LogUtil.info("refreshSendView->progress=" + progress);

        if (draftData == null || sendView == null) {
            return;
        }

        // Progress above 99 is shown as 99, so the fake timer never displays 100.
        if (progress > 99) {
            progress = 99;
        }

        if (draftData.getCache() == 1) {
            if (draftData.getStatus() == 4) {
                sendDateText.setText("刚刚");
                String location = locationText.getText().toString().trim();

                if (ValidationUtils.isNotNullOrPlaceholder(location)) {
                    locationGapText.setVisibility(View.VISIBLE);
                    locationText.setVisibility(View.VISIBLE);
                } else {
                    locationGapText.setVisibility(View.GONE);
                    locationText.setVisibility(View.GONE);
                }

                sendingLayout.setVisibility(View.GONE);
                sendFailedLayout.setVisibility(View.GONE);
                sendSuccessLayout.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(MSG_REFRESH_SEND_STATUS, 2000);
            } else if (draftData.getStatus() == 2) {
                sendDateText.setText("上传中");
                sendCircleProgress.setProgress(99);
                sendProgressText.setText(String.format(ResourceHelper.getString(R.string.tip_sending_content), 99f));
                locationGapText.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);
                sendingLayout.setVisibility(View.VISIBLE);
                sendFailedLayout.setVisibility(View.GONE);
                sendSuccessLayout.setVisibility(View.GONE);
            } else if (draftData.getStatus() == 1) {
                sendDateText.setText("上传中");
                sendCircleProgress.setProgress(progress);
                sendProgressText.setText(String.format(ResourceHelper.getString(R.string.tip_sending_content), ViewTextUtils.formatFloat(progress)));
                locationGapText.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);
                sendingLayout.setVisibility(View.VISIBLE);
                sendFailedLayout.setVisibility(View.GONE);
                sendSuccessLayout.setVisibility(View.GONE);
            } else {
                sendDateText.setText("上传失败");
                locationGapText.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);
                sendingLayout.setVisibility(View.GONE);
                sendFailedLayout.setVisibility(View.VISIBLE);
                sendSuccessLayout.setVisibility(View.GONE);
            }
        } else {
            sendDateText.setText("刚刚");
            String location = locationText.getText().toString().trim();

            if (ValidationUtils.isNotNullOrPlaceholder(location)) {
                locationGapText.setVisibility(View.VISIBLE);
                locationText.setVisibility(View.VISIBLE);
            } else {
                locationGapText.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);
            }

            sendingLayout.setVisibility(View.GONE);
            sendFailedLayout.setVisibility(View.GONE);
            sendSuccessLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUploadProgress(int progress) {

    }

    /**
     * Adds the article with the first uploaded path as its cover; an empty result posts the
     * article failure event. The fake progress stops either way.
     */
    @Override
    public void setUploadResult(ArrayList<String> paths) {
        handler.removeMessages(MSG_REFRESH_SEND);

        if (paths != null && paths.size() > 0) {
            if (articleSender == null) {
                articleSender = new ArticlePublisher(this);
            }

            articleSender.addArticle("", "",
                    "1", draftData.getEntity_id(), paths.get(0),
                    draftData.getEntity_brief(), null, null,
                    0, null);
        } else {
            RxBus.get().post("send_article_fail", "");
        }
    }

    /**
     * On success, the header draft is drawn as published and the draft_article preferences are
     * cleared; a failure posts the article failure event.
     */
    @Override
    public void setAddResult(boolean success, String message) {
        if (success) {
            if (draftData != null) {
                draftData.setStatus(4);
                draftData.setEntity_id(draftData.getEntity_id());
                refreshSendProgress(0);
            }

            SpUtils2.clearPrefs(baseActivity, "draft_article");
        } else {
            RxBus.get().post("send_article_fail", "");
        }
    }

    @Override
    public void setBatchFollowResult(boolean success, String message) {

    }

    @Override
    public void setThumbup(boolean success, boolean thumbup) {

    }

    /**
     * Bound to the looper of the thread that constructs the fragment. It handles exposure checks,
     * progress ticks and the delayed hide of the status strip.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Exposure check for child 0. A dynamic card more than half visible, with a visible
            // part shorter than the screen, is reported and its top two comments requested;
            // otherwise child 1 is checked. A child 0 without a dynamic card is handed to
            // checkItemExpose(0).
            if (msg.what == MSG_CHECK_EXPOSE) {
                if (isIdle) {
                    if (feedAdapter == null || firstVisiblePosition < 0) {
                        return;
                    }

                    // Row data is refreshed from the first visible row before the visibility test.
                    exposureTracker.refreshDynamicData(firstVisiblePosition, feedAdapter.getData());

                    View itemView;

                    if (recyclerView == null || recyclerView.getChildAt(0) == null) {
                        return;
                    }

                    itemView = recyclerView.getChildAt(0).findViewById(R.id.itemDynamic);

                    if (itemView != null) {
                        Rect rect = new Rect();
                        itemView.getLocalVisibleRect(rect);

                        int itemHeight = itemView.getHeight();
                        LogUtil.info("top=" + rect.top + ",bottom=" + rect.bottom + ",height=" + itemHeight);

                        if (screenHeight == 0) {
                            screenHeight = DensityUtil.getScreenHeight(getContext());
                        }

                        if (rect.bottom - rect.top <= itemHeight / 2 || rect.bottom - rect.top >= screenHeight) {
                            checkItemExpose(1);
                        } else {
                            // This subtracts getHeaderLayoutCount() from firstVisiblePosition to get the data index,
                            // while rows are looked up through getChildAt(0). The two agree only
                            // while child 0 is the row at firstVisiblePosition.
                            selectedItem = (LifeSelectItemBean) feedAdapter.getItem(firstVisiblePosition - feedAdapter.getHeaderLayoutCount());
                            String currentType = selectedItem.getItemData().getEntity_type() + "";
                            String currentId = selectedItem.getItemData().getEntity_id();
                            // The top two comments are asked for on every check that finds child 0
                            // exposed; showTopComments2 writes them into selectedItem. It is not
                            // deduplicated; only trackEntityExpose below keeps a seen-list.
                            feedPresenter.getTopComments(2, currentType, currentId);
                            boolean isRecommend = selectedItem.getItemData().getRecommendType() > 0;
                            trackEntityExpose(currentType, currentId, isRecommend);

                            List<InterestUserBean> users = selectedItem.getItemData().getInterestUserList();

                            if (users != null && users.size() > 1) {
                                trackRecommendUserExpose(users.get(0).getUserId(), 0, 22);

                                if (users.size() > 2) {
                                    trackRecommendUserExpose(users.get(1).getUserId(), 1, 22);
                                }
                            }
                        }
                    } else {
                        checkItemExpose(0);
                    }
                }
            } else if (msg.what == MSG_REFRESH_SEND) {
                // Each tick adds one step and schedules the next, so the timer runs until the
                // message is removed.
                sendProgress += sendProgressStep;
                refreshSendProgress(sendProgress);
                handler.sendEmptyMessageDelayed(MSG_REFRESH_SEND, 50);
            } else if (msg.what == MSG_REFRESH_SEND_STATUS) {
                sendStatusLayout.setVisibility(View.GONE);
                draftData = null;
            }
        }
    };
    /**
     * List given to the feed adapter through setNewData and replaced on refresh and logout. Its
     * size is compared with totalCount to decide whether more pages exist.
     */
    List<LifeSelectItemBean> feedItems = new ArrayList<>();
    /**
     * Reacts to the login broadcasts registered in onCreateView.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // On a login change, a logged-in user is scrolled to the top; after logout the list is
            // reset and reloaded.
            if ("action_login_change".equals(action)) {
                LogUtil.info("ACTION_LOGIN_CHANGE");
                if (AppSettingsHelper.isLoggedIn()) {
                    layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);
                } else {
                    feedItems = new ArrayList<LifeSelectItemBean>();
                    onRefresh();
                }
            } else if ("action_login_success".equals(action) || "action_perfect_userinfo".equals(action)) {
                // After login or profile completion, the action that sent the user away is
                // replayed by its code: 11 like, 10 follow, 12 collect. Each runs only once the
                // profile check passes; otherwise the profile flow starts again with the same
                // code.
                if (SelectionState.isSelected(11)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
                                ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(null, null);
                                thumbsUpPresenter.setMode(1);
                                // The like is sent with a liked flag of 0 and the stored pending
                                // ids; no row or icon is updated here.
                                thumbsUpPresenter.submitPraise(pendingEntityId, pendingEntityType + "", 0, pendingUserId);
                                thumbsUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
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
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
                                final FollowPresenter followPresenter = new FollowPresenter(null);
                                followPresenter.follow(pendingUserId + "", 0, new FollowPresenter.FollowListener() {
                                    @Override
                                    public void onFollowResult(boolean success, String message) {
                                        baseActivity.toast(message);
                                        if (!success) {
                                            return;
                                        }
                                        // A successful follow is applied to the feed rows of the
                                        // author whose id is stored in pendingUserId.
                                        new FollowStateUpdater().follow(feedAdapter, Integer.parseInt(pendingUserId));
                                    }

                                    @Override
                                    public void onUnfollowResult(boolean success, String message) {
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
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {
                                lifeListener.collect(pendingEntityType, pendingEntityId);
                            } else {
                                AppSettingsHelper.startPerfectProfile(getActivity(), 12);
                            }
                        }
                    });
                }
            }
        }
    };
}
