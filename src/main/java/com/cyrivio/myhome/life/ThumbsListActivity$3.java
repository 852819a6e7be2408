package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.util.common.ActivityNavigator;

class ThumbsListActivity$3 implements BaseQuickAdapter.OnItemClickListener {
    final ThumbsListActivity this$0;

    ThumbsListActivity$3(ThumbsListActivity thumbsListActivity) {
        this.this$0 = thumbsListActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // clickPosition is also read later by the unfollow dialog's confirm button.
        this.this$0.clickPosition = i;
        // The id is turned into a String by concatenation before it is passed on.
        ActivityNavigator.openHomepageById(this.this$0.hostActivity, "" + ((ThumpsListBean.Items) adapter.getItem(i)).getId());
    }
}
