/*
 * Loads up to 20 suggested users, either the people a given user follows or the hot list, turns
 * them into FirstFollowBean rows and shows them with pick boxes. The package-private fields
 * adapter, btnNext, tvSelectAll, isAllSelected, the two check drawables and presenter are shared
 * state that the separate listener classes read and change. A batch-follow answer arrives in
 * setBatchFollowResult, which on success sends the login and bind broadcasts and finishes.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.bean.FirstFollowBean;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.life.feed.InterestUserRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * People to follow (after a new account's login, from the feed's hot users "from" "hot_user", and
 * from a followed user's row, "user_id": the people that user follows): each row can be picked
 * (FirstFollowItemChildClickListener), all at once (FirstFollowSelectAllClickListener), and
 * "follow n" follows the picked
 * ones in one call (FirstFollowNextClickListener); "skip" (FirstFollowSkipClickListener) goes on without.
 */
public class FirstFollowActivity extends BaseActivity implements ViewCallbacks.InterestUserView {

    /**
     * Page size for both requests. Only offset 0 is requested here, so only the first page is
     * shown.
     */
    private static final int ROWS = 20;

    BaseQuickAdapter adapter;
    TextView btnNext;
    TextView tvSelectAll;
    /**
     * True while the select-all box is checked. The row and select-all listeners keep it matched
     * to the tvSelectAll drawable.
     */
    boolean isAllSelected;
    Drawable drawableChecked;
    Drawable drawableUnchecked;
    InterestUserRequest presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_follow);
        btnNext = (TextView) findViewById(R.id.btnNext);
        tvSelectAll = (TextView) findViewById(R.id.tvSelectAll);
        drawableChecked = ContextCompat.getDrawable(this, R.drawable.me_check_on);
        drawableUnchecked = ContextCompat.getDrawable(this, R.drawable.me_check_off);
        // setCompoundDrawables draws nothing without bounds, so each drawable is given its
        // intrinsic size first.
        drawableChecked.setBounds(0, 0, drawableChecked.getIntrinsicWidth(), drawableChecked.getIntrinsicHeight());
        drawableUnchecked.setBounds(0, 0, drawableUnchecked.getIntrinsicWidth(), drawableUnchecked.getIntrinsicHeight());
        // Starts unchecked because no row is picked yet.
        tvSelectAll.setCompoundDrawables(null, null, drawableUnchecked, null);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FirstFollowAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new FirstFollowItemClickListener(this));
        adapter.setOnItemChildClickListener(new FirstFollowItemChildClickListener(this));
        findViewById(R.id.tvSkip).setOnClickListener(new FirstFollowSkipClickListener(this));
        tvSelectAll.setOnClickListener(new FirstFollowSelectAllClickListener(this));
        btnNext.setOnClickListener(new FirstFollowNextClickListener(this));

        presenter = new InterestUserRequest(this);
        String userId = getIntent().getStringExtra("user_id");
        // Each request answers through its own callback, and both callbacks end in showUsers.
        if (userId != null && !userId.isEmpty()) {
            presenter.getInterestFollowUser(userId, 0, ROWS, 0);
        } else {
            presenter.getHotUserList(0, ROWS);
        }
    }

    /** The suggested users as rows, none picked. */
    private void showUsers(List<InterestUserBean> users) {
        // Each row is built as JSON with the bean's field names and read back by Gson, so only
        // user_info is filled.
        List<FirstFollowBean.Item> items = new ArrayList<>();
        if (users != null) {
            Gson gson = new Gson();
            for (InterestUserBean user : users) {
                JsonObject info = new JsonObject();
                try {
                    // An id that is not a whole number skips that user, e.g. "12" becomes 12,
                    // while "u12" or null is dropped.
                    info.addProperty("id", Integer.parseInt(user.getUserId()));
                } catch (NumberFormatException e) {
                    continue;
                }
                info.addProperty("user_name", user.getName());
                info.addProperty("user_photo_url", user.getAvatar());
                JsonObject item = new JsonObject();
                item.add("user_info", info);
                items.add(gson.fromJson(item, FirstFollowBean.Item.class));
            }
        }
        // Replaces any earlier rows. tvEmpty shows when no user passes the id check, including a
        // null list.
        adapter.setNewData(items);
        findViewById(R.id.tvEmpty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInterestUserList(int total, List<InterestUserBean> users, int offset, int tagPosition) {
        // Total, offset and tag position are not used, only the list.
        showUsers(users);
    }

    @Override
    public void setHotUserList(int total, List<InterestUserBean> users, int offset) {
        // Total and offset are not used, only the list.
        showUsers(users);
    }

    @Override
    public void setBatchFollowResult(boolean status, String info) {
        // Re-enables the button that the next listener disabled, whether the follow worked or not.
        btnNext.setEnabled(true);
        if (status) {
            // These are the same three broadcasts as skip, so a successful follow ends the step
            // the same way.
            sendBroadcast(new Intent("action_login_success"));
            sendBroadcast(new Intent("action_login_change"));
            sendBroadcast(new Intent("action_bind_success"));
            finish();
        } else {
            // On failure info is shown and the screen stays open for another try.
            toast(info);
        }
    }

    /** A suggested user: avatar, name and the pick box; an open row is highlighted. */
    static class FirstFollowAdapter extends BaseQuickAdapter<FirstFollowBean.Item, BaseViewHolder> {

        FirstFollowAdapter() {
            // Starts empty until showUsers fills it.
            super(R.layout.item_first_follow, new ArrayList<FirstFollowBean.Item>());
        }

        @Override
        protected void convert(BaseViewHolder helper, FirstFollowBean.Item item) {
            FirstFollowBean.User_info user = item.getUser_info();
            // A row without user_info shows a blank name and loads a null image URL.
            helper.setText(R.id.tvItemFirstFollowName, user == null ? "" : user.getUser_name());
            GlideImageLoader.loadImageWithTransforms(mContext, user == null ? null : user.getUser_photo_url(),
                    (ImageView) helper.getView(R.id.ivItemFirstFollowAvatar), new BitmapTransformation[]{new CircleCropTransform(mContext)});
            // isAll is the row's pick flag. isIsopen is the highlight that the row click listener
            // sets.
            helper.setImageResource(R.id.ivCheck, item.isAll() ? R.drawable.me_check_on : R.drawable.me_check_off);
            helper.itemView.setBackgroundResource(item.isIsopen() ? R.color.me_row_pressed : R.color.me_row_normal);
            // Registers ivCheck so its taps go to the item child click listener, not the row
            // click.
            helper.addOnClickListener(new int[]{R.id.ivCheck});
        }
    }
}
