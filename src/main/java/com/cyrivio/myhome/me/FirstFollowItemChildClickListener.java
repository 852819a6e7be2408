/*
 * Handles taps on a row's check icon in the first-follow list. It toggles that row's selection,
 * then rebuilds the activity's next-button label and select-all state by counting selected rows
 * across the whole list. It writes the activity's btnNext, tvSelectAll and isAllSelected fields
 * directly, the same fields the select-all listener sets.
 */
package com.cyrivio.myhome.me;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.FirstFollowBean;

import java.util.List;

class FirstFollowItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final FirstFollowActivity activity;

    FirstFollowItemChildClickListener(FirstFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FirstFollowBean.Item item = (FirstFollowBean.Item) adapter.getData().get(position);
        List<FirstFollowBean.Item> datas = adapter.getData();
        switch (view.getId()) {
            case R.id.ivCheck:
                item.setAll(!item.isAll());
                int size = 0;
                for (FirstFollowBean.Item ITEM : datas) {
                    if (ITEM.isAll()) {
                        size++;
                    }
                }
                // The count is taken after the toggle. For example, two of five rows selected
                // gives 关注2人, and none selected restores 下一步.
                if (size == 0) {
                    this.activity.btnNext.setText("下一步");
                } else {
                    this.activity.btnNext.setText("关注" + size + "人");
                }
                // Unselecting any row clears the select-all flag. Selecting a row sets the flag
                // only once every row is selected, so with 4 of 5 selected the flag is left as it
                // was.
                if (!item.isAll()) {
                    this.activity.isAllSelected = false;
                    this.activity.tvSelectAll.setCompoundDrawables(null, null, this.activity.drawableUnchecked, null);
                } else {
                    int len = 0;
                    for (FirstFollowBean.Item ITEM : datas) {
                        if (ITEM.isAll()) {
                            len++;
                        }
                    }
                    if (len == datas.size()) {
                        this.activity.tvSelectAll.setCompoundDrawables(null, null, this.activity.drawableChecked, null);
                        this.activity.isAllSelected = true;
                    }
                }
                // A full refresh is used so every row's check icon is redrawn, not just the tapped
                // one.
                adapter.notifyDataSetChanged();
                return;
            // Child views other than the check icon are ignored.
            default:
                return;
        }
    }
}
