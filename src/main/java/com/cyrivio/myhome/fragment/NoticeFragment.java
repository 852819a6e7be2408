/*
 * Shows the user's notices in a pull-to-refresh RecyclerView and routes taps on them to detail,
 * chat, web, box or update screens. Each server page goes from MessageListLoader.loadNoticeList
 * into refresh(), which turns messages into typed rows with optional "new" and "history" section
 * headers. A first page replaces the adapter data and installs a load-more listener that asks for
 * later pages, which refresh() then appends. Follow and unfollow taps store the row position and
 * user id in fields, and setFollowResult/setUnfollowResult later update that stored row.
 * Group-linked taps park their intent in pendingIntent until showResult launches it, and the event
 * bus registration made in onCreateView is undone in onDestroy.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.umeng.analytics.MobclickAgent;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.MessageAdapter;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.GiftBean;
import com.cyrivio.myhome.bean.MyMessageItemBean;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.group.GroupArticleActivity;
import com.cyrivio.myhome.group.GroupDynamicActivity;
import com.cyrivio.myhome.group.presenter.ContentGroupChecker;
import com.cyrivio.myhome.letter.ChatActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.manager.ApkDownloader;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.BoxMessageActivity;
import com.cyrivio.myhome.me.bean.MyMessageListBean;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.presenter.MainPresenter;
import com.cyrivio.myhome.presenter.MessageListLoader;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.HeartBeatService;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 通知界面
 */

public class NoticeFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.GroupResultView, ViewCallbacks.BlackView, ViewCallbacks.RefreshView, ViewCallbacks.FansView, ViewCallbacks.ConfigView {
    /**
     * Host activity captured in onCreateView; used as the context for intents, dialogs, toasts and
     * the logout broadcast.
     */
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    /**
     * Together with showHistoryHeader, true until the first unread (or read) row of a load gets
     * its header; both are reset only on a fresh load, so a header is never repeated on appended
     * pages.
     */
    private boolean showNewHeader = true;
    private boolean showHistoryHeader = true;
    private AppProtocolRouter linkResolver;
    private MessageListLoader pagingPresenter;
    private ContentGroupChecker groupJumper;
    /**
     * Adapter data index of the last tapped follow button; both follow result callbacks read it to
     * find the row to update.
     */
    private int clickedPosition;
    private CustomDialog unfollowDialog;
    private RelationPresenter followPresenter;
    /**
     * Read by the reused unfollow dialog at click time, so the dialog always targets the most
     * recently tapped row.
     */
    private String followUserId;
    /**
     * Intent held while a group check is pending; null makes showResult do nothing.
     */
    private Intent pendingIntent;
    private MainPresenter feedPresenter;
    /**
     * Built once; while non-null, update() shows no further prompt.
     */
    private UpdateDialog.Builder updateDialog;
    private ApkDownloader updateManager;
    private boolean scrollToTop = false;
    private View loginLayout;
    private TextView notLoginText;
    private View notLoginButton;
    private View notLoginLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before bindViews and initList, which both use the activity as a context.
        this.activity = getActivity();
        View rootView = inflater.inflate(R.layout.layout_refresh_rv, null);
        bindViews(rootView);
        initList();
        setPageName("friend_notice");
        recordResumeTime();
        updateTrackingFlag(true);
        // Guarded so a re-created view does not register the same fragment instance on the bus a
        // second time.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
        return rootView;
    }

    private void bindViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.recyclerView);
        // The list's reload action takes the same path as a pull-to-refresh gesture.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                NoticeFragment.this.onRefresh();
            }
        });
    }

    private void initList() {
        // The presenters receive this fragment as their callback view.
        this.linkResolver = new AppProtocolRouter(activity);
        this.pagingPresenter = new MessageListLoader(this);
        this.groupJumper = new ContentGroupChecker(this);

        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true,
                (int) ResourceHelper.getDimension(R.dimen.progress_offest_start),
                (int) ResourceHelper.getDimension(R.dimen.progress_offest_end));

        WhLinearLayoutManager layoutManager = new WhLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int passIndex) {
                // With exactly one adapter item no divider is drawn; otherwise every row gets a
                // 0.5 dp light grey line below it.
                if (messageAdapter != null && messageAdapter.getItemCount() == 1) return null;
                SolidSectionStyle style = new SolidSectionStyle();
                style.bottom = DensityUtil.dpToPx(activity, 0.5f);
                style.color = Color.parseColor("#f1f1f1");
                return style;
            }
        });

        // Starts the first page load and shows the spinner; refresh() uses messageAdapter, which
        // is created a few lines below, so this result must arrive after initList returns.
        onRefresh();
        refreshLayout.setOnRefreshListener(this);

        loadItems();
        // The adapter starts with no rows; rows only arrive through refresh().
        if (messageAdapter == null) {
            messageAdapter = new MessageAdapter(null);
            messageAdapter.setEnableLoadMore(true);
            recyclerView.setAdapter(messageAdapter);
        }
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter passAdapter, View passView, int passPos) {
                handleItemClick(passPos);
            }
        });
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter passAdapter, View passView, final int passPos) {
                // Tapping the content text behaves exactly like tapping the row itself.
                if (passView.getId() == R.id.tvContent) {
                    handleItemClick(passPos);
                    return;
                }
                MyMessageItemBean tempBean = (MyMessageItemBean) passAdapter.getItem(passPos);
                // Only row types 1, 2, 4 and 5 react to avatar and follow buttons; headers (type
                // 3) and types 6 and 7 ignore child clicks.
                if (tempBean.getItemType() == 1 || tempBean.getItemType() == 2 ||
                        tempBean.getItemType() == 4 || tempBean.getItemType() == 5) {
                    if (passView.getId() == R.id.ivHead) {
                        // On type 1 rows the avatar does nothing; on types 2, 4 and 5 it opens the
                        // sender's homepage, and any exception such as missing data is reported
                        // instead of thrown.
                        if (tempBean.getItemType() == 2
                                || tempBean.getItemType() == 4
                                || tempBean.getItemType() == 5) {
                            try {
                                MyMessageListBean.Data termData = tempBean.getData();
                                ActivityNavigator.openHomepageById(activity, termData.getFrom_user_id() + "");
                            } catch (Exception e) {
                                ErrorReporter.reportWithTag("catch", e, "initData");
                            }
                        }
                    } else if (passView.getId() == R.id.btnItemFollow) {
                        // The follow state comes from the sender object; when it is absent the
                        // state counts as 0 and the tap follows directly.
                        MyMessageListBean.From_user fromUser = tempBean.getData().getFrom_user();
                        clickedPosition = passPos;
                        followUserId = tempBean.getData().getFrom_user_id() + "";
                        int followed = 0;
                        if (fromUser != null) {
                            followed = fromUser.getIs_followed();
                        }
                        // States 2 and 3 are the ones the follow result produces, so they are
                        // treated as followed: the tap asks for confirmation and then unfollows,
                        // while any other state follows straight away.
                        if (followed == 3 || followed == 2) {
                            if (followed == 3 || followed == 2) {
                                // The dialog is created on first use and reused afterwards; its
                                // listener reads followUserId when clicked rather than capturing
                                // it.
                                if (unfollowDialog == null) {
                                    unfollowDialog = new CustomDialog.Builder(activity).setMessageRes(R.string.msg_unfollow)
                                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface passDialog, int which) {
                                                    if (followPresenter == null) {
                                                        // Created lazily and shared by the follow and
                                                        // unfollow paths.
                                                        followPresenter = new RelationPresenter(NoticeFragment.this);
                                                    }
                                                    followPresenter.unfollow(followUserId);
                                                }
                                            })
                                            .create(true);
                                }
                                unfollowDialog.show();
                            }
                        } else {
                            if (followPresenter == null) {
                                followPresenter = new RelationPresenter(NoticeFragment.this);
                            }
                            followPresenter.follow(followUserId);
                        }
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll deltas are forwarded to the base class's scrollHelper whenever one is
                // present.
                if (scrollHelper != null) {
                    scrollHelper.onScrolled(dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollToTop) {
                }
            }
        });
    }

    private void handleItemClick(final int passPos) {
        // passPos is an index into the adapter data, not a view position.
        MyMessageItemBean tempBean = (MyMessageItemBean) messageAdapter.getItem(passPos);
        // Types 1 and 2 carry a redirect URL or an object id and type that decide the target
        // screen.
        if (tempBean.getItemType() == 1 || tempBean.getItemType() == 2) {
            MyMessageListBean.Data termData = tempBean.getData();
            // Box messages of message_type 4 or 7 open the box list with that type; other box
            // messages fall through to normal routing.
            if (termData.getIs_box() == 1) {
                int messageType = termData.getMessage_type();
                if (messageType == 4 || messageType == 7) {
                    startActivity(new Intent(activity, BoxMessageActivity.class)
                            .putExtra("message_type", messageType));
                    return;
                }
            }
            // A redirect URL wins over the object id and type whenever it is non-empty.
            if (!TextUtils.isEmpty(termData.getRedirect_url())) {
                // A null intent means the resolver did not map the URL to an in-app screen.
                Intent intent = linkResolver.getIntentFromString(termData.getRedirect_url());
                if (intent != null) {
                    String targetName = intent.getStringExtra("group");
                    // Group dynamic and article links need a server check first: the intent is
                    // parked and the checker gets a content type code plus the id extra taken from
                    // the intent; showResult finishes the jump.
                    if ("dynamic".equals(targetName)) {
                        pendingIntent = intent;
                        groupJumper.checkContentFromGroup("6", intent.getStringExtra("entity_id"), targetName);
                    } else if ("article".equals(targetName)) {
                        pendingIntent = intent;
                        groupJumper.checkContentFromGroup("1", intent.getStringExtra("lifeDetailid"), targetName);
                    } else {
                        // Clearing the parked intent keeps a late showResult from launching an
                        // older target.
                        pendingIntent = null;
                        startActivity(intent);
                    }
                } else {
                    // An unmapped URL whose object id or type is zero triggers a manual update
                    // check instead of a page; setManualCheck is set only when the presenter is
                    // first created.
                    if (termData.getObject_id() == 0 || termData.getObject_type() == 0) {
                        if (feedPresenter == null) {
                            feedPresenter = new MainPresenter(this);
                            feedPresenter.setManualCheck(true);
                        }
                        feedPresenter.checkUpdate();
                        return;
                    }
                    // Otherwise the raw URL opens in the web page screen, titled with the message
                    // description.
                    startActivity(new Intent(activity, H5DetailsActivity.class)
                            .putExtra("topTitle", termData.getMessage_desc())
                            .putExtra("h5Url", termData.getRedirect_url()));
                }

            } else if (termData.getObject_id() != 0 && termData.getObject_type() != 0) {
                // Without a URL, object_type 1 opens an article, 2 only shows a toast, 3 opens a
                // topic with the id passed as a string, and any other type does nothing.
                if (termData.getObject_type() == 1) {
                    startActivity(new Intent(activity, ArticleDetailsActivity.class)
                            .putExtra("lifeDetailid", termData.getObject_id()));
                } else if (termData.getObject_type() == 2) {
                    Toast.makeText(activity, "暂时未上线活动", Toast.LENGTH_SHORT).show();
                } else if (termData.getObject_type() == 3) {
                    startActivity(new Intent(activity, TopicDetailsActivity.class)
                            .putExtra("lifeDetailid", termData.getObject_id() + ""));
                }
            }
        } else if (tempBean.getItemType() == 5) {
            MyMessageListBean.Data termData = tempBean.getData();
            // Chat opens only when the title, a positive sender id and the IM user name all pass
            // validation; otherwise the tap is logged and ignored.
            if (ValidationUtils.isNotNullOrPlaceholder(termData.getMessage_title()) && termData.getFrom_user_id() > 0 && ValidationUtils.isNotNullOrPlaceholder(termData.getImUserName())) {
                startActivity(new Intent(activity, ChatActivity.class)
                        .putExtra("notice_id", termData.getId())
                        .putExtra("user_name", termData.getMessage_title())
                        .putExtra("user_id", termData.getFrom_user_id() + "")
                        .putExtra("jmessage_user_name", termData.getImUserName())
                        .putExtra("avatar", termData.getUserPhoto()));
            } else {
                LogUtil.info("invalid user info");
            }
        } else if (tempBean.getItemType() == 6) {
            StringBuilder webSites = new StringBuilder();
            // Types 6 and 7 build a web address: the base depends on whether the stored
            // environment preference equals "release", then a path, a from=app query and the app's
            // common parameters are added.
            if ("release".equals(SpUtils2.getValue(activity, "environment", ""))) {
                webSites.append("https://m.company.example");
            } else {
                webSites.append("http://m.release.company.example");
            }
            String url = AppSettingsHelper.appendCommonParams(webSites.append("/app/life/group/verify_list").append("?from=app").toString());
            startActivity(new Intent(activity, H5DetailsActivity.class).putExtra("h5Url", url));
        } else if (tempBean.getItemType() == 7) {
            StringBuilder webSites = new StringBuilder();
            if ("release".equals(SpUtils2.getValue(activity, "environment", ""))) {
                webSites.append("https://m.company.example");
            } else {
                webSites.append("http://m.release.company.example");
            }
            String url = AppSettingsHelper.appendCommonParams(webSites.append("/app/life/minemessage").append("?from=app").toString());
            startActivity(new Intent(activity, H5DetailsActivity.class).putExtra("h5Url", url));
        }
    }

    @Override
    public void onRefresh() {
        // Guarded because onRefresh is reached from initList, backToTop, the reload listener and
        // onHiddenChanged, any of which may run before the views or loader exist; true asks for
        // the first page.
        if (refreshLayout != null && pagingPresenter != null) {
            refreshLayout.setRefreshing(true);
            pagingPresenter.loadNoticeList(true);
            loadItems();
        }
    }

    /**
     * 滚动到顶部
     */
    public void backToTop() {
        if (recyclerView != null) {
            // Scrolls to the first row and reloads from the first page; scrollToTop records that
            // this happened.
            recyclerView.smoothScrollToPosition(0);
            scrollToTop = true;
            onRefresh();
        }
    }

    @Override
    public void refresh(Object passData, boolean freshOrLoad) {
        // freshOrLoad true means a first page that replaces the list; false means a later page
        // appended to it.
        if (freshOrLoad) {
            showNewHeader = true;
            showHistoryHeader = true;
        }
        final MyMessageListBean.DataParent parent = (MyMessageListBean.DataParent) passData;
        if (parent != null && parent.getData() != null) {
            List<MyMessageListBean.Data> newData = parent.getData();
            List<MyMessageItemBean> tempList = new ArrayList<>();
            for (int i = 0, size = newData.size(); i < size; i++) {
                MyMessageListBean.Data data = newData.get(i);
                // If a fresh page starts with a read message, both headers are suppressed for the
                // whole load. Example: fresh page [unread, unread, read] gives "new" before item 0
                // and "history" before item 2, while [read, unread] gives no headers at all.
                if (freshOrLoad && i == 0 && newData.get(i).getIs_read() == 1) {
                    showNewHeader = false;
                    showHistoryHeader = false;
                }
                // item type 3 is a section header; the others are picked by message_type
                if (showNewHeader && data.getIs_read() == 0) {
                    showNewHeader = false;
                    tempList.add(new MyMessageItemBean(3, "新消息"));
                }
                if (showHistoryHeader && data.getIs_read() == 1) {
                    showHistoryHeader = false;
                    tempList.add(new MyMessageItemBean(3, "历史消息"));
                }
                // Mapping of message_type to row type: 0, 1, 4 and 7 become 1; 2, 5 and 6 become
                // 2; 3 becomes 4; 8 becomes 5; 9 becomes 6; 10 becomes 7; any other type is
                // dropped from the list.
                if (data.getMessage_type() == 0 || data.getMessage_type() == 1 || data.getMessage_type() == 4 || data.getMessage_type() == 7) {
                    tempList.add(new MyMessageItemBean(1, data));
                } else if (data.getMessage_type() == 2 || data.getMessage_type() == 6 || data.getMessage_type() == 5) {
                    tempList.add(new MyMessageItemBean(2, data));
                } else if (data.getMessage_type() == 3) {
                    tempList.add(new MyMessageItemBean(4, data));
                } else if (data.getMessage_type() == 8) {
                    tempList.add(new MyMessageItemBean(5, data));
                } else if (data.getMessage_type() == 9) {
                    tempList.add(new MyMessageItemBean(6, data));
                } else if (data.getMessage_type() == 10) {
                    tempList.add(new MyMessageItemBean(7, data));
                }
            }
            if (freshOrLoad) {
                // A fresh load also asks the heartbeat service to re-request the unread message
                // count.
                HeartBeatService.requestMessageCount(false);
                if (newData.size() > 0) {
                    messageAdapter.setNewData(tempList);
                    // The load-more listener is replaced on every fresh load so it reads this
                    // load's last_page. Example: last_page 3 with the loader on page 1 requests
                    // the next page; on page 3 loading ends.
                    messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (parent.getLast_page() <= 1 || parent.getLast_page() == pagingPresenter.getNoticePage()) {
                                        // When loading ends, loadMoreEnd gets true for ten or
                                        // fewer rows and is called without arguments for more.
                                        if (messageAdapter.getData().size() > 10) {
                                            messageAdapter.loadMoreEnd();
                                        } else {
                                            messageAdapter.loadMoreEnd(true);
                                        }
                                    } else if (parent.getLast_page() > pagingPresenter.getNoticePage()) {
                                        pagingPresenter.loadNoticeList(false);
                                    }
                                }
                            }, 500);
                        }
                    }, recyclerView);
                } else {
                    // An empty fresh page clears the list, which then gets the empty view below.
                    messageAdapter.setNewData((List) null);
                }
            } else {
                // An appended page finishes the load-more state before its rows are added.
                messageAdapter.loadMoreComplete();
                messageAdapter.addData(tempList);
            }
        } else {
            // Missing data while logged out clears the list, zeroes the shared unread counters and
            // broadcasts action_update_msg for its receivers; missing data while logged in leaves
            // the list as it is.
            if (!AppSettingsHelper.isLoggedIn()) {
                messageAdapter.setNewData((List) null);
                WhApplication.unreadMsg = 0;
                WhApplication.unreadFollow = 0;
                WhApplication.unreadThumbUp = 0;
                WhApplication.unreadComment = 0;
                activity.sendBroadcast(new Intent("action_update_msg"));
            }
        }
        // Checked after every result, so an empty view is inflated again each time the list ends
        // up empty.
        if (messageAdapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // Logged-in users see a message that depends on network availability; logged-out users get
        // a button that starts the splash flow.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_friend_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loginLayout = emptyView.findViewById(R.id.friendLogin);
        TextView tvFriendEmptyView = (TextView) emptyView.findViewById(R.id.tvDDEmpty);
        notLoginLayout = emptyView.findViewById(R.id.friendNotLogin);
        notLoginButton = emptyView.findViewById(R.id.btnFriendNotLogin);
        notLoginText = (TextView) emptyView.findViewById(R.id.tvFriendNotLogin);
        if (AppSettingsHelper.isLoggedIn()) {
            loginLayout.setVisibility(View.VISIBLE);
            notLoginLayout.setVisibility(View.GONE);
            if (AppSettingsHelper.isNetworkAvailable(activity)) {
                tvFriendEmptyView.setText("您还没有任何消息哦～");
            } else {
                tvFriendEmptyView.setText(R.string.error_network);
            }
        } else {
            //未登录
            loginLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
            notLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSettingsHelper.startSplashDefault(activity);
                }
            });
            notLoginText.setText(R.string.text_notice_unlogin);
        }
        messageAdapter.setEmptyView(emptyView);
        messageAdapter.setEnableLoadMore(true);
    }

    @Override
    public void loadFail(boolean isRefresh) {
        messageAdapter.loadMoreFail();
    }

    @Override
    public void closeReferesh() {
        // Stops the spinner and, if no rows were loaded, switches the list to its default empty
        // state.
        refreshLayout.setRefreshing(false);
        if (messageAdapter.getData().size() == 0) {
            recyclerView.showEmptyDefault();
        }
    }

    public void loadItems() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("通知Tab");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通知Tab");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list reloads from the first page each time the fragment is shown again.
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void setUnfollowResult(boolean isSuccess, String resultMsg) {
        if (isSuccess) {
            // The stored data index is shifted by the adapter's header count to get the position
            // to redraw.
            MyMessageItemBean item = (MyMessageItemBean) messageAdapter.getItem(clickedPosition);
            MyMessageListBean.From_user fromUser = item.getData().getFrom_user();
            if (fromUser != null) {
                int followStatus = fromUser.getIs_followed();
                // Unfollow maps state 3 to 1 and every other state to 0.
                fromUser.setIs_followed(followStatus == 3 ? 1 : 0);
                messageAdapter.notifyItemChanged(clickedPosition + messageAdapter.getHeaderLayoutCount());
                int i = 0;
                // Every other type 4 row whose sender has the same id gets this same sender object
                // and is redrawn, so their follow buttons stay in step.
                for (int size = messageAdapter.getData().size(); i < size; ++i) {
                    item = (MyMessageItemBean) messageAdapter.getItem(i);
                    if (item.getItemType() == 4) {
                        MyMessageListBean.From_user otherUser = item.getData().getFrom_user();
                        if (otherUser != null) {
                            if (otherUser.getId() == fromUser.getId()) {
                                item.getData().setFrom_user(fromUser);
                                messageAdapter.notifyItemChanged(messageAdapter.getHeaderLayoutCount() + i);
                                continue;
                            }
                        }
                    }
                }
            }
            return;
        }
        CommonViewHelper.showToastWithContext(activity, resultMsg);
    }

    @Override
    public void setFollowResult(boolean isSuccess, String resultMsg) {
        if (isSuccess) {
            MyMessageItemBean item = (MyMessageItemBean) messageAdapter.getItem(clickedPosition);
            MyMessageListBean.From_user fromUser = item.getData().getFrom_user();
            if (fromUser != null) {
                int followStatus = fromUser.getIs_followed();
                // Follow maps state 1 to 3, keeps 3, and turns every other state into 2; for
                // example 0 becomes 2.
                followStatus = followStatus == 1 ? 3 : (followStatus == 3 ? 3 : 2);
                fromUser.setIs_followed(followStatus);
                messageAdapter.notifyItemChanged(clickedPosition + messageAdapter.getHeaderLayoutCount());
                for (int i = 0, size = messageAdapter.getData().size(); i < size; i++) {
                    item = (MyMessageItemBean) messageAdapter.getItem(i);
                    if (item.getItemType() == 4) {
                        MyMessageListBean.From_user otherUser = item.getData().getFrom_user();
                        if (otherUser != null) {
                            if (otherUser.getId() == fromUser.getId()) {
                                item.getData().setFrom_user(fromUser);
                                messageAdapter.notifyItemChanged(messageAdapter.getHeaderLayoutCount() + i);
                                continue;
                            }
                        }
                    }
                }
            }
        } else {
            CommonViewHelper.showToastWithContext(activity, resultMsg);
        }
    }

    @Override
    public void checkAddress(String resultMsg) {

    }

    @Override
    public void setBlack(boolean isSuccess, String resultMsg) {

    }

    @Override
    public void setBanner(JSONArray bannerArray) {

    }

    @Override
    public void setNotice(NoticeBean notice) {

    }

    @Override
    public void setJMessageInfo(String userName, String passWord) {

    }

    @Override
    public void setGiftInfo(GiftBean data) {

    }

    @Override
    public void setFansList(int totalCount, ArrayList<RelationBean> rents, int totalPage) {

    }

    @Override
    public void setLHInfos(ArrayList<UserInfo> infos) {

    }

    @Override
    public void update(int updateType, final String message, final String url) {
        // Only the first update prompt is shown. Type 1 is not skippable and has no skip button,
        // type 0 adds a skip button that dismisses the dialog, and any other type shows nothing
        // and leaves updateDialog null.
        if (updateDialog == null) {
            if (updateType == 1) {
                updateDialog = new UpdateDialog.Builder(activity)
                        .setMessage(message)
                        .setUpdateButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startUpdate(url);
                            }
                        })
                        .setSkippable(false);
                updateDialog.build(false).show();
            } else if (updateType == 0) {
                updateDialog = new UpdateDialog.Builder(activity)
                        .setMessage(message)
                        .setUpdateButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startUpdate(url);
                            }
                        })
                        .setSkipButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int type) {
                                dialog.dismiss();
                            }
                        });
                updateDialog.build(false).show();
            }
        }
    }

    private void startUpdate(final String url) {
        // A new downloader is created for each tap; its callbacks drive the update dialog's label,
        // progress and loading state.
        updateManager = new ApkDownloader(activity, new ApkDownloader.DownloadListener() {
            @Override
            public void onStart() {
                updateDialog.setUpdateButtonText(R.string.btn_downloading);
            }

            @Override
            public void onLength(int contentLength) {
                // A length of zero or less means the size is unknown, so an indeterminate loading
                // indicator is shown instead of progress.
                if (contentLength <= 0) {
                    updateDialog.showLoading();
                }
            }

            @Override
            public void onProgress(int progress, int completeSize) {
                updateDialog.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // After installing, the dialog is reset to its initial label and zero progress.
                updateManager.install(getActivity());
                updateDialog.setUpdateButtonText(R.string.btn_update_now);
                updateDialog.setProgress(0);
                updateDialog.hideLoading();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String error) {
                LogUtil.info("onDownloadFailed-->" + error);
                CommonViewHelper.showToastWithContext(activity, "下载出错啦，用浏览器试试");
                // On a failed download the same URL is opened in a browser; EXTRA_APPLICATION_ID
                // lets the browser reuse one window for this app.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Devices without a browser get a toast instead of a crash.
                    ErrorReporter.reportWithTag("catch", e, "startUpdate");
                    CommonViewHelper.showToastWithContext(activity, "未找到浏览器");
                }
            }
        });
        updateManager.download(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreateView.
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("notify_notice")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshLetterStatus(final String noticeId) {
        // Receives a notice id from the "notify_notice" bus tag on the main thread; an empty id
        // changes nothing.
        int retry = messageAdapter.getData().size();
        if (retry > 0) {
            for (int i = 0; i < retry; i++) {
                MyMessageListBean.Data data = ((MyMessageItemBean) messageAdapter.getItem(i)).getData();
                if (!TextUtils.isEmpty(noticeId)) {
                    // Header rows carry no data and are skipped; only the first row with a
                    // matching id gets its count cleared, is redrawn and triggers a new unread
                    // count request.
                    if (data != null && noticeId.equals(data.getId())) {
                        data.setCount(0);
                        messageAdapter.notifyItemChanged(i);
                        HeartBeatService.requestMessageCount(false);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showResult(boolean showResult, String error, String group) {
        // Acts only when a group link tap parked an intent.
        if (pendingIntent == null) {
            return;
        }
        // A passed check retargets the intent to the group article or dynamic screen; otherwise
        // the intent starts with its resolved target unchanged.
        if (showResult) {
            if ("article".equals(group)) {
                pendingIntent.setClass(activity, GroupArticleActivity.class);
            } else if ("dynamic".equals(group)) {
                pendingIntent.setClass(activity, GroupDynamicActivity.class);
            }
        }
        startActivity(pendingIntent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change is computed before super stores the new hint; afterwards getUserVisibleHint
        // returns the new value.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts on a real visibility change while resumed: becoming visible records the resume
        // time, becoming hidden calls tryLoadData and stores this page name as the previous page.
        if (isResumed()) {
            if (changed) {
                if (getUserVisibleHint()) {
                    recordResumeTime();
                } else {
                    tryLoadData();
                    WhApplication.setPrepageName(getPageName());
                    LogUtil.info("xmmslll=" + getPageName() + "隐藏");
                }
            }
        }
    }
}
