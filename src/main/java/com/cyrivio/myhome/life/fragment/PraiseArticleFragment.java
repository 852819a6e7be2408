/*
 * Shows a refreshable, paged list of liked entries, or of collected entries when the
 * "isUsercollect" argument is true, and handles the actions on each row. onCreateView builds the
 * RecyclerView and CommentAdapter, wires the click, praise and scroll handlers, and posts the
 * first PraiseArticleLoader request. The loader reports back through the ListRefreshView methods:
 * refreshList replaces the rows and can enable paging, loadMore appends a page, showEmpty and
 * showErro install empty views, and closeRefresh stops the spinner. Like, follow and collect
 * results are written straight into the row's CommentListBean.Data objects, so later taps read the
 * updated flags.
 */
package com.cyrivio.myhome.life.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.adapter.CommentAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.PraiseListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.life.feed.PraiseArticleLoader;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.EmptyView;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own pull-to-refresh listener and as the view that the loader calls back into, so the
 * loader's result methods must run on the main thread.
 */
public class PraiseArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.ListRefreshView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BaseActivity activity;
    /**
     * Holds the paging state; its getPage() is compared with the first response's last page to
     * decide when paging ends.
     */
    private PraiseArticleLoader presenter14;
    private CommentAdapter adapter;
    /**
     * Loaded lazily on the first like tap and then reused; praiseChildAnim is the separate
     * instance for the child-click path.
     */
    private Animation praiseAnim;
    private Animation praiseChildAnim;
    // first visible position last seen while scrolling; 2000 means none yet
    private int lastFirstVisiblePosition = 2000;
    /**
     * Chooses between the collected and liked lists in the loader, and picks the empty-state text
     * in showEmpty.
     */
    private boolean isUserCollect;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the container's layout parameters are not applied to the inflated
        // view.
        View view = inflater.inflate(R.layout.fragment_order, null);
        activity = (BaseActivity) getActivity();
        loadDataIfReady(true);
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced with no null check.
        isUserCollect = getArguments().getBoolean("isUsercollect", false);
        // Stored in the inherited lifeListener field, which the ivAttention handler reuses to show
        // the popup.
        lifeListener = new SharePopup(activity, view);
        lifeListener.setSource(this.getClass().getSimpleName());

        // Passing this fragment as the callback view means every result comes back through
        // refreshList, loadMore, showEmpty, showErro, closeRefresh or loadMoreFail.
        presenter14 = new PraiseArticleLoader("1", this, isUserCollect);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new WhLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Every section gets the same style, a light-grey solid bottom divider 0.5dp high,
        // whatever sectionPos is.
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int sectionPos) {
                SolidSectionStyle sectionStyle = new SolidSectionStyle();
                sectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5f);
                sectionStyle.color = Color.parseColor("#f1f1f1");
                return sectionStyle;
            }
        });
        // Posting delays the spinner and the first-page request until the layout has been
        // attached, so both run after onCreateView returns.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                presenter14.loadPraiseList(true);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        adapter = new CommentAdapter(R.layout.item_article, null, 0, "favorites");
        recyclerView.setAdapter(adapter);
        // Binding is needed because the handlers below find row views through getViewByPosition,
        // which looks them up in the bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row tap opens ArticleDetailsActivity, whatever the entity type; a
                // non-numeric entity id makes Integer.parseInt throw here.
                CommentListBean.Data data = (CommentListBean.Data) adapter.getItem(position);
                PraiseArticleFragment.this.startActivity(new Intent(activity, ArticleDetailsActivity.class)
                        .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
            }
        });
        // This path can only add a like: a request is sent only while is_thumbed is 0. An
        // already-liked row just gets the selected icon and the animation again. For example, with
        // is_thumbed 0 the icon switches to selected at once, the request goes out with state 0,
        // and is_thumbed becomes 1 only if onResult reports true.
        adapter.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                final CommentListBean.Data data = (CommentListBean.Data) adapter.getItem(position);
                if (AppSettingsHelper.isLoggedIn()) {
                    // The row view is looked up at position + 1 here, while the child-click
                    // handler below offsets by getHeaderLayoutCount().
                    final ImageView ivPraise = (ImageView) adapter.getViewByPosition(position + 1, R.id.ivPraiseHand);
                    if (data.getIs_thumbed() == 0) {
                        final TextView tvPraiseNum = (TextView) adapter.getViewByPosition(position + 1, R.id.tvPartakeCount);
                        ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(tvPraiseNum, ivPraise);
                        thumbsUpPresenter.setMode(1);
                        thumbsUpPresenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "",
                                data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                        thumbsUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                            @Override
                            public void onResult(boolean thumb) {
                                // The icon is changed before the result arrives, so a failed
                                // request leaves the icon selected while the data flag stays 0.
                                if (thumb) {
                                    if (data.getIs_thumbed() == 0) {
                                        data.setIs_thumbed(1);
                                    } else {
                                        data.setIs_thumbed(0);
                                    }
                                }
                            }
                        });
                        ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
                    } else {
                        ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);

                    }
                    if (praiseAnim == null) {
                        praiseAnim = AnimationUtils.loadAnimation(ivPraise.getContext(), R.anim.anim_praise_more);
                    }
                    ivPraise.startAnimation(praiseAnim);
                } else {
                    // A user who is not logged in is handed to startSplashDefault and no request
                    // is made.
                    AppSettingsHelper.startSplashDefault(activity);
                }

            }
        });
        adapter.setOnWhClickListener(new WhCallback.OnWhClickListener() {
            @Override
            public void onWhClick(View view, int position) {
                // Behaves the same as the row tap: it opens the article details for the entity id.
                CommentListBean.Data data = (CommentListBean.Data) adapter.getItem(position);
                PraiseArticleFragment.this.startActivity(new Intent(activity, ArticleDetailsActivity.class)
                        .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
            }
        });

        // One handler serves every child view and dispatches on the clicked view's id; position
        // here is the data index, not the layout position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                final CommentListBean.Data data = (CommentListBean.Data) adapter.getItem(position);
                if (view.getId() == R.id.ivPraiseHand) {

                    // Unlike onPraise, this path toggles. The network is checked before login, and
                    // a failed network check only shows a toast.
                    if (AppSettingsHelper.isNetworkAvailable(PraiseArticleFragment.this.getActivity())) {
                        if (AppSettingsHelper.isLoggedIn()) {
                            // getViewByPosition takes a layout position, so the header count is
                            // added to the data index to reach the right row.
                            ImageView ivPraise = (ImageView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ivPraiseHand);
                            TextView tvPraiseNum = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tvPartakeCount);
                            // The button stays disabled until onResult runs, so repeated taps
                            // cannot send overlapping requests for the same row.
                            view.setEnabled(false);
                            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(tvPraiseNum, ivPraise);
                            thumbsUpPresenter.setMode(1);
                            thumbsUpPresenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "",
                                    data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                            thumbsUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                @Override
                                public void onResult(boolean thumb) {
                                    view.setEnabled(true);
                                    if (thumb) {
                                        if (data.getIs_thumbed() == 0) {
                                            data.setIs_thumbed(1);
                                        } else {
                                            data.setIs_thumbed(0);
                                        }
                                    }
                                }
                            });
                            // The icon shows the expected new state before the server answers: 0
                            // shows selected, and any other value shows unselected. is_thumbed
                            // itself flips only on a true result.
                            if (data.getIs_thumbed() == 0) {
                                ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
                            } else {
                                ivPraise.setImageResource(R.mipmap.content_ic_praise);
                            }
                            if (praiseChildAnim == null) {
                                praiseChildAnim = AnimationUtils.loadAnimation(ivPraise.getContext(), R.anim.anim_praise_more);
                            }
                            ivPraise.startAnimation(praiseChildAnim);
                        } else {
                            AppSettingsHelper.startSplashDefault(getActivity());
                        }
                    } else {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                    }

                } else if (view.getId() == R.id.ivComment) {
                    // Type 1 opens the article screen and type 6 opens the dynamic detail as a
                    // topic, both with the "positon" extra set to 1; any other type does nothing.
                    if (data.getEntity_type() == 1) {
                        PraiseArticleFragment.this.startActivity(new Intent(PraiseArticleFragment.this.getActivity(), ArticleDetailsActivity.class)
                                .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id()))
                                .putExtra("positon", 1));
                    } else if (data.getEntity_type() == 6) {
                        PraiseArticleFragment.this.startActivity(new Intent(PraiseArticleFragment.this.getActivity(), DynamicDetailActivity.class)
                                .putExtra("from", "topic")
                                .putExtra("entity_id", data.getEntity_id() + "").putExtra("positon", 1));
                    }
                } else if (view.getId() == R.id.clickFollow) {
                    if (!AppSettingsHelper.isNetworkAvailable(PraiseArticleFragment.this.getActivity())) {
                        new ToastHelper().showText(getActivity(), "请检查网络连接是否可用");
                        return;
                    }
                    if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplashDefault(getActivity());
                        return;
                    }
                    // When the row has no visible follow button, a tap on the follow area opens
                    // the article details instead.
                    if (adapter.getViewByPosition(position, R.id.btnItemFollow).getVisibility() == View.GONE) {
                        startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
                        return;
                    }
                    // The state is captured before the asynchronous call, so the result mapping
                    // uses the value from tap time even if the row changes meanwhile.
                    final int followState = data.getIs_followed();
                    final FollowPresenter followPresenter = new FollowPresenter(((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow)));
                    // States 0 and 1 mean not followed and follow at once; anything else asks for
                    // confirmation before unfollowing. On a successful follow, 0 becomes 2 and 1
                    // becomes 3, and the reverse mapping is applied on a successful unfollow. Other
                    // rows by the same user are then updated through FollowStateUpdater.
                    if (followState == 0 || followState == 1) {
                        followPresenter.follow(data.getEntity_user_info().getId() + "", followState, new FollowPresenter.FollowListener() {
                            @Override
                            public void onFollowResult(boolean success, String message) {
                                if (!success) {
                                    return;
                                }
                                if (followState == 0) {
                                    ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(2);
                                } else if (followState == 1) {
                                    ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(3);
                                }
                                // Other rows by the same user id are updated as well, so repeated
                                // authors show a consistent follow state.
                                new FollowStateUpdater().follow(adapter, data.getEntity_user_info().getId());
                            }

                            @Override
                            public void onUnfollowResult(boolean success, String message) {

                            }
                        });
                    } else {
                        // The unfollow request is sent only after the positive button is pressed;
                        // its outcome arrives in onUnfollowResult, and onFollowResult is left
                        // empty.
                        new CustomDialog.Builder(PraiseArticleFragment.this.getActivity()).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                followPresenter.follow(data.getEntity_user_info().getId() + "", followState, new FollowPresenter.FollowListener() {

                                    @Override
                                    public void onUnfollowResult(boolean success, String message) {
                                        if (!success) {
                                            return;
                                        }
                                        if (followState == 2) {
                                            ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(0);
                                        } else if (followState == 3) {
                                            ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(1);

                                        }
                                        new FollowStateUpdater().unfollow(adapter, data.getEntity_user_info().getId());
                                    }

                                    @Override
                                    public void onFollowResult(boolean success, String message) {

                                    }
                                });
                            }
                        }).create(true).show();
                    }
                } else if (view.getId() == R.id.ivAttention) {
                    // The callback is replaced on every tap, so a collect change reported by the
                    // popup is written to the row tapped last.
                    lifeListener.setCallback(new SharePopup.ShareCallback() {
                        @Override
                        public void onCollectChanged(int collection) {
                            data.setCollection(collection);
                        }
                    });
                    // The click listener passed to the popup handles unfollow from inside it: it
                    // dismisses the popup, asks for confirmation, then sends the request with the
                    // row's current follow state.
                    lifeListener.showCommentPopup(data, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The enter and exit trace calls bracket the whole click body,
                            // including the offline branch.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (AppSettingsHelper.isNetworkAvailable(activity)) {
                                if (lifeListener != null) {
                                    lifeListener.dismiss();
                                }
                                final FollowPresenter followPresenter1 = new FollowPresenter(((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow)));
                                new CustomDialog.Builder(PraiseArticleFragment.this.activity).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        followPresenter1.follow(data.getEntity_user_info().getId() + "", data.getIs_followed(), new FollowPresenter.FollowListener() {
                                            @Override
                                            public void onFollowResult(boolean success, String message) {
                                            }

                                            @Override
                                            public void onUnfollowResult(boolean success, String message) {
                                                if (!success) {
                                                    return;
                                                }
                                                // Unlike the clickFollow branch, the state is read
                                                // again when the result arrives; for example, a row
                                                // at 3 becomes 1 and a row at 2 becomes 0.
                                                if (data.getIs_followed() == 2) {
                                                    ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(0);
                                                } else if (data.getIs_followed() == 3) {
                                                    ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(1);
                                                }
                                                new FollowStateUpdater().unfollow(adapter, data.getEntity_user_info().getId());
                                            }
                                        });
                                    }
                                }).create(true).show();
                            } else {
                                new ToastHelper().showText(activity, "请检查网络连接是否可用");
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, false);
                } else if (view.getId() == R.id.tvGoodsName) {
                    // Opens the bound product's detail screen; entity_extra and its bound product
                    // must be present on rows that show this view.
                    GoodsSingleDetailActivity.Companion.start(data.getEntity_extra().getBound_product().getProduct_id() + "", "", activity);
                } else if (view.getId() == R.id.tvContentInner) {
                    if (data.getEntity_type() == 1) {
                        PraiseArticleFragment.this.startActivity(new Intent(PraiseArticleFragment.this.getActivity(), ArticleDetailsActivity.class)
                                .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
                    } else if (data.getEntity_type() == 6) {
                        PraiseArticleFragment.this.startActivity(new Intent(PraiseArticleFragment.this.getActivity(), DynamicDetailActivity.class)
                                .putExtra("from", "topic")
                                .putExtra("entity_id", data.getEntity_id() + ""));
                    }

                }
            }
        });


        // Runs only when the first visible position changes. If that row holds a banner, the
        // indicator appears when there is more than one banner item and is hidden again by a
        // one-shot 2000 ms timer. For example, scrolling so that row 4, a banner with three items,
        // becomes first shows the indicator, and it goes away two seconds later.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position != lastFirstVisiblePosition) {
                    lastFirstVisiblePosition = position;
                        if (adapter.getViewByPosition(position, R.id.banner) != null){
                            final LMBanners banners = (LMBanners) adapter.getViewByPosition(position, R.id.banner);
                            if (banners.getData() != null && banners.getData().size() > 1) {
                                banners.getTvIndicator().setVisibility(View.VISIBLE);
                            }
                            // Observable.timer emits once and then completes on the main thread,
                            // so onComplete is where the indicator is hidden; onNext does no work.
                            Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }
                                @Override
                                public void onNext(Long value) {
                                    onTimerTick(value);
                                }
                                @Override
                                public void onError(Throwable e) {
                                }
                                @Override
                                public void onComplete() {
                                    banners.getTvIndicator().setVisibility(View.GONE);
                                }
                                public void onTimerTick(Long number) {

                                }
                            });
                        }
                }
                // Logs on every scroll callback, including those where the first visible position
                // has not changed.
                LogUtil.info("position=" + position);
            }
        });
        return view;
    }
    /**
     * Also used by the reload button of the error empty view, so a retry always starts again from
     * the first page.
     */
    @Override
    public void onRefresh() {
        // This is paired with isUseEmpty(true) in refreshList, which runs when the results arrive.
        adapter.isUseEmpty(false);
        refreshLayout.setRefreshing(true);
        presenter14.loadPraiseList(true);
        // Resetting the sentinel makes the next scroll event check the banner again, even if the
        // first visible position is the same as before the refresh.
        lastFirstVisiblePosition = 2000;
    }

    @Override
    public void refreshList(Object bean) {
        final PraiseListBean listBean = (PraiseListBean) bean;
        adapter.isUseEmpty(true);
        if (bean != null) {
            try {
                adapter.setNewData(((PraiseListBean) bean).getData().getItems());
                if (((PraiseListBean) bean).getData().getPerPage() == ((PraiseListBean) bean).getData().getItems().size()) {

                    // The listener keeps the first response in listBean, so lastPage is taken from
                    // that response. For example, with lastPage 3, page 1 loads the next page, and
                    // page 3 ends paging.
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // The 300 ms delay runs the page check after the footer has been shown
                            // rather than during the adapter's load-more callback.
                            PraiseArticleFragment.this.recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listBean.getData().getLastPage() == 1 || listBean.getData().getLastPage() == presenter14.getPage()) {
                                        adapter.loadMoreEnd();
                                        return;
                                    }
                                    if (listBean.getData().getLastPage() > presenter14.getPage()) {
                                        // false asks the loader for the next page, and its result
                                        // arrives through loadMore rather than refreshList.
                                        presenter14.loadPraiseList(false);
                                    }
                                }
                            }, 300);
                        }
                    }, recyclerView);
                }
            } catch (Exception e) {
                // A response without data or items is reported under "refreshList", and any rows
                // already set stay on screen.
                ErrorReporter.reportWithTag("catch", e, "refreshList");
            }

        }
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMore(Object bean) {
        PraiseListBean loadMoreBean = (PraiseListBean) bean;
        adapter.loadMoreComplete();
        try {
            // Load-more errors are reported under "loadMore"; loadMoreComplete() is called before the append
            // regardless.
            adapter.addData((Collection) loadMoreBean.getData().getItems());
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "loadMore");
        }

    }

    @Override
    public void showErro(String errmsg) {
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
        ViewGroup inflate = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_dd_empty_new, null);
        TextView tvDDEmpty = inflate.findViewById(R.id.tvDDEmpty);
        if (isUserCollect) {
            tvDDEmpty.setText("暂时没有收藏过的内容");
        } else {
            tvDDEmpty.setText("暂时没有赞过的内容");
        }
        adapter.setNewData((List) null);
        adapter.setEmptyView(inflate);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("PraiseArticle");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("PraiseArticle");
    }

}
