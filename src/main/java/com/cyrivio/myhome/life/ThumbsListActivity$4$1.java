package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.bean.ThumpsListBean;

class ThumbsListActivity$4$1 implements DialogInterface.OnClickListener {
    final ThumbsListActivity$4 this$1;

    ThumbsListActivity$4$1(ThumbsListActivity$4 thumbsListActivity$4) {
        this.this$1 = thumbsListActivity$4;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // clickPosition is read when the button is pressed, not when the dialog was built, so one
        // cached dialog serves every row.
        this.this$1.this$0.refreshLayout.setRefreshing(true);
        this.this$1.this$0.followPresenter.unfollow("" + ((ThumpsListBean.Items) this.this$1.this$0.adapter.getItem(this.this$1.this$0.clickPosition)).getId());
    }
}
