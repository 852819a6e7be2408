/*
 * Positive-button handler of the unfollow dialog: it sends the current followState to the
 * FollowPresenter built in FollowCallback and routes the outcome to UnfollowResult.
 */
package com.cyrivio.myhome.group;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class UnfollowDialogClick implements DialogInterface.OnClickListener {

    /**
     * Package-visible so UnfollowResult can reach the activity through it.
     */
    final FollowCallback callback;
     private final FollowPresenter presenter;

     UnfollowDialogClick(FollowCallback callback,FollowPresenter presenter) {
         this.callback = callback;
         this.presenter = presenter;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
         presenter.follow(callback.parent.activity.followTargetId, callback.parent.activity.followState, new UnfollowResult(this));
     }

 }
