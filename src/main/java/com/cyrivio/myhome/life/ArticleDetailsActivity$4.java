/*
 * Child long-click listener that records the pressed row's position and item on the activity and
 * opens the options; unlike ArticleDetailsActivity$3 it does not check the view type, and it
 * always consumes the event.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.LifeActiveItemBean;

class ArticleDetailsActivity$4 implements BaseQuickAdapter.OnItemChildLongClickListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$4(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.clickedPosition = position;
        this.activity.clickedItem = (LifeActiveItemBean) adapter.getItem(position);
        this.activity.showOptions();
        return true;
    }
}
