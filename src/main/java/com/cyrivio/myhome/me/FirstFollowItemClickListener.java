/*
 * Opens the tapped row of the first-follow list by first clearing every row's isopen flag and then
 * setting the tapped row's flag. The same list is then resubmitted to the adapter.
 */
package com.cyrivio.myhome.me;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.FirstFollowBean;

import java.util.List;

class FirstFollowItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final FirstFollowActivity activity;

    FirstFollowItemClickListener(FirstFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View views, int position) {
        List<FirstFollowBean.Item> datas = adapter.getData();
        // The row view is disabled while the list is updated and re-enabled afterwards.
        views.setEnabled(false);
        for (FirstFollowBean.Item item : datas) {
            item.setIsopen(false);
        }
        if (!datas.get(position).isIsopen()) {
            datas.get(position).setIsopen(true);
        }
        adapter.setNewData(datas);
        views.setEnabled(true);
    }
}
