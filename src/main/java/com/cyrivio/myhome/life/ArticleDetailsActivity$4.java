package com.cyrivio.myhome.life;

import android.view.View;

import com.c.a.a.a.b_2;
import com.cyrivio.myhome.bean.LifeActiveItemBean;

class ArticleDetailsActivity$4 implements b_2.b_3 {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$4(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean b(b_2 adapter, View view, int position) {
        // Accepts every row type and always returns true; clickedPosition and clickedItem are set
        // before showOptions.
        this.activity.clickedPosition = position;
        this.activity.clickedItem = (LifeActiveItemBean) adapter.c(position);
        this.activity.showOptions();
        return true;
    }
}
