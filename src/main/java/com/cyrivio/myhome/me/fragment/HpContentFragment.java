/*
 * Shows one paged list on a user's homepage: goods, articles, or dynamic/related entries, chosen
 * by the "type" argument. setupList picks the adapter and layout manager and builds a
 * ContentListPresenter. The fragment implements the presenter's view callbacks, so each load comes
 * back through setHpContent, setChannelItems or setSelectItems with "all" (replace) or "add"
 * (append) mode. Those callbacks store total and page, which the load-more listener reads to
 * decide whether to ask for more. Item clicks open detail screens, and the ContentGroupChecker
 * answers through showResult. RxBus events remove deleted entries or move a banner's page while
 * the fragment is registered.
 */
package com.cyrivio.myhome.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.decoration.RecyclerDecorations;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.group.GroupArticleActivity;
import com.cyrivio.myhome.group.GroupDynamicActivity;
import com.cyrivio.myhome.group.presenter.ContentGroupChecker;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.SwitchItemImageBean;
import com.cyrivio.myhome.life.related.RelatedProductSheet;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.mall.adapter.MallChannelsAdapter;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.adapter.HomepageAdapter2;
import com.cyrivio.myhome.me.presenter.ContentListPresenter;
import com.cyrivio.myhome.me.bean.HpContentBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HpContentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ViewCallbacks.GroupResultView,
        ViewCallbacks.LifeSelectView {

    /**
     * Its concrete class depends on type: MallChannelsAdapter, LifeFeedAdapter or
     * HomepageAdapter2. Every later cast of an item or of the adapter relies on that choice.
     */
    private BaseQuickAdapter adapter;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    /**
     * Both come from the fragment arguments in setupList; type selects the adapter, layout, loader
     * and click routing.
     */
    private String type, userId;
    /**
     * Built once in setupList and reused whenever the empty view's button opens the image picker.
     */
    private ImageSelectConfig2 pickerOptions;

    /**
     * Written by each presenter callback from its first two arguments and read by the load-more
     * listener. They always describe the most recent response.
     */
    private int total, page;
    private Animation praiseAnimation;
    private ContentListPresenter presenter19;
    /**
     * Set in onItemClick before the group check starts, because showResult receives only the page
     * type and reads the id from here.
     */
    private String selectedEntityId;
    private ContentGroupChecker groupHelper;

    /**
     * Stores type under "type" and the user id under "user_id", the keys setupList reads back, so
     * the fragment can be recreated from its arguments alone.
     */
    public static final HpContentFragment newInstance(String type, String uid) {

        HpContentFragment fragment = new HpContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("user_id", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        activity = getActivity();
        // refreshLayout must be assigned before setupList runs, because setupList ends with
        // onRefresh, which turns on its spinner.
        View v = inflater.inflate(R.layout.fragment_recy, null);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = (BaseRecyclerView) v.findViewById(R.id.recyclerView);

        // The adapter is created in setupList, so bindListeners must follow it.
        setupList();
        bindListeners();
        // The guard stops a second registration when the view is created again for the same
        // instance. onDestroy unregisters.
        if (!RxBus.get().hasRegistered(this)){
            RxBus.get().register(this);
        }
        return v;
    }

    private void setupList() {

        type = getArguments().getString("type");
        userId = getArguments().getString("user_id");

        // The picker crops to a 1:1 square of 200 by 200, picks one image at a time, offers the
        // camera, and does not keep the previous selection.
        pickerOptions = new ImageSelectConfig2.ImageSelectConfigBuilder().cropEnabled(true).multiSelect(false).rememberSelected(false).cropSize(1, 1, 200, 200)
                .cameraEnabled(true)
                .maxCount(9).build();

        // "goods" gets a two-column grid, "article" a vertical list, and any other type a
        // three-column grid of HomepageAdapter2 cells.
        if ("goods".equals(type)) {
            adapter = new MallChannelsAdapter(null);
            recyclerView.setLayoutManager(new LhGridLayoutManager(activity, 2));
            RecyclerDecorations.addAlternatingDecoration(recyclerView, adapter);
        } else if ("article".equals(type)) {
            adapter = new LifeFeedAdapter(null, getPageName());
            recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
        } else {
            adapter = new HomepageAdapter2(null);
            recyclerView.setLayoutManager(new LhGridLayoutManager(activity, 3));
            recyclerView.addItemDecoration(new SectionDecoration() {
                @Override
                public SectionStyle getSectionStyle(int position) {
                    SolidSectionStyle style = new SolidSectionStyle();
                    // Spacing is split so every column gives up 2 units in total. Position 4 gives
                    // column 1, which takes 1 on each side. Position 5 gives column 2, which takes
                    // 2 on the left only.
                    int column = position % 3;
                    if (column == 0) {
                        style.right = 2;
                    } else if (column == 1) {
                        style.left = 1;
                        style.right = 1;
                    } else {
                        style.left = 2;
                    }
                    // Every cell also gets a 3-unit opaque white gap below it, whatever its
                    // column.
                    style.bottom = 3;
                    style.color = 0xFFFFFFFF;
                    return style;
                }
            });
        }
        recyclerView.setAdapter(adapter);
        // The presenter must exist before onRefresh, which calls it straight away to load the
        // first page.
        presenter19 = new ContentListPresenter(this, userId);
        onRefresh();
        groupHelper = new ContentGroupChecker(this);
    }

    private void bindListeners() {

        refreshLayout.setOnRefreshListener(this); //下拉刷新事件
        // Load-more is attached together with the RecyclerView, so the adapter can start it when
        // the list's end is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() { //上拉加载事件
            @Override
            public void onLoadMoreRequested() {

                // With no presenter or no items yet there is nothing to continue from, so the
                // footer is marked finished.
                if (presenter19 == null || adapter.getData().size() <= 0) {
                    adapter.loadMoreEnd();
                    return;
                }
                // Goods compare the item count with total, for example 20 items loaded against a
                // total of 25 loads more. The other types continue while total is above page. Any
                // other type, or a finished list, ends load-more.
                if ("dynamic".equals(type) && total > page) {
                    presenter19.loadDynamicList("add");
                } else if ("goods".equals(type) && adapter.getData().size() < total) {
                    presenter19.loadProductList("add");
                } else if ("related".equals(type) && total > page) {
                    presenter19.loadRelatedList("add");
                } else if ("article".equals(type) && total > page) {
                    presenter19.loadArticleList("add");
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh() {

        // The spinner is switched off again in whichever result callback the presenter calls. For
        // a type outside these four no request is sent.
        refreshLayout.setRefreshing(true);

        if ("dynamic".equals(type)) {
            presenter19.loadDynamicList("all");
        } else if ("goods".equals(type)) {
            presenter19.loadProductList("all");
        } else if ("related".equals(type)) {
            presenter19.loadRelatedList("all");
        } else if ("article".equals(type)) {
            presenter19.loadArticleList("all");
        }
    }

    /**
     * Result for dynamic or related content. "all" replaces the list and any other mode appends to
     * it. The load-more footer is always released, and the empty view is shown whenever the
     * adapter ends up with no items, even after an append.
     */
    @Override
    public void setHpContent(int t, int p, ArrayList<HpContentBean> dataList, String mode) {

        total = t;
        page = p;

        refreshLayout.setRefreshing(false);
        // A null or empty page leaves the current items as they are. It only stops the spinner and
        // load-more.
        if (dataList != null && dataList.size() > 0) {
            if ("all".equals(mode)) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData((Collection) dataList);
                // After an append the full refresh waits until the list is idle, so RecyclerView
                // is not notified during scrolling or layout.
                refreshWhenIdle();
            }
        }
        adapter.loadMoreComplete();
        if (adapter.getData().size() == 0) {
            showEmptyWhenIdle();
        }
    }

    /**
     * Same flow as setHpContent for goods pages. Only the item type of the list differs.
     */
    @Override
    public void setChannelItems(int t, int p, ArrayList<MallChannelsItemEntity> dataList, String mode) {

        total = t;
        page = p;

        refreshLayout.setRefreshing(false);
        if (dataList != null && dataList.size() > 0) {
            if ("all".equals(mode)) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData((Collection) dataList);
                refreshWhenIdle();
            }
        }
        adapter.loadMoreComplete();
        if (adapter.getData().size() == 0) {
            showEmptyWhenIdle();
        }
    }

    /**
     * Same flow as setHpContent for article pages delivered as LifeSelectItemBean items.
     */
    @Override
    public void setSelectItems(int t, int p, ArrayList<LifeSelectItemBean> dataList, String mode) {

        total = t;
        page = p;

        refreshLayout.setRefreshing(false);
        if (dataList != null && dataList.size() > 0) {
            if ("all".equals(mode)) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData((Collection) dataList);
                refreshWhenIdle();
            }
        }
        adapter.loadMoreComplete();
        if (adapter.getData().size() == 0) {
            showEmptyWhenIdle();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtil.info("onItemClick" + position);
        // The bounds check uses the adapter handed in by the click, so a stale position after a
        // removal opens nothing.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        if ("goods".equals(type)) {
            ActivityNavigator.openMallChannelItem((MallChannelsItemEntity) this.adapter.getItem(position));
        } else if ("article".equals(type)) {
            // In article mode the adapter is a LifeFeedAdapter, and the id sent is the entity id
            // of the item's data.
            startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).putExtra("lifeDetailid", ((LifeSelectItemBean) ((LifeFeedAdapter) adapter).getItem(position)).getItemData().getEntity_id()));
        } else {
            HpContentBean bean = (HpContentBean) this.adapter.getItem(position);
            String entityType = bean.getEntityType();
            selectedEntityId = bean.getEntityId();
            String groupId = bean.getGroupId();

            // Entity type "2" opens an event, "1" an article, "3" a topic, and anything else is
            // treated as a dynamic.
            if ("2".equals(entityType)) {
                startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", selectedEntityId));
            } else if ("1".equals(bean.getEntityType())) {
                // A positive integer group id means the entry is known to belong to a group, so
                // the group screen opens directly. Otherwise the checker is asked and its answer
                // arrives in showResult.
                if (ValidationUtils.isPositiveInteger(groupId)) {
                    startActivity(new Intent(activity, GroupArticleActivity.class).putExtra("lifeDetailid", selectedEntityId));
                } else {
                    groupHelper.checkContentFromGroup("1", selectedEntityId, "article");
                }
            } else if ("3".equals(bean.getEntityType())) {
                startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("topic_id", selectedEntityId));
            } else {
                if (ValidationUtils.isPositiveInteger(groupId)) {
                    startActivity(new Intent(activity, GroupDynamicActivity.class).putExtra("entity_id", selectedEntityId));
                } else {
                    groupHelper.checkContentFromGroup("6", selectedEntityId, "dynamic");
                }
            }
        }
    }

    /**
     * Answer from ContentGroupChecker. inGroup picks the group screen or the plain detail screen,
     * and pageType, "article" or "dynamic", picks which one. Any other pageType opens nothing.
     */
    @Override
    public void showResult(boolean inGroup, String channelId, String pageType) {

        if (inGroup) {
            if ("article".equals(pageType)) {
                startActivity(new Intent(activity, GroupArticleActivity.class).putExtra("lifeDetailid", selectedEntityId));
            } else if ("dynamic".equals(pageType)) {
                startActivity(new Intent(activity, GroupDynamicActivity.class).putExtra("entity_id", selectedEntityId));
            }
        } else {
            if ("article".equals(pageType)) {
                startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", selectedEntityId));
            } else if ("dynamic".equals(pageType)) {
                startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("entity_id", selectedEntityId));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        int id = view.getId();
        // Child clicks come from LifeFeedAdapter rows, so the item is cast to LifeSelectItemBean
        // and its data carries the ids and flags used below.
        final LifeSelectItemBean bean = (LifeSelectItemBean) adapter.getItem(position);
        final CommentListBean.Data data = bean.getItemData();
        // Praise needs a network connection and a signed-in user. Without login the splash screen
        // opens with code 11, and items whose cache flag is 1 are ignored.
        if (id == R.id.tvDContentPraise || id == R.id.tvDIndexPraise) {
            if (!AppSettingsHelper.isNetworkAvailable(getActivity())) {
                new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                return;
            }
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplash(getActivity(), 11);
                return;
            }
            if (data.getCache() == 1) {
                return;
            }
            // getViewByPosition takes adapter positions, so header rows are added to the data
            // position to find the right row's views.
            final ImageView ivDContentPraise = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tvDContentPraise);
            TextView tvPraiseCount = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tvDIndexPraise);
            // The clicked view stays disabled until ThumbsUpPresenter reports back, which keeps a
            // second tap from sending another request while one is pending.
            view.setEnabled(false);
            ThumbsUpPresenter presenter = new ThumbsUpPresenter(tvPraiseCount, ivDContentPraise);
            presenter.setMode(1);
            BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
            buryingExtraBean.setEntity_type(data.getEntity_type() + "");
            buryingExtraBean.setEntity_id(data.getEntity_id());
            BuryingUploader.recordBurying(getContext(), 26, "home", "click", buryingExtraBean);
            // The current is_thumbed value is sent with the request. It is flipped locally only
            // when the result reports success.
            presenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
            presenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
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
            // The icon changes at once from the state before the click: not thumbed shows the
            // selected icon, thumbed shows the plain one.
            if (data.getIs_thumbed() == 0) {
                ivDContentPraise.setImageResource(R.mipmap.content_ic_praise_sel);
            } else {
                ivDContentPraise.setImageResource(R.mipmap.content_ic_praise);
            }

            // The animation is loaded on the first praise and then reused for every later one.
            if (praiseAnimation == null) {
                praiseAnimation = AnimationUtils.loadAnimation(ivDContentPraise.getContext(), R.anim.anim_praise_more);
            }
            ivDContentPraise.startAnimation(praiseAnimation);
        } else if (id == R.id.tvContentInner) {
            if (data.getEntity_type() == 1) {
                startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
            } else if (data.getEntity_type() == 6) {
                // The view type is read at the header-adjusted position. Type 6 rows hold a video
                // player.
                int itemType = adapter.getItemViewType(adapter.getHeaderLayoutCount() + position);
                if (itemType == 6) {
                    IjkVideoView ijkVideo = (IjkVideoView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
                    if (ijkVideo != null) {
                        // A video entry opens only when its status is 4. The player's current
                        // position goes along as "keyVideo" so the detail screen can carry on from
                        // there.
                        if (data.getStatus() != 4) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                                .putExtra("entity_id", data.getEntity_id() + "")
                                .putExtra("keyVideo", ijkVideo.getCurrentPosition());
                        startActivity(intent);
                    }
                } else {
                    // Non-video dynamics whose cache flag is 1 are not opened.
                    if (data.getCache() == 1) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + "");
                    startActivity(intent);
                }
            }
        } else if (id == R.id.ivComment) {
            if (data.getEntity_type() == 1) {
                // Same routing as the content tap, with "positon" set to 1 added to the intent for
                // the detail screen.
                startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())).putExtra("positon", 1));
            } else if (data.getEntity_type() == 6) {
                int itemType = adapter.getItemViewType(adapter.getHeaderLayoutCount() + position);
                if (itemType == 6) {
                    IjkVideoView ijkVideo = (IjkVideoView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ijkVideo);
                    if (ijkVideo != null) {
                        if (data.getStatus() != 4) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic")
                                .putExtra("entity_id", data.getEntity_id() + "")
                                .putExtra("positon", 1)
                                .putExtra("keyVideo", ijkVideo.getCurrentPosition());
                        startActivity(intent);
                    }
                } else {
                    if (data.getCache() == 1) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + "").putExtra("positon", 1);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.btnRelatedProduct) {
            new RelatedProductSheet(activity, activity).showProducts(activity, bean.getItemData().getRelatedData());
        } else if (id == R.id.btnLifeInterestClose) {
            // Items of type 17 are removed outright. Any other item keeps its row and only sets
            // its hide-interest flag, then redraws that row at the header-adjusted position.
            if (bean.getItemType() == 17) {
                adapter.remove(position);
            } else {
                bean.getItemData().setHideInterest(true);
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * 如果正在滑动或者在计算布局
     */
    private void refreshWhenIdle() {

        // RecyclerView throws IllegalStateException if notified while it computes a layout, so a
        // busy list re-posts message 3 every 50 ms until it is idle.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || recyclerView.isComputingLayout()) {
            handler.sendEmptyMessageDelayed(3, 50);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyWhenIdle() {

        // Same deferral for the empty view, using message 4.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || recyclerView.isComputingLayout()) {
            handler.sendEmptyMessageDelayed(4, 50);
        } else {
            showEmptyView();
        }
    }

    //数据更新
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 3 and 4 only re-run the matching idle check, so each keeps retrying until
            // the list is idle or onDestroy clears the queue.
            switch (msg.what) {
                case 3:
                    refreshWhenIdle();
                    break;
                case 4:
                    showEmptyWhenIdle();
                    break;
            }
        }
    };

    @Subscribe(
            tags = {@Tag("delete_dynamic_success_from_list")},
            thread = EventThread.MAIN_THREAD
    )
    public void deleteDynamic(String deleteEntityId) {

        // Only HomepageAdapter2 holds HpContentBean items, so other list types ignore the event.
        if (!(adapter instanceof HomepageAdapter2)) {
            return;
        }
        List<HpContentBean> pageList = adapter.getData();
        int lengeh = pageList.size();

        for (int i = 0; i < lengeh; i++) {
            String entityId = pageList.get(i).getEntityId();
            String entityType = pageList.get(i).getEntityType();
            // Only an entry of entity type "6" with the same id is removed, and only the first
            // match, because of the break.
            if (entityId.equals(deleteEntityId) && "6".equals(entityType)) {
                adapter.remove(i);
                break;
            }
        }
        // lengeh is the size counted before the scan, so the empty view is set when the list held
        // exactly one item.
        if (lengeh == 1) {
            showEmptyView();
        }
    }

    @Subscribe(
            tags = {@Tag("delete_article_success_from_list")},
            thread = EventThread.MAIN_THREAD
    )
    public void deleteArticle(String articleId) {

        // The size is taken before any removal and is also the value checked for the empty view at
        // the end.
        int lengeh = adapter.getData().size();
        if (adapter instanceof HomepageAdapter2) {
            List<HpContentBean> pageList = adapter.getData();
            for (int i = 0; i < lengeh; i++) {
                String entityId = pageList.get(i).getEntityId();
                String entityType = pageList.get(i).getEntityType();
                LogUtil.info("articleId=" + articleId + ",entityId=" + entityId + ",entityType=" + entityType);
                // In homepage lists an article is entity type "1" as a string. In LifeFeedAdapter
                // lists it is the int 1 inside the item data.
                if (entityId.equals(articleId) && "1".equals(entityType)) {
                    adapter.remove(i);
                    break;
                }
            }
        } else if (adapter instanceof LifeFeedAdapter) {
            List<LifeSelectItemBean> pageList = adapter.getData();
            for (int i = 0; i < lengeh; i++) {
                String entityId = pageList.get(i).getItemData().getEntity_id();
                int entityType = pageList.get(i).getItemData().getEntity_type();
                LogUtil.info("articleId=" + articleId + ",entityId=" + entityId + ",entityType=" + entityType);
                if (entityId.equals(articleId) && 1 == entityType) {
                    adapter.remove(i);
                    break;
                }
            }
        }
        if (lengeh == 1) {
            showEmptyView();
        }
    }

    @Subscribe(
            tags = {@Tag("switch_item_image_position")},
            thread = EventThread.MAIN_THREAD
    )
    public void selectView(SwitchItemImageBean bean) {
        // Each position's banner is looked up. Rows with no banner or no bound view return null
        // and are skipped.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LMBanners mb = (LMBanners) adapter.getViewByPosition(i, R.id.banner);

            // The event names its banner by hashCode, so only the banner instance that sent it has
            // its page moved.
            if (mb != null && mb.hashCode() == bean.getHCode()) {
                mb.getViewPager().setCurrentItem(bean.getItemPosition());
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delayed 3/4 messages are dropped here so no retry touches the list after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 18 is the request used by the empty view's picker. The picked images in "result"
        // are passed on as "imagelist" with empty entity fields.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(activity, WriteEvaluationActivity.class).putExtra("from", "dynamic").putExtra("entity_id", "").putExtra("entity_type", "").putExtra("main", "").putExtra("imagelist", data.getSerializableExtra("result")));
        }
    }

    private void showEmptyView() {

        View vp;

        // Only a user viewing their own dynamic list gets the add-content layout. Everyone else
        // gets the no-content layout.
        if (AppSettingsHelper.getUserId().equals(userId) && "dynamic".equals(type)) {
            vp = LayoutInflater.from(activity).inflate(R.layout.layout_hp_empty, null);
            vp.findViewById(R.id.tvDDEmpty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The picker opens only after the profile check passes. Otherwise the profile
                    // completion screen starts with code 8.
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean isPerfect) {
                            if (isPerfect) {
                                ImgSel.getInstance().openList(HpContentFragment.this, pickerOptions, 18);
                            } else {
                                AppSettingsHelper.startPerfectProfile(activity, 8);
                            }
                        }
                    });
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            vp = LayoutInflater.from(activity).inflate(R.layout.layout_hp_no_person, null);
            // Related lists reuse the no-content layout with their own message.
            if ("related".equals(type)) {
                TextView tvDDEmpty = (TextView) vp.findViewById(R.id.tvDDEmpty);
                tvDDEmpty.setText("还没有被提及过～");
            }
        }
        adapter.setEmptyView(vp);
    }
}
