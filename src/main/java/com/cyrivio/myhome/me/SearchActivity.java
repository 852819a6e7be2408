/*
 * Searches users by keyword and lists them, each with a follow button. The IME search action and
 * the search button both call search, which sends the keyword and the "from" value to
 * UserListTask, and results arrive in setContent. A button tap records that row's user in pending
 * and calls RelationPresenter. Its answer comes back through setFollowResult or setUnfollowResult
 * and updates that user in place. In "letter" mode a row tap starts ChatActivity with this
 * screen's extras and closes the search.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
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
import com.cyrivio.myhome.letter.ChatActivity;
import com.cyrivio.myhome.me.adapter.UserInfoAdapter;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.me.presenter.UserListTask;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

/**
 * Finds users by nickname (the discover tab's search; UserListTask action 1): a row opens the
 * user's homepage and its button follows the user. With "from" "letter" (the share sheet's "in-app
 * friend", its share card in the extras) the rows are people to send it to, and a row opens the
 * chat with that user, the card going along.
 */
public class SearchActivity extends BaseActivity implements ViewCallbacks.UserListView, ViewCallbacks.FansView,
        View.OnClickListener, TextView.OnEditorActionListener {

    private EditText etSearch;
    private TextView emptyView;
    private UserInfoAdapter adapter;
    private UserListTask userListTask;
    private RelationPresenter relationPresenter;
    /**
     * Null when the screen is started without the extra; search then sends "".
     */
    private String from;
    /**
     * The user whose follow or unfollow is in flight. While it is set, further button taps are
     * ignored, and onRelation clears it.
     */
    private UserInfo pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        from = getIntent().getStringExtra("from");
        etSearch = (EditText) findViewById(R.id.etSearch);
        // Only the hint changes with the mode here.
        etSearch.setHint("letter".equals(from) ? R.string.me_search_friend : R.string.me_search_user);
        etSearch.setOnEditorActionListener(this);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserInfoAdapter(new ArrayList<UserInfo>());
        adapter.bindToRecyclerView(recyclerView);
        RowClick click = new RowClick();
        adapter.setOnItemClickListener(click);
        adapter.setOnItemChildClickListener(click);
        userListTask = new UserListTask(this);
        relationPresenter = new RelationPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Only tvSearch and tvCancel use this listener, so any click other than cancel is a
        // search.
        if (v.getId() == R.id.tvCancel) {
            finish();
        } else {
            search();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            // Returning true consumes the search key; other IME actions fall through to the
            // default handling.
            return true;
        }
        return false;
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            toast(getString(R.string.me_input_keyword));
            return;
        }
        userListTask.notifyAction(1, keyword, from == null ? "" : from);
    }

    @Override
    public void setContent(ArrayList<UserInfo> list, String reason, int page) {
        // A null list means the request failed, and the rows already shown stay.
        if (list == null) {
            toast(getString(R.string.error_network));
            return;
        }
        adapter.setNewData(list);
        // An empty result clears the rows and shows the empty view.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFansList(int flag, ArrayList<RelationBean> list, int count) {
    }

    @Override
    public void setFollowResult(boolean status, String relation) {
        onRelation(status, relation);
    }

    @Override
    public void setUnfollowResult(boolean status, String relation) {
        onRelation(status, relation);
    }

    private void onRelation(boolean status, String relation) {
        // On success the relation string is parsed, so "2" becomes 2 and a non-number falls back
        // to 0; the old relation is set to null and the whole list is redrawn.
        if (pending != null && status) {
            try {
                pending.setRelationForSearch(Integer.parseInt(relation));
            } catch (NumberFormatException e) {
                pending.setRelationForSearch(0);
            }
            pending.setRelation(null);
            adapter.notifyDataSetChanged();
        } else if (!status) {
            toast(relation);
        }
        // Cleared on every answer, so the next button tap can go out.
        pending = null;
    }

    /** A row: the chat (sharing to a friend) or the homepage; its button: follow or unfollow. */
    private class RowClick implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
            UserInfo user = (UserInfo) baseAdapter.getItem(position);
            if ("letter".equals(from)) {
                Intent chat = new Intent(SearchActivity.this, ChatActivity.class)
                        .putExtra("user_name", user.getNickname())
                        .putExtra("user_id", user.getUserId())
                        .putExtra("jmessage_user_name", user.getIm_user_name())
                        .putExtra("avatar", user.getAvatar());
                // Copied after the user fields, so the share card travels to the chat; an incoming
                // extra with the same key would replace the one set above.
                if (getIntent().getExtras() != null) {
                    chat.putExtras(getIntent().getExtras());
                }
                startActivity(chat);
                // Leaves the search screen, so back from the chat does not return to it.
                finish();
            } else {
                ActivityNavigator.openHomepageById(SearchActivity.this, user.getUserId());
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
            // A tap while logged out opens the splash instead of sending a request.
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(SearchActivity.this);
                return;
            }
            if (pending != null) {
                return;
            }
            pending = (UserInfo) baseAdapter.getItem(position);
            // Relationship 2 or 3 is treated as already followed, so the tap unfollows; any other
            // value follows.
            if (pending.getRelationship() == 2 || pending.getRelationship() == 3) {
                relationPresenter.unfollow(pending.getUserId());
            } else {
                relationPresenter.follow(pending.getUserId());
            }
        }
    }
}
