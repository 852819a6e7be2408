package com.cyrivio.myhome.mall;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.mall.bean.MallClassStairBean;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;

/**
 * Click handler for the first-level category list. Tapping the row that is already selected
 * returns at once, so no tracking event or reload fires for it.
 */
class MallCategoryActivity$1 implements BaseQuickAdapter.OnItemClickListener {
    final MallCategoryActivity this$0;

    MallCategoryActivity$1(MallCategoryActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (this.this$0.stairAdapter.getSelectedPosition() == position) {
                return;
            }
            BuryingExtraBean bean = new BuryingExtraBean();
            bean.setCategory_id(((MallClassStairBean) adapter.getData().get(position)).getId());
            BuryingUploader.recordBurying(this.this$0, 179, "category_home", "click", bean);
            this.this$0.onStairSelected(position);
            MallCategoryActivity.access$2800(this.this$0, position);
            MallCategoryActivity.access$2600(this.this$0, view, position);
            // The new selection is stored last. If any earlier step throws, the old selection
            // stays and the same row can be tapped again.
            this.this$0.stairAdapter.setSelectedPosition(position);
        } catch (Exception e) {
            // Exceptions are reported and swallowed, so a failing click never crashes the
            // activity.
            ErrorReporter.reportException("catch", e);
        }
    }
}
