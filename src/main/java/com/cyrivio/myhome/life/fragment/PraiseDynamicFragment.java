/*
 * Shows a paginated list of posts the user has liked or, when the "isUsercollect" argument is
 * true, collected. PraiseArticleLoader fetches pages and reports back through the ViewCallbacks
 * methods: refreshList for the first page, loadMore for later pages, and showEmpty, showErro,
 * closeRefresh and loadMoreFail for the other outcomes. Row taps open detail screens. Child-view
 * taps handle praise, follow and unfollow, the comment popup, products and the image viewer, and
 * most of them go through the shared selectedData field. The fragment registers on RxBus when its
 * view is created and unregisters in onDestroy, so selectView can switch banner pages while it is
 * registered.
 */
package com.cyrivio.myhome.life.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dueeeke.videoplayer.listener.WhCallback;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.adapter.PraiseDynamicAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.PraiseDynamicItemBean;
import com.cyrivio.myhome.life.bean.PraiseListBean;
import com.cyrivio.myhome.life.bean.SwitchItemImageBean;
import com.cyrivio.myhome.life.feed.PraiseArticleLoader;
import com.cyrivio.myhome.life.related.RelatedProductSheet;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.EmptyView;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves as both the swipe-refresh listener and the view that the loader calls back into.
 * onRefresh and the initial post in onCreateView both request page one with loadPraiseList(true).
 */
public class PraiseDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.ListRefreshView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PraiseDynamicAdapter adapter;
    private BaseActivity activity;
    /**
     * Built with "6", this fragment as the view, and the collect flag. Its getPage() is compared
     * with the response's lastPage to decide whether more pages exist.
     */
    private PraiseArticleLoader presenter15;
    /**
     * Taken from the "isUsercollect" argument; false means the liked list. It picks the loader's
     * mode and the text showShown by showEmpty.
     */
    private boolean isCollectList;

    /**
     * Loaded on the first praise tap and then reused by both praise handlers.
     */
    private Animation praiseAnimation;
    /**
     * Holds the item data of the row whose child view was tapped most recently; it stays null
     * until the first child click.
     */
    private CommentListBean.Data selectedData;
    private int listLimit = 2000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        // The registration is wrapped in a try block, so a failure is reported rather than
        // aborting view creation. Without it, selectView receives no banner events.
        try {
            RxBus.get().register(this);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        loadDataIfReady(true);
        // The cast requires the host to be a BaseActivity, because the scroll listener calls
        // autoPlayVideo, closeIvPageInfo and shrinkRelatedProduct on it.
        activity = (BaseActivity) getActivity();
        // The watcher is built only once per fragment instance and is kept if the view is created
        // again.
        if (imageWatcher == null)
            imageWatcher = ImageWatcherHelper.with(activity)
                    .setTranslucentStatus(0)
                    .setErrorImageRes(R.mipmap.error_picture);
        // lifeListener is not declared in this class, so it is inherited. It is bound to this view
        // and tagged with the class's simple name, and the ivAttention handler later reuses it for
        // the comment popup.
        lifeListener = new SharePopup(activity, view);
        lifeListener.setSource(getClass().getSimpleName());
        // getArguments() must return a Bundle here. A fragment created without arguments fails at
        // this line.
        isCollectList = getArguments().getBoolean("isUsercollect", false);
        // Passing this fragment as the view means every load result arrives through the
        // ViewCallbacks methods below.
        presenter15 = new PraiseArticleLoader("6", this, isCollectList);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        WhLinearLayoutManager manager = new WhLinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        // Every position gets the same style: a 0.5dp bottom line in #f1f1f1, with a new style
        // object created on each call.
        recyclerView.addItemDecoration(new SectionDecoration() {

            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                style.bottom = DensityUtil.dpToPx(activity, 0.5f);
                style.color = Color.parseColor("#f1f1f1");
                return style;
            }
        });
        // Posting defers the first load until the layout is attached, so the refreshing spinner is
        // set on a laid-out SwipeRefreshLayout.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                presenter15.loadPraiseList(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // The adapter starts with no data; rows arrive in refreshList, and "favorites" is passed
        // as the adapter's source string.
        adapter = new PraiseDynamicAdapter(null, "favorites");
        recyclerView.setAdapter(adapter);
        // The image views for the viewer are taken from the clicked view's parent by index, one
        // child for each ImageInfo. For example, with three images and a tap on the second,
        // children 0 to 2 fill the map, slot 1 is forced to the clicked view, three big-image URIs
        // are built, and the viewer opens from the clicked view.
        adapter.setPhotoClickListener(new LifeFeedAdapter.ImageClickListener() {
            @Override
            public void onImageClick(ImageView imageView, int position, List<ImageInfo> imageInfos, int viewPosion, SharePicInfo sharePicInfo) {
                imageViews = new SparseArray<>();
                imageUris = new ArrayList<>();

                ViewGroup parent = (ViewGroup) imageView.getParent();
                for (int i = 0; i < imageInfos.size(); i++) {
                    imageViews.put(i, (ImageView) parent.getChildAt(i));
                }
                if (imageViews.get(position) != imageView)
                    imageViews.put(position, imageView);
                // imageUris was just replaced with an empty list, so the sizes differ whenever
                // there is at least one image, and the list is filled again on every click.
                if (imageUris.size() != imageInfos.size())
                    for (ImageInfo imageInfo : imageInfos) {
                        imageUris.add(Uri.parse(imageInfo.getBigImageUrl()));
                    }
                imageWatcher.setSharePicInfo(sharePicInfo);
                imageWatcher.show(imageView, imageViews, imageUris);
            }
        });
        // Binding lets the handlers below find row children with getViewByPosition.
        adapter.bindToRecyclerView(recyclerView);
        // A tap on the whole row opens the detail screen, and openDynamicDetail chooses the "from"
        // extra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PraiseDynamicItemBean item = (PraiseDynamicItemBean) adapter.getItem(position);
                CommentListBean.Data data = item.getItemData();
                openDynamicDetail(data);
            }
        });
        // Opens the article details screen keyed by the item's entity id.
        adapter.setOnWhClickListener(new WhCallback.OnWhClickListener() {
            @Override
            public void onWhClick(View view, int position) {
                PraiseDynamicItemBean item = (PraiseDynamicItemBean) adapter.getItem(position);
                CommentListBean.Data data = item.getItemData();
                startActivity(new Intent(activity, ArticleDetailsActivity.class)
                        .putExtra("lifeDetailid", data.getEntity_id()));
            }
        });
        // Logged-out users are sent to the splash screen. A server request is made only when
        // is_thumbed is 0, and the listener flips the flag only after a successful result.
        // Already-praised rows just replay the icon and animation.
        adapter.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                PraiseDynamicItemBean item = (PraiseDynamicItemBean) adapter.getItem(position);
                CommentListBean.Data data = item.getItemData();
                if (AppSettingsHelper.isLoggedIn()) {
                    ImageView ivIcon = (ImageView) adapter.getViewByPosition(position, R.id.ivPraise);
                    if (data.getIs_thumbed() == 0) {
                        TextView mPraiseCountView = (TextView) adapter.getViewByPosition(position, R.id.tvNumThumb);
                        ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(mPraiseCountView, ivIcon);
                        thumbsUpPresenter.setMode(1);
                        thumbsUpPresenter.submitPraise("" + data.getEntity_id(), "" + data.getEntity_type(), data.getIs_thumbed(), "" + data.getEntity_user_info().getId());
                        thumbsUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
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
                        ivIcon.setImageResource(R.mipmap.content_ic_praise_sel);
                    } else {
                        ivIcon.setImageResource(R.mipmap.content_ic_praise_sel);
                    }
                    if (praiseAnimation == null) {
                        praiseAnimation = AnimationUtils.loadAnimation(ivIcon.getContext(), R.anim.anim_praise_more);
                    }
                    ivIcon.startAnimation(praiseAnimation);
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
            }
        });
        // Dispatches on the tapped child view's id. Each branch reads selectedData, which is set
        // just below for this row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                PraiseDynamicItemBean item = (PraiseDynamicItemBean) adapter.getItem(position);
                // This field is overwritten by every child click. Dialogs and popup callbacks
                // read it later, so they act on whichever item was clicked last.
                selectedData = item.getItemData();
                if (view.getId() == R.id.ivPraise) {
                    if (AppSettingsHelper.isNetworkAvailable(activity)) {
                        if (AppSettingsHelper.isLoggedIn()) {
                            ImageView ivIcon = (ImageView) adapter.getViewByPosition(position, R.id.ivPraise);
                            TextView mPraiseCountView = (TextView) adapter.getViewByPosition(position, R.id.tvNumThumb);
                            // The praise icon stays disabled until the server answers, which
                            // blocks repeat submissions for the same row. It is enabled again
                            // whether or not the request succeeded.
                            view.setEnabled(false);
                            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(mPraiseCountView, ivIcon);
                            thumbsUpPresenter.setMode(1);
                            thumbsUpPresenter.submitPraise("" + selectedData.getEntity_id(), "" + selectedData.getEntity_type(), selectedData.getIs_thumbed(), "" + selectedData.getEntity_user_info().getId());
                            // Copying the data into a final local keeps the callback on this row
                            // even if another child click replaces selectedData before the result
                            // arrives.
                            final CommentListBean.Data praiseData = selectedData;
                            thumbsUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                @Override
                                public void onResult(boolean success) {
                                    view.setEnabled(true);
                                    if (success) {
                                        if (praiseData.getIs_thumbed() == 0) {
                                            praiseData.setIs_thumbed(1);
                                        } else {
                                            praiseData.setIs_thumbed(0);
                                        }
                                    }
                                }
                            });
                            // The icon is updated at once from the state before the request: 0
                            // shows the selected icon, and anything else shows the plain one. The
                            // model flag flips only after a successful server result.
                            if (selectedData.getIs_thumbed() == 0) {
                                ivIcon.setImageResource(R.mipmap.content_ic_praise_sel);
                            } else {
                                ivIcon.setImageResource(R.mipmap.content_ic_praise);
                            }
                            if (praiseAnimation == null) {
                                praiseAnimation = AnimationUtils.loadAnimation(ivIcon.getContext(), R.anim.anim_praise_more);
                            }
                            ivIcon.startAnimation(praiseAnimation);

                        } else {
                            AppSettingsHelper.startSplashDefault(getActivity());
                        }
                    } else
                        new ToastHelper().showText(activity, "请检查网络连接是否可用");


                } else if (view.getId() == R.id.ivComment) {
                    // Opens the detail screen with a "positon" extra of 1; the tvContentInner
                    // branch omits that extra.
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                            .putExtra("from", "topic")
                            .putExtra("entity_id", selectedData.getEntity_id() + "")
                            .putExtra("positon", 1));
                } else if (view.getId() == R.id.clickFollow) {
                    if (!AppSettingsHelper.isNetworkAvailable(getActivity()))
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    else if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplashDefault(getActivity());
                    } else {
                        // When the row's follow button is hidden, this tap opens the detail screen
                        // instead of changing follow state.
                        if (adapter.getViewByPosition(position, R.id.btnItemFollow).getVisibility() == View.GONE) {
                            openDynamicDetail(selectedData);
                        } else {
                            // Follow states 0 and 1 take the follow path, and success maps 0 to 2
                            // and 1 to 3. Any other value shows the unfollow confirmation, where
                            // success maps 2 to 0 and 3 to 1. The state and the data are captured
                            // now so the callbacks use this row's values.
                            int followState = selectedData.getIs_followed();
                            final CommentListBean.Data followData = selectedData;
                            final FollowPresenter followPresenter =
                                    new FollowPresenter((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow));
                            if (followState == 0 || followState == 1) {
                                followPresenter.follow("" + selectedData.getEntity_user_info().getId(),
                                        followState, new FollowPresenter.FollowListener() {
                                            @Override
                                            public void onFollowResult(boolean success, String message) {
                                                if (!success) return;
                                                if (followState == 0) {
                                                    followData.setIs_followed(2);
                                                } else if (followState == 1) {
                                                    followData.setIs_followed(3);
                                                }
                                                new FollowStateUpdater().follow(adapter, followData.getEntity_user_info().getId());
                                            }

                                            @Override
                                            public void onUnfollowResult(boolean success, String message) {
                                            }
                                        });
                            } else {
                                // The confirmation dialog's positive button is given empty text.
                                // The request runs only if the user confirms, and it reads
                                // selectedData when the button is pressed.
                                new CustomDialog.Builder(getActivity()).setMessageRes(R.string.msg_unfollow)
                                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                LogUtil.info("comment.getEntity_user_info().getId()=" + selectedData.getEntity_user_info().getId());
                                                followPresenter.follow(
                                                        "" + selectedData.getEntity_user_info().getId(),
                                                        followState, new FollowPresenter.FollowListener() {
                                                            @Override
                                                            public void onFollowResult(boolean success, String message) {
                                                            }

                                                            @Override
                                                            public void onUnfollowResult(boolean success, String message) {
                                                                if (!success) return;
                                                                // The unfollow result writes to the item fetched
                                                                // again from the adapter at the captured position,
                                                                // not to followData.
                                                                if (followState == 2) {
                                                                    ((PraiseDynamicItemBean) adapter.getItem(position)).getItemData().setIs_followed(0);
                                                                } else if (followState == 3) {
                                                                    ((PraiseDynamicItemBean) adapter.getItem(position)).getItemData().setIs_followed(1);
                                                                }
                                                                new FollowStateUpdater().unfollow(adapter,
                                                                        followData.getEntity_user_info().getId());
                                                            }
                                                        });
                                            }
                                        }).create(true).show();
                            }
                        }
                    }
                } else if (view.getId() == R.id.ivAttention) {
                    // The popup callback stores the new collection count on the current
                    // selectedData.
                    lifeListener.setCallback(
                            new SharePopup.ShareCallback() {
                                @Override
                                public void onCollectChanged(int number) {
                                    selectedData.setCollection(number);
                                }
                            });
                    // The click listener handed to the popup checks the network, dismisses the
                    // popup and asks for confirmation. The unfollow request and its 2 to 0 and 3
                    // to 1 mapping read selectedData at the time the dialog button is pressed.
                    lifeListener.showCommentPopup(selectedData, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppSettingsHelper.isNetworkAvailable(activity)) {
                                new ToastHelper().showText(activity, "请检查网络连接是否可用");
                                return;
                            }
                            if (lifeListener != null)
                                lifeListener.dismiss();
                            final FollowPresenter followPresenter = new FollowPresenter((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow));
                            new CustomDialog.Builder(activity).setMessageRes(R.string.msg_unfollow)
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            followPresenter.follow(
                                                    "" + selectedData.getEntity_user_info().getId(),
                                                    selectedData.getIs_followed(), new FollowPresenter.FollowListener() {
                                                        @Override
                                                        public void onFollowResult(boolean success, String message) {
                                                        }

                                                        @Override
                                                        public void onUnfollowResult(boolean success, String message) {
                                                            if (!success) return;
                                                            if (selectedData.getIs_followed() == 2) {
                                                                selectedData.setIs_followed(0);
                                                            } else if (selectedData.getIs_followed() == 3) {
                                                                selectedData.setIs_followed(1);
                                                            }
                                                            new FollowStateUpdater().unfollow(adapter,
                                                                    selectedData.getEntity_user_info().getId());
                                                        }
                                                    });
                                        }
                                    }).create(true).show();
                        }
                    }, false);
                } else if (view.getId() == R.id.tvGoodsName) {
                    // Opens the goods page for the product bound to this post, taken from
                    // entity_extra.
                    GoodsSingleDetailActivity.Companion.start("" + selectedData.getEntity_extra().getBound_product().getProduct_id(),
                            "", activity);
                } else if (view.getId() == R.id.tvContentInner) {
                    startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                            .putExtra("from", "topic")
                            .putExtra("entity_id", selectedData.getEntity_id() + ""));
                } else if (view.getId() == R.id.btnRelatedProduct) {
                    // The sheet lists the post's related data.
                    RelatedProductSheet relatedProductSheet = new RelatedProductSheet(activity, activity);
                    relatedProductSheet.showProducts(activity, selectedData.getRelatedData());
                }
            }
        });
        // Only when scrolling stops, the host activity may auto-play a visible video if the
        // settings allow it for this list. It then closes the page info and shrinks the
        // related-product views.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (AppSettingsHelper.shouldAutoPlayInList(getActivity(), recyclerView))
                        activity.autoPlayVideo(recyclerView);
                    activity.closeIvPageInfo(recyclerView);
                    activity.shrinkRelatedProduct(recyclerView);
                }
            }
        });
        return view;
    }

    /**
     * Reloads page one and shows the spinner. listLimit is set back to 2000.
     */
    @Override
    public void onRefresh() {
        // Paired with adapter.isUseEmpty(true) in refreshList.
        adapter.isUseEmpty(false);
        refreshLayout.setRefreshing(true);
        presenter15.loadPraiseList(true);
        listLimit = 2000;
    }

    /**
     * Created in onCreateView and reused for every image click.
     */
    private ImageWatcherHelper imageWatcher;
    /**
     * Replaced with new instances on every image click.
     */
    private SparseArray<ImageView> imageViews = new SparseArray<>();
    private List<Uri> imageUris = new ArrayList<>();

    @Override
    public void refreshList(final Object mData) {
        final PraiseListBean listBean = (PraiseListBean) mData;
        adapter.isUseEmpty(true);
        List<PraiseDynamicItemBean> listData = new ArrayList<>();
        for (CommentListBean.Data data : listBean.getData().getItems()) {
            if (data.getEntity_type() == 1) {
                listData.add(new PraiseDynamicItemBean(1, data));
            } else {
                if (data.getWith_video() == 1) {
                    listData.add(new PraiseDynamicItemBean(6, data));
                } else
                    listData.add(new PraiseDynamicItemBean(3, data));
            }
        }
        if (listBean != null) {
            try {
                adapter.setNewData(listData);
                // Load-more is wired only when the first page is full. For example, perPage 10
                // with 10 items enables it, while 7 items leaves the list without paging.
                if (listBean.getData().getPerPage() == listBean.getData().getItems().size()) {
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // After a 300 ms delay, the lastPage from the first response decides
                            // the outcome. If lastPage is 1 or equals the loader's page, loading
                            // ends; if it is higher, the next page is requested. With lastPage 3,
                            // page 1 loads more and page 3 ends.
                            recyclerView.postDelayed(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             if (listBean.getData().getLastPage() == 1 || listBean.getData().getLastPage() == presenter15.getPage()) {
                                                                 adapter.loadMoreEnd();
                                                             } else if (listBean.getData().getLastPage() > presenter15.getPage()) {
                                                                 presenter15.loadPraiseList(false);
                                                             }
                                                         }
                                                     },
                                    300
                            );
                        }
                    }, recyclerView);
                }
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "refreshList");
            }
        }
    }

    /**
     * Called by the loader to stop the pull-to-refresh spinner.
     */
    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMore(Object mData) {
        final PraiseListBean listBean = (PraiseListBean) mData;
        // Load-more is marked complete before the items are mapped, so the adapter leaves its
        // loading state even if mapping throws.
        adapter.loadMoreComplete();
        try {
            List<PraiseDynamicItemBean> listData = new ArrayList<>();
            // Later pages use the same row types as refreshList: entity_type 1 gives type 1,
            // otherwise type 6 with video, otherwise 3.
            for (CommentListBean.Data data : listBean.getData().getItems()) {
                if (data.getEntity_type() == 1) {
                    listData.add(new PraiseDynamicItemBean(1, data));
                } else if (data.getWith_video() == 1) {
                    listData.add(new PraiseDynamicItemBean(6, data));
                } else
                    listData.add(new PraiseDynamicItemBean(3, data));
            }
            // The raw Collection cast lets the typed list pass to addData, which appends after the
            // existing rows.
            adapter.addData((Collection) listData);
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "loadMore");
        }

    }

    @Override
    public void showErro(String erro) {
        // The error view is set only when the list is empty, so rows already shown stay visible
        // after a failed reload. Its reload button calls onRefresh.
        if (adapter.getItemCount() == 0) {
            EmptyView emptyView = new EmptyView(activity);
            emptyView.setOnClick(new EmptyView.OnReloadClickListener() {
                @Override
                public void onReloadClick() {
                    onRefresh();
                }
            });
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showEmpty() {
        // Inflates the empty layout and sets its text from isCollectList: collected-content text
        // for the collect list, liked-content text otherwise. The data is then cleared so the
        // empty view shows.
        ViewGroup empty_view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_dd_empty_new, null, false);
        TextView textView = empty_view.findViewById(R.id.tvDDEmpty);
        if (isCollectList) {
            textView.setText("暂时没有收藏过的内容");
        } else {
            textView.setText("暂时没有赞过的内容");
        }
        adapter.setNewData((List) null);
        adapter.setEmptyView(empty_view);
    }

    @Override
    public void loadMoreFail() {
        // Lets the adapter show its load-more failure state.
        adapter.loadMoreFail();
    }

    // 监听选择
    @Subscribe(
            tags = {
                    @Tag("switch_item_image_position")
            }, thread = EventThread.MAIN_THREAD
    )
    public void selectView(final SwitchItemImageBean imageBean) {

        // Scans each adapter position for a banner. getViewByPosition returns null for rows
        // without a bound banner, and the banner whose hashCode matches the event moves its pager
        // to the event's item position. The scan stops at the first match.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LMBanners banners = (LMBanners) adapter.getViewByPosition(i, R.id.banner);
            if (banners != null && banners.hashCode() == imageBean.getHCode()) {
                banners.getViewPager().setCurrentItem(imageBean.getItemPosition());
                break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreateView registered, so selectView stops receiving events.
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking under "PraiseDynamic"; onPause ends the same page.
        MobclickAgent.onPageStart("PraiseDynamic");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PraiseDynamic");
    }

    /**
     * The "from" extra comes from entity_extra.from: entity_type 2 gives "activity", 3 gives
     * "topic", and any other value or a null from gives "none". entity_extra itself must not be
     * null.
     */
    private void openDynamicDetail(CommentListBean.Data data) {
        if (data.getEntity_extra().getFrom() != null) {
            if (data.getEntity_extra().getFrom().getEntity_type() == 2) {
                startActivity(new Intent(activity, DynamicDetailActivity.class)
                        .putExtra("from", "activity")
                        .putExtra("entity_id", data.getEntity_id() + ""));
            } else if (data.getEntity_extra().getFrom().getEntity_type() == 3) {
                startActivity(new Intent(activity, DynamicDetailActivity.class)
                        .putExtra("from", "topic")
                        .putExtra("entity_id", data.getEntity_id() + ""));
            } else {
                startActivity(new Intent(activity, DynamicDetailActivity.class)
                        .putExtra("from", "none")
                        .putExtra("entity_id", data.getEntity_id() + ""));
            }
        } else {
            startActivity(new Intent(activity, DynamicDetailActivity.class)
                    .putExtra("from", "none")
                    .putExtra("entity_id", data.getEntity_id() + ""));
        }
    }
}
