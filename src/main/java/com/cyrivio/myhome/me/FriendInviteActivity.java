/*
 * Runs the invite-friends screen. onCreate builds the list and asks FriendInvitePresenter for the
 * invite detail and the first page of invited friends. The presenter answers through
 * setInviteDetail, updateList and setInviteResult. The share buttons and the rules link do nothing
 * until setInviteDetail has stored a non-null invite. A share goes through the application's
 * shareClient. InviteShared reports a share that succeeded back to the presenter, and the reward
 * dialog's button starts another share.
 */
package com.cyrivio.myhome.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.me.adapter.FriendInviteAdapter;
import com.cyrivio.myhome.me.bean.FriendInviteBean;
import com.cyrivio.myhome.me.bean.FriendInviteListBean;
import com.cyrivio.myhome.me.presenter.FriendInvitePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.view.dialog.FriendInviteDialog;

import java.util.ArrayList;

/**
 * Inviting friends (the me tab, the mall and welfare tabs, /friend_invite): the invitation
 * (user_invite_detail: its share card, how many shared, how many friends ordered), sharing it to
 * WeChat friends or moments (a share made is reported with users/invite_user_share, whose reward
 * shows in FriendInviteDialog), the rules page, and the friends invited a page at a time
 * (users/getInviteRecordList).
 */
public class FriendInviteActivity extends BaseActivity implements ViewCallbacks.FriendInviteView, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Loads the invite detail and list pages, reports shares, and answers through the
     * ViewCallbacks.FriendInviteView methods below.
     */
    private FriendInvitePresenter presenter;
    private FriendInviteAdapter adapter;
    /**
     * Null until the detail request succeeds; the share and rule handlers check it before use.
     */
    private FriendInviteBean invite;
    /**
     * The last list page received. Load-more asks for page + 1, and the counter moves only in
     * updateList, so a failed load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_invite);
        setTitleText(getString(R.string.me_friend_invite));
        findViewById(R.id.btnInviteWechat).setOnClickListener(this);
        findViewById(R.id.btnInviteMoment).setOnClickListener(this);
        findViewById(R.id.tvInviteRule).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendInviteAdapter(new ArrayList<FriendInviteBean.InviteUser>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        presenter = new FriendInvitePresenter(this);
        // The detail and first-page requests are independent, so their answers may arrive in
        // either order.
        presenter.loadInviteDetail();
        presenter.loadInviteList(page, false);
    }

    @Override
    public void onClick(View v) {
        // The rules page opens only when the detail has loaded and carries a non-empty rule URL.
        if (v.getId() == R.id.tvInviteRule) {
            if (invite != null && !TextUtils.isEmpty(invite.getInviteRuleUrl())) {
                H5DetailsActivity.gotoH5DetailActivity(invite.getInviteRuleUrl(), getString(R.string.me_invite_rule), this);
            }
        } else if (invite != null) {
            share(v.getId() == R.id.btnInviteMoment ? SocializeMedia.WEIXIN_MONMENT : SocializeMedia.WEIXIN);
        }
    }

    private void share(SocializeMedia media) {
        // This local `page` is the web-page share parameter, not the list page counter.
        ShareParamWebPage page = new ShareParamWebPage(invite.getShareTitle(), invite.getShareDesc(), invite.getShareUrl());
        // A thumbnail is attached only when the invite has an image URL; otherwise the card is
        // sent without one.
        if (!TextUtils.isEmpty(invite.getShareImage())) {
            page.setThumb(new ShareImage(invite.getShareImage()));
        }
        // InviteShared keeps the chosen channel so the report can say where the share went.
        WhApplication.shareClient.share(this, media, page, new InviteShared(media));
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is not advanced here; updateList advances it when the data arrives.
        presenter.loadInviteList(page + 1, true);
    }

    @Override
    public void setInviteDetail(FriendInviteBean bean) {
        // A null detail keeps the earlier invite and the views as they were.
        if (bean == null) {
            return;
        }
        invite = bean;
        ((TextView) findViewById(R.id.tvInviteTitle)).setText(bean.getShareTitle());
        ((TextView) findViewById(R.id.tvInviteDesc)).setText(bean.getShareDesc());
        ((TextView) findViewById(R.id.tvInviteCount)).setText(getString(R.string.me_invite_counts, bean.getShareNum(), bean.getFirstOrderNum()));
        GlideImageLoader.loadImage(this, bean.getShareImage(), (ImageView) findViewById(R.id.ivInviteImage));
    }

    @Override
    public void setInviteResult(int bonus, String title, String button) {
        // An empty title means there is nothing to announce, so no dialog is shown.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The dialog's button shares again through ShareAgain.
        new FriendInviteDialog.FriendInviteBuilder(this).setMessage(title)
                .setInviteButton(button, new ShareAgain()).create(true).show();
    }

    @Override
    public void updateList(FriendInviteListBean bean, boolean isLoadMore) {
        // A null answer counts as a failed load. The adapter shows its retry state and the page
        // counter is unchanged.
        if (bean == null) {
            adapter.loadMoreFail();
            return;
        }
        ArrayList<FriendInviteBean.InviteUser> list = bean == null || bean.getList() == null
                ? new ArrayList<FriendInviteBean.InviteUser>() : bean.getList();
        // Load-more appends and moves the counter on by one. A first load replaces the list and
        // resets the counter to 1.
        if (isLoadMore) {
            page++;
            adapter.addData(list);
        } else {
            page = 1;
            adapter.setNewData(list);
        }
        // Loading ends once the shown rows reach the server's total or a page comes back empty.
        // For example, with a total of 25, 20 rows shown and 5 more received, 25 ≥ 25 ends it.
        if (bean == null || adapter.getData().size() >= bean.getTotal() || list.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        // The empty label depends on all rows now in the adapter, not on this page alone.
        findViewById(R.id.tvInviteEmpty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The share SDK's answer: a share made is reported (and may earn a reward). */
    private class InviteShared extends SocializeListeners.ShareListenerAdapter {
        private final SocializeMedia media;

        InviteShared(SocializeMedia media) {
            this.media = media;
        }

        @Override
        protected void onComplete(SocializeMedia platform, int status, Throwable throwable) {
            // Only status 200 reports the share. The first argument is "1", the channel is "2" for
            // moments and "1" otherwise, and the invite's template number goes with it.
            if (status == 200) {
                presenter.submitInvite("1", media == SocializeMedia.WEIXIN_MONMENT ? "2" : "1", invite.getShareTemplateNum(), null);
            } else {
                // Any other status is treated as a cancelled share and is not reported.
                toast(getString(R.string.me_share_cancelled));
            }
        }
    }

    /**
     * The repeat share always goes to WeChat friends, whatever channel the first share used.
     */
    private class ShareAgain implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            share(SocializeMedia.WEIXIN);
        }
    }
}
