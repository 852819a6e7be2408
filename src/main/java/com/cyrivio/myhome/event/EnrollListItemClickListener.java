/*
 * Opens the homepage for a tapped enroll list row, passing the row's id converted to a string.
 */
package com.cyrivio.myhome.event;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.event.bean.EnrollListBean;
import com.cyrivio.myhome.util.common.ActivityNavigator;

class EnrollListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EnrollListActivity activity;

    EnrollListItemClickListener(EnrollListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // selectedPosition is recorded before navigating, so it reflects the row that was opened
        // last.
        this.activity.selectedPosition = position;
        EnrollListBean.Items items = (EnrollListBean.Items) adapter.getItem(position);
        ActivityNavigator.openHomepageById(this.activity.activityContext, "" + items.getId());
    }
}
