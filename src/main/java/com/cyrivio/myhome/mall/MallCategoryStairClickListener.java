/*
 * Handles taps on the first-level (stair) category list. A tap on the row already selected is
 * ignored. Otherwise it records a click event carrying the category id, asks the activity to load
 * that row, scrolls the second-level list to the top and centers the tapped row. Marking the row
 * selected is the last step.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.mall.bean.MallClassStairBean;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;

class MallCategoryStairClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MallCategoryActivity activity;

    MallCategoryStairClickListener(MallCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception in this sequence is reported rather than thrown. If it happens before the
        // final step, the stored selection stays as it was.
        try {
            if (activity.stairAdapter.getSelectedPosition() == position) {
                return;
            }
            BuryingExtraBean bean = new BuryingExtraBean();
            bean.setCategory_id(((MallClassStairBean) adapter.getData().get(position)).getId());
            BuryingUploader.recordBurying(activity, 179, "category_home", "click", bean);
            activity.onStairSelected(position);
            MallCategoryActivity.scrollSecondListToTop(activity, position);
            MallCategoryActivity.centerStairRow(activity, view, position);
            activity.stairAdapter.setSelectedPosition(position);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }
}
