/*
 * Does the same as EventListItemClickListener step for step. It takes the tapped row's
 * CommentListBean.Data from the adapter and starts EventActivity through the owner, with the row's
 * entity_id string as the active_id extra.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;

class EventListItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {

    final EventListActivity owner;

    EventListItemClickListener2(EventListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        CommentListBean.Data data = (CommentListBean.Data) adapter.getItem(position);
        intent.setClass(owner.activity, EventActivity.class).putExtra("active_id", data.getEntity_id());
        owner.startActivity(intent);
    }
}
