package com.cyrivio.myhome.event;

import android.content.Intent;
import android.view.View;

import com.b.a.a.a.b_2;
import com.cyrivio.myhome.life.bean.CommentListBean;

/**
 * Same behaviour as EventListItemClickListener: opens the event screen for the tapped row using
 * its entity id.
 */
class EventListItemClickListener2 implements b_2.c_2 {

    final EventListActivity owner;

    EventListItemClickListener2(EventListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(b_2 adapter, View view, int position) {
        Intent intent = new Intent();
        // The cast requires every item in this adapter to be CommentListBean.Data.
        CommentListBean.Data data = (CommentListBean.Data) adapter.c(position);
        intent.setClass(owner.activity, EventActivity.class).putExtra("active_id", data.getEntity_id());
        owner.startActivity(intent);
    }
}
