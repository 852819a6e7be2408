/*
 * Long-click listener that opens the activity's options for rows of view type 8 only; it returns
 * false for other types, so their long-click is not consumed.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.LifeActiveItemBean;

class ArticleDetailsActivity$3 implements BaseQuickAdapter.OnItemLongClickListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$3(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemViewType(position) != 8) {
            return false;
        }
        // Both values are stored first so they are in place when showOptions runs.
        this.activity.clickedPosition = position;
        this.activity.clickedItem = (LifeActiveItemBean) adapter.getItem(position);
        this.activity.showOptions();
        return true;
    }
}
