/*
 * Shows a swipe-to-refresh feed of group posts, with a header that lists groups to choose from,
 * and handles taps on each post. The GroupFeedPresenter is built with this fragment as its view.
 * onRefresh asks it for the group list and the first page of posts, and load more asks it for the
 * next page from its stored created-at cursor; showGroupList, showTopicList and finishLoading put
 * the results on screen. Taps on a post open its detail page, toggle a like, open share or content
 * actions, or, for a group the user has not joined, show a dialog that can send a join request.
 * clickedPosition ties that request to its later result in setApplyResult.
 */
package com.cyrivio.myhome.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.view.component.GroupSelectionComponentView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.group.GroupArticleActivity;
import com.cyrivio.myhome.group.GroupDynamicActivity;
import com.cyrivio.myhome.group.GroupSelectionActivity;
import com.cyrivio.myhome.group.contract.GroupDetailContract;
import com.cyrivio.myhome.group.contract.GroupContract;
import com.cyrivio.myhome.group.adapter.GroupHomeContentAdapter;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.group.join.ContentActions;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupFeedPresenter;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.burying.BuryingViewTagger;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.GridPictureLayout;
import com.cyrivio.myhome.view.component.NormalDialog;
import com.cyrivio.myhome.view.ielse.ImageWatcherHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collection;
import java.util.List;

/**
 * @desc 小组发现页
 */
@Deprecated
public class GroupDiscoverFragment extends BaseOnScrollFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        ViewCallbacks.BaseView, GroupContract.GroupFeedView, GroupDetailContract.GroupApplyView, GridPictureLayout.PictureCallback {

    /**
     * The feed list; its reload listener and scroll listener are attached in initViews.
     */
    private BaseRecyclerView recyclerView;

    /**
     * Header row inflated on its own and added to the adapter; showGroupList later finds the group
     * selector views inside it.
     */
    private View headerView;

    /**
     * Captured in onActivityCreated and used as the context for dialogs, toasts and detail
     * intents.
     */
    private Activity activity;

    /**
     * Stays null when the host activity does not implement ImageWatcherCallback, which makes
     * picture taps do nothing.
     */
    private ImageWatcherHelper imageWatcherHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before onRefresh, because onRefresh uses presenter7, which initViews
        // creates.
        final View view = inflater.inflate(R.layout.fragment_group_discover, null);
        initViews(view);
        onRefresh();

        // Share popup anchored to the root view; the share button on each row and the RxBus
        // share-success handler both use it.
        lifeListener = new SharePopup((BaseActivity) getActivity(), view.findViewById(R.id.rootDiscover));
        lifeListener.setSource(getPageName());

        // onCreateView can run more than once for the same fragment while onDestroy runs only
        // once, so the check keeps the bus from registering it twice.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
        return view;
    }

    /**
     * Feed presenter, created in initViews; it holds the paging state (hasMore and the created-at
     * cursor) that load more reads.
     */
    private GroupFeedPresenter presenter7;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Image previews depend on the activity supplying the helper; any other host leaves
        // imageWatcherHelper null.
        if (getActivity() instanceof ImageWatcherHelper.ImageWatcherCallback) {
            imageWatcherHelper = ((ImageWatcherHelper.ImageWatcherCallback) getActivity()).iwHelper();
        }
    }


    private void initViews(View view) {
        // The fragment is passed twice because it serves as both of the view roles the presenter
        // reports to.
        presenter7 = new GroupFeedPresenter(this, this);

        // No parent is given, so the header is added to the list only through
        // adapter.addHeaderView below.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_group_discover_header, null);


        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.find_refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (BaseRecyclerView) view.findViewById(R.id.find_recyclerView);

        // The list's own reload action shows the spinner first, so the refresh looks the same as a
        // pull-to-refresh.
        recyclerView.setReloadListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                GroupDiscoverFragment.this.onRefresh();
            }
        });
        recyclerView.setLayoutManager(new WhLinearLayoutManager(getActivity()));

        // The adapter reports picture taps back to this fragment through onThumbPictureClick.
        adapter = new GroupHomeContentAdapter(getPageName()).setCallback(this);

        adapter.setEnableLoadMore(true);

        // Binding attaches the adapter to the list; the load-more listener below is also passed
        // the list so it can watch scrolling.
        adapter.bindToRecyclerView(recyclerView);

        // load more: fetch the next page while there is more, otherwise mark the end
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more passes true where onRefresh passes false, so the new page goes to
                // showTopicList with isDraw true and is appended rather than replacing the list.
                if (presenter7.isHasMore()) {
                    presenter7.loadFeedByCreatedAt(presenter7.getCreatedAt(), true);
                } else {
                    // With no more pages, the footer switches to its end state and stops asking
                    // for more.
                    adapter.loadMoreEnd();
                }
            }

        }, recyclerView);

        // The header counts as a layout row, so adapter positions and view positions differ by one
        // from here on.
        adapter.addHeaderView(headerView);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollHelper may be absent, so scroll deltas are forwarded only when one is set.
                if (scrollHelper != null) {
                    scrollHelper.onScrolled(dx, dy);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Tapping anywhere on a row opens the same detail page that the inner content text
                // opens.
                int type = ((GroupHomeContentItemBean) adapter.getItem(position)).getEntity_type();
                String eid = ((GroupHomeContentItemBean) adapter.getItem(position)).getEntity_id();
                openDetail(type, eid);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseAdapter, final View childView, final int position) {
                int id = childView.getId();
                // Recorded before any branch so that setApplyResult can later mark the group of
                // this row as joined.
                clickedPosition = position;
                final GroupHomeContentItemBean itemBean = (GroupHomeContentItemBean) adapter.getItem(position);
                if (id == R.id.group_operate_image) {
                    // An include_group of 1 shows the content actions for the post. A value of 2
                    // shows a dialog with a single button and no action. Any other value offers a
                    // join request.
                    if (itemBean.getGroup().getInclude_group() == 1) {
                        deleteItem(itemBean, position);
                    } else if (2 == itemBean.getGroup().getInclude_group()) {//指定需要验证问题
                        NormalDialog.show(activity
                                , "验证后可加入"
                                , "群主确认后即可参与群内互动\n" +
                                        "查看精彩内容"
                                , ResourceHelper.getString(R.string.text_finish)
                                , null);
                    } else {
                        NormalDialog.show(activity
                                , ResourceHelper.getString(R.string.msg_not_in_group)
                                , ResourceHelper.getString(R.string.tip_not_in_group)
                                , ResourceHelper.getString(R.string.btn_apply_group)
                                , new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                // The apply request is created on first use and reused, and every
                                // apply result comes back to setApplyResult on this fragment.
                                if (null == applyPresenter)
                                    applyPresenter = new GroupApplyRequest(GroupDiscoverFragment.this);
                                applyPresenter.applyToGroup(itemBean.getGroup().getGroup_id(), AppSettingsHelper.getUserId());
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                } else if (id == R.id.ivShare) {
                    // Opens the share sheet for this post through the popup built in onCreateView.
                    lifeListener.showGroupShare(itemBean, null, 0, false);
                } else if (id == R.id.tvContentInner) {
                    int type = itemBean.getEntity_type();
                    String eid = itemBean.getEntity_id();
                    openDetail(type, eid);
                } else if (id == R.id.life_comment_praise_icon || id == R.id.tvPraiseCount) {
                    // A like needs a network connection and a logged-in user. Without a login the
                    // default splash screen opens; without a network a toast is shown.
                    if (AppSettingsHelper.isNetworkAvailable(activity)) {
                        if (AppSettingsHelper.isLoggedIn()) {
                            if (itemBean.getGroup().getInclude_group() == 1) {
                                // The listener's position is a data index, while getViewByPosition
                                // counts the header rows, so the header count is added to reach
                                // the row's real views.
                                ImageView thumbView = (ImageView) baseAdapter
                                        .getViewByPosition(baseAdapter.getHeaderLayoutCount() + position
                                                , R.id.life_comment_praise_icon);
                                TextView thumbCountView = (TextView) baseAdapter
                                        .getViewByPosition(baseAdapter.getHeaderLayoutCount() + position
                                                , R.id.tvPraiseCount);
                                // The tapped view stays disabled until the like request reports
                                // back, so repeated taps cannot send overlapping requests.
                                childView.setEnabled(false);
                                ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(thumbCountView, thumbView);
                                thumbsUpPresenter.setMode(1);
                                BuryingViewTagger.setPageModulePositionIndex(thumbView, getPageName(), null, position);
                                BuryingViewTagger.setPageModulePositionIndex(thumbCountView, getPageName(), null, position);
                                BuryingViewTagger.setAction(thumbView, "1002", "15");
                                BuryingViewTagger.setAction(thumbCountView, "1002", "15");
                                // Sends the current is_thumbed state along with the post, so the
                                // presenter can tell whether this tap adds or removes the like.
                                thumbsUpPresenter.submitPraise(itemBean.getEntity_id(), "" + itemBean.getEntity_type(), itemBean.is_thumbed(), "" + itemBean.getEntity_user_info().getId());
                                thumbsUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                                    @Override
                                    public void onResult(boolean isSuccess) {
                                        childView.setEnabled(true);
                                        if (isSuccess) {
                                            // The bean changes only on success. For example, with
                                            // is_thumbed 0 and thumb_up 4, a success sets
                                            // is_thumbed to 1 and thumb_up to 5, and the next
                                            // successful tap brings them back to 0 and 4.
                                            if (itemBean.is_thumbed() == 0) {
                                                itemBean.set_thumbed(1);
                                                itemBean.getEntity_statistic()
                                                        .setThumb_up(itemBean
                                                                .getEntity_statistic()
                                                                .getThumb_up() + 1);
                                            } else {
                                                itemBean.set_thumbed(0);
                                                itemBean.getEntity_statistic()
                                                        .setThumb_up(itemBean
                                                                .getEntity_statistic()
                                                                .getThumb_up() - 1);
                                            }
                                        }
                                    }
                                });

                                // The icon switches at once, based on the state before the tap,
                                // even though the bean changes only when the request succeeds.
                                if (itemBean.is_thumbed() == 0) {
                                    thumbView.setImageResource(R.mipmap.content_ic_praise_sel);
                                } else {
                                    thumbView.setImageResource(R.mipmap.content_ic_praise);
                                }
                                // The animation is loaded once and reused for every later like.
                                if (praiseAnimation == null) {
                                    praiseAnimation = AnimationUtils.loadAnimation(thumbView.getContext(), R.anim.anim_praise_more);
                                }
                                thumbView.startAnimation(praiseAnimation);
                            } else if (2 == itemBean.getGroup().getInclude_group()) {//指定需要验证问题
                                NormalDialog.show(activity
                                        , "验证后可加入"
                                        , "群主确认后即可参与群内互动\n" +
                                                "查看精彩内容"
                                        , ResourceHelper.getString(R.string.text_finish)
                                        , null);
                            } else {
                                // Same join dialog as the one for the group button; on success
                                // setApplyResult marks the row's group as joined.
                                NormalDialog.show(activity
                                        , ResourceHelper.getString(R.string.msg_not_in_group)
                                        , ResourceHelper.getString(R.string.tip_not_in_group)
                                        , ResourceHelper.getString(R.string.btn_apply_group)
                                        , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSEventTraceEngine.onClickEventEnter(view, this);
                                        if (null == applyPresenter)
                                            applyPresenter = new GroupApplyRequest(GroupDiscoverFragment.this);
                                        applyPresenter.applyToGroup(itemBean.getGroup().getGroup_id(), AppSettingsHelper.getUserId());
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        } else {
                            AppSettingsHelper.startSplashDefault(activity);
                        }
                    } else {
                        new ToastHelper().showText(activity, "请检查网络连接是否可用");
                    }
                }
            }
        });
    }

    private void openDetail(int type, String eid) {
        // Only entity types 1 and 6 have a detail page here, and each uses its own extra key for
        // the id; any other type does nothing.
        if (type == 1) {
            startActivity(new Intent(activity, GroupArticleActivity.class)
                    .putExtra("lifeDetailid", eid));
        } else if (type == 6) {
            startActivity(new Intent(activity, GroupDynamicActivity.class)
                    .putExtra("entity_id", eid));
        }
    }

    private void deleteItem(final GroupHomeContentItemBean itemBean, final int position) {
        // The row is removed only when the action name returned equals the delete label; any other
        // action leaves the list unchanged.
        ContentActions.showContentActions(itemBean.getEntity_user_info().getId(), itemBean.getEntity_id(), itemBean.getEntity_type(), new ContentActions.MessageCallback() {
            @Override
            public void showMessage(String name) {
                if (TextUtils.equals("删除", name)) {
                    // position was captured when the menu opened, so the remove targets the row
                    // that was tapped at that moment.
                    adapter.remove(position);
                }

            }
        });
    }

    @Override
    public String getViewTag() {
        return "";
    }

    private SwipeRefreshLayout refreshLayout;
    private GroupHomeContentAdapter adapter;
    private GroupApplyRequest applyPresenter;


    /**
     * {@link SwipeRefreshLayout.OnRefreshListener#onRefresh()}
     */
    @Override
    public void onRefresh() {
        // The presenter gets two requests: loadFeed and a created-at load with an empty cursor.
        // The false flag sends the page to showTopicList with isDraw false, so it replaces the
        // list instead of being appended.
        presenter7.loadFeed(false);
        presenter7.loadFeedByCreatedAt("", false);
    }

    private Animation praiseAnimation;
    private int clickedPosition;

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> rectMap, List<Uri> imgUrlList) {
        // Does nothing when the host activity gives no image watcher.
        if (imageWatcherHelper != null) {
            imageWatcherHelper.show(imageView, rectMap, imgUrlList);
        }
    }

    @Override
    public void finishLoading() {
        // One callback ends both kinds of loading, the pull-to-refresh spinner and the load-more
        // footer, whichever started the request.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void showListError(String erroMsg) {
    }

    @Override
    public void showGroupList(boolean isDraw, List<GroupItemBean> groupList) {
        // The selector text and the group strip only become visible once a group list arrives.
        View groupSelectText = headerView.findViewById(R.id.group_selecter_text);
        groupSelectText.setVisibility(View.VISIBLE);
        groupSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Tapping the selector text opens the full group selection screen.
                startActivity(new Intent(getActivity(), GroupSelectionActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        GroupSelectionComponentView groupSelectionComponentView =
                (GroupSelectionComponentView) headerView.findViewById(R.id.group_selecter_recycler);
        groupSelectionComponentView.setVisibility(View.VISIBLE);
        groupSelectionComponentView.setData(groupList);
    }

    @Override
    public void showTopicList(boolean isDraw, List<GroupHomeContentItemBean> data) {
        // When isDraw is true the posts are appended as a further page. When it is false they
        // replace the current data, as after a refresh.
        if (isDraw) {
            // The cast to the raw Collection makes Java pick the overload of addData() that takes a
            // Collection rather than the one that takes a List.
            adapter.addData((Collection) data);
        } else {
            // Replacing the data also resets the list that load more appends to.
            adapter.setNewData(data);
        }
    }

    @Override
    public void setApplyResult(boolean isSuccess, String msg, boolean isVerify) {
        // On success the row at clickedPosition is marked as joined (include_group 1), so the next
        // like or group-button tap on it no longer asks to apply.
        if (isSuccess) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_join_success));
            ((GroupHomeContentItemBean) adapter.getItem(clickedPosition)).getGroup().setInclude_group(1);
        } else {
            // A failure that needs verification shows the same dialog as include_group 2. Any
            // other failure shows the server message through showToastIfValid.
            if (isVerify) {
                NormalDialog.show(activity
                        , "验证后可加入"
                        , "群主确认后即可参与群内互动\n" +
                                "查看精彩内容"
                        , ResourceHelper.getString(R.string.text_finish)
                        , null);
            } else {
                CommonViewHelper.showToastIfValid(msg);
            }
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView.
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("share_dynamic_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void closeShare(BusObject.BusShare share) {
        // After a successful share event arrives on the main thread, the popup's second listener
        // is unregistered, but only when the popup has a share helper.
        if (lifeListener.getShareHelper() != null) {
            lifeListener.unregister2();
        }
    }
}
