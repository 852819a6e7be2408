/*
 * Opens the enrollment proof screen for whichever row of the my-events list is tapped, whatever
 * its status, passing the row's order id as the activity_order_id extra.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MyEventItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MyEventActivity activity;

    MyEventItemClickListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.startActivity(new Intent(activity, EventEnrollProofActivity.class)
                .putExtra("activity_order_id", activity.adapter.getItem(position).getOrderId()));
    }
}
