/*
 * Opens the homepage of the user in a tapped thumbs list row, passing the item's id as a string
 * extra named user_id and recording the row in selectedPosition.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.me.HomepageActivity;

class ThumbsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ThumbsListActivity activity;

    ThumbsItemClickListener(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        activity.selectedPosition = i;
        ThumpsListBean.Items item = (ThumpsListBean.Items) baseQuickAdapter.getItem(i);
        // The id is converted with an empty-string prefix, so an id of 42 is sent as "42".
        activity.startActivity(new Intent(activity, HomepageActivity.class).putExtra("user_id", "" + item.getId()));
    }
}
