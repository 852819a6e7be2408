/*
 * Positive-button handler of the unfollow confirmation dialog: it asks the stored presenter to
 * load a change for the article author's user id, passing the current is_follow value.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;
import android.view.View;

import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;

class ArticleDetailsActivity$17$4 implements DialogInterface.OnClickListener {
    final ArticleDetailsActivity$17 this$1;
    final ArticleDetailsBean.Data val$data;
    final FollowTextPresenter val$presenter;
    final View val$view;

    ArticleDetailsActivity$17$4(ArticleDetailsActivity$17 this$1, FollowTextPresenter followTextPresenter, ArticleDetailsBean.Data data, View view) {
        this.this$1 = this$1;
        this.val$presenter = followTextPresenter;
        this.val$data = data;
        this.val$view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The nested listener reads val$data and val$view through this object to revert the follow
        // state and redraw the button.
        this.val$presenter.load(this.val$data.getUser_id() + "", this.val$data.getIs_follow(), new ArticleDetailsActivity$17$4$1(this));
    }
}
