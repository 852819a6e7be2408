package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.c.a.a.a.b_2;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.me.HomepageActivity;

class ThumbsItemClickListener implements b_2.c_2 {
    final ThumbsListActivity activity;

    ThumbsItemClickListener(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(b_2 baseQuickAdapter, View view, int i) {
        // Stores the position on the activity, where follow actions read it as the current row.
        activity.selectedPosition = i;
        ThumpsListBean.Items item = (ThumpsListBean.Items) baseQuickAdapter.c(i);
        // The id goes to the homepage as a string extra under "user_id".
        activity.startActivity(new Intent(activity, HomepageActivity.class).putExtra("user_id", "" + item.getId()));
    }
}
