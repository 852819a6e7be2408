/*
 * Lists a user's follows or fans page by page. onCreate, pull-to-refresh and load-more all call
 * RelationPresenter.loadFans, and setFansList replaces or appends rows by the page number it gets
 * back. Follow and unfollow go through one pending row: the button tap stores it, a dialog
 * confirms unfollows, and the result callback writes the new relationship into it and clears it.
 * Only one such request runs at a time, because taps are ignored while pending is set.
 */
package com.cyrivio.myhome.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.adapter.FollowAdapter;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;

/**
 * The people a user follows (extra "fantype" 0) or the user's fans (1), for "user_id" (from the me
 * tab's counts and a homepage's counts; "gender" names the other user in the title). A row opens
 * that user's homepage; its button follows or unfollows the user.
 */
public class FollowActivity extends BaseActivity implements ViewCallbacks.FansView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * A page shorter than this ends load-more, e.g. 10 rows means no further pages.
     */
    private static final int PAGE_SIZE = 16;

    private String userId;
    private int fanType;
    /**
     * The last page loaded, taken from the count passed to setFansList.
     */
    private int page = 1;
    private RelationPresenter presenter;
    private FollowAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    /** The row whose follow button was tapped, until the server answers. */
    private RelationBean pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        userId = getIntent().getStringExtra("user_id");
        fanType = getIntent().getIntExtra("fantype", 0);
        // The user's own list is titled with "me". For any other user the gender extra decides,
        // and "2" picks "her" while anything else picks "him".
        boolean self = AppSettingsHelper.getUserId().equals(userId);
        String who = self ? getString(R.string.me_me) : "2".equals(getIntent().getStringExtra("gender"))
                ? getString(R.string.me_her) : getString(R.string.me_him);
        setTitleText(getString(fanType == 1 ? R.string.me_fans_of : R.string.me_follows_of, who));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        emptyView.setText(fanType == 1 ? R.string.me_no_fans : R.string.me_no_follows);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowAdapter(R.layout.item_follow, new ArrayList<RelationBean>(), fanType);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // One RowClick serves row taps and button taps, and also handles the unfollow dialog's
        // confirm.
        RowClick click = new RowClick();
        adapter.setOnItemClickListener(click);
        adapter.setOnItemChildClickListener(click);

        presenter = new RelationPresenter(this);
        // The spinner shows until setFansList stops it, on success or failure.
        refreshLayout.setRefreshing(true);
        presenter.loadFans(userId, fanType, page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadFans(userId, fanType, page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page without changing page, which moves only when the answer arrives.
        presenter.loadFans(userId, fanType, page + 1);
    }

    @Override
    public void setFansList(int flag, ArrayList<RelationBean> list, int count) {
        refreshLayout.setRefreshing(false);
        if (list == null) {
            // count is read as the page that was asked for. A failed later page marks load-more
            // failed, and a failed first page shows a toast.
            if (count > 1) {
                adapter.loadMoreFail();
            } else {
                toast(getString(R.string.error_network));
            }
            return;
        }
        // Example: page 3 answered with 16 rows sets page to 3, appends the rows and keeps
        // load-more on.
        page = count;
        if (count <= 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // loadMoreEnd(true) stops paging and hides the end footer.
        if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        // Checked on the whole list, so an empty later page keeps the earlier rows and hides
        // tvEmpty.
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFollowResult(boolean status, String id) {
        // Follow and unfollow share one handler, since each answer carries the new relation or a
        // reason.
        onRelationResult(status, id);
    }

    @Override
    public void setUnfollowResult(boolean status, String id) {
        onRelationResult(status, id);
    }

    /** On success the answer is the new relation (0 to 3); otherwise it is the reason. */
    private void onRelationResult(boolean status, String value) {
        // Does nothing when no row is pending.
        if (pending == null) {
            return;
        }
        if (status) {
            try {
                // A value that isn't a number is stored as 0, e.g. "3" sets 3 but "" sets 0.
                pending.setRelationship(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                pending.setRelationship(0);
            }
            // Redraws every row so the tapped row's button shows the new relation.
            adapter.notifyDataSetChanged();
        } else {
            toast(value);
        }
        // Cleared on success and failure alike, so the next button tap goes through.
        pending = null;
    }

    /** A row opens the user's homepage; its button follows, or unfollows after asking. */
    private class RowClick implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
            DialogInterface.OnClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
            ActivityNavigator.openHomepageById(FollowActivity.this, ((RelationBean) baseAdapter.getItem(position)).getRealObjectUserId());
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
            // Checked before pending is set, so a logged-out tap leaves no pending row.
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(FollowActivity.this);
                return;
            }
            // A tap while another request is waiting is ignored.
            if (pending != null) {
                return;
            }
            pending = (RelationBean) baseAdapter.getItem(position);
            // Relationship 2 or 3 asks first and then unfollows. Any other value follows at once.
            if (pending.getRelationship() == 2 || pending.getRelationship() == 3) {
                new CustomDialog.Builder(FollowActivity.this).setMessageRes(R.string.msg_unfollow)
                        .setPositiveButton(getString(R.string.me_unfollow), this)
                        .setNegativeButton(getString(R.string.me_cancel), new CancelClick())
                        .create(true).show();
            } else {
                presenter.follow(pending.getRealObjectUserId());
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // pending was set by the tap that opened the dialog and stays set until the result
            // arrives.
            presenter.unfollow(pending.getRealObjectUserId());
        }
    }

    private class CancelClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancelling sends no request and clears pending, so the next tap works.
            pending = null;
        }
    }
}
