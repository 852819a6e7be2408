/*
 * Runs after the praise-more animation's duration, posted by the double-tap handler, and hides and
 * clears the overlay view as a second path beside onAnimationEnd.
 */
package com.cyrivio.myhome.life;

import android.view.View;

class ArticleListPraiseMoreHideRunnable implements Runnable {
final ArticleListDoubleClickCallback owner;

    ArticleListPraiseMoreHideRunnable(ArticleListDoubleClickCallback owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.praiseMoreView != null) {
            owner.activity.praiseMoreView.setVisibility(View.GONE);
        }
        owner.activity.praiseMoreView = null;
    }
}
