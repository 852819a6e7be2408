package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class ArticleListActivity$4$5$1 implements DialogInterface.OnClickListener {
    final /* synthetic */ ArticleListActivity$4$5 this$2;
    final /* synthetic */ FollowPresenter val$presenter;

    ArticleListActivity$4$5$1(ArticleListActivity$4$5 this$2, FollowPresenter val$presenter) {
        this.this$2 = this$2;
        this.val$presenter = val$presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The follow type is the row's is_followed when the user confirms, so a change made while
        // the popup was open is used.
        val$presenter.follow("" + this$2.val$data.getEntity_user_info().getId(), this$2.val$data.getIs_followed(), new ArticleListActivity$4$5$1$1(ArticleListActivity$4$5$1.this));
    }
}
