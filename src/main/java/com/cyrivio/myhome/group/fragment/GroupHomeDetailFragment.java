/*
 * Shows one group's content feed in a pull-to-refresh RecyclerView that loads more pages, and
 * handles praise, share, comment and open actions on each item. When pageType is 0, the main feed
 * also gets a header card for the user's own post that is still sending or has failed.
 * GroupDetailPresenter loads the pages and reports back through finishRefresh, showContentList,
 * showMoreContent and the error methods. The pending card is rebuilt from two stores:
 * DraftCacheManager holds moments (entity type 6) and a per-group SharedPreferences file holds an
 * article (entity type 1). RxBus events and upload/publish callbacks then move its status through
 * 1 (sending), 2 (video waiting, shown at 99), 3 (failed) and 4 (published), while a Handler adds
 * simulated progress ticks.
 */
package com.cyrivio.myhome.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.group.GroupArticleActivity;
import com.cyrivio.myhome.group.GroupDynamicActivity;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.group.adapter.GroupHomeContentAdapter;
import com.cyrivio.myhome.group.contract.GroupDetailContract;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.group.bean.LiteCommentInfo;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupDetailPresenter;
import com.cyrivio.myhome.group.view.LiteCommentView;
import com.cyrivio.myhome.group.view.PraiseRecyclerView;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.life.feed.ArticlePublisher;
import com.cyrivio.myhome.life.feed.MomentPublisher;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.manager.cache.DraftCacheManager;
import com.cyrivio.myhome.manager.model.ItemDetail;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.TopicTextUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.GridPictureLayout;
import com.cyrivio.myhome.view.component.NormalDialog;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the callback interfaces of its presenters, publishers, join helper and picture grid,
 * so those collaborators report results straight into this fragment's methods. It also serves as
 * the refresh listener for the swipe layout and as the click listener for the pending card.
 */
public class GroupHomeDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ViewCallbacks.AddResultView, ViewCallbacks.CommentUploadView,
        ViewCallbacks.GroupApplyView, GroupDetailContract.GroupHomeContentView, GroupJoinHelper.DirectApplyCallback,
        SocialPresenter.SocialCallback, GridPictureLayout.PictureCallback {

    private BaseRecyclerView recyclerView;
    /**
     * The adapter holds a header view on the main feed (the pending card), so every
     * getViewByPosition and notifyItemChanged call below adds getHeaderLayoutCount() to the data
     * index.
     */
    private GroupHomeContentAdapter contentAdapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private GroupDetailPresenter homePresenter;
    private Animation praiseAnimation;
    private String groupId;
    private Activity hostActivity;
    /**
     * Created lazily in directApply, so it exists only after the user has chosen to apply from the
     * join dialog.
     */
    private GroupApplyRequest applyPresenter;
    /**
     * Only created when pageType is 0, so it stays null on other pages; the RxBus handlers that
     * use it return early through the isContentPage check.
     */
    private DraftCacheManager draftManager;
    private GroupInfoBean groupInfo;
    /**
     * Read from the arguments: 0 selects the main feed with the pending card and loadGroupContent,
     * and any other value uses loadGroupContentSorted; 1 also sets the page name used for
     * tracking.
     */
    private int pageType;
    /**
     * joinState 1 is the only value that allows praising; setApplyResult sets 1 after a successful
     * join and 2 when the group needs owner verification.
     */
    private int groupType, joinState, sourceType2;
    /**
     * True only for pageType 0; every send-related RxBus handler checks it so the other tab never
     * touches the pending card or the draft store.
     */
    private boolean isContentPage;
    private ImageWatcherHelper imageWatcher;
    /**
     * Pending-post card added as a list header in initSendLayout; it stays null on other page
     * types, which refreshSendProgress checks before drawing.
     */
    private View sendItemView;

    /**
     * The post shown in the pending card; null means the card is hidden. Its currentTime timestamp
     * is the key used to match drafts and send events.
     */
    private CommentListBean.Data sendData;
    private MomentPublisher sendManager;
    private ArticlePublisher articlePublisher;
    private SocialPresenter imageUploader;
    /**
     * Simulated upload percentage, raised by progressStep on every tick of message 11;
     * refreshSendProgress never shows more than 99.
     */
    private float currentProgress = 0;
    /**
     * Set to 5 divided by the number of images, so more images advance more slowly. For example, 2
     * images give 2.5 per 50 ms tick and reach the 99 cap after 40 ticks, about 2 seconds.
     */
    private float progressStep;
    private CustomDialog resendDialog;
    private View sendDeleteView;
    private ImageView sendHeadView;
    private ImageView sendBadgeView;
    private ImageView sendImageView;
    private TextView sendNameView;
    private TextView sendTitleView;
    private ContentTextView sendContentView;
    private TextView sendProgressView;
    private TextView sendDateView;

    // 11: advance the simulated send progress, 12: clear the send item and reload the list
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 11 reposts itself, so the loop runs until some path calls
            // removeMessages(11). currentProgress keeps growing past 99, but the display stays
            // capped.
            if (msg.what == 11) {
                currentProgress = currentProgress + progressStep;
                refreshSendProgress(currentProgress);
                handler.sendEmptyMessageDelayed(11, 50L);
            } else if (msg.what == 12) {
                // sendData is cleared before the reload so the refreshed list does not show the
                // card for a post that has already been published.
                sendData = null;
                onRefresh();
            }
        }
    };

    /**
     * Called by the host with the group's data. groupInfo stays null until this call, and while it
     * is null the share actions only show a loading toast.
     */
    public void setGroupInfo(GroupInfoBean groupInfo, int joinState, int sourceType2, int groupType) {
        this.groupInfo = groupInfo;
        this.joinState = joinState;
        this.sourceType2 = sourceType2;
        this.groupType = groupType;
    }

    /**
     * Lets the host push a join state that changed elsewhere, so praise checks and the join dialog
     * use the current value.
     */
    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    /**
     * The keys "pagetype" and "groupId" written here are the ones initViews reads back. A fragment
     * created without these arguments would fail in initViews, because getArguments() would return
     * null.
     */
    public static final GroupHomeDetailFragment newInstance(String id, int pageType) {
        GroupHomeDetailFragment f = new GroupHomeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pagetype", pageType);
        bundle.putString("groupId", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The image viewer comes from the host activity only when it implements the callback;
        // otherwise imageWatcher stays null and thumbnail taps do nothing.
        if (getActivity() instanceof ImageWatcherHelper.ImageWatcherCallback) {
            imageWatcher = ((ImageWatcherHelper.ImageWatcherCallback) getActivity()).iwHelper();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params come from the layout
        // file alone.
        View view = inflater.inflate(R.layout.fragment_group_home_detail, null);
        // initViews must run before loadData, because it creates the presenter and the adapter
        // that the load and its callbacks use.
        initViews(view);
        lifeListener = new SharePopup((BaseActivity) getActivity(), getActivity().findViewById(android.R.id.content));
        lifeListener.setSource(getPageName());
        // Each time the view is created, the first page is requested again (loadMore false).
        loadData(false);
        return view;
    }

    private void initViews(View view) {
        // Both values come from the Bundle built in newInstance; groupId keys every presenter
        // call, draft preference file and tracking event below.
        groupId = getArguments().getString("groupId");
        pageType = getArguments().getInt("pagetype");
        // The page name is set before the adapter is built, because the adapter constructor
        // receives getPageName(). A pageType other than 0 or 1 leaves the page name unchanged
        // here.
        if (pageType == 0) {
            setPageName("GroupHomeContent");
        } else if (pageType == 1) {
            setPageName("GroupHomeEssence");
        }
        homePresenter = new GroupDetailPresenter(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.group_swiperefresh);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (BaseRecyclerView) view.findViewById(R.id.group_recyclerview);
        // The reload action from the list's empty or error view shows the swipe spinner itself,
        // because that path does not come from a swipe gesture.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                GroupHomeDetailFragment.this.onRefresh();
            }
        });
        recyclerView.setHasFixedSize(true);
        layoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        contentAdapter = new GroupHomeContentAdapter(getPageName()).setCallback(this);
        contentAdapter.setEnableLoadMore(true);
        contentAdapter.bindToRecyclerView(recyclerView);
        contentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the presenter reports no more pages, contentAdapter.loadMoreEnd() is called instead
                // of loading another page.
                if (homePresenter.hasMore()) {
                    loadData(true);
                    // Each extra page request is recorded as a tracking action with the fixed
                    // codes shown, tagged with the group id as content id.
                    BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "10");
                    actionInfo.setContentType("17");
                    actionInfo.setContentId(groupId);
                    BuryingManager.saveActionInfo(getActivity(), actionInfo);
                } else {
                    contentAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Both overrides only call super, so scrolling triggers no extra behaviour.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entity types 1 (article) and 6 (moment) open a screen in openContentDetail,
                // but the click is tracked for every type, with its position in the list.
                int contentType = ((GroupHomeContentItemBean) contentAdapter.getItem(position)).getEntity_type();
                String entityId = ((GroupHomeContentItemBean) contentAdapter.getItem(position)).getEntity_id();
                openContentDetail(contentType, entityId, false);
                BuryingActionFactory.sendContentClick(getPageName(), position, "" + contentType, entityId);
            }
        });
        contentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                GroupHomeContentItemBean itemBean = (GroupHomeContentItemBean) contentAdapter.getItem(position);
                // Marks the item with type 101, records it under this group through addValue and
                // moves it to the top. closeShareWindow undoes this with removeValue when an unpin
                // event arrives for a type-101 item.
                if (viewId == R.id.tvPackup) {
                    itemBean.setType(101);
                    contentAdapter.addValue(groupId, itemBean.getEntity_id());
                    contentAdapter.moveItem(position, 0);
                } else if (viewId == R.id.ivPraise || viewId == R.id.tvPraise) {
                    // Praising needs, in order, a network connection, a logged-in user and
                    // joinState 1. A non-member gets the join dialog, with this fragment as the
                    // DirectApplyCallback; a logged-out user is sent to the splash screen.
                    if (AppSettingsHelper.isNetworkAvailable(hostActivity)) {
                        if (AppSettingsHelper.isLoggedIn()) {
                            if (joinState == 1) {
                                // The header count is added because adapter data positions do not
                                // include the pending-card header, while view lookup does.
                                ImageView imageView = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ivPraise);
                                // The tapped view stays disabled until onResult fires, so repeated
                                // taps cannot send a second praise request while one is in flight.
                                view.setEnabled(false);
                                ThumbsUpPresenter thumbsUpManager = new ThumbsUpPresenter(null, imageView);
                                thumbsUpManager.setMode(1);
                                // Both the tracking call and submitPraise receive the pre-toggle
                                // thumbed flag (0 or 1), which tells them whether this tap adds or
                                // removes the praise.
                                BuryingActionFactory.sendExposureByFlag(getPageName(), itemBean.is_thumbed().intValue(),
                                        position, "" + itemBean.getEntity_type(), itemBean.getEntity_id());
                                thumbsUpManager.submitPraise(itemBean.getEntity_id(), "" + itemBean.getEntity_type(),
                                        itemBean.is_thumbed().intValue(), "" + itemBean.getEntity_user_info().getId());
                                thumbsUpManager.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                    @Override
                                    public void onResult(boolean result) {
                                        view.setEnabled(true);
                                        if (result) {
                                            PraiseRecyclerView praiseView = (PraiseRecyclerView) adapter.getViewByPosition(position
                                                    + adapter.getHeaderLayoutCount(), R.id.rvPraise);
                                            // Model state changes only on success, based on the
                                            // old flag. For example, an item not yet thumbed with
                                            // 10 praises becomes thumbed with 11, and the user's
                                            // avatar is added to its praise row.
                                            if (itemBean.is_thumbed().intValue() == 0) {
                                                itemBean.set_thumbed(1);
                                                itemBean.getEntity_statistic().setThumb_up(itemBean.getEntity_statistic().getThumb_up().intValue() + 1);
                                                praiseView.addSelfPraise();
                                            } else {
                                                itemBean.set_thumbed(0);
                                                itemBean.getEntity_statistic().setThumb_up(itemBean.getEntity_statistic().getThumb_up().intValue() - 1);
                                                praiseView.removeSelfPraise();
                                            }
                                        }
                                    }
                                });
                                // The icon is switched before the server answers, based on the old
                                // state: an unpraised item shows the selected icon right away.
                                if (itemBean.is_thumbed().intValue() == 0) {
                                    imageView.setImageResource(R.mipmap.content_ic_praise_sel);
                                } else {
                                    imageView.setImageResource(R.mipmap.content_ic_praise);
                                }
                                // The animation is loaded once on the first praise and reused for
                                // later taps.
                                if (praiseAnimation == null) {
                                    praiseAnimation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.anim_praise_more);
                                }
                                imageView.startAnimation(praiseAnimation);
                            } else {
                                GroupJoinHelper.showGroupJoinDialog(hostActivity, true, groupId, joinState,
                                        sourceType2, GroupHomeDetailFragment.this);
                            }
                        } else {
                            AppSettingsHelper.startSplashDefault(hostActivity);
                        }
                    } else {
                        new ToastHelper().showText(hostActivity, "请检查网络连接是否可用");
                    }
                } else if (viewId == R.id.ivShare) {
                    // Sharing is gated by canShareContent for this groupType. Both share buttons
                    // need groupInfo from setGroupInfo and differ only in the last flag passed to
                    // showGroupShare: false for ivShare and true for group_operate_image.
                    if (GroupJoinHelper.canShareContent(hostActivity, groupType)) {
                        if (groupInfo == null) {
                            CommonViewHelper.showToastRes(R.string.text_share_loading);
                        } else {
                            lifeListener.showGroupShare(itemBean, groupInfo, groupType, false);
                        }
                    }
                } else if (viewId == R.id.group_operate_image) {
                    if (GroupJoinHelper.canShareContent(hostActivity, groupType)) {
                        if (groupInfo == null) {
                            CommonViewHelper.showToastRes(R.string.text_share_loading);
                        } else {
                            lifeListener.showGroupShare(itemBean, groupInfo, groupType, true);
                        }
                    }
                } else if (viewId == R.id.tvContentInner) {
                    int contentType = ((GroupHomeContentItemBean) contentAdapter.getItem(position)).getEntity_type();
                    String entityId = ((GroupHomeContentItemBean) contentAdapter.getItem(position)).getEntity_id();
                    openContentDetail(contentType, entityId, false);
                } else if (viewId == R.id.ivComment || viewId == R.id.tvCommentCount) {
                    int contentType = itemBean.getEntity_type();
                    String entityId = itemBean.getEntity_id();
                    // hasScroll is true here, so the detail screen receives the extra "positon" =
                    // 1 in addition to the entity id.
                    openContentDetail(contentType, entityId, true);

                    BuryingActionFactory.sendCommentClick(getPageName(), position, "" + contentType, entityId);
                }
            }
        });
        // The guard prevents a second registration when the view is created again for the same
        // fragment instance; onDestroy unregisters it.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }

        // hostActivity is set only after the RxBus registration above, which is why
        // sendArticleCache checks it for null before using it.
        hostActivity = getActivity();
        // Only the main feed gets the draft store, the moment publisher and the pending-card
        // header; other page types never create them.
        if (pageType == 0) {
            isContentPage = true;
            draftManager = new DraftCacheManager(hostActivity);
            sendManager = new MomentPublisher(this);
            initSendLayout();
        }
    }

    /**
     * Type 1 opens the article screen with "lifeDetailid", and type 6 opens the moment screen with
     * "entity_id". Both hide group info, and any other type is ignored. hasScroll adds the extra
     * "positon" (spelled as the key is) with value 1.
     */
    private void openContentDetail(int contentType, String entityId, boolean hasScroll) {
        if (contentType == 1) {
            Intent intent = new Intent(getActivity(), GroupArticleActivity.class)
                    .putExtra("lifeDetailid", entityId)
                    .putExtra("hideGroupInfo", true);
            if (hasScroll) {
                intent.putExtra("positon", 1);
            }
            startActivity(intent);
        } else if (contentType == 6) {
            Intent intent = new Intent(getActivity(), GroupDynamicActivity.class)
                    .putExtra("entity_id", entityId)
                    .putExtra("hideGroupInfo", true);
            if (hasScroll) {
                intent.putExtra("positon", 1);
            }
            startActivity(intent);
        }
    }

    @Override
    public void finishRefresh() {
        // Stops both the swipe spinner and the load-more footer, whichever one started the
        // request.
        refreshLayout.setRefreshing(false);
        contentAdapter.loadMoreComplete();
    }

    @Override
    public void showRefreshError(String error) {
        // Shows the error text in the list's empty view.
        recyclerView.showEmptyView(false, error, null, 0);
    }

    @Override
    public void showEmptyError(String error) {
        // Ignores the error text and shows the default empty view.
        recyclerView.showEmptyDefault();
    }

    @Override
    public void showContentList(List<GroupHomeContentItemBean> data) {
        // Appends the page to the items already in the adapter.
        contentAdapter.addData((Collection) data);
    }

    /**
     * Replaces the whole list. On the main feed it first hides the card, then rebuilds it from the
     * stored drafts, so a failed post reappears above each new list.
     */
    @Override
    public void showMoreContent(List<GroupHomeContentItemBean> data) {
        if (isContentPage) {
            sendItemView.setVisibility(View.GONE);
            sendData = null;
            loadFailedDraft();
        }
        contentAdapter.setNewData(data);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * pageType 0 uses loadGroupContent, and any other value uses the sorted variant. loadMore
     * false asks for the first page and true asks for the next one.
     */
    private void loadData(boolean loadMore) {
        if (pageType == 0) {
            homePresenter.loadGroupContent(groupId, loadMore);
        } else {
            homePresenter.loadGroupContentSorted(groupId, loadMore);
        }
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imgArray, List<Uri> urlList) {
        // Does nothing when the host activity did not provide an image watcher in
        // onActivityCreated.
        if (imageWatcher != null) {
            imageWatcher.show(imageView, imgArray, urlList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so events stop reaching this fragment once it is
        // destroyed.
        RxBus.get().unregister(this);
        // draftManager exists only on the main feed. For other page types a new one is built here,
        // so release and close run in both cases.
        if (draftManager != null) {
            draftManager.release();
            draftManager.close();
        } else {
            draftManager = new DraftCacheManager(hostActivity);
            draftManager.release();
            draftManager.close();
        }
        // Dropping every pending message stops the progress loop and the delayed reload from
        // touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        // Detaches this fragment from the adapter's picture callback.
        contentAdapter.setCallback((GridPictureLayout.PictureCallback) null);
    }

    /**
     * Builds the list header: a vertical LinearLayout with a 1-pixel divider and the pending card
     * under it. Because this header exists, adapter view lookups are offset by
     * getHeaderLayoutCount().
     */
    private void initSendLayout() {
        LinearLayout headerview = new LinearLayout(hostActivity);
        headerview.setOrientation(LinearLayout.VERTICAL);
        contentAdapter.addHeaderView(headerview);
        View divideLine = new View(hostActivity);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        headerview.addView(divideLine, params1);

        sendItemView = hostActivity.getLayoutInflater().inflate(R.layout.item_group_send_content, null);
        sendHeadView = (ImageView) sendItemView.findViewById(R.id.ivSendHead);
        sendBadgeView = (ImageView) sendItemView.findViewById(R.id.ivSendBadge);
        sendNameView = (TextView) sendItemView.findViewById(R.id.tvSendName);
        sendTitleView = (TextView) sendItemView.findViewById(R.id.tvSendTitle);
        sendContentView = (ContentTextView) sendItemView.findViewById(R.id.tvSendContent);
        sendImageView = (ImageView) sendItemView.findViewById(R.id.ivSendContent);
        sendProgressView = (TextView) sendItemView.findViewById(R.id.tvSendProgress);
        sendDateView = (TextView) sendItemView.findViewById(R.id.tvDate);
        sendDeleteView = sendItemView.findViewById(R.id.btnSendDelete);
        // At this point sendData is normally still null, so the card starts hidden until
        // loadFailedDraft or an RxBus event fills it.
        bindSendData();
        // The delete button and the date/status text both go to onClick: the first discards the
        // pending post and the second retries a failed one.
        sendItemView.findViewById(R.id.btnSendDelete).setOnClickListener(this);
        sendDateView.setOnClickListener(this);
        headerview.addView(sendItemView);
    }

    private void bindSendData() {
        LogUtil.info("Dynamic", "initSendData");
        // With sendData null the card is just hidden. Otherwise it shows the current user's
        // avatar, badge and name, not the author fields stored in sendData.
        if (sendData != null) {
            sendItemView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithBorder(hostActivity, AppSettingsHelper.getAvatar(), sendHeadView);
            ContentStyleHelper.setContentIconPlaceholder(sendBadgeView, AppSettingsHelper.getBrandFlag(), AppSettingsHelper.getUserType());
            sendNameView.setText(AppSettingsHelper.getDisplayUsername());
            int entity_type = sendData.getEntity_type();
            String title = sendData.getEntity_title();
            String content = sendData.getEntity_brief();
            String photoUrl = "";
            if (sendData.getEntity_photos() != null && sendData.getEntity_photos().size() > 0) {
                photoUrl = (String) sendData.getEntity_photos().get(0);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sendImageView.getLayoutParams();
            int margin = 56 + 20;
            // The image width is the screen width minus 76 dp. For example, on a 1080 px screen
            // where 76 dp is 228 px, the width is 852 px.
            int width = DensityUtil.getScreenWidth(hostActivity) - DensityUtil.dpToPx(hostActivity, margin);
            params.width = width;
            // For a moment the title is hidden and the image is square. With no text the image
            // sits 12 dp below the name; with text it sits 8 dp below the content, and only if a
            // photo URL is valid.
            if (entity_type == 6) {
                sendTitleView.setVisibility(View.GONE);
                params.height = width;
                if (TextUtils.isEmpty(content)) {
                    sendContentView.setVisibility(View.GONE);
                    sendImageView.setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.BELOW, R.id.tvSendName);
                    params.setMargins(0, DensityUtil.dpToPx(hostActivity, 12), 0, 0);
                } else {
                    sendContentView.setVisibility(View.VISIBLE);
                    sendContentView.setContent(sendData.getRelatedData(), sendData.getFromList(), sendData.getEntity_brief(),
                            getPageName(), sendData.getEntity_id(), "" + sendData.getEntity_type());
                    if (ValidationUtils.isNotNullOrPlaceholder(photoUrl)) {
                        sendImageView.setVisibility(View.VISIBLE);
                        params.addRule(RelativeLayout.BELOW, R.id.tvSendContent);
                        params.setMargins(0, DensityUtil.dpToPx(hostActivity, 8), 0, 0);
                    } else {
                        sendImageView.setVisibility(View.GONE);
                    }
                }
            } else if (entity_type == 1) {
                sendTitleView.setVisibility(View.VISIBLE);
                sendTitleView.setText(title);
                params.height = (int) (width * 0.56);
                if (TextUtils.isEmpty(content)) {
                    sendContentView.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.BELOW, R.id.tvSendTitle);
                    params.setMargins(0, DensityUtil.dpToPx(hostActivity, 12), 0, 0);
                } else {
                    sendContentView.setVisibility(View.VISIBLE);
                    sendContentView.setContent(sendData.getRelatedData(), sendData.getFromList(), sendData.getEntity_brief(),
                            getPageName(), sendData.getEntity_id(), "" + sendData.getEntity_type());
                    params.addRule(RelativeLayout.BELOW, R.id.tvSendContent);
                    params.setMargins(0, DensityUtil.dpToPx(hostActivity, 8), 0, 0);
                }
            }
            // New layout params are applied and the photo is loaded only for a valid URL, with
            // 4-unit rounded corners over a placeholder colour.
            if (ValidationUtils.isNotNullOrPlaceholder(photoUrl)) {
                sendImageView.setLayoutParams(params);
                GlideImageLoader.loadImageWithSizeAndTransforms(hostActivity, photoUrl, sendImageView,
                        R.drawable.bg_place_color, new BitmapTransformation[]{new RoundedCornersTransform(hostActivity, 4)});
            }
            // Passing 0 makes refreshSendProgress draw the status text for the current status, not
            // a progress value.
            refreshSendProgress(0);
        } else {
            sendItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnSendDelete) {
            // The per-group preference file "draft_article" + groupId holds an unsent article,
            // with "send_article" = 1 meaning one is pending.
            SharedPreferences preferences = hostActivity.getSharedPreferences("draft_article" + groupId, Context.MODE_PRIVATE);
            int sendingArticle = preferences.getInt("send_article", 0);
            // A pending article is discarded by clearing its whole preference file. Otherwise the
            // moment draft is deleted by the card's timestamp, and any exception is only reported,
            // so the card still hides.
            if (sendingArticle == 1) {
                preferences.edit().clear().commit();
            } else {
                try {
                    draftManager.delete(new ItemDetail(Long.valueOf(sendData.getCurrentTime())));
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "btnSendCancel");
                }
            }
            sendItemView.setVisibility(View.GONE);
            sendData = null;
        } else if (viewId == R.id.tvDate) {
            // Tapping the status text retries only when the card shows status 3 (failed); other
            // statuses are only logged.
            if (sendData != null) {
                if (sendData.getStatus() == 3) {
                    resendContent();
                } else {
                    LogUtil.info("do nothing");
                }
            }
        }
    }

    /**
     * Retries the failed post in the card. A moment is re-uploaded from its draft entry, and an
     * article re-uploads its cover through SocialPresenter, whose result arrives in the
     * one-argument setUploadResult.
     */
    private void resendContent() {
        if (sendData != null) {
            int entity_type = sendData.getEntity_type();
            if (entity_type == 6) {
                long timestamp = sendData.getCurrentTime();
                // When no draft matches the card's timestamp, the retry does nothing and the card
                // keeps its current status.
                ItemDetail cache = draftManager.findByTime(timestamp);
                if (cache != null) {
                    sendData.setStatus(1);
                    String title = cache.getContent();
                    final List<String> imgList = cache.getImageList();
                    // Drafts with images go back to status 1, start the simulated ticks and upload
                    // their files under the draft's timestamp. The two-argument setUploadResult
                    // publishes the moment once the uploaded paths come back for that timestamp.
                    if (imgList != null) {
                        ArrayList<String> arrayList = new ArrayList<>(imgList);
                        currentProgress = 0;
                        // For example, 4 images give 1.25 per 50 ms tick.
                        progressStep = 5.0F / imgList.size();
                        refreshSendProgress(currentProgress);
                        handler.sendEmptyMessageDelayed(11, 50);
                        sendManager.uploadFiles(arrayList, cache.getCurrentTime().longValue());
                    } else {
                        // Drafts without an image list are published straight away with their
                        // local media path. A topic string that is not valid JSON is only logged,
                        // and an empty topic list is sent instead.
                        Gson gson = new Gson();
                        List<GroupTopicMatchBean> beans = new ArrayList<>();
                        String topic = cache.getGroupTopic();
                        try {
                            if (ValidationUtils.isNotNullOrPlaceholder(topic)) {
                                Type type = new TypeToken<List<GroupTopicMatchBean>>() {
                                }.getType();
                                beans = gson.fromJson(topic, type);
                            }
                        } catch (Exception e) {
                            LogUtil.info(e.toString());
                        }
                        sendManager.publishMomentFull("", "", title, "",
                                cache.getCurrentTime().longValue(), null, 0, 0, null, null, null, cache.getRelatedData(),
                                cache.getFromList(), cache.getRelatedType(), cache.getLocalMediaPath(),
                                cache.getLocationName(), cache.getLocationAddress(), TopicTextUtil.buildTopicArray(beans),
                                cache.getSponsorTitle(), cache.getSponsorPrice());
                    }
                }
            } else if (entity_type == 1) {
                List<String> imgList = sendData.getEntity_photos();
                // An article retry needs a cover in entity_photos. Only the first entry is
                // uploaded; with no cover the user is asked by toast to edit the article again.
                if (imgList != null && imgList.size() > 0) {
                    sendData.setStatus(1);
                    currentProgress = 0;
                    progressStep = 5.0F / imgList.size();
                    refreshSendProgress(currentProgress);
                    handler.sendEmptyMessageDelayed(11, 50);
                    if (imageUploader == null) {
                        imageUploader = new SocialPresenter(this);
                    }
                    ArrayList<String> paths = new ArrayList<>(1);
                    paths.add(imgList.get(0));
                    imageUploader.uploadFiles(paths);
                } else {
                    CommonViewHelper.showToastIfValid("好像没封面，请重新编辑");
                }
            }
        }
    }

    /**
     * Rebuilds the pending card from storage after a list reload, always with status 3 so it
     * appears as failed. A pending article wins and returns early; otherwise a moment draft from
     * the draft store may be shown.
     */
    private void loadFailedDraft() {
        LogUtil.info("Dynamic", "getFailedContent");
        SharedPreferences preferences = hostActivity.getSharedPreferences("draft_article" + groupId, Context.MODE_PRIVATE);
        int sendingArticle = preferences.getInt("send_article", 0);
        if (sendingArticle == 1) {
            sendData = new CommentListBean.Data();
            sendData.setEntity_type(1);
            sendData.setCache(1);
            sendData.setStatus(3);
            String title = preferences.getString("draft_title", "");
            String content = preferences.getString("draft_brief", "");
            sendData.setEntity_title(title);
            sendData.setEntity_brief(content);
            CommentListBean.Entity_user_info userInfo = new CommentListBean.Entity_user_info();
            userInfo.setUser_name(AppSettingsHelper.getDisplayUsername());
            userInfo.setUser_photo_url(AppSettingsHelper.getAvatar());
            sendData.setEntity_user_info(userInfo);
            // The cover is stored as a single entry even when it is empty; bindSendData then skips
            // the image, because the URL fails the validity check.
            String cover = preferences.getString("cover", "");
            List<String> imgItems = new ArrayList<>();
            imgItems.add(cover);
            sendData.setEntity_photos(imgItems);
            String sponsor_title = preferences.getString("sponsor_title", "");
            int sponsor_price = preferences.getInt("sponsor_price", 0);
            sendData.setSponsorTitle(sponsor_title);
            sendData.setSponsorPrice(sponsor_price);
            Gson gson = new Gson();
            List<GroupTopicMatchBean> beans = new ArrayList<>();
            String topic = preferences.getString("group_topic", "");
            try {
                if (ValidationUtils.isNotNullOrPlaceholder(topic)) {
                    Type type = new TypeToken<List<GroupTopicMatchBean>>() {
                    }.getType();
                    beans = gson.fromJson(topic, type);
                }
                // The article's topics are kept on sendData so that the one-argument
                // setUploadResult can send them with the article on retry.
                if (beans != null) {
                    sendData.setGroupTopic(beans);
                }
            } catch (Exception e) {
                LogUtil.info(e.toString());
            }
            bindSendData();
            return;
        }
        List<ItemDetail> failedContents = draftManager.getAll();
        if (failedContents.size() != 0) {
            LogUtil.info("Dynamic", "cacheId=" + failedContents.get(0).getEntityId());
            // only the first cached entry is considered
            Iterator<ItemDetail> iterator = failedContents.iterator();
            if (iterator.hasNext()) {
                ItemDetail cache = iterator.next();
                // Only the first draft is checked, and it is shown only when it has a local media
                // path. A first draft without one hides every later draft.
                if (ValidationUtils.isNotNullOrPlaceholder(cache.getLocalMediaPath())) {
                    CommentListBean.Data data = new CommentListBean.Data();
                    data.setPublish_time(cache.getPublishTime());
                    data.setEntity_type(6);
                    data.setEntity_id(cache.getEntityId());
                    data.setCache(1);
                    data.setStatus(3);
                    data.setCurrentTime(cache.getCurrentTime());
                    data.setEntity_brief(cache.getContent());
                    List<String> imgList = new ArrayList<>();
                    // Photos are copied only when the draft has images; otherwise entity_photos
                    // stays unset and bindSendData shows no image.
                    if (cache.getImageList() != null && cache.getImageList().size() > 0) {
                        for (String img : cache.getImageList()) {
                            imgList.add(img);
                        }
                        data.setEntity_photos(imgList);
                    }
                    CommentListBean.Entity_user_info userInfo = new CommentListBean.Entity_user_info();
                    userInfo.setUser_name(AppSettingsHelper.getDisplayUsername());
                    userInfo.setUser_photo_url(AppSettingsHelper.getAvatar());
                    data.setEntity_user_info(userInfo);
                    // The video flag is carried over so that a later againSendSuccess takes the
                    // video branch: status 2 and keeping the draft.
                    if (cache.getWithVideo() == 1) {
                        data.setWith_video(1);
                    }
                    sendData = data;
                    bindSendData();
                }
            }
        }
    }

    @Override
    public void setUploadResult(ArrayList<String> list, long timeStamp) {
        try {
            if (list != null && list.size() > 0) {
                // Joins the uploaded paths with commas and no trailing separator. For example,
                // ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg".
                StringBuilder builder = new StringBuilder();
                boolean hasFound = false;
                for (String path : list) {
                    if (hasFound) {
                        builder.append(",");
                    }
                    builder.append(path);
                    hasFound = true;
                }
                // With no cache entry for timeStamp, nothing is published and the send is shown
                // as failed.
                ItemDetail cache = draftManager.findByTime(timeStamp);
                if (cache == null) {
                    handler.removeMessages(11);
                    againSendFail(timeStamp);
                    return;
                }
                String title = cache.getContent();
                // The simulated ticks stop before publishing. The local media path is passed as
                // empty because the media is already uploaded, and the video URL comes from the
                // draft, where setUploadVideoResult stored it.
                setUploadProgress(99);
                currentProgress = 0;
                handler.removeMessages(11);
                Gson gson = new Gson();
                List<GroupTopicMatchBean> beans = new ArrayList<>();
                String topic = cache.getGroupTopic();
                try {
                    if (ValidationUtils.isNotNullOrPlaceholder(topic)) {
                        Type type = new TypeToken<List<GroupTopicMatchBean>>() {
                        }.getType();
                        beans = gson.fromJson(topic, type);
                    }
                } catch (Exception e) {
                    LogUtil.info(e.toString());
                }
                sendManager.publishMomentFull("", "", title,
                        builder.toString(), timeStamp, cache.getVideoUrl(), cache.getVideoWidth(), cache.getVideoHeight(), null,
                        null, null, cache.getRelatedData(),
                        cache.getFromList(), cache.getRelatedType(), "", cache.getLocationName(), cache.getLocationAddress(),
                        TopicTextUtil.buildTopicArray(beans),
                        cache.getSponsorTitle(), cache.getSponsorPrice());
            }
        } catch (Exception e) {
            // Any exception during publishing is only reported; the card keeps its current status.
            ErrorReporter.reportWithTag("catch", e, "setUploadResult");
        }
    }

    @Override
    public void againSendSuccess(long currentTime, CommentListBean.Data data) {
        LogUtil.info("Dynamic", "againSendSuccess->currentTime=" + currentTime);
        if (sendData != null) {
            // The draft is looked up with the card's own timestamp before the entity id and photos
            // from the server are copied onto sendData.
            ItemDetail cache = draftManager.findByTime(sendData.getCurrentTime());
            sendData.setEntity_id(data.getEntity_id());
            sendData.setEntity_photos(data.getEntity_photos());
            // A video post moves to status 2 and its draft is kept with send status 2, the entity
            // id and the publish time, waiting for the video event. Any other post moves to status
            // 4 and its draft is deleted by the returned timestamp.
            if (sendData.getWith_video() == 1) {
                sendData.setStatus(2);
                refreshSendProgress(0);
                if (cache != null) {
                    cache.setSendStatus(2);
                    cache.setEntityId(data.getEntity_id());
                    cache.setPublishTime(data.getPublish_time());
                    draftManager.update(cache);
                }
            } else {
                sendData.setStatus(4);
                refreshSendProgress(0);
                draftManager.delete(new ItemDetail(Long.valueOf(data.getCurrentTime())));
            }
        }
    }

    @Override
    public void againSendFail(long currentTime) {
        if (sendData != null) {
            // Status 3 makes refreshSendProgress show the failure text, reveal the delete button
            // and open the resend dialog.
            sendData.setStatus(3);
            refreshSendProgress(0);
        }
    }

    @Subscribe(tags = {@Tag("send_group_dynamic_success")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicSuccess(CommentListBean.Data dynamicData) {
        if (!isContentPage) return;
        if (sendData != null && sendData.getCurrentTime() == dynamicData.getCurrentTime()) {
            sendData.setStatus(4);
            sendData.setCurrentTime(dynamicData.getCurrentTime());
            sendData.setEntity_id(dynamicData.getEntity_id());
            sendData.setEntity_photos(dynamicData.getEntity_photos());
            refreshSendProgress(0);
            handler.removeMessages(11);
        }
        draftManager.delete(new ItemDetail(Long.valueOf(dynamicData.getCurrentTime())));
    }

    @Subscribe(tags = {@Tag("cache_group_dynamic")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicCache(String timeStamp) {
        LogUtil.info("sendDynamicCache");
        if (!isContentPage) return;
        // Long.parseLong throws NumberFormatException for a non-numeric payload, and RxBus
        // delivers that to the handler's caller.
        long timestamp = Long.parseLong(timeStamp);
        ItemDetail cache = draftManager.findByTime(timestamp);
        if (cache == null) {
            return;
        }
        // Shows a moment that has just started sending as status 1, using the draft's timestamp,
        // text and images.
        sendData = new CommentListBean.Data();
        sendData.setPublish_time(cache.getPublishTime());
        sendData.setEntity_type(6);
        sendData.setCache(1);
        sendData.setStatus(1);
        sendData.setCurrentTime(cache.getCurrentTime());
        sendData.setEntity_brief(cache.getContent());
        CommentListBean.Entity_user_info userInfo = new CommentListBean.Entity_user_info();
        userInfo.setUser_name(AppSettingsHelper.getDisplayUsername());
        userInfo.setUser_photo_url(AppSettingsHelper.getAvatar());
        sendData.setEntity_user_info(userInfo);
        List<String> imgList = new ArrayList<>();
        if (cache.getImageList() != null && cache.getImageList().size() > 0) {
            for (String img : cache.getImageList()) {
                imgList.add(img);
            }
            sendData.setEntity_photos(imgList);
        }
        bindSendData();
        // Video posts get no simulated ticks; their progress comes from send_dynamic_progress
        // events. Other posts start the ticks, and with zero images 5.0F / 0 gives Infinity in
        // float division, so the first tick already shows the 99 cap.
        if (cache.getWithVideo() == 1) {
            sendData.setWith_video(1);
        } else {
            currentProgress = 0;
            progressStep = 5.0F / imgList.size();
            refreshSendProgress(currentProgress);
            handler.sendEmptyMessageDelayed(11, 50);
        }
    }

    @Subscribe(tags = {@Tag("send_group_dynamic_fail")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicFail(MomentPublisher.SendRecord record) {
        LogUtil.info("sendDynamicFail");
        if (!isContentPage) return;
        ItemDetail cache = draftManager.findByTime(record.getTimestamp());
        // Ticks stop even when no draft matches. The card's status is copied from the draft's
        // stored send status, not forced to 3.
        handler.removeMessages(11);
        if (cache != null) {
            cache.setSendFailed(true);
            draftManager.update(cache);
            if (sendData != null && sendData.getCurrentTime() == cache.getCurrentTime().longValue()) {
                sendData.setStatus(cache.getSendStatus());
                refreshSendProgress(0);
            }
        }
    }

    @Subscribe(tags = {@Tag("finish_group_write_article")}, thread = EventThread.MAIN_THREAD)
    public void finishWriteArticle(BusObject.ArticleBean resultBean) {
        LogUtil.info("finishWriteArticle");
        if (resultBean == null) return;
        // Marks the card as published without checking its entity type, as long as the main feed
        // has a card.
        if (isContentPage && sendData != null) {
            sendData.setStatus(4);
            sendData.setEntity_id(resultBean.getEntityId());
            refreshSendProgress(0);
        }
    }

    @Subscribe(tags = {@Tag("cache_group_article")}, thread = EventThread.MAIN_THREAD)
    public void sendArticleCache(String none) {
        // Registration happens in initViews before hostActivity is assigned, so an early event
        // returns here instead of failing on the preference lookup.
        if (hostActivity == null) return;
        if (!isContentPage) return;
        SharedPreferences preferences = hostActivity.getSharedPreferences("draft_article" + groupId, Context.MODE_PRIVATE);
        int sendingArticle = preferences.getInt("send_article", 0);
        // "send_article" 0 means no article is being sent for this group, so no card is built.
        if (sendingArticle == 0) return;
        sendData = new CommentListBean.Data();
        sendData.setEntity_type(1);
        sendData.setCache(1);
        sendData.setStatus(1);
        String title = preferences.getString("draft_title", "");
        String content = preferences.getString("draft_brief", "");
        sendData.setEntity_title(title);
        sendData.setEntity_brief(content);
        CommentListBean.Entity_user_info userInfo = new CommentListBean.Entity_user_info();
        userInfo.setUser_name(AppSettingsHelper.getDisplayUsername());
        userInfo.setUser_photo_url(AppSettingsHelper.getAvatar());
        sendData.setEntity_user_info(userInfo);
        String cover = preferences.getString("cover", "");
        List<String> imgItems = new ArrayList<>();
        imgItems.add(cover);
        sendData.setEntity_photos(imgItems);
        bindSendData();
        currentProgress = 0;
        // An article always has one cover entry, so the step is 5 per tick and the display reaches
        // the 99 cap after 20 ticks, about 1 second.
        progressStep = 5.0F / imgItems.size();
        refreshSendProgress(currentProgress);
        handler.sendEmptyMessageDelayed(11, 50);
    }

    @Subscribe(tags = {@Tag("send_group_article_fail")}, thread = EventThread.MAIN_THREAD)
    public void sendArticleFail(String none) {
        if (!isContentPage) return;
        // Ticks stop before the card turns to status 3, so the failure text is not overwritten by
        // a later tick.
        handler.removeMessages(11);
        if (sendData != null) {
            sendData.setStatus(3);
            refreshSendProgress(0);
        }
    }

    @Subscribe(tags = {@Tag("video_upload_list_success")}, thread = EventThread.MAIN_THREAD)
    public void videoUpdateListSuccess(DynamicDetailBean dynamicData) {
        LogUtil.info("Dynamic", "videoUpdateListSuccess" + dynamicData.getCurrentTime());
        if (!isContentPage) return;
        // Applies the finished video only to the matching card. Because cache is set to 0 before
        // drawing, refreshSendProgress takes the non-cached branch: it shows the plain time label
        // instead of the success toast and the delayed reload.
        if (sendData != null && sendData.getCurrentTime() == dynamicData.getCurrentTime()) {
            sendData.setStatus(4);
            sendData.setVideo(new CommentListBean.Video(dynamicData.getVideoUrl(),
                    dynamicData.getVideoHeight(), dynamicData.getVideoWidth()));
            sendData.setCache(0);
            sendData.setEntity_id(dynamicData.getEntity_id());
            sendData.setEntity_photos(dynamicData.getImgList());
            sendData.setStatus(4);
            refreshSendProgress(0);
            // sendData is cleared after drawing, so later progress events leave the card as it is.
            sendData = null;
        }
        // The draft for this timestamp is deleted whether or not the card matched.
        draftManager.delete(new ItemDetail(Long.valueOf(dynamicData.getCurrentTime())));
    }

    @Override
    public void setUploadVideoResult(String videoUrl, String path, long currentTime) {
        ItemDetail cache = draftManager.findByTime(currentTime);
        // A valid video URL is saved into the draft, and the local path is handed to the publisher
        // under the same timestamp. A failed upload posts "send_dynamic_fail" with errorType 1,
        // shows a toast and marks the draft with send status 3.
        if (ValidationUtils.isNotNullOrPlaceholder(videoUrl)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            if (cache != null) {
                cache.setVideoUrl(videoUrl);
                draftManager.update(cache);
            }
            sendManager.notifyUploadResult(list, currentTime);
        } else {
            MomentPublisher.SendRecord record = new MomentPublisher.SendRecord(currentTime);
            record.errorType = 1;
            RxBus.get().post("send_dynamic_fail", record);
            CommonViewHelper.showToastIfValid("视频上传失败啦，请稍后重试");
            if (cache != null) {
                cache.setSendStatus(3);
                draftManager.update(cache);
            }
        }
    }

    @Subscribe(tags = {@Tag("send_dynamic_progress")}, thread = EventThread.MAIN_THREAD)
    public void syncSendProgress(Integer progress) {
        // Progress events from outside are drawn directly; refreshSendProgress applies the page,
        // null-card and 99 checks.
        refreshSendProgress((float) progress.intValue());
    }

    /**
     * Draws the card's status line. For cached posts, status 4 shows success and schedules message
     * 12 after 2 seconds, 2 shows a fixed 99, 1 shows the capped progress, and any other value
     * shows the failure text with the resend dialog.
     */
    private void refreshSendProgress(float progress) {
        LogUtil.info("refreshSendView->progress=" + progress);
        if (sendData == null || sendItemView == null) return;
        if (!isContentPage) return;
        // Caps the shown value so a running tick loop never displays 100 before the server
        // confirms. For example, 102.5 is shown as 99.
        if (progress > 99.0F) {
            progress = 99.0F;
        }
        // Delete is hidden while a cached post is in flight or done; only the failure branch shows
        // it again.
        if (sendData.getCache() == 1) {
            sendDeleteView.setVisibility(View.GONE);
            if (sendData.getStatus() == 4) {
                sendDateView.setText("刚刚");
                new ToastHelper().showComplete("发布成功");
                handler.removeMessages(11);
                // Message 12 clears sendData and reloads the list after 2 seconds, replacing the
                // card with the real published item.
                handler.sendEmptyMessageDelayed(12, 2000);
            } else if (sendData.getStatus() == 2) {
                sendDateView.setText(String.format(ResourceHelper.getString(R.string.tip_sending_content),
                        AppSettingsHelper.trimTrailingZeros(99.0F + "")));
            } else if (sendData.getStatus() == 1) {
                sendDateView.setText(String.format(ResourceHelper.getString(R.string.tip_sending_content),
                        AppSettingsHelper.trimTrailingZeros("" + progress)));
            } else {
                SpannableString spannableString = new SpannableString("发送失败，点击重发");
                // Colours the last four characters of the nine-character failure text, which is
                // the tap-to-resend part.
                spannableString.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_from_group_highlight)), 5, 9,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sendDateView.setText(spannableString);
                sendDeleteView.setVisibility(View.VISIBLE);
                handler.removeMessages(11);
                // The dialog is only shown while the activity is alive. It is built once and
                // reused, and its positive button calls resendContent.
                if (hostActivity != null && !hostActivity.isFinishing()
                        && !hostActivity.isDestroyed()) {
                    if (resendDialog == null) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setMessage("网络原因，内容发送失败");
                        builder.setPositiveButton("重发",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        resendContent();
                                    }
                                });
                        resendDialog = builder.create(false);
                    }
                    if (!resendDialog.isShowing()) {
                        resendDialog.show();
                    } else {
                        LogUtil.info("show again");
                    }
                }
            }
        } else {
            sendDateView.setText("刚刚");
            sendDeleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUploadProgress(int progress) {
    }

    @Override
    public void setUploadResult(ArrayList<String> list) {
        // Receives the article cover upload result: it stops the ticks and adds the article with
        // the first uploaded URL as cover, plus the stored brief, sponsor data and topics.
        handler.removeMessages(11);
        if (list != null && list.size() > 0) {
            if (articlePublisher == null) {
                articlePublisher = new ArticlePublisher(this);
            }
            articlePublisher.addArticle("", "", "1", sendData.getEntity_id(), list.get(0),
                    sendData.getEntity_brief(), null, sendData.getSponsorTitle(), sendData.getSponsorPrice(),
                    TopicTextUtil.buildTopicArray(sendData.getGroupTopic()));
        } else {
            // An empty upload result is posted as an article failure event.
            RxBus.get().post("send_article_fail", "");
        }
    }

    @Override
    public void setAddResult(boolean result, String error) {
        if (result) {
            if (sendData != null) {
                sendData.setStatus(4);
                sendData.setEntity_id(sendData.getEntity_id());
                refreshSendProgress(0);
            }
            // Clearing the article preference file on success stops loadFailedDraft from
            // rebuilding the article card after the next reload.
            SpUtils2.clearPrefs(hostActivity, "draft_article" + groupId);
        } else {
            RxBus.get().post("send_article_fail", "");
        }
    }

    @Subscribe(tags = {@Tag("delete_dynamic_success_from_list")}, thread = EventThread.MAIN_THREAD)
    public void deleteDynamic(String entityId) {
        // Removes matching moment (type 6) items from the list, then deletes every draft that
        // carries the same entity id.
        if (!isContentPage) return;
        if (contentAdapter != null) {
            List<GroupHomeContentItemBean> data = contentAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                GroupHomeContentItemBean contentItemBean = data.get(i);
                if (contentItemBean.getEntity_id() != null && contentItemBean.getEntity_id().equals(entityId)) {
                    if (6 == contentItemBean.getEntity_type().intValue()) {
                        contentAdapter.remove(i);
                    }
                }
            }
            List<ItemDetail> failedContents = draftManager.getAll();
            if (failedContents.size() > 0) {
                for (ItemDetail cache : failedContents) {
                    if (entityId != null && entityId.equals(cache.getEntityId())) {
                        draftManager.delete(cache);
                    }
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("finish_reply")}, thread = EventThread.MAIN_THREAD)
    public void finishReply(LiteCommentInfo info) {
        // Only the fragment whose page name matches the event adds the comment, at the event's
        // item position offset by the header count.
        if (contentAdapter != null && getPageName().equals(info.getCurPageName())) {
            LiteCommentView commentView = (LiteCommentView) contentAdapter.getViewByPosition(info.getCurItemPos() + contentAdapter.getHeaderLayoutCount(), R.id.liteCommentView);
            commentView.addComment(info);
        }
    }

    @Override
    public void directApply() {
        // Called from the join dialog; the apply request is created on first use and reused after
        // that.
        if (applyPresenter == null) {
            applyPresenter = new GroupApplyRequest(this);
        }
        applyPresenter.applyToGroup(groupId, AppSettingsHelper.getUserId());
    }

    @Override
    public void setApplyResult(boolean result, String error, boolean needVerify) {
        // Success marks the user as joined and broadcasts the join. needVerify sets state 2 and
        // explains that the owner must confirm; any other failure shows the server's error text.
        if (result) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_join_success));
            joinState = 1;
            RxBus.get().post("bus_action_join_group", "QUARIZA");
        } else {
            if (needVerify) {
                joinState = 2;
                NormalDialog.show(hostActivity, "验证后可加入", "群主确认后即可参与群内互动\n查看精彩内容",
                        ResourceHelper.getString(R.string.text_finish), null);
            } else {
                CommonViewHelper.showToastIfValid(error);
            }
        }
        // The host activity is told the resulting join state in every case, so its own controls
        // stay in step with this fragment.
        if (hostActivity instanceof GroupHomeDetailActivity) {
            ((GroupHomeDetailActivity) hostActivity).syncApplyResult(joinState);
        }
    }

    @Subscribe(tags = {@Tag("change_group_content")}, thread = EventThread.MAIN_THREAD)
    public void closeShareWindow(BusObject.GroupContentBean bean) {
        // The share popup is closed first, because these events follow an action picked from it.
        if (lifeListener != null) {
            lifeListener.dismiss();
        }
        int operateType = bean.getOperateType();
        // 3 / 4: remove the item, 1: pin state changed, 2: essence state changed
        if (operateType == 3 || operateType == 4) {
            List<GroupHomeContentItemBean> data = contentAdapter.getData();
            String entityId = bean.getEntityId();
            String entityType = bean.getEntityType();
            for (int i = 0; i < data.size(); i++) {
                GroupHomeContentItemBean contentItemBean = data.get(i);
                if (entityId.equals(contentItemBean.getEntity_id())
                        && entityType.equals("" + contentItemBean.getEntity_type())) {
                    contentAdapter.remove(i);
                    break;
                }
            }
        } else if (operateType == 1) {
            List<GroupHomeContentItemBean> data = contentAdapter.getData();
            String entityId = bean.getEntityId();
            String entityType = bean.getEntityType();
            for (int i = 0; i < data.size(); i++) {
                GroupHomeContentItemBean contentItemBean = data.get(i);
                if (entityId.equals(contentItemBean.getEntity_id())
                        && entityType.equals("" + contentItemBean.getEntity_type())) {
                    // Unpinning an item that was pinned locally (type 101) finds the first non-top
                    // index before the item changes, restores its real type, drops the local
                    // record and moves it there. Other pin changes only redraw with payload 1.
                    if (bean.getOperateResult() == 0 && contentItemBean.getType() == 101) {
                        int firstNonTopIndex = contentAdapter.findFirstNonTopIndex();
                        contentItemBean.setContent_top(bean.getOperateResult());
                        contentItemBean.setType(contentItemBean.getEntity_type());
                        contentAdapter.removeValue(groupId, contentItemBean.getEntity_id());
                        contentAdapter.moveItem(i, firstNonTopIndex);
                        break;
                    } else {
                        contentItemBean.setContent_top(bean.getOperateResult());
                        contentAdapter.notifyItemChanged(i + contentAdapter.getHeaderLayoutCount(), Integer.valueOf(1));
                        break;
                    }
                }
            }
        } else if (operateType == 2) {
            List<GroupHomeContentItemBean> data = contentAdapter.getData();
            String entityId = bean.getEntityId();
            String entityType = bean.getEntityType();
            for (int i = 0; i < data.size(); i++) {
                GroupHomeContentItemBean contentItemBean = data.get(i);
                if (entityId.equals(contentItemBean.getEntity_id())
                        && entityType.equals("" + contentItemBean.getEntity_type())) {
                    // Essence changes only update the flag and redraw the row with payload 0.
                    contentItemBean.setEssence(bean.getOperateResult());
                    contentAdapter.notifyItemChanged(i + contentAdapter.getHeaderLayoutCount(), Integer.valueOf(0));
                    break;
                }
            }
        }
    }

    @Override
    public void setThumbup(boolean enable, boolean result) {

    }

    @Override
    public String getViewTag() {
        return "";
    }
}
