/*
 * Toggles select-all on the first-follow list. Based on the activity's isAllSelected flag, it
 * marks every row selected or unselected, swaps the select-all drawable and sets the next-button
 * label. It keeps the same state that the per-row check listener updates.
 */
package com.cyrivio.myhome.me;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.life.bean.FirstFollowBean;

import java.util.List;

@NBSInstrumented
class FirstFollowSelectAllClickListener implements View.OnClickListener {
    final FirstFollowActivity activity;

    FirstFollowSelectAllClickListener(FirstFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (this.activity.adapter.getData() != null) {
            // When everything is already selected, the tap clears every row and resets the label
            // to 下一步.
            if (this.activity.isAllSelected) {
                this.activity.tvSelectAll.setCompoundDrawables(null, null, this.activity.drawableUnchecked, null);
                this.activity.isAllSelected = false;
                for (FirstFollowBean.Item item : (List<FirstFollowBean.Item>) this.activity.adapter.getData()) {
                    item.setAll(false);
                }
                this.activity.btnNext.setText("下一步");
            } else {
                this.activity.tvSelectAll.setCompoundDrawables(null, null, this.activity.drawableChecked, null);
                this.activity.isAllSelected = true;
                List<FirstFollowBean.Item> dataList = this.activity.adapter.getData();
                for (FirstFollowBean.Item item2 : dataList) {
                    item2.setAll(true);
                }
                // With every row selected, the label uses the list size, so 6 rows gives 关注6人.
                this.activity.btnNext.setText("关注" + dataList.size() + "人");
            }
            // Refreshes every row so each check icon matches the new selection.
            this.activity.adapter.notifyDataSetChanged();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
