/*
 * Shows a group's highlighted content as a paged list that can be refreshed by swiping, and sends
 * each tap on a row to a detail page, a like, a share or the group-join flow.
 * GroupContentPresenter loads pages by offset and answers through setGroupHomeContent, which
 * replaces the list at offset 0 and appends otherwise; totalCount then decides when load-more
 * stops. Each child click records clickPosition, and when the join dialog calls directApply, the
 * item at that index becomes applyItem. GroupApplyRequest's answer then reaches setApplyResult,
 * which updates that item and redraws its row. Exposure tracking covers the first two visible rows
 * and sends one event per entity id, remembered in trackedEntityIds.
 */
package com.cyrivio.myhome.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.group.GroupArticleActivity;
import com.cyrivio.myhome.group.GroupDynamicActivity;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.group.adapter.GroupHomeContentAdapter;
import com.cyrivio.myhome.group.bean.GroupExtraEntity;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupContentPresenter;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.view.GridPictureLayout;
import com.cyrivio.myhome.view.component.NormalDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description: 群首页，精华内容列表
 */
public class GroupEssenceFragment extends BaseOnScrollFragment implements
        SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.GroupHomeContentView, ViewCallbacks.GroupApplyView,
        GroupJoinHelper.DirectApplyCallback, GridPictureLayout.PictureCallback {
    /**
     * Assigned in onCreateView and again in onActivityCreated, so later callbacks use the current
     * host.
     */
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    private GroupContentPresenter contentPresenter;
    private GroupApplyRequest applyPresenter;
    private GroupHomeContentAdapter adapter;
    private ImageWatcherHelper imageWatcherHelper;
    private int clickPosition; // 一些操作变更前，点击的索引
    /** The item whose group was last applied for; setApplyResult acts on it wherever it now is. */
    private GroupHomeContentItemBean applyItem;
    /**
     * Total reported by the latest page; the load-more listener stops once the adapter holds at
     * least this many rows.
     */
    private int totalCount;
    /**
     * 曝光埋点缓存
     */
    private ArrayList<String> trackedEntityIds = new ArrayList<>();
    /**
     * 点赞动画
     */
    private Animation praiseAnimation;

    /**
     * Kept so the scroll listener can ask for the first visible row when scrolling settles.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.layout_refresh_rv, null);
        // initView must run first: initAdapter binds to recyclerView and calls onRefresh, which
        // needs refreshLayout.
        initView(view);
        initAdapter();
        // The check avoids registering the same instance twice; onDestroy unregisters it.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
        recordResumeTime();
        updateTrackingFlag(true);
        // Listeners are attached after initAdapter because several of them are set on the adapter.
        initListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // If the host does not implement the callback, imageWatcherHelper stays null and
        // onThumbPictureClick does nothing.
        if (getActivity() instanceof ImageWatcherHelper.ImageWatcherCallback) {
            imageWatcherHelper = ((ImageWatcherHelper.ImageWatcherCallback) getActivity()).iwHelper();
        }
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.refreshLayout);
        // The share popup is anchored on the refresh layout, and the cast requires the host to be
        // a BaseActivity.
        lifeListener = new SharePopup((BaseActivity) getActivity(), refreshLayout);
        lifeListener.setSource(getPageName());
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = (BaseRecyclerView) view
                .findViewById(R.id.recyclerView);
        // A reload from the list's empty view goes through the same onRefresh as a swipe.
        recyclerView.setReloadListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                GroupEssenceFragment.this.onRefresh();
            }
        });
    }

    private void initAdapter() {
        contentPresenter = new GroupContentPresenter(this);
        applyPresenter = new GroupApplyRequest(this);
        adapter = new GroupHomeContentAdapter(getPageName()).setCallback(this);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        layoutManager = new WhLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Requests the first page at offset 0 as soon as the view is built.
        onRefresh();

    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(scrollHelper!=null){
                    scrollHelper.onScrolled(dx, dy);
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is counted only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    List<GroupHomeContentItemBean> list = adapter.getData();
                    int beanSize = list.size();
                    //曝光埋点
                    if (firstPos >= 0 && list != null && beanSize > 0) {
                        // The end is clamped to the list size: firstPos 5 with 10 items gives
                        // trackSize 7 (indexes 5 and 6); firstPos 9 gives trackSize 10 (index 9
                        // only).
                        int trackSize = beanSize >= firstPos + 2 ? firstPos + 2 : beanSize;
                        //只曝光当屏前两个
                        for (int index = firstPos; index < trackSize; index++) {
                            // trackExposure skips ids it has already sent, so scrolling back over
                            // a row adds no second event.
                            trackExposure(list.get(index).getEntity_id(), index, "" + list.get(index).getEntity_type());
                        }
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                int size = adapter.getData().size();
                // Paging ends when every row is loaded or the list is empty. For example, with
                // totalCount 20, a size of 12 loads the next page at offset 12, and a size of 20
                // ends paging.
                if (size >= totalCount || size <= 0) {
                    // With more than 4 rows, the end footer stays visible; with 4 or fewer,
                    // loadMoreEnd(true) hides the footer.
                    if (size > 4) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // 还有更多，按当前条数加载下一页
                    contentPresenter.loadContent(size);
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is used so the item has the fragment's bean type rather
                // than the raw adapter type.
                int entityType = GroupEssenceFragment.this.adapter.getItem(position).getEntity_type();
                String entityId = GroupEssenceFragment.this.adapter.getItem(position).getEntity_id();
                openDetail(entityType, entityId, false);
                BuryingActionFactory.sendContentClick(getPageName(), position, entityType + "", entityId);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                int id = view.getId();
                // Recorded for every child click. directApply reads the item at this index later,
                // after the join dialog returns.
                clickPosition = position;
                final GroupHomeContentItemBean item = GroupEssenceFragment.this.adapter
                        .getItem(position);
                // The praise views check, in order: no network shows a toast, not logged in opens
                // the splash, a member (include_group 1) likes the item, and anyone else gets the
                // join dialog.
                if (R.id.ivPraise == id || R.id.tvPraiseSum == id) {
                    if(!AppSettingsHelper.isNetworkAvailable(activity)){
                        new ToastHelper().showText(activity, "请检查网络连接是否可用");
                        return;
                    }
                    if (!AppSettingsHelper.isLoggedIn()) {
                        // 再次确认登录状态
                        AppSettingsHelper.startSplashDefault(activity);
                        return;
                    } else if (item.getGroup() != null && item.getGroup().getInclude_group() == 1) {
                        // These views are found at position + adapter.getHeaderLayoutCount(). setApplyResult uses the
                        // same offset when it refreshes the row.
                        final ImageView ivIcon = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ivPraise);
                        final TextView tvCount = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tvPraiseSum);
                        // 点赞
                        view.setEnabled(false);
                        ThumbsUpPresenter thumbUpPresenter = new ThumbsUpPresenter(tvCount, ivIcon);
                        thumbUpPresenter.setMode(1);
                        BuryingActionFactory.sendExposureByFlag(getPageName(), item.is_thumbed(), position, item.getEntity_type() + "", item.getEntity_id());
                        // The current is_thumbed value is sent, so the call toggles the like
                        // rather than always adding one.
                        thumbUpPresenter.submitPraise(item.getEntity_id(), item.getEntity_type() + "", item.is_thumbed(), item.getEntity_user_info().getId() + "");
                        thumbUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                view.setEnabled(true);
                                // The bean changes only on success. For example, is_thumbed 0 with
                                // 7 likes becomes 1 with 8 likes.
                                if (isSuccess) {
                                    if (item.is_thumbed() == 0) {
                                        item.set_thumbed(1);
                                        item.getEntity_statistic().setThumb_up(item.getEntity_statistic().getThumb_up() + 1);
                                    } else {
                                        item.set_thumbed(0);
                                        item.getEntity_statistic().setThumb_up(item.getEntity_statistic().getThumb_up() - 1);
                                    }
                                }
                            }
                        });

                        // The icon is switched right away from the state before the tap: 0 shows
                        // the selected icon, and anything else shows the plain one.
                        if (item.is_thumbed() == 0) {
                            ivIcon.setImageResource(R.mipmap.content_ic_praise_sel);
                        } else {
                            ivIcon.setImageResource(R.mipmap.content_ic_praise);
                        }
                        // The animation is loaded once and reused for later taps.
                        if (praiseAnimation == null) {
                            praiseAnimation = AnimationUtils.loadAnimation(ivIcon.getContext(), R.anim.anim_praise_more);
                        }
                        ivIcon.startAnimation(praiseAnimation);

                    } else {
                        // 弹去进入社群弹框 直接加入或申请加入
                        GroupExtraEntity entity = item.getGroup();
                        if (entity != null) {
                            // This call passes true as the second argument; the join button below
                            // passes false.
                            GroupJoinHelper.showGroupJoinDialog(activity, true, entity.getGroup_id(),
                                    entity.getInclude_group(), entity.getParticipate_way(),
                                    GroupEssenceFragment.this);
                        }
                    }
                } else if (R.id.ivShare == id) {
                    // 分享
                    GroupExtraEntity entity = item.getGroup();
                    // Sharing goes ahead only when canShareContent accepts the group's can_share
                    // value; the last argument is false here and true for the group operate image.
                    if (entity != null && GroupJoinHelper.canShareContent(activity, entity.getCan_share())) {
                        lifeListener.showGroupShare(item, null, entity.getCan_share(), false);
                    }

                } else if (R.id.group_operate_image == id) {
                    GroupExtraEntity entity = item.getGroup();
                    if (entity != null && GroupJoinHelper.canShareContent(activity, entity.getCan_share())) {
                        lifeListener.showGroupShare(item, null, entity.getCan_share(), true);
                    }
                } else if (R.id.tvContentInner == id) {
                    int type = item.getEntity_type();
                    String entityId = item.getEntity_id();
                    openDetail(type, entityId, false);
                } else if (R.id.dynamic_group_item == id) {
                    // 跳转群主页
                    if (item.getGroup() != null) {
                        GroupHomeDetailActivity.gotoGroupHomeDetailActivity(
                                item.getGroup().getGroup_id(), activity);
                    }
                } else if (R.id.btnItemGDOperate == id) {
                    if (item.getGroup() != null) {
                        // Membership value 1 opens the group page; any other value opens the join
                        // dialog.
                        if (item.getGroup().getInclude_group() == 1) {
                            // 跳转
                            GroupHomeDetailActivity.gotoGroupHomeDetailActivity(
                                    item.getGroup().getGroup_id(), activity);
                        } else {
                            GroupExtraEntity entity = item.getGroup();
                            if (entity != null) {
                                GroupJoinHelper.showGroupJoinDialog(activity, false, entity.getGroup_id(),
                                        entity.getInclude_group(), entity.getParticipate_way(),
                                        GroupEssenceFragment.this);
                            }
                        }
                    }
                } else if (R.id.ivComment == id || R.id.tvCommentCount == id) {
                    // 根据type跳动态/文章详情
                    int type = item.getEntity_type();
                    String entityId = item.getEntity_id();
                    // true makes openDetail add the extra that asks the detail page to scroll to
                    // the comments.
                    openDetail(type, entityId, true);
                    BuryingActionFactory.sendCommentClick(getPageName(), position, type + "", entityId);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Does nothing until the view and presenter exist; offset 0 makes setGroupHomeContent
        // replace the list.
        if (refreshLayout != null && contentPresenter != null) {
            refreshLayout.setRefreshing(true);
            contentPresenter.loadContent(0);
        }
    }

    @Override
    public void setApplyResult(boolean isOk, String msg, boolean needVerify) {
        // The item that opened the join flow; a refresh may have moved or dropped it.
        final GroupHomeContentItemBean item = applyItem;
        // Success marks the group as joined (1) and posts a join event on the bus; needVerify
        // marks it pending (2) and explains the wait; any other failure shows the returned
        // message.
        if (isOk) {
            new ToastHelper().showComplete(
                    ResourceHelper.getString(R.string.tip_join_success));
            item.getGroup().setInclude_group(1);
            RxBus.get().post("bus_action_join_group", "QUARIZA");
        } else if (needVerify) {
            item.getGroup().setInclude_group(2);
            NormalDialog
                    .show(activity,
                            "验证后可加入",
                            "群主确认后即可参与群内互动\n查看精彩内容",
                            ResourceHelper
                                    .getString(R.string.text_finish),
                            null);
        } else {
            CommonViewHelper.showToastIfValid(msg);
        }
        // Uses the same adapter.getHeaderLayoutCount() offset as the praise view lookup.
        int position = adapter.getData().indexOf(item);
        if (position >= 0) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void onThumbPictureClick(ImageView iv, SparseArray<ImageView> ivArray, List<Uri> uriList) {
        if (imageWatcherHelper != null) {
            imageWatcherHelper.show(iv, ivArray, uriList);
        }
    }

    @Override
    public void setGroupHomeContent(ArrayList<GroupHomeContentItemBean> list, int total, int offset) {
        // Both the swipe spinner and the load-more footer are stopped on every result, whatever
        // the page.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        totalCount = total;
        if (null != list && list.size() > 0) {
            int size = list.size();
            // A positive offset appends a later page; offset 0 replaces the data and tracks only
            // its first two rows.
            if (offset > 0) {
                adapter.addData((Collection<GroupHomeContentItemBean>) list);
            } else {
                adapter.setNewData(list);
                int trackSize = size >= 2 ? 2 : size;
                //只曝光当屏前两个
                for (int index = 0; index < trackSize; index++) {
                    trackExposure(list.get(index).getEntity_id(), index, "" + list.get(index).getEntity_type());
                }
            }
        } else {
            // 没有内容
            recyclerView.showEmptyDefault();
        }
    }

    /**
     * 跳相应详情
     */
    private void openDetail(int type, String entityId, boolean needShowComment) {
        // Type 1 opens an article and type 6 a dynamic post; other types open nothing.
        if (type == 1) {
            // 文章
            Intent intent = new Intent(this.activity,
                    GroupArticleActivity.class).putExtra(
                    "lifeDetailid", entityId);
            if (needShowComment) {
                // 滚动到评论
                intent.putExtra("positon", 1);
            }
            startActivity(intent);
        } else if (type == 6) {
            // 动态
            Intent intent = new Intent(this.activity,
                    GroupDynamicActivity.class)
                    .putExtra("entity_id", entityId);
            if (needShowComment) {
                // 滚动到评论
                intent.putExtra("positon", 1);
            }
            startActivity(intent);
        }
    }

    /**
     * 群内容曝光埋点
     */
    private void trackExposure(String entityId, int position, String entityType) {
        // The id must pass the validation helper and must not have been sent before; it is
        // recorded before the event is saved.
        if(ValidationUtils.isNotNullOrPlaceholder(entityId)&&!trackedEntityIds.contains(entityId)){
            trackedEntityIds.add(entityId);
            BuryingActionInfo bury = new BuryingActionInfo(getPageName(), "1001", "36");
            // The content extra is set only for entity types 1 and 6.
            if("1".equals(entityType)) {
                bury.setContentExtra("1", entityId);
            }else if("6".equals(entityType)){
                bury.setContentExtra("6",entityId);
            }
            // The path has an empty segment between the page name and the position: a page named
            // "page" at position 3 gives "page//p_3/content".
            bury.setPath(new StringBuilder(getPageName()).append("/").append("/").append("p_").append(position).append("/content").toString());
            BuryingManager.saveActionInfo(activity, bury);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This is computed before super stores the new hint; afterwards the two values would
        // always be equal.
        boolean isVisibleChanged = isVisibleToUser!=getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only while resumed and only on a real change: becoming visible restarts the timer,
        // and becoming hidden calls tryLoadData and records this page as the previous one.
        if (isResumed()&&isVisibleChanged) {
            if (getUserVisibleHint()) {
                recordResumeTime();
            } else {
                tryLoadData();
                //更新上个页面
                WhApplication.setPrepageName(getPageName());
                LogUtil.info("xmmslll=" + getPageName() + "隐藏");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        RxBus.get().unregister(this);
    }

    @Override
    public void directApply() {
        // The presenter is created again if it is missing, so the join dialog can still apply.
        if (applyPresenter == null) {
            applyPresenter = new GroupApplyRequest(this);
        }
        // clickPosition is a data index from the last child click; the item is kept so
        // setApplyResult can find it later even if the list changes.
        applyItem = adapter.getItem(clickPosition);
        applyPresenter.applyToGroup(applyItem.getGroup().getGroup_id(), AppSettingsHelper
                .getUserId());
    }

    /**
     * Runs on the main thread for the "send_question_success" bus event.
     */
    @Subscribe(tags = {@Tag("send_question_success")}, thread = EventThread.MAIN_THREAD)
    public void sendQuestionSuccess(String groupId) {
        List<GroupHomeContentItemBean> list = adapter.getData();
        if (ValidationUtils.isNotNullOrPlaceholder(groupId) && list != null && list.size() > 0) {
            GroupExtraEntity entity;
            // Only the first row whose group id matches is marked pending (2) and redrawn; the
            // loop then returns.
            for (int i = 0, size = list.size(); i < size; i++) {
                entity = list.get(i).getGroup();
                if (entity == null) {
                    continue;
                }
                if (groupId.equals(entity.getGroup_id())) {
                    new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_send_question_success));
                    entity.setInclude_group(2);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
