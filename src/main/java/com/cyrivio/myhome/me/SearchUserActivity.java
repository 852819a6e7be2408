/*
 * Drives a single list that switches between a start page and search results, both held by one
 * InterestUserAdapter. onCreate builds the start page from the stored history and asks for the
 * first page of hot users. setHotUserList stores that page and the next offset, and redraws the
 * start page only while the search box is empty. A search saves the keyword and asks
 * UserSearchPresenter, whose answer arrives in setUserList. Follow taps go through
 * RelationPresenter one at a time, with pending holding the tapped row until its result comes
 * back.
 */
package com.cyrivio.myhome.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.adapter.InterestUserAdapter;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.life.feed.InterestUserRequest;
import com.cyrivio.myhome.manager.history.SearchRecordStore;
import com.cyrivio.myhome.manager.model.CodedItem;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.me.presenter.UserSearchPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds people to follow (the life tab's "find people"): before a search, the searches made
 * before (kept by SearchHistoryUtils) and hot users ("change" shows the next ones); a search lists
 * the users whose name or number matches (UserSearchPresenter). A row opens the user's homepage
 * and its button follows or unfollows the user.
 */
public class SearchUserActivity extends BaseActivity implements ViewCallbacks.InterestUserListView,
        ViewCallbacks.InterestUserView, ViewCallbacks.FansView, View.OnClickListener, TextView.OnEditorActionListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Page size for each hot-user request, and also the step by which hotOffset advances.
     */
    private static final int HOT_ROWS = 5;

    private EditText etSearch;
    private TextView emptyView;
    private InterestUserAdapter adapter;
    private UserSearchPresenter searchPresenter;
    /**
     * Loads the hot users; its answers arrive in setHotUserList.
     */
    private InterestUserRequest hotPresenter;
    private RelationPresenter relationPresenter;
    private SearchRecordStore historyStore;
    /**
     * The last hot-user page received. It starts empty, so the first showStart has no hot section.
     */
    private List<InterestUserBean> hotUsers = new ArrayList<>();
    /**
     * Offset of the next hot page: 0 until the first answer, then advanced and wrapped by
     * setHotUserList.
     */
    private int hotOffset;
    /**
     * The row whose follow or unfollow request is in flight, or null when there is none; while it
     * is set, further follow taps are dropped.
     */
    private InterestUserBean pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setHint(R.string.me_search_user);
        etSearch.setOnEditorActionListener(this);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InterestUserAdapter(new ArrayList<InterestUserBean>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(this);
        searchPresenter = new UserSearchPresenter(this);
        hotPresenter = new InterestUserRequest(this);
        relationPresenter = new RelationPresenter(this);
        historyStore = new SearchRecordStore(this);
        // Runs before the request so the history shows at once; the hot section appears when
        // setHotUserList redraws.
        showStart();
        hotPresenter.getHotUserList(hotOffset, HOT_ROWS);
    }

    /** The page before a search: the history, then the hot users. */
    private void showStart() {
        List<InterestUserBean> rows = new ArrayList<>();
        List<CodedItem> history = historyStore.getRecords();
        if (!history.isEmpty()) {
            // The header row is added only when history exists; each record's name becomes a row
            // through the String constructor.
            rows.add(new InterestUserBean(InterestUserBean.ITEM_HISTORY_TAB));
            for (CodedItem item : history) {
                rows.add(new InterestUserBean(item.getName()));
            }
        }
        if (!hotUsers.isEmpty()) {
            rows.add(new InterestUserBean(InterestUserBean.ITEM_HOT_TAB));
            rows.addAll(hotUsers);
        }
        // Replaces any search results shown before. The empty notice is hidden here even when both
        // sections are empty.
        adapter.setNewData(rows);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view finishes; the other registered view, the search text, runs the
        // search.
        if (v.getId() == R.id.tvCancel) {
            finish();
        } else {
            search(etSearch.getText().toString().trim());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false leaves other actions to
        // their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(etSearch.getText().toString().trim());
            return true;
        }
        return false;
    }

    private void search(String keyword) {
        // A keyword that is empty after trimming returns to the start page, and nothing is saved
        // or requested.
        if (TextUtils.isEmpty(keyword)) {
            showStart();
            return;
        }
        // Saved before the request is sent, so the keyword enters history whatever the search
        // returns.
        SearchHistoryUtils.saveRecentSearch(this, keyword, "");
        // Always asks for offset 0, and setUserList replaces the whole list; no later pages are
        // requested here.
        searchPresenter.searchUsers(keyword, 0);
    }

    // ---- the search's and the hot users' answers ----

    @Override
    public void setUserList(int total, List<InterestUserBean> users, int offset) {
        // A null answer is treated as empty, so the empty notice shows and the adapter never gets
        // null.
        List<InterestUserBean> rows = users == null ? new ArrayList<InterestUserBean>() : users;
        adapter.setNewData(rows);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHotUserList(int total, List<InterestUserBean> users, int offset) {
        // With total 12, offset 0 gives a next offset of 5, and offset 5 gives 10; offset 10 gives
        // 15 >= 12, so the next offset is 0.
        hotUsers = users == null ? new ArrayList<InterestUserBean>() : users;
        // The next "change" starts after these, and from the first again at the end.
        hotOffset = offset + HOT_ROWS >= total ? 0 : offset + HOT_ROWS;
        // A late answer must not overwrite search results, so the start page is redrawn only while
        // the box is blank.
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            showStart();
        }
    }

    /**
     * Left empty because nothing in this class requests interest lists or batch follows.
     */
    @Override
    public void setInterestUserList(int total, List<InterestUserBean> users, int offset, int tagPosition) {
    }

    @Override
    public void setBatchFollowResult(boolean status, String info) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The item is read before dispatch; the change and delete-all branches use only the view
        // id.
        InterestUserBean item = (InterestUserBean) baseAdapter.getItem(position);
        int id = view.getId();
        // When the page arrives, the start page is redrawn with it as long as the box is still
        // empty.
        if (id == R.id.btnSearchChange) {
            hotPresenter.getHotUserList(hotOffset, HOT_ROWS);
        } else if (id == R.id.btnSearchDelete) {
            historyStore.clear();
            showStart();
        } else if (id == R.id.btnSearchDeleteItem) {
            historyStore.delete(item.getContent());
            showStart();
        } else if (id == R.id.tvSearchContent) {
            // The text goes into the box first, so a hot-user answer that arrives later sees a
            // non-empty box and leaves the results in place.
            etSearch.setText(item.getContent());
            search(item.getContent());
        } else if (id == R.id.btnFollow) {
            // A logged-out user is sent to the splash screen instead of following.
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(this);
                return;
            }
            // There is one pending slot, so taps on any row's follow button are ignored until the
            // current result comes back.
            if (pending == null) {
                pending = item;
                // A relationship of 2 or 3 sends an unfollow; any other value sends a follow.
                if (item.getRelationShip() == 2 || item.getRelationShip() == 3) {
                    relationPresenter.unfollow(item.getUserId());
                } else {
                    relationPresenter.follow(item.getUserId());
                }
            }
        } else {
            // Any other child view the adapter registers opens the homepage of the row's user.
            ActivityNavigator.openHomepageById(this, item.getUserId());
        }
    }

    @Override
    public void setFansList(int flag, ArrayList<RelationBean> list, int count) {
    }

    @Override
    public void setFollowResult(boolean status, String relation) {
        // Follow and unfollow share onRelation, which resolves the single pending row.
        onRelation(status, relation);
    }

    @Override
    public void setUnfollowResult(boolean status, String relation) {
        onRelation(status, relation);
    }

    private void onRelation(boolean status, String relation) {
        // On success the server's relation string is parsed into the row and the list is redrawn,
        // so the button changes; a non-numeric string becomes 0. On failure the same string is
        // shown as the toast message.
        if (pending != null && status) {
            try {
                pending.setRelationShip(Integer.parseInt(relation));
            } catch (NumberFormatException e) {
                pending.setRelationShip(0);
            }
            adapter.notifyDataSetChanged();
        } else if (!status) {
            toast(relation);
        }
        // Cleared in every case, so the next follow tap is accepted again.
        pending = null;
    }
}
