package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class ArticleDetailsActivity$22$3$2 implements DialogInterface.OnClickListener {
    final ArticleDetailsActivity$22$3 this$1;
    final FollowPresenter val$followPresenter;

    ArticleDetailsActivity$22$3$2(ArticleDetailsActivity$22$3 this$1, FollowPresenter followPresenter) {
        this.this$1 = this$1;
        this.val$followPresenter = followPresenter;
    }

    /**
     * On confirmation, the current followState (2 or 3 on this path) is sent along with the
     * unfollow listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.val$followPresenter.follow(this.this$1.this$0.this$0.authorId, this.this$1.this$0.this$0.followState, new ArticleDetailsActivity$22$3$2$1(this));
    }
}
