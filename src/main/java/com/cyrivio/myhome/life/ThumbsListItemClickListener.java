/*
 * Opens the homepage of the user in the tapped row of the thumbs list.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.util.common.ActivityNavigator;

class ThumbsListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ThumbsListActivity activity;

    ThumbsListItemClickListener(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Recorded before navigating, because ThumbsListUnfollowConfirmListener later reads
        // clickPosition to find the row.
        activity.clickPosition = position;
        // The adapter item must be a ThumpsListBean.Items or the cast throws.
        ActivityNavigator.openHomepageById(activity.hostActivity, "" + ((ThumpsListBean.Items) adapter.getItem(position)).getId());
    }
}
