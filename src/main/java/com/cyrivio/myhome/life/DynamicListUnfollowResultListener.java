/*
 * Finishes an unfollow confirmed from the list's follow button. On success it maps the follow
 * state captured at tap time back onto the adapter item at the stored position. It then calls
 * FollowStateUpdater with the adapter, the user id and 1. All of its inputs come from the dialog
 * listener that created it.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class DynamicListUnfollowResultListener
  implements FollowPresenter.FollowListener
{
  final DynamicListUnfollowDialogListener owner;
  
  DynamicListUnfollowResultListener(DynamicListUnfollowDialogListener owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onFollowResult(boolean success, String message) {}
  
  @Override
  public void onUnfollowResult(boolean success, String message)
  {
    // A failed request leaves the item alone and skips the updater.
    if (!success) {
      return;
    }
    // The captured state maps back: 2 becomes 0 and 3 becomes 1. Any other value leaves the item
    // unchanged, but the updater still runs.
    if (owner.followState == 2) {
      ((CommentListBean.Data)owner.adapter.getItem(owner.position)).setIs_followed(0);
    } else if (owner.followState == 3) {
      ((CommentListBean.Data)owner.adapter.getItem(owner.position)).setIs_followed(1);
    }
    new FollowStateUpdater().unfollow(owner.adapter, owner.data.getEntity_user_info().getId(), 1);
  }
}
