/*
 * Confirms an unfollow from the dynamic list's more popup. It sends the follow request with the
 * author id and current is_followed from the owner's data, and reports to
 * DynamicListPopupUnfollowResultListener.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class DynamicListPopupUnfollowDialogListener
  implements DialogInterface.OnClickListener
{
  final DynamicListUnfollowClickListener owner;
  final FollowPresenter presenter;
  
  DynamicListPopupUnfollowDialogListener(DynamicListUnfollowClickListener owner, FollowPresenter presenter)
  {
    this.owner = owner;
    this.presenter = presenter;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    presenter.follow(owner.data.getEntity_user_info().getId() + "", owner.data.getIs_followed(), new DynamicListPopupUnfollowResultListener(this));
  }
}
