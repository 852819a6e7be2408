/*
 * Shows a paged, swipe-to-refresh list of content items and handles the actions on each row. The
 * "page" argument picks the source in loadData: 1 loads a user's group content, 2 loads a typed
 * page, and 3 loads topic content keyed by the "user_id" argument. Refreshes and load-more
 * requests go through GroupHomePresenter, which reports back through the view callbacks that fill
 * the adapter or show empty states. Joining a group runs from a row click through the join dialog
 * to directApply and then setApplyResult, with clickedPosition and applyItem carrying the row
 * across those calls. RxBus registration made in onCreateView lets published content and question
 * events update the list until onDestroy unregisters it.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.group.GroupArticleActivity;
import com.cyrivio.myhome.group.GroupDynamicActivity;
import com.cyrivio.myhome.group.adapter.GroupHomeContentAdapter;
import com.cyrivio.myhome.group.bean.GroupExtraEntity;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.contract.GroupHomeContract;
import com.cyrivio.myhome.group.join.ContentActions;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupHomePresenter;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.GridPictureLayout;
import com.cyrivio.myhome.view.component.NormalDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves as the swipe-refresh listener, the group-apply and home-content views, the direct-apply
 * callback of the join dialog, and the picture-tap callback that the adapter receives through
 * setCallback.
 */
public class DynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewCallbacks.GroupApplyView, GroupHomeContract.GroupHomeView, GroupJoinHelper.DirectApplyCallback,
        GridPictureLayout.PictureCallback {

    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    private GroupHomeContentAdapter adapter;
    /**
     * Assigned in onActivityCreated, so it is still null while onCreateView runs; the click
     * handlers and trackExposure read this field, not getActivity().
     */
    private Activity activity;
    private GroupApplyRequest applyPresenter;
    /**
     * Set only when the host activity implements ImageWatcherCallback; otherwise it stays null and
     * picture taps do nothing.
     */
    private ImageWatcherHelper imageWatcherHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the "page" argument with a default of 0; a value outside 1 to 3 makes loadData
     * request nothing.
     */
    private int pageType;
    /**
     * Loaded on the first praise tap and reused for every later one.
     */
    private Animation praiseAnimation;
    private GroupHomePresenter presenter2;
    /**
     * Data position without the header offset, overwritten by every child click whether or not it
     * leads to a join.
     */
    private int clickedPosition;
    /** The item whose group was last applied for; setApplyResult acts on it wherever it now is. */
    private GroupHomeContentItemBean applyItem;
    /**
     * Entity ids already reported as exposed. Ids are only ever added, so each id is reported at
     * most once for the life of this fragment instance, across refreshes.
     */
    private ArrayList<String> exposedIds = new ArrayList<>();
    /**
     * Page name taken from the "pageName" argument; used for tracking actions and as the share
     * source.
     */
    private String pageName2;
    /**
     * Packs the arguments that onCreateView and loadData read back. userId is stored under
     * "user_id" and serves as the user id for page type 1 and as the topic content id for page
     * type 3.
     */
    public static final DynamicFragment newInstance(int page, String userId, String pageName2) {
        DynamicFragment dynamicFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        bundle.putString("user_id", userId);
        bundle.putString("pageName", pageName2);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dynamic, null);
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance or otherwise be given arguments.
        pageType = getArguments().getInt("page", 0);
        pageName2 = getArguments().getString("pageName");
        // Must come before initViews, because the adapter is constructed with getPageName().
        setPageName(pageName2);
        initViews(contentView);
        // 初始化分享组件
        lifeListener = new SharePopup((BaseActivity) getActivity(), getActivity().findViewById(android.R.id.content));
        lifeListener.setSource(pageName2);
        // The guard keeps a recreated view from registering the same instance twice, since
        // unregistering happens only in onDestroy.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
        // The first page is requested at once without turning on the refresh spinner.
        onRefresh();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        if (getActivity() instanceof ImageWatcherHelper.ImageWatcherCallback) {
            imageWatcherHelper = ((ImageWatcherHelper.ImageWatcherCallback) getActivity()).iwHelper();
        }
    }

    private void initViews(View contentView) {
        presenter2 = new GroupHomePresenter(this);
        refreshLayout = contentView.findViewById(R.id.find_refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = contentView.findViewById(R.id.find_recyclerView);
        // Used by the recycler view's empty or error state to reload: it shows the spinner, then
        // requests the first page.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                DynamicFragment.this.onRefresh();
            }
        });

        layoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GroupHomeContentAdapter(getPageName()).setCallback(this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the presenter has no more data, the no-more footer is shown for lists
                // longer than three items; with three or fewer, loadMoreEnd(true) hides it. For
                // example, two items end loading with the footer hidden.
                if (presenter2.hasMoreData()) {
                    loadData(true);
                } else {
                    if (adapter.getData().size() > 3) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is an index into the adapter's data list. A positive integer
                // group_id selects the group variant of the detail screen.
                GroupHomeContentItemBean contentItemBean = (GroupHomeContentItemBean) DynamicFragment.this.adapter.getItem(position);
                int entityType = contentItemBean.getEntity_type();
                String entityId = contentItemBean.getEntity_id();
                boolean isGroup = ValidationUtils.isPositiveInteger(contentItemBean.getGroup().getGroup_id());
                openDetail(entityType, entityId, isGroup, false);

                // The click is reported with the data position and the entity type turned into a
                // string.
                BuryingActionFactory.sendContentClick(getPageName(), position, contentItemBean.getEntity_type() + "", contentItemBean.getEntity_id());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                int viewId = view.getId();
                // Stored as the plain data position. directApply reads it back later, when the join
                // dialog returns.
                clickedPosition = position;// 记录click位置，用于关注请求回调
                final GroupHomeContentItemBean contentItemBean = (GroupHomeContentItemBean) DynamicFragment.this.adapter.getItem(position);
                // A praise needs the network and a logged-in user; without a login the splash
                // screen is started instead. For an item in a group the user has not joined, the
                // join dialog is shown and no praise is sent.
                if (viewId == R.id.ivPraise || viewId == R.id.tvPraiseCount) {// 点赞
                    if (AppSettingsHelper.isNetworkAvailable(activity)) {
                        if (AppSettingsHelper.isLoggedIn()) { // 点赞
                            // Any include_group other than 1 counts as not joined, so a pending
                            // value of 2 also opens the join dialog.
                            if (ValidationUtils.isPositiveInteger(contentItemBean.getGroup().getGroup_id()) && contentItemBean.getGroup().getInclude_group() != 1) { // 未关注
                                GroupExtraEntity extraEntity = contentItemBean.getGroup();
                                if (extraEntity != null) {
                                    GroupJoinHelper.showGroupJoinDialog(activity, true, 
                                            extraEntity.getGroup_id(), extraEntity.getInclude_group(),
                                            extraEntity.getParticipate_way(), DynamicFragment.this);
                                }
                            } else {
                                // The view lookups add adapter.getHeaderLayoutCount() to the data position.
                                // setApplyResult adds the same offset when it refreshes a row.
                                final ImageView imgzan = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ivPraise);
                                TextView tvzanCount = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tvPraiseCount);
                                // 防重发机制
                                view.setEnabled(false);
                                // The tapped view stays disabled until the presenter's listener
                                // reports a result. The presenter is given the row's count and
                                // icon views.
                                ThumbsUpPresenter presenter = new ThumbsUpPresenter(tvzanCount, imgzan);
                                presenter.setMode(1);

                                // Both the tracking call and submitPraise receive the is_thumbed
                                // state from before the toggle.
                                BuryingActionFactory.sendExposureByFlag(getPageName(), contentItemBean.is_thumbed(), position,
                                        contentItemBean.getEntity_type() + "", contentItemBean.getEntity_id());
                                presenter.submitPraise(contentItemBean.getEntity_id(), contentItemBean.getEntity_type() + "",
                                        contentItemBean.is_thumbed(), contentItemBean.getEntity_user_info().getId() + "");
                                final View finalView = view;
                                // The bean changes only when the request succeeds: is_thumbed
                                // flips between 0 and 1 and thumb_up moves by one. For example, 0
                                // with 5 praises becomes 1 with 6. A failure leaves the bean
                                // unchanged.
                                presenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                    @Override
                                    public void onResult(boolean state) {
                                        finalView.setEnabled(true);
                                        if (state) {
                                            // 更新点赞状态和点赞数
                                            if (contentItemBean.is_thumbed() == 0) {
                                                contentItemBean.set_thumbed(1);
                                                contentItemBean.getEntity_statistic().setThumb_up(contentItemBean.getEntity_statistic().getThumb_up() + 1);
                                            } else {
                                                contentItemBean.set_thumbed(0);
                                                contentItemBean.getEntity_statistic().setThumb_up(contentItemBean.getEntity_statistic().getThumb_up() - 1);
                                            }
                                        }
                                    }
                                });

                                // The icon is switched before the result arrives, based on the
                                // state before the toggle: an unpraised item (0) gets the selected
                                // icon.
                                if (contentItemBean.is_thumbed() == 0) {
                                    imgzan.setImageResource(R.mipmap.content_ic_praise_sel);
                                } else {
                                    imgzan.setImageResource(R.mipmap.content_ic_praise);
                                }
                                if (praiseAnimation == null) {
                                    praiseAnimation = AnimationUtils.loadAnimation(imgzan.getContext(), R.anim.anim_praise_more);
                                }
                                imgzan.startAnimation(praiseAnimation);
                            }
                        } else {
                            AppSettingsHelper.startSplashDefault(activity);
                        }
                    } else {
                        new ToastHelper().showText(activity, "请检查网络连接是否可用");
                    }
                } else if (viewId == R.id.ivComment || viewId == R.id.tvCommentCount) {// 评论
                    boolean isGroup = ValidationUtils.isPositiveInteger(contentItemBean.getGroup().getGroup_id());
                    int entityType = contentItemBean.getEntity_type();
                    String entityId = contentItemBean.getEntity_id();
                    openDetail(entityType, entityId, isGroup, true);

                    BuryingActionFactory.sendCommentClick(getPageName(), position, entityType + "", entityId);
                } else if (viewId == R.id.ivShare) {// 分享
                    // Sharing requires a group entity and GroupJoinHelper's permission check on
                    // its can_share value.
                    GroupExtraEntity extraEntity = contentItemBean.getGroup();
                    if (extraEntity != null && GroupJoinHelper.canShareContent(activity, extraEntity.getCan_share())) {
                        lifeListener.showGroupShare(contentItemBean, null, extraEntity.getCan_share(), false);
                    }
                } else if (viewId == R.id.group_operate_image) {// 加入小组或更多操作
                    // An unjoined group opens the join dialog. Otherwise, including items with no
                    // positive group id, the content actions menu opens.
                    if (ValidationUtils.isPositiveInteger(contentItemBean.getGroup().getGroup_id()) && contentItemBean.getGroup().getInclude_group() != 1) {
                        GroupExtraEntity extraEntity = contentItemBean.getGroup();
                        if (extraEntity != null) {
                            GroupJoinHelper.showGroupJoinDialog(activity, true, 
                                    extraEntity.getGroup_id(), extraEntity.getInclude_group(),
                                    extraEntity.getParticipate_way(), DynamicFragment.this);
                        }
                    } else { // 已关注
                        confirmDelete(contentItemBean, position);
                    }
                } else if (viewId == R.id.tvContentInner) {// 主体内容
                    int entityType = contentItemBean.getEntity_type();
                    String entityId = contentItemBean.getEntity_id();
                    boolean isGroup = ValidationUtils.isPositiveInteger(contentItemBean.getGroup().getGroup_id());
                    openDetail(entityType, entityId, isGroup, false);
                }
            }
        });

        // The scroll listener reports exposure only once scrolling stops, for the first visible
        // item and the one after it. For example, with firstItem 4 and five items, only index 4 is
        // reported.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    List<GroupHomeContentItemBean> buryingSet = DynamicFragment.this.adapter.getData();
                    int exposeSize = buryingSet.size();
                    // findFirstVisibleItemPosition returns a negative value when nothing is
                    // visible, and then nothing is reported.
                    if (firstItem >= 0 && buryingSet != null && exposeSize > 0) {
                        for (int i = firstItem, count = i + 2; i < exposeSize && i < count; i++) {
                            // 记录
                            String entityId = buryingSet.get(i).getEntity_id();
                            trackExposure(entityId, i, buryingSet.get(i).getEntity_type() + "");// 将entityId添加进集合
                        }
                    }
                }
            }
        });
    }

    /**
     * Only entity type 1 (article) and type 6 (dynamic) open a screen; any other type does
     * nothing. toComment adds the extra "positon" with value 1. For example, type 6 with isGroup
     * false and toComment true starts DynamicDetailActivity with entity_id and positon set to 1.
     */
    private void openDetail(int entityType, String entityId, boolean isGroup, boolean toComment) {
        Intent intent = null;
        if (entityType == 1) {// 文章
            if (isGroup) {
                intent = new Intent(activity, GroupArticleActivity.class).putExtra("lifeDetailid", entityId);
            } else {
                intent = new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", entityId);
            }
            if (toComment) {
                intent.putExtra("positon", 1);
            }
            startActivity(intent);
        } else if (entityType == 6) {// 动态
            if (isGroup) {
                intent = new Intent(activity, GroupDynamicActivity.class).putExtra("entity_id", entityId);
            } else {
                intent = new Intent(activity, DynamicDetailActivity.class).putExtra("entity_id", entityId);
            }
            if (toComment) {
                intent.putExtra("positon", 1);
            }
            startActivity(intent);
        }
    }

    /**
     * The position is captured when the menu opens. The row at that position is removed only when
     * the callback's message equals "删除"; any other message leaves the list unchanged.
     */
    private void confirmDelete(final GroupHomeContentItemBean contentItemBean, final int position) {
        ContentActions.showContentActions(contentItemBean.getEntity_user_info().getId(), contentItemBean.getEntity_id(), contentItemBean.getEntity_type(), new ContentActions.MessageCallback() {
            @Override
            public void showMessage(String message) {
                if (TextUtils.equals("删除", message)) {
                    adapter.remove(position);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A swipe or reload always requests the first page; loading more goes through the
        // load-more listener instead.
        loadData(false);
    }

    /**
     * Each page type requests its data and then saves a tracking action whose code differs between
     * a first page and a load-more. Page type 3 also records content type "3" and the topic id.
     * Page types 1 and 3 fall back to an empty id when the argument is missing.
     */
    private void loadData(boolean isLoadMore) {
        if (1 == pageType) {
            presenter2.loadUserGroupContent(getArguments().getString("user_id", ""), isLoadMore);
            BuryingActionInfo actionInfo = isLoadMore ? new BuryingActionInfo(pageName2, "1001", "10") : new BuryingActionInfo(pageName2, "1001", "9");
            BuryingManager.saveActionInfo(getActivity(), actionInfo);
        } else if (2 == pageType) {
            presenter2.loadTypedPage(isLoadMore);
            BuryingActionInfo actionInfo = isLoadMore ? new BuryingActionInfo(pageName2,"1001","10") : new BuryingActionInfo(pageName2,"1001","9");
            BuryingManager.saveActionInfo(getActivity(),actionInfo);
        } else if (3 == pageType) {
            String contentId = getArguments().getString("user_id", "");
            presenter2.loadTopicContent(contentId, isLoadMore);
            BuryingActionInfo actionInfo;
            if(isLoadMore){
                actionInfo = new BuryingActionInfo(pageName2,"1001","10");
            }else{
                actionInfo =  new BuryingActionInfo(pageName2,"1001","9");
            }
            actionInfo.setContentType("3");
            actionInfo.setContentId(contentId);
            BuryingManager.saveActionInfo(getActivity(),actionInfo);
        }
    }

    @Override
    public String getViewTag() {
        return "";
    }

    /**
     * Forwards the tapped thumbnail and the full image lists to the image watcher when one exists.
     */
    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageList, List<Uri> urlList) {
        if (imageWatcherHelper != null) {
            imageWatcherHelper.show(imageView, imageList, urlList);
        }
    }

    @Override
    public void showMoreLoading() {
        // Stops both the pull spinner and the load-more footer, so it serves after either kind of
        // load.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void showMessage(String message) {
        // Replaces the list area with the recycler view's empty view showing the given message.
        recyclerView.showEmptyView(false, message, null, 0);
    }

    @Override
    public void showWarning(String message) {
        // Page type 1 shows its own empty layout; every other type shows an empty message.
        if (pageType == 1) {
            recyclerView.showEmptyWithLayout(R.layout.layout_hp_no_person);
        } else {
            recyclerView.showEmptyMessage("");
        }
    }

    @Override
    public void showHomeContent(boolean isLoadMore, List<GroupHomeContentItemBean> companyHomeList) {
        // A load-more appends the page. A first page replaces the list and reports its first two
        // items at most, because the scroll listener reports nothing until a scroll ends. For
        // example, one item reports index 0, and five items report indexes 0 and 1.
        if (isLoadMore) {
            adapter.addData((Collection<GroupHomeContentItemBean>) companyHomeList);
        } else {
            adapter.setNewData(companyHomeList);
            int i = 0, exposeSize = companyHomeList.size();
            if(exposeSize >= 2){
                exposeSize = 2;
            }
            while (i < exposeSize) {
                trackExposure(companyHomeList.get(i).getEntity_id(), i, companyHomeList.get(i).getEntity_type() + "");// 将entityId添加进集合
                i++;
            }
        }
    }

    @Override
    public void setApplyResult(boolean result, String msg, boolean verifyNeeded) {
        // The item applied for, wherever a refresh has moved it. include_group is set to 1 when the
        // join succeeds and to 2 when it awaits verification. Any other failure only shows the message.
        GroupHomeContentItemBean contentItemBean = applyItem;
        if (result) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_join_success));
            contentItemBean.getGroup().setInclude_group(1);
            // Broadcasts the join on the "bus_action_join_group" tag so subscribers elsewhere can
            // react.
            RxBus.get().post("bus_action_join_group", "EXAMPLE_APP");
        } else if (verifyNeeded) {
            contentItemBean.getGroup().setInclude_group(2);
            NormalDialog.show(activity, "验证后可加入",
                    "群主确认后即可参与群内互动\n查看精彩内容",
                    ResourceHelper.getString(R.string.text_finish), null);
        } else {
            CommonViewHelper.showToastIfValid(msg);
        }
        // The refresh adds adapter.getHeaderLayoutCount(), matching the offset used for the praise view lookups.
        int position = adapter.getData().indexOf(contentItemBean);
        // indexOf returns -1 when the applied item is no longer in the adapter's list, and then no
        // row is refreshed.
        if (position >= 0) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());//刷新position 如果有header view 需要携带
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("share_dynamic_success")}, thread = EventThread.MAIN_THREAD)
    public void closeShare(BusObject.BusShare busShare) {
        if (lifeListener.getShareHelper() != null) {
            lifeListener.getShareHelper().dismiss();
        }
    }

    @Subscribe(tags = {@Tag("send_group_dynamic_success")}, thread = EventThread.MAIN_THREAD)
    public void sendDynamicSuccess(CommentListBean.Data dynamicBean) {
        refreshAfterPublish();
    }

    @Subscribe(tags = {@Tag("finish_group_write_article")}, thread = EventThread.MAIN_THREAD)
    public void finishWriteArticle(BusObject.ArticleBean data) {
        refreshAfterPublish();
    }

    @Subscribe(tags = {@Tag("video_upload_list_success")}, thread = EventThread.MAIN_THREAD)
    public void videoUpdateListSuccess(DynamicDetailBean dynamicDetailBean) {
        refreshAfterPublish();
    }

    private void refreshAfterPublish() {
        // Only the topic page (type 3) reacts to a publish, with a toast and a first-page reload;
        // the other page types ignore these events.
        if (pageType == 3) {
            new ToastHelper().showComplete("发布成功");
            onRefresh();
        }
    }

    /**
     * 埋点
     *
     * @param entityId
     * @param position
     * @param entityType
     */
    private void trackExposure(String entityId, int position, String entityType) {
        // Null or placeholder ids are skipped, and an id already in exposedIds is not reported
        // again.
        if (ValidationUtils.isNotNullOrPlaceholder(entityId)) {
            if (!exposedIds.contains(entityId)) {
                exposedIds.add(entityId);
                BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "36");
                // The content extra is set only for entity types "1" and "6"; other types are
                // reported without it.
                if ("1".equals(entityType)) {
                    actionInfo.setContentExtra("1", entityId);
                } else if ("6".equals(entityType)) {
                    actionInfo.setContentExtra("6", entityId);
                }
                // The path joins the page name, an empty segment, the position and "/content". For
                // example, page "home" at position 3 gives "home//p_3/content".
                actionInfo.setPath(new StringBuilder(getPageName()).append("/").append("/")
                        .append("p_").append(position).append("/content").toString());
                BuryingManager.saveActionInfo(activity, actionInfo);
            }
        }
    }

    @Override
    public void directApply() {
        // The apply request is created on the first join and reused after that.
        if (applyPresenter == null) {
            applyPresenter = new GroupApplyRequest(this);
        }
        // Takes the item at the click position now, so that setApplyResult can find it by identity
        // after later list changes.
        applyItem = (GroupHomeContentItemBean) adapter.getItem(clickedPosition);
        applyPresenter.applyToGroup(applyItem.getGroup().getGroup_id(), AppSettingsHelper.getUserId());
    }

    @Subscribe(tags = {@Tag("send_question_success")}, thread = EventThread.MAIN_THREAD)
    public void sendQuestionSuccess(String groupId) {
        // Finds the first row whose group id matches the event's id, marks it pending
        // (include_group 2) and refreshes it. Later rows of the same group are left as they are.
        List<GroupHomeContentItemBean> allPageDatas = DynamicFragment.this.adapter.getData();
        if (ValidationUtils.isNotNullOrPlaceholder(groupId) && allPageDatas != null && allPageDatas.size() > 0) {
            int index = -1, count = allPageDatas.size();
            GroupExtraEntity groupExtraEntity = null;
            // index starts at -1, so the pre-increment visits 0 to count-1. A match at 2 of 5
            // breaks with index 2; no match ends with index equal to count, and then nothing
            // happens and no toast is shown.
            while (++index < count) {
                if ((groupExtraEntity = allPageDatas.get(index).getGroup()) != null && groupId.equals(groupExtraEntity.getGroup_id())) {
                    break;
                }
            }
            if (index < count) {
                new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_send_question_success));
                groupExtraEntity.setInclude_group(2);
                DynamicFragment.this.adapter.notifyItemChanged(index);
            }
        }
    }
}
