/*
 * Shows the signed-in user's interactive messages in a pull-to-refresh RecyclerView and routes
 * taps on rows to detail pages, profiles, follow actions or an app update. onRefresh asks
 * MessageListLoader for page one, and its refresh callback turns server records into adapter rows
 * with section headers. A load-more listener installed there fetches later pages through the same
 * callback. Row taps go through onItemClicked, which either starts an activity at once or keeps it
 * in pendingIntent until ContentGroupChecker answers in showResult. Follow buttons store the
 * tapped position, so setFollowResult and setUnfollowResult can update that row, and the first
 * load waits for both onViewCreated and a visible user hint.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.MessageAdapter;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.GiftBean;
import com.cyrivio.myhome.bean.MyMessageItemBean;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.group.GroupArticleActivity;
import com.cyrivio.myhome.group.GroupDynamicActivity;
import com.cyrivio.myhome.group.presenter.ContentGroupChecker;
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
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

/*
interactive tab
 */
public class InteractiveFragment extends BaseOnScrollFragment
        implements SwipeRefreshLayout.OnRefreshListener, ViewCallbacks.GroupResultView, ViewCallbacks.BlackView,
        ViewCallbacks.RefreshView, ViewCallbacks.FansView, ViewCallbacks.ConfigView
{

    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    private MessageAdapter adapter;

    private RelationPresenter followPresenter;
    private UpdateDialog.Builder updateDialog;
    private MessageListLoader messagePresenter;
    private MainPresenter loginPresenter;
    private ContentGroupChecker groupPresenter;
    private CustomDialog unfollowDialog;

    /**
     * True while the header row placed before the first unread message may still be added. Every
     * refresh resets it, and it is kept across load-more pages so that header appears at most once
     * in the list.
     */
    private boolean unreadSectionAdded = true;
    /**
     * Same rule as the flag above, for the header row placed before the first message that is
     * already read.
     */
    private boolean historySectionAdded = true;
    private boolean scrollToTopRequested = false;
    /**
     * Data index of the row whose follow button was tapped last. setFollowResult and
     * setUnfollowResult read the row at this index when the server answer arrives, so it must
     * still point at the same row then.
     */
    private int clickedPosition;
    /**
     * User id of that row as a string. The unfollow dialog's button reads this field when pressed,
     * so a dialog built for an earlier row still acts on the latest tapped user.
     */
    private String clickedUserId;

    private View loginView, btnFriendNotLogin, notLoginView;
    private TextView tvNotLoginHint;
    private Intent pendingIntent;  // intent opened once the group check has returned

    private Activity activity;
    private ApkDownloader updateManager;
    private AppProtocolRouter linkParser;
    /**
     * viewCreated and visibleToUser are set by onViewCreated and setUserVisibleHint. loadIfReady
     * refreshes only when both are true and then clears both.
     */
    private boolean viewCreated;
    private boolean visibleToUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity = getActivity();
        // Inflated without a parent, so the root layout params come from the layout file alone.
        View v = inflater.inflate(R.layout.layout_refresh_rv, null);
        bindViews(v);
        initList();
        setPageName("friend_interactive");
        updateTrackingFlag(true);
        return v;
    }

    private void bindViews(View v)
    {
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);
        recyclerView = (BaseRecyclerView) v.findViewById(R.id.recyclerView);
        // The list's own reload action reuses the swipe-refresh path, so both reload page one the
        // same way.
        recyclerView.setReloadListener(new RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                InteractiveFragment.this.onRefresh();
            }
        });
    }

    private void initList()
    {
        linkParser = new AppProtocolRouter(activity);
        // Both presenters call back into this fragment through the ViewCallbacks interfaces it
        // implements, for example refresh, closeReferesh and showResult.
        messagePresenter = new MessageListLoader(this);
        groupPresenter = new ContentGroupChecker(this);
        //初始化 SwipeRefreshLayout 样式
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true,
                (int) ResourceHelper.getDimension(R.dimen.progress_offest_start),
                (int) ResourceHelper.getDimension(R.dimen.progress_offest_end)
        );
        WhLinearLayoutManager manager = new WhLinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SectionDecoration()
        {
            @Override
            public SectionDecoration.SectionStyle getSectionStyle(int position)
            {
                // When the adapter reports exactly one item, no divider is drawn. In every other
                // case each position gets a 0.5dp bottom line in a fixed light grey.
                if (adapter != null && adapter.getItemCount() == 1)
                {
                    return null;
                }
                SectionDecoration.SolidSectionStyle sectionStyle = new SectionDecoration.SolidSectionStyle();
                sectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5f);
                sectionStyle.color = Color.parseColor("#f1f1f1");
                return sectionStyle;
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // The adapter starts with no data; rows arrive only through refresh.
        adapter = new MessageAdapter(null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                onItemClicked(position);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // A tap on the message text is treated as a tap on the whole row.
                if (view.getId() == R.id.tvContent)
                {
                    onItemClicked(position);
                    return;
                }
                MyMessageItemBean bean = (MyMessageItemBean) adapter.getItem(position);
                // Only row types 1, 2 and 4 handle avatar and follow-button taps. Header rows
                // (type 3) and any other type do nothing here.
                if (bean.getItemType() == 1 || bean.getItemType() == 2 || bean.getItemType() == 4)
                {
                    if (view.getId() == R.id.ivHead)
                    {
                        // Avatar taps on type 1 rows do nothing. Types 2 and 4 open the sender's
                        // homepage using from_user_id converted to a string, and any exception is
                        // reported under the initData tag instead of crashing.
                        if (bean.getItemType() == 2 || bean.getItemType() == 4)
                        {
                            try
                            {
                                MyMessageListBean.Data from_user1 = bean.getData();
                                String userId = from_user1.getFrom_user_id() + "";
                                ActivityNavigator.openHomepageById(activity, userId);
                            } catch (Exception e)
                            {
                                ErrorReporter.reportWithTag("catch", e, "initData");
                            }
                        }
                    } else if (view.getId() == R.id.btnItemFollow)
                    {
                        MyMessageListBean.From_user from_user = bean.getData().getFrom_user();
                        clickedPosition = position;
                        clickedUserId = bean.getData().getFrom_user_id() + "";
                        // A row without from_user counts as state 0. States 2 and 3 lead to the
                        // unfollow confirmation. Every other value sends a follow request at once,
                        // and the presenter is created on first use.
                        int follow = from_user != null ? from_user.getIs_followed() : 0;
                        if (follow != 3 && follow != 2)
                        {
                            if (followPresenter == null)
                            {
                                followPresenter = new RelationPresenter(InteractiveFragment.this);
                            }
                            followPresenter.follow(clickedUserId);
                            return;
                        }

                        if (follow == 3 || follow == 2)
                        {
                            // The confirmation dialog is built on the first unfollow tap and
                            // reused for later ones.
                            if (unfollowDialog == null)
                            {
                                unfollowDialog = new com.cyrivio.myhome.view.dialog.CustomDialog.Builder(activity)
                                        .setMessageRes(R.string.msg_unfollow)
                                        .setPositiveButton("", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                if (followPresenter == null)
                                                {
                                                    followPresenter = new RelationPresenter(InteractiveFragment.this);
                                                }
                                                followPresenter.unfollow(clickedUserId);
                                            }
                                        })
                                        .create(true);
                            }
                            unfollowDialog.show();
                        }
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // Scroll deltas are forwarded to the inherited scrollHelper only when one has been
                // set.
                if (scrollHelper != null)
                {
                    scrollHelper.onScrolled(dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    if (scrollToTopRequested)
                    {

                    }
                }
            }
        });
    }

    /**
     * recyclerView Item clicked
     *
     * @param position position
     */
    private void onItemClicked(int position)
    {
        // Only rows of type 1 and 2 react. Header rows and type 4 rows ignore taps on the row
        // body.
        MyMessageItemBean bean = (MyMessageItemBean) adapter.getItem(position);
        if (bean.getItemType() == 1 || bean.getItemType() == 2)
        {
            MyMessageListBean.Data data = bean.getData();
            // Box messages whose message_type is 4 or 7 open BoxMessageActivity with that type as
            // an extra and skip redirect handling. Other box messages continue like normal ones.
            if (data.getIs_box() == 1)
            {
                int message_type = data.getMessage_type();
                if (message_type == 4 || message_type == 7)
                {
                    Intent intent = new Intent(activity, BoxMessageActivity.class);
                    startActivity(intent.putExtra("message_type", message_type));
                    return;
                }
            }
            if (!TextUtils.isEmpty(data.getRedirect_url()))
            {
                // The router turns the redirect string into an intent. If its group extra is
                // dynamic or article, the intent is held and the checker is asked with code "6" or
                // "1" and the matching id extra, and showResult starts it later. Any other group
                // value starts the intent at once and clears any held intent.
                Intent intent = linkParser.getIntentFromString(data.getRedirect_url());
                if (intent != null)
                {
                    String group = intent.getStringExtra("group");
                    if ("dynamic".equals(group))
                    {
                        pendingIntent = intent;
                        groupPresenter.checkContentFromGroup("6",
                                intent.getStringExtra("entity_id"), group);
                    } else if ("article".equals(group))
                    {
                        pendingIntent = intent;
                        groupPresenter.checkContentFromGroup("1",
                                intent.getStringExtra("lifeDetailid"), group);
                    } else
                    {
                        pendingIntent = null;
                        startActivity(intent);
                    }
                } else
                {
                    // When the router returns no intent and the row has a nonzero object id and
                    // type, the raw URL opens in H5DetailsActivity, titled with message_desc.
                    // Otherwise an update check runs, and its answer arrives in update().
                    if (data.getObject_id() != 0 && data.getObject_type() != 0)
                    {
                        Intent webIntent = new Intent(activity, H5DetailsActivity.class);
                        webIntent.putExtra("topTitle", data.getMessage_desc());
                        webIntent.putExtra("h5Url", data.getRedirect_url());
                        startActivity(webIntent);
                    } else
                    {
                        if (loginPresenter == null)
                        {
                            // The presenter is created on first use and marked as a manual check
                            // only at that time.
                            loginPresenter = new MainPresenter(this);
                            loginPresenter.setManualCheck(true);
                        }
                        loginPresenter.checkUpdate();
                    }
                }
            } else
            {
                // Without a redirect URL, the object type picks the page. Type 1 opens an article
                // with the numeric id, type 2 only shows a toast, and type 3 opens a topic with
                // the id as a string. A zero id or type, or any other type, does nothing.
                if (data.getObject_id() != 0 && data.getObject_type() != 0)
                {
                    if (data.getObject_type() == 1)
                    {
                        Intent intent = new Intent(activity, ArticleDetailsActivity.class);
                        intent.putExtra("lifeDetailid", data.getObject_id());
                        startActivity(intent);
                    } else if (data.getObject_type() == 2)
                    {
                        Toast.makeText(activity,"暂时未上线活动",Toast.LENGTH_SHORT).show();
                    } else if (data.getObject_type() == 3)
                    {
                        Intent intent = new Intent(activity, TopicDetailsActivity.class);
                        intent.putExtra("lifeDetailid", data.getObject_id() + "");
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh()
    {
        // Calls made before initList has run are ignored, because the layout and loader are still
        // null.
        if (refreshLayout != null && messagePresenter != null)
        {
            // When signed out, no request is sent. The rows are cleared and the empty view shows
            // its sign-in branch.
            if (AppSettingsHelper.isLoggedIn())
            {
                refreshLayout.setRefreshing(true);
                messagePresenter.loadInteractiveList(true);
            } else
            {
                refreshLayout.setRefreshing(false);
                adapter.setNewData((List<MyMessageItemBean>) null);
                showEmptyView();
            }
        }
    }

    /**
     * Scrolling to the top also reloads page one.
     */
    public void scrollToTop()
    {
        if (recyclerView != null)
        {
            recyclerView.smoothScrollToPosition(0);
            scrollToTopRequested = true;
            onRefresh();
        }
    }

    @Override
    public void refresh(Object result, boolean isRefresh)
    {
        // A refresh rebuilds the list from scratch, so both headers may be added again.
        if (isRefresh)
        {
            unreadSectionAdded = true;
            historySectionAdded = true;
        }
        MyMessageListBean.DataParent parent = (MyMessageListBean.DataParent) result;
        // With no data and no login, the list is cleared, the four unread counters in
        // WhApplication are zeroed and action_update_msg is broadcast. With no data while signed
        // in, the current rows stay as they are.
        if (parent == null || parent.getData() == null)
        {
            if (!AppSettingsHelper.isLoggedIn())
            {
                this.adapter.setNewData((List<MyMessageItemBean>) null);
                WhApplication.unreadMsg = 0;
                WhApplication.unreadFollow = 0;
                WhApplication.unreadThumbUp = 0;
                WhApplication.unreadComment = 0;
                activity.sendBroadcast(new Intent("action_update_msg"));
            }
        } else
        {
            List<MyMessageListBean.Data> data = parent.getData();
            List<MyMessageItemBean> friendList = new ArrayList<>();
            int size = data.size();
            for (int i = 0; i < size; i++)
            {
                MyMessageListBean.Data msgBean = data.get(i);
                // On a refresh whose first record is already read, both flags are cleared, so no
                // header appears at all. Example: records [unread, unread, read] become [new
                // header, m1, m2, history header, m3], while [read, unread] gets no headers.
                if (isRefresh && i == 0 && data.get(i).getIs_read() == 1)
                {
                    unreadSectionAdded = false;
                    historySectionAdded = false;
                }
                if (unreadSectionAdded && msgBean.getIs_read() == 0)
                {
                    unreadSectionAdded = false;
                    friendList.add(new MyMessageItemBean(3, "新消息"));
                }
                if (historySectionAdded && msgBean.getIs_read() == 1)
                {
                    historySectionAdded = false;
                    friendList.add(new MyMessageItemBean(3, "历史消息"));
                }
                // Message types 0, 1, 4 and 7 become type 1 rows, types 2, 5 and 6 become type 2,
                // and type 3 becomes type 4. Any other message type is dropped, but it can still
                // trigger a header.
                if (msgBean.getMessage_type() == 0
                        || msgBean.getMessage_type() == 1
                        || msgBean.getMessage_type() == 4
                        || msgBean.getMessage_type() == 7)
                {
                    friendList.add(new MyMessageItemBean(1, msgBean));
                } else if (msgBean.getMessage_type() == 2
                        || msgBean.getMessage_type() == 6
                        || msgBean.getMessage_type() == 5)
                {
                    friendList.add(new MyMessageItemBean(2, msgBean));
                } else if (msgBean.getMessage_type() == 3)
                {
                    friendList.add(new MyMessageItemBean(4, msgBean));
                }
            }
            // Page one replaces all rows, asks for a fresh message count and installs the
            // load-more listener. An empty page one clears the list.
            if (isRefresh)
            {
                HeartBeatService.requestMessageCount(false);
                if (data.size() > 0)
                {
                    this.adapter.setNewData(friendList);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
                    {
                        @Override
                        public void onLoadMoreRequested()
                        {
                            // The check runs 500 ms after the request and compares last_page from
                            // the captured page-one response with the loader's current page.
                            // Example: last_page 3 at page 1 loads page 2, and at page 3 the list
                            // ends. More than 10 rows keeps the end footer, while fewer hides it
                            // with loadMoreEnd(true).
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (parent.getLast_page() == 1 || parent.getLast_page() == messagePresenter.getInteractivePage()) {
                                        if (adapter.getData().size() > 10) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreEnd(true);
                                        }

                                    } else if (parent.getLast_page() > messagePresenter.getInteractivePage()) {
                                        if (AppSettingsHelper.isLoggedIn()) {
                                            messagePresenter.loadInteractiveList(false);
                                        } else {
                                            showEmptyView();
                                        }
                                    }
                                }
                            }, 500);

                        }
                    }, recyclerView);
                } else
                {
                    this.adapter.setNewData((List<MyMessageItemBean>) null);
                }
            } else
            {
                // Later pages are appended after marking load-more complete. The header flags
                // carry over from the earlier pages.
                this.adapter.loadMoreComplete();
                this.adapter.addData((Collection<MyMessageItemBean>) friendList);
            }
        }
        // Any path that leaves the adapter empty shows the empty view.
        if (adapter.getData().size() == 0)
        {
            showEmptyView();
        }
    }

    private void showEmptyView()
    {
        // A new empty view is inflated on each call and replaces the adapter's previous one.
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_friend_empty, null);
        v.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loginView = v.findViewById(R.id.friendLogin);
        TextView emptyTextView = (TextView) v.findViewById(R.id.tvDDEmpty);
        notLoginView = v.findViewById(R.id.friendNotLogin);
        btnFriendNotLogin = v.findViewById(R.id.btnFriendNotLogin);
        tvNotLoginHint = (TextView) v.findViewById(R.id.tvFriendNotLogin);
        if (AppSettingsHelper.isLoggedIn())
        {
            loginView.setVisibility(View.VISIBLE);
            notLoginView.setVisibility(View.GONE);
            // When signed in, the text shows an empty-list hint if the network is available, or
            // the network error string if not.
            if (AppSettingsHelper.isNetworkAvailable(activity))
            {
                emptyTextView.setText("您还没有任何消息哦～");
            } else
            {
                emptyTextView.setText(R.string.error_network);
            }
        } else
        {
            loginView.setVisibility(View.GONE);
            notLoginView.setVisibility(View.VISIBLE);
            // When signed out, the button starts the default splash flow, wrapped in the
            // click-tracking enter and exit calls.
            btnFriendNotLogin.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    AppSettingsHelper.startSplashDefault(activity);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            tvNotLoginHint.setText(R.string.text_interactive_unlogin);
        }
        adapter.setEmptyView(v);
        // Load-more is switched back on so a later refresh can page again.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void loadFail(boolean isRefresh)
    {
        // Marks load-more as failed whether the refresh or the load-more request failed. The
        // spinner is stopped separately in closeReferesh.
        adapter.loadMoreFail();
    }

    @Override
    public void closeReferesh()
    {
        // Stops the spinner. If the list is still empty, the RecyclerView shows its own empty
        // message with an empty string.
        refreshLayout.setRefreshing(false);
        if (adapter.getData().size() == 0)
        {
            recyclerView.showEmptyMessage("");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page label.
        com.umeng.analytics.MobclickAgent.onPageStart("互动Tab");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("互动Tab");

    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Showing the fragment again always reloads page one.
        if (!hidden)
        {
            onRefresh();
        }
    }
    @Override
    public void setUnfollowResult(boolean success, String msg)
    {
        if (success)
        {
            // A successful unfollow maps state 3 to 1 and every other state to 0. A failure only
            // shows the server message.
            MyMessageListBean.Data bean = ((MyMessageItemBean) adapter.getItem(clickedPosition)).getData();
            MyMessageListBean.From_user from_user = bean.getFrom_user();
            if (from_user != null)
            {
                int is_followed = from_user.getIs_followed();
                from_user.setIs_followed(is_followed == 3 ? 1 : 0);
                // The result applies to the row at the position saved on the last follow-button
                // tap. Both notify calls add adapter.getHeaderLayoutCount() to the data index.
                adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
                // The loop walks data indices and updates every type 4 row whose user id matches,
                // giving it the same From_user object and redrawing it.
                int size = adapter.getData().size();
                for (int i = 0; i < size; i++)
                {
                    MyMessageItemBean d = (MyMessageItemBean) this.adapter.getItem(i);
                    if (d.getItemType() == 4)
                    {
                        MyMessageListBean.From_user f = d.getData().getFrom_user();
                        if (f != null && f.getId() == from_user.getId())
                        {
                            d.getData().setFrom_user(from_user);
                            adapter.notifyItemChanged(this.adapter.getHeaderLayoutCount() + i);
                        }
                    }
                }
            }
        } else
        {
            CommonViewHelper.showToastFromActivity(activity, msg);
        }
    }

    @Override
    public void setFollowResult(boolean success, String msg)
    {
        if (success)
        {
            MyMessageListBean.Data bean = ((MyMessageItemBean) adapter.getItem(clickedPosition)).getData();
            MyMessageListBean.From_user from_user = bean.getFrom_user();
            if (from_user != null)
            {
                int is_followed = from_user.getIs_followed();

                // A successful follow maps state 1 to 3, keeps 3 as 3 and turns any other value
                // into 2. Example: 0 becomes 2, so the next tap on that button opens the unfollow
                // confirmation.
                if (is_followed == 1)
                {
                    is_followed = 3;
                } else if (is_followed != 3)
                {
                    is_followed = 2;
                }
                from_user.setIs_followed(is_followed);
                adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
                // The same user shown in other type 4 rows gets the new state as well, with the
                // header count added to each data index.
                int size = adapter.getData().size();
                for (int i = 0; i < size; i++)
                {
                    MyMessageItemBean d = (MyMessageItemBean) this.adapter.getItem(i);
                    if (d.getItemType() == 4)
                    {
                        MyMessageListBean.From_user f = d.getData().getFrom_user();
                        if (f != null && f.getId() == from_user.getId())
                        {
                            d.getData().setFrom_user(from_user);
                            adapter.notifyItemChanged(this.adapter.getHeaderLayoutCount() + i);
                        }
                    }
                }
            }
        } else
        {
            CommonViewHelper.showToastFromActivity(activity, msg);
        }
    }

    @Override
    public void update(int is_force_to_update, String msg, final String url)
    {
        // A dialog is built only while none exists, so later update answers show nothing. A value
        // of 1 gives a non-skippable dialog with only an update button, 0 adds a skip button that
        // dismisses it, and other values build nothing.
        if (updateDialog == null)
        {
            if (is_force_to_update == 1)
            {
                updateDialog = new com.cyrivio.myhome.view.dialog.UpdateDialog.Builder(activity)
                        .setMessage(msg)
                        .setUpdateButton("", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                startUpdate(url);
                            }
                        })
                        .setSkippable(false);
                updateDialog.build(false).show();

            } else if (is_force_to_update == 0)
            {
                updateDialog = new com.cyrivio.myhome.view.dialog.UpdateDialog.Builder(activity)
                        .setMessage(msg)
                        .setUpdateButton("", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                startUpdate(url);
                            }
                        })
                        .setSkipButton("", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                updateDialog.build(false).show();
            }
        }
    }

    @Override
    public void setBlack(boolean success, String msg)
    {
    }

    /**
     * 开始更新
     *
     * @param url 下载地址
     */
    private void startUpdate(final String url)
    {
        // Each press creates a new downloader whose listener drives the stored update dialog. That
        // dialog must therefore exist before any download starts.
        updateManager = new ApkDownloader(activity, new ApkDownloader.DownloadListener()
        {
            @Override
            public void onStart()
            {
                updateDialog.setUpdateButtonText(R.string.btn_downloading);
            }

            @Override
            public void onLength(int contentLength)
            {
                if (contentLength <= 0)
                {
                    // length unknown: show loading instead of progress
                    InteractiveFragment.this.updateDialog.showLoading();
                }
            }

            @Override
            public void onProgress(int progress, int current)
            {
                InteractiveFragment.this.updateDialog.setProgress(progress);
            }

            @Override
            public void onFinish()
            {
                // After installing, the button text, progress and loading state are reset so the
                // same dialog can be used again.
                updateManager.install(InteractiveFragment.this.getActivity());
                InteractiveFragment.this.updateDialog.setUpdateButtonText(R.string.btn_update_now);
                InteractiveFragment.this.updateDialog.setProgress(0);
                InteractiveFragment.this.updateDialog.hideLoading();
            }

            @Override
            public void onError(String error)
            {
                LogUtil.info("onDownloadFailed-->" + error);
                CommonViewHelper.showToastFromActivity(activity, "下载出错啦，用浏览器试试");
                // When the download fails, the URL is opened in a browser with a VIEW intent that
                // carries this app's package name. If no activity can handle it, the error is
                // reported and a toast is shown.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.putExtra("com.android.browser.application_id", activity.getPackageName());
                try
                {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception)
                {
                    ErrorReporter.reportWithTag("catch", exception, "startUpdate");
                    CommonViewHelper.showToastFromActivity(activity, "未找到浏览器");
                }
            }

            @Override
            public void onCancel()
            {
            }
        });
        updateManager.download(url);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // changed is computed before super stores the new hint, because afterwards the old value
        // is gone.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // This runs only when resumed and the hint actually changed. Becoming visible records the
        // resume time. Becoming hidden runs tryLoadData and stores this page name as the previous
        // page.
        if(isResumed() && changed) {
            if(getUserVisibleHint()) recordResumeTime();
            else {
                tryLoadData();
                WhApplication.setPrepageName(getPageName());
                LogUtil.info("xmmslll=" + getPageName() + "隐藏");
            }
        }
        if (isVisibleToUser)
        {
            this.visibleToUser = true;
            loadIfReady();
        } else
        {
            this.visibleToUser = false;
        }
    }

    private void loadIfReady()
    {
        // The refresh fires once, and both flags are then cleared, so another load needs both
        // events again.
        if (this.viewCreated && this.visibleToUser)
        {
            onRefresh();
            this.viewCreated = false;
            this.visibleToUser = false;
        }
    }

    /**
     * These view callbacks have empty bodies, so this fragment ignores them.
     */
    @Override
    public void checkAddress(String location) {

    }

    @Override
    public void setBanner(JSONArray data) {

    }

    @Override
    public void setNotice(NoticeBean bean) {

    }

    @Override
    public void setGiftInfo(GiftBean bean) {

    }

    @Override
    public void setJMessageInfo(String userId, String password) {

    }

    @Override
    public void showResult(boolean success, String msg, String groupName)
    {
        // Without a held intent, for example when the last tap started its activity at once, the
        // answer is ignored.
        if (pendingIntent == null) {
            return;
        }
        // On success, the target becomes the group article or dynamic screen. On failure, the
        // original intent from the router is started unchanged.
        if (success) {
            if ("article".equals(groupName))
            pendingIntent.setClass(activity, GroupArticleActivity.class);
            else if ("dynamic".equals(groupName))
                pendingIntent.setClass(activity, GroupDynamicActivity.class);
        }
        startActivity(pendingIntent);
    }


    /**
     * These relation callbacks have empty bodies; only the follow and unfollow results are used.
     */
    @Override
    public void setFansList(int followPage, ArrayList<RelationBean> items, int status) {

    }

    @Override
    public void setLHInfos(ArrayList<UserInfo> recommendUsers) {

    }


}
