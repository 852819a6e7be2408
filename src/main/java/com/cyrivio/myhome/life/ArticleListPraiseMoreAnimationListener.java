/*
 * Hides the floating praise overlay when its animation ends and clears the activity's
 * praiseMoreView. ArticleListPraiseMoreHideRunnable does the same work after a delay.
 */
package com.cyrivio.myhome.life;

import android.view.View;
import android.view.animation.Animation;

/**
 * 点赞 动画
 */
class ArticleListPraiseMoreAnimationListener implements Animation.AnimationListener {
final ArticleListDoubleClickCallback owner;

    ArticleListPraiseMoreAnimationListener(ArticleListDoubleClickCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.activity.praiseMoreView != null) {
            owner.activity.praiseMoreView.setVisibility(View.GONE);
        }
        // The field is cleared even when it is already null, so whichever of the two paths runs
        // second skips the visibility change.
        owner.activity.praiseMoreView = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
