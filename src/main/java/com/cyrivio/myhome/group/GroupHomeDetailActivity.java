/*
 * Shows one group's page and keeps its join state in step across the head, the join button and
 * both content pages. onCreate builds the views, registers on RxBus and starts three presenter
 * loads; each bound callback fills its part of the head. Join, leave, member operations and
 * replies each go out through a request object and come back through a view callback, which
 * updates joinState or reloads the detail. Replies to feed comments arrive as "show_reply" bus
 * events, go out through the reply presenter, and are announced back on the bus as "finish_reply".
 */
package com.cyrivio.myhome.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.ActionSheetBean;
import com.cyrivio.myhome.bean.SharePosterBean;
import com.cyrivio.myhome.emoji.CommentEmoticonsKeyBoard;
import com.cyrivio.myhome.group.adapter.GroupMemberAdapter;
import com.cyrivio.myhome.group.adapter.TopMemberAdapter;
import com.cyrivio.myhome.group.adapter.TopicTabAdapter;
import com.cyrivio.myhome.group.bean.ContentGroupBean;
import com.cyrivio.myhome.group.bean.GroupDetailBean;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.bean.GroupInteractiveEntity;
import com.cyrivio.myhome.group.bean.GroupShareBean;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.group.bean.GroupUserBean;
import com.cyrivio.myhome.group.bean.LiteCommentInfo;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.group.contract.GroupDetailContract;
import com.cyrivio.myhome.group.fragment.GroupHomeDetailFragment;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupDetailPresenter;
import com.cyrivio.myhome.group.presenter.GroupExitRequest;
import com.cyrivio.myhome.group.presenter.GroupMemberApi;
import com.cyrivio.myhome.group.presenter.GroupShareRequest;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.feed.DynamicDetailPresenter;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.component.ActionSheetPopupHelper;
import com.cyrivio.myhome.view.component.NormalDialog;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A group: its head (avatar, name, counts, introduction, yesterday's activity, top members,
 * topics, the join button), its latest and its essence content (two GroupHomeDetailFragment
 * pages), the reply box of the feed's comments, the member list with the managers' operations,
 * sharing and leaving. Extra: groupId.
 */
public class GroupHomeDetailActivity extends BaseActivity implements GroupDetailContract.GroupDetailView,
        ViewCallbacks.GroupApplyView, ViewCallbacks.GroupExitView, ViewCallbacks.GroupMemberView,
        ViewCallbacks.GroupShareView, ViewCallbacks.CommentRefreshView, GroupJoinHelper.DirectApplyCallback {

    /** Share type of a group (GroupShareRequest, the web pages' invite 1). */
    static final String SHARE_TYPE_GROUP = "17";
    /** Comment replies are comments on comments, entity type 4. */
    static final int ENTITY_COMMENT = 4;

    /**
     * Never null after onCreate, because a missing extra becomes the empty string; it is passed to
     * every request and compared in sendQuestionSuccess.
     */
    String groupId;
    /**
     * Null until boundGroupHomeDetai runs, so join, share and the avatar tap check it before use.
     */
    GroupInfoBean groupInfo;
    /** 0 not applied, 1 joined, 2 waiting for the owner, 3 rejected. */
    int joinState;
    /** How to join: 1 directly, 2 by answering questions, 3 by invitation only. */
    int participateWay;

    GroupDetailPresenter detailPresenter;
    GroupApplyRequest applyRequest;
    GroupExitRequest exitRequest;
    GroupMemberApi memberApi;
    GroupShareRequest shareRequest;
    DynamicDetailPresenter replyPresenter;
    SharePopup2 sharePopup;

    View titleBar;
    TextView titleText;
    ImageView avatarView;
    TextView nameText;
    TextView countText;
    TextView descText;
    TextView interactiveText;
    TextView joinButton;
    RecyclerView topMemberList;
    TopMemberAdapter topMemberAdapter;
    RecyclerView topicList;
    TopicTabAdapter topicAdapter;
    TextView newTab;
    TextView essenceTab;
    ViewPager contentPager;
    /**
     * Holds the two pages the pager shows, index 0 latest and 1 essence; showJoinState pushes the
     * group state into each.
     */
    final GroupHomeDetailFragment[] pages = new GroupHomeDetailFragment[2];

    CommentEmoticonsKeyBoard keyboardLayout;
    EditText replyInput;
    /**
     * The comment the open reply box answers; set by showReply and cleared on send success or
     * back.
     */
    LiteCommentInfo replyTarget;
    /**
     * The target and text of the reply in flight, kept apart from replyTarget so refreshComment
     * builds the echo from what was actually sent.
     */
    LiteCommentInfo sentTarget;
    String sentText;

    BottomSheetDialog memberDialog;
    GroupMemberAdapter memberAdapter;
    /**
     * How many plain members are loaded; manager rows are not counted, so it can be compared with
     * the total of members.
     */
    int memberOffset;
    int memberTotal;
    /** What the current user may do to members (GroupUserBean.setOperate): 1 owner, 2 partner, 0 nothing. */
    int memberOperate;

    /** Opens a group's page. */
    public static void gotoGroupHomeDetailActivity(String groupId, Context context) {
        // A context that is not an Activity has no task to join, and Android refuses startActivity
        // from it without FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, GroupHomeDetailActivity.class).putExtra("groupId", groupId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_home_detail);
        groupId = getIntent().getStringExtra("groupId");
        // An empty id keeps groupId.equals and the requests free of null.
        if (groupId == null) {
            groupId = "";
        }
        // Each request object gets this screen as its view, so its results arrive in the matching
        // callbacks below.
        detailPresenter = new GroupDetailPresenter(this);
        applyRequest = new GroupApplyRequest(this);
        exitRequest = new GroupExitRequest(this);
        memberApi = new GroupMemberApi(this);
        shareRequest = new GroupShareRequest(this);
        // The reply presenter is bound to the group id and reports back through refreshComment.
        replyPresenter = new DynamicDetailPresenter(groupId, this);

        titleBar = findViewById(R.id.titleBar);
        titleText = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivMore).setOnClickListener(v -> showMoreActions());
        sharePopup = new SharePopup2(this, titleBar, 21);

        avatarView = (ImageView) findViewById(R.id.ivGroupAvatar);
        nameText = (TextView) findViewById(R.id.tvGroupName);
        countText = (TextView) findViewById(R.id.tvGroupCount);
        descText = (TextView) findViewById(R.id.tvGroupDesc);
        interactiveText = (TextView) findViewById(R.id.tvGroupInteractive);
        joinButton = (TextView) findViewById(R.id.btnGroupJoin);
        joinButton.setOnClickListener(v -> join());
        // Opens the group's web page only when the group has loaded and carries a jump url;
        // otherwise taps do nothing.
        View.OnClickListener openPage = v -> {
            if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getsJumpUrl())) {
                H5DetailsActivity.gotoH5DetailActivity(groupInfo.getsJumpUrl(), groupInfo.getGroupName(), this);
            }
        };
        avatarView.setOnClickListener(openPage);
        nameText.setOnClickListener(openPage);

        topMemberList = (RecyclerView) findViewById(R.id.rvTopMember);
        // Five columns fit the four shown members plus the "more" cell that boundGroupHomeDetai
        // appends.
        topMemberList.setLayoutManager(new GridLayoutManager(this, 5));
        topMemberAdapter = new TopMemberAdapter(new ArrayList<GroupUserBean>());
        topMemberAdapter.bindToRecyclerView(topMemberList);
        // Any cell, member or "more", opens the full member list.
        topMemberAdapter.setOnItemClickListener((adapter, view, position) -> showMembers());

        topicList = (RecyclerView) findViewById(R.id.rvGroupTopic);
        topicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topicAdapter = new TopicTabAdapter(new ArrayList<GroupTopicMatchBean>());
        topicAdapter.bindToRecyclerView(topicList);
        topicAdapter.setOnItemClickListener((adapter, view, position) -> GroupTopicDetailActivity
                .gotoGroupTopicDetailActivity(topicAdapter.getItem(position).getTopicId(), this));

        newTab = (TextView) findViewById(R.id.tvTabNew);
        essenceTab = (TextView) findViewById(R.id.tvTabEssence);
        contentPager = (ViewPager) findViewById(R.id.vpGroupContent);
        // Page 0 is latest and page 1 essence; the index passed to newInstance selects which.
        pages[0] = GroupHomeDetailFragment.newInstance(groupId, 0);
        pages[1] = GroupHomeDetailFragment.newInstance(groupId, 1);
        contentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, FragmentPagerAdapter hands back the fragment
                // already kept by the FragmentManager rather than the new one in pages, so the
                // array is overwritten to keep pages pointing at the fragments on screen.
                GroupHomeDetailFragment page = (GroupHomeDetailFragment) super.instantiateItem(container, position);
                pages[position] = page;
                // A page created after the detail has arrived gets the group state here; one
                // created before gets it from showJoinState.
                if (groupInfo != null) {
                    page.setGroupInfo(groupInfo, joinState, participateWay, groupInfo.getCanShare());
                }
                return page;
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Keeps the tab highlight in step with swipes; tab taps only move the pager and reach
        // selectTab through this listener.
        contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        newTab.setOnClickListener(v -> contentPager.setCurrentItem(0));
        essenceTab.setOnClickListener(v -> contentPager.setCurrentItem(1));
        // The page change listener does not fire for the initial page, so the first tab is
        // highlighted by hand.
        selectTab(0);

        keyboardLayout = (CommentEmoticonsKeyBoard) findViewById(R.id.keyboardLayout);
        replyInput = keyboardLayout.getEtChat();
        keyboardLayout.findViewById(R.id.btn_send).setOnClickListener(v -> sendReply());
        // The reply box stays hidden until showReply opens it for a comment.
        keyboardLayout.setVisibility(View.GONE);

        // Registered before the loads so the "show_reply" and "send_question_success" subscribers
        // are live; unregistered in onDestroy.
        RxBus.get().register(this);
        // Three independent loads; each reply fills its own part of the head in any order.
        detailPresenter.loadGroupDetail(groupId);
        detailPresenter.loadInteractiveData(groupId);
        detailPresenter.loadTopicMatch(groupId);
    }

    @Override
    protected boolean enableImageWatcher() {
        return true;
    }

    /** The keyboard asks whether this screen covers the status bar. */
    public boolean isFullScreen() {
        // True only when FLAG_FULLSCREEN is set on this window.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private void selectTab(int position) {
        newTab.setSelected(position == 0);
        essenceTab.setSelected(position == 1);
    }

    /** The group came: its head, the join button and the pages' group state. */
    @Override
    public void boundGroupHomeDetai(GroupDetailBean bean) {
        // A reload after join, exit or a member operation lands here too, replacing the locally
        // set join state with the server's.
        groupInfo = bean.getGroupInfo();
        joinState = groupInfo.getiEnterGroup();
        participateWay = groupInfo.getiParticipateWay();
        titleText.setText(groupInfo.getGroupName());
        nameText.setText(groupInfo.getGroupName());
        GlideImageLoader.loadAvatarWithBorder(this, ImageUrlUtils.applyImageStyle(groupInfo.getGroupAvatar(), 13), avatarView, 2);
        countText.setText(String.format(ResourceHelper.getString(R.string.text_group_count),
                groupInfo.getiGroupMemberNum(), groupInfo.getiPostNum()));
        // The introduction wins over the description; when both are empty the text view is hidden.
        String desc = !TextUtils.isEmpty(groupInfo.getsGroupIntroduct()) ? groupInfo.getsGroupIntroduct() : groupInfo.getsGroupDesc();
        descText.setText(desc);
        descText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

        List<GroupUserBean> top = new ArrayList<>();
        if (bean.getUserList() != null) {
            // At most four members are shown: with seven users the first four are taken, and the
            // "more" cell makes five, one full grid row.
            top.addAll(bean.getUserList().subList(0, Math.min(4, bean.getUserList().size())));
        }
        top.add(new GroupUserBean(GroupUserBean.GROUP_MORE));
        topMemberAdapter.setNewData(top);
        showJoinState();
    }

    private void showJoinState() {
        // Members see no join button; others get a button styled by the join state as a string and
        // the join way.
        if (joinState == GroupInfoBean.GROUP_JOINED) {
            joinButton.setVisibility(View.GONE);
        } else {
            joinButton.setVisibility(View.VISIBLE);
            GroupJoinHelper.applyJoinButtonStyle(joinButton, joinState + "", participateWay);
        }
        for (GroupHomeDetailFragment page : pages) {
            // Pages get a share flag of 0 while the group is still unknown.
            page.setGroupInfo(groupInfo, joinState, participateWay, groupInfo != null ? groupInfo.getCanShare() : 0);
        }
    }

    /** Yesterday's readers and interactions of the group. */
    @Override
    public void boundGroupInterativeData(GroupInteractiveEntity data) {
        interactiveText.setVisibility(View.VISIBLE);
        // Null counts from the server are shown as 0.
        interactiveText.setText(String.format(ResourceHelper.getString(R.string.text_group_interactive),
                data.getTraffic() == null ? 0 : data.getTraffic(),
                data.getMember_interactive() == null ? 0 : data.getMember_interactive()));
    }

    /** The group's topics; a tap opens the topic. */
    @Override
    public void boundTopicList(ArrayList<GroupTopicMatchBean> data) {
        topicList.setVisibility(View.VISIBLE);
        topicAdapter.setNewData(data);
    }

    /** Join: sign in first; then apply, answer the questions or learn that only invitations get in. */
    void join() {
        // Signed-out users go to sign-in and nothing else happens.
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // Before the detail arrives the join way is unknown, so the tap is ignored.
        if (groupInfo == null) {
            return;
        }
        // The flag passed is true for invitation-only groups (way 3) and for users already waiting
        // for validation.
        GroupJoinHelper.showGroupJoinDialog(this, participateWay == 3 || joinState == GroupInfoBean.GROUP_WAIT_VALIDATE,
                groupId, joinState, participateWay, this);
    }

    @Override
    public void directApply() {
        // Called by GroupJoinHelper when joining needs no questions; the result comes back in
        // setApplyResult.
        applyRequest.applyToGroup(groupId, AppSettingsHelper.getUserId());
    }

    @Override
    public void setApplyResult(boolean result, String error, boolean needVerify) {
        if (result) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_join_success));
            // Other screens hear about the join through the bus with this group's id.
            RxBus.get().post("bus_action_join_group", groupId);
            // The button hides at once; the reload that follows brings the new member and post
            // counts.
            syncApplyResult(GroupInfoBean.GROUP_JOINED);
            detailPresenter.loadGroupDetail(groupId);
        } else if (needVerify) {
            NormalDialog.show(this, "验证后可加入", "群主确认后即可参与群内互动\n查看精彩内容",
                    ResourceHelper.getString(R.string.text_finish), null);
            syncApplyResult(GroupInfoBean.GROUP_WAIT_VALIDATE);
        } else {
            // Any other failure shows the server's message if it has one.
            CommonViewHelper.showToastIfValid(error);
        }
    }

    /** A page or this screen changed the user's join state. */
    public void syncApplyResult(int joinState) {
        // Updates both the button and every page, so all views agree on the new state.
        this.joinState = joinState;
        showJoinState();
    }

    /** The questions were sent from the answer page: the owner decides now. */
    @Subscribe(tags = {@Tag("send_question_success")}, thread = EventThread.MAIN_THREAD)
    public void sendQuestionSuccess(String id) {
        // The event carries a group id; answers sent for other groups are ignored.
        if (groupId.equals(id)) {
            syncApplyResult(GroupInfoBean.GROUP_WAIT_VALIDATE);
        }
    }

    /** "More": share or invite, and leave the group for members who do not own it. */
    void showMoreActions() {
        ArrayList<ActionSheetBean> items = new ArrayList<>();
        items.add(new ActionSheetBean(ResourceHelper.getString(R.string.btn_group_share), 2));
        // Leaving is offered only to joined members, and not when the current role is 1, the owner
        // per the comment above.
        if (joinState == GroupInfoBean.GROUP_JOINED && (groupInfo == null || groupInfo.getiCurUserRole() != 1)) {
            items.add(new ActionSheetBean(ResourceHelper.getString(R.string.btn_group_exit), 2));
        }
        ActionSheetPopupHelper.show(this, items, (bean, position) -> {
            // Items are told apart by title, so every item that is not "share" opens the leave
            // confirmation.
            if (ResourceHelper.getString(R.string.btn_group_share).equals(bean.getTitle())) {
                share();
            } else {
                new CustomDialog.Builder(this).setMessageRes(R.string.msg_exit_group)
                        .setPositiveButton("", (dialog, which) -> exitRequest.exitGroup(groupId, AppSettingsHelper.getUserId()))
                        .create(true).show();
            }
        });
    }

    void share() {
        // Stops here when the group's share flag, 0 while unknown, does not allow sharing.
        if (!GroupJoinHelper.canShareContent(this, groupInfo != null ? groupInfo.getCanShare() : 0)) {
            return;
        }
        // The group id goes in both id slots of the share request; the answer arrives in
        // setShareContent.
        shareRequest.requestGroupShare(SHARE_TYPE_GROUP, groupId, groupId);
    }

    @Override
    public void setShareContent(GroupShareBean data) {
        // Without share data there is nothing to show, and the user is told instead.
        if (data == null || data.getShareBase() == null) {
            CommonViewHelper.showToastRes(R.string.text_share_loading);
            return;
        }
        GroupShareBean.ShareBase base = data.getShareBase();
        // the share list's poster (source 21) draws this group
        ContentGroupBean group = new ContentGroupBean();
        // Without group info the poster still gets the id, but no name, avatar or counts.
        group.setGroupId(groupId);
        if (groupInfo != null) {
            group.setGroupName(groupInfo.getGroupName());
            group.setGroupAvatar(groupInfo.getGroupAvatar());
            group.setGroupMemberNum(groupInfo.getiGroupMemberNum());
            group.setPostNum(groupInfo.getiPostNum());
            group.setOfficial(groupInfo.getiOfficial());
        }
        SharePosterBean poster = new SharePosterBean();
        poster.setContentGroupBean(group);
        sharePopup.setPosterBean(poster);
        sharePopup.showGroupShareList(base.getShareUrl(), base.getShareImg(), base.getShareTitle(), base.getShareContent(),
                groupId, Integer.parseInt(SHARE_TYPE_GROUP));
        sharePopup.show3();
    }

    @Override
    public void setExitResult(boolean result, String msg) {
        if (result) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_exit_group_success));
            RxBus.get().post("bus_action_exit_group", groupId);
            // The user is back to not applied, so the join button shows again.
            syncApplyResult(GroupInfoBean.GROUP_NOT_APPLY);
            detailPresenter.loadGroupDetail(groupId);
        } else {
            // Failures show a generic server error; the message from the server is not shown.
            CommonViewHelper.showToastRes(R.string.error_server);
        }
    }

    /** The members: managers first, then the others, 14 a page; managers may act on some of them. */
    void showMembers() {
        // The sheet, its list and its listeners are built once and reused on later opens.
        if (memberDialog == null) {
            memberDialog = new BottomSheetDialog(this);
            View content = getLayoutInflater().inflate(R.layout.dialog_group_member, null);
            RecyclerView list = (RecyclerView) content.findViewById(R.id.rvGroupMember);
            list.setLayoutManager(new LinearLayoutManager(this));
            memberAdapter = new GroupMemberAdapter(new ArrayList<GroupUserBean>());
            memberAdapter.bindToRecyclerView(list);
            memberAdapter.setOnLoadMoreListener(() -> {
                // Stops asking once every member counted in the last response has been loaded.
                if (memberOffset >= memberTotal) {
                    memberAdapter.loadMoreEnd();
                } else {
                    memberApi.loadGroupMember(groupId, memberOffset);
                }
            }, list);
            memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                GroupUserBean member = memberAdapter.getItem(position);
                if (view.getId() == R.id.btnMemberOperation) {
                    operateMember(member);
                } else if (view.getId() == R.id.ivMemberAvatar) {
                    com.cyrivio.myhome.util.common.ActivityNavigator.openHomepageById(this, member.getUserId());
                }
            });
            memberDialog.setContentView(content);
        }
        // Each opening restarts from offset 0, so setGroupMember replaces the old rows instead of
        // appending.
        memberOffset = 0;
        memberApi.loadGroupMember(groupId, 0);
        memberDialog.show();
    }

    @Override
    public void setGroupMember(int total, List<GroupUserBean> members, List<GroupUserBean> roleUsers, int offset,
                               GroupUserBean currentUser, GroupInfoBean info) {
        // A response with no member sheet built has nowhere to go and is dropped.
        if (memberAdapter == null) {
            return;
        }
        memberTotal = total;
        // The current user's role decides which member rows offer operations; no current user
        // means none.
        memberOperate = currentUser != null ? currentUser.getUserRole() : 0;
        List<GroupUserBean> rows = new ArrayList<>();
        // Headers and managers come only with the first page. With 2 managers, 14 members and a
        // total of 30 the first page is header, 2 managers, "members (30)" header and 14 members,
        // 19 rows, and memberOffset becomes 14.
        if (offset == 0 && roleUsers != null && !roleUsers.isEmpty()) {
            rows.add(new GroupUserBean(GroupUserBean.GROUP_TAB, ResourceHelper.getString(R.string.text_group_managers)));
            for (GroupUserBean user : roleUsers) {
                user.setOperate(memberOperate);
                rows.add(user);
            }
        }
        if (offset == 0 && members != null && !members.isEmpty()) {
            rows.add(new GroupUserBean(GroupUserBean.GROUP_TAB,
                    String.format(ResourceHelper.getString(R.string.text_group_members), total)));
        }
        if (members != null) {
            for (GroupUserBean user : members) {
                user.setOperate(memberOperate);
                rows.add(user);
            }
            // Continuing the example, pages of 14 and 2 move memberOffset to 28 and then to 30,
            // which ends loading.
            memberOffset = offset + members.size();
        }
        if (offset == 0) {
            memberAdapter.setNewData(rows);
        } else {
            memberAdapter.addData(rows);
        }
        // A page with no member list also ends loading, so the list cannot keep asking.
        if (members == null || memberOffset >= total) {
            memberAdapter.loadMoreEnd(true);
        } else {
            memberAdapter.loadMoreComplete();
        }
    }

    /** A manager's operations on a member: remove from the group; take back a partner's or guest's role. */
    void operateMember(GroupUserBean member) {
        ArrayList<ActionSheetBean> items = new ArrayList<>();
        items.add(new ActionSheetBean(ResourceHelper.getString(R.string.btn_group_kick_out), 2));
        // Kicking out is always offered; taking back a role only when the member's role can be
        // cancelled by the current user's role.
        if (member.isCanCancel(memberOperate)) {
            items.add(new ActionSheetBean(String.format(ResourceHelper.getString(R.string.btn_group_cancel_role),
                    member.getUserRoleTitle()), 2));
        }
        ActionSheetPopupHelper.show(this, items, (bean, position) -> {
            if (ResourceHelper.getString(R.string.btn_group_kick_out).equals(bean.getTitle())) {
                new CustomDialog.Builder(this).setMessage(String.format(ResourceHelper.getString(R.string.msg_kick_out_member),
                        member.getUserName()))
                        .setPositiveButton("", (dialog, which) -> memberApi.kickOutGroup(groupId, member.getUserId()))
                        .create(true).show();
            } else {
                // Taking back a role is sent without a confirmation dialog, unlike removal.
                memberApi.cancelMembership(groupId, member.getUserId());
            }
        });
    }

    @Override
    public void setKickOutResult(boolean status, String msg) {
        memberChanged(status, msg);
    }

    @Override
    public void setCancelResult(boolean status, String msg) {
        memberChanged(status, msg);
    }

    private void memberChanged(boolean status, String msg) {
        if (status) {
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_operate_success));
            // On success the member list reloads from the start and the detail reloads so the
            // head's counts and top members follow.
            memberApi.loadGroupMember(groupId, 0);
            detailPresenter.loadGroupDetail(groupId);
        } else {
            CommonViewHelper.showToastIfValid(msg);
        }
    }

    /** A comment of the feed was tapped: the reply box opens for its writer. */
    @Subscribe(tags = {@Tag("show_reply")}, thread = EventThread.MAIN_THREAD)
    public void showReply(LiteCommentInfo target) {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(this);
            return;
        }
        // Non-members get the join dialog instead of the reply box.
        if (joinState != GroupInfoBean.GROUP_JOINED) {
            GroupJoinHelper.showGroupJoinDialog(this, true, groupId, joinState, participateWay, this);
            return;
        }
        replyTarget = target;
        keyboardLayout.setVisibility(View.VISIBLE);
        replyInput.setText("");
        // The hint names the user being answered, and the box starts empty.
        replyInput.setHint(getString(R.string.hint_reply_who, target.getTargetUserName()));
        replyInput.requestFocus();
    }

    void sendReply() {
        String text = replyInput.getText().toString().trim();
        // Blank text after trimming, or no open target, sends nothing.
        if (TextUtils.isEmpty(text) || replyTarget == null) {
            return;
        }
        sentTarget = replyTarget;
        sentText = text;
        // The reply is a comment on the target comment, entity type 4.
        replyPresenter.sendComment(ENTITY_COMMENT, replyTarget.getCommentId(), text);
    }

    /** The reply was posted: it shows under the comment it answers. */
    @Override
    public void refreshComment(boolean isSuccess, DynamicDetailBean bean) {
        // A failure, or a result with no reply in flight, only shows a network error; the box
        // stays open with its text.
        if (!isSuccess || sentTarget == null) {
            CommonViewHelper.showToastRes(R.string.net_error);
            return;
        }
        LiteCommentInfo reply = new LiteCommentInfo();
        // Without a returned bean the echoed reply has an empty id.
        reply.setCommentId(bean != null ? bean.getId() : "");
        reply.setCommentContent(sentText);
        reply.setCreateUser(new LiteUserInfo(AppSettingsHelper.getUserId(), AppSettingsHelper.getDisplayUsername()));
        reply.setTargetUser(sentTarget.getTargetUser());
        reply.setCurItemPos(sentTarget.getCurItemPos());
        reply.setCurPageName(sentTarget.getCurPageName());
        // The item position and page name from the original target let the subscriber find the row
        // to add the reply under.
        RxBus.get().post("finish_reply", reply);
        sentTarget = null;
        replyTarget = null;
        replyInput.setText("");
        keyboardLayout.reset();
        keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * These callbacks belong to the view interfaces and have nothing to show on this screen.
     */
    @Override
    public void closeRefresh() {
    }

    @Override
    public void showTop(Object dataInfo) {
    }

    @Override
    public void setPraiseList(int total, List<LiteUserInfo> users) {
    }

    @Override
    public void showErro(String erroInfo) {
        CommonViewHelper.showToastIfValid(erroInfo);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open reply box and drops its target; only a second back leaves the
        // screen.
        if (keyboardLayout.getVisibility() == View.VISIBLE) {
            keyboardLayout.reset();
            keyboardLayout.setVisibility(View.GONE);
            replyTarget = null;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String getViewTag() {
        return "";
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity goes away, so bus events stop reaching its views.
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
