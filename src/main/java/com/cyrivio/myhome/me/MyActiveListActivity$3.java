/*
 * Item click handler for the activity's list: it fetches the clicked bean by position and opens
 * the enroll info screen for that activity entry.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.ActiveEnrollInfoActivity;
import com.cyrivio.myhome.life.bean.MyActiveListBean;

class MyActiveListActivity$3
        implements BaseQuickAdapter.OnItemClickListener {
    final MyActiveListActivity activity;

    MyActiveListActivity$3(MyActiveListActivity paramMyActiveListActivity) {
        activity = paramMyActiveListActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter paramBaseQuickAdapter, View paramView, int paramInt) {
        MyActiveListBean.DataList localDataList = (MyActiveListBean.DataList) paramBaseQuickAdapter.getItem(paramInt);
        // The aid is appended to an empty string, so "active_id" travels as a String, e.g. aid 42
        // becomes "42".
        activity.startActivity(new Intent(activity, ActiveEnrollInfoActivity.class).putExtra("active_id", "" + localDataList.getAid()));
    }
}
