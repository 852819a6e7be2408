package com.cyrivio.myhome.event;

import android.content.Intent;
import android.view.View;

import com.b.a.a.a.b_2;

class MyEventItemClickListener implements b_2.c_2 {
    final MyEventActivity activity;

    MyEventItemClickListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(b_2 adapter, View view, int position) {
        // A tap anywhere on the row opens the enroll proof for that row's order, whatever the
        // order's status.
        activity.startActivity(new Intent(activity, EventEnrollProofActivity.class)
                .putExtra("activity_order_id", activity.adapter.c(position).getOrderId()));
    }
}
