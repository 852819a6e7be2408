/*
 * Finishes an unfollow confirmed from the row's menu dialog. On success it resets is_followed on
 * the adapter item at the stored position and then calls FollowStateUpdater with the adapter and
 * the user id. The item, adapter and position are reached through the dialog listener's owner, the
 * click listener that opened the dialog.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class DynamicListPopupUnfollowResultListener
  implements FollowPresenter.FollowListener
{
  final DynamicListPopupUnfollowDialogListener owner;
  
  DynamicListPopupUnfollowResultListener(DynamicListPopupUnfollowDialogListener owner)
  {
    this.owner = owner;
  }
  
  /**
   * Follow results are ignored, so only a successful unfollow changes anything.
   */
  @Override
  public void onFollowResult(boolean success, String message) {}
  
  @Override
  public void onUnfollowResult(boolean success, String message)
  {
    if (!success) {
      return;
    }
    // Unlike the list's own follow button, this reads the item's current is_followed. 2 becomes 0
    // and 3 becomes 1.
    if (owner.owner.data.getIs_followed() == 2) {
      ((CommentListBean.Data)owner.owner.adapter.getItem(owner.owner.position)).setIs_followed(0);
    } else if (owner.owner.data.getIs_followed() == 3) {
      ((CommentListBean.Data)owner.owner.adapter.getItem(owner.owner.position)).setIs_followed(1);
    }
    // This runs after either branch, and also when is_followed was neither 2 nor 3.
    new FollowStateUpdater().unfollow(owner.owner.adapter, owner.owner.data.getEntity_user_info().getId());
  }
}
