package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class DynamicListActivity$7$4$1
  implements DialogInterface.OnClickListener
{
  final DynamicListActivity$7$4 this$2;
  final FollowPresenter val$presenter;
  
  DynamicListActivity$7$4$1(DynamicListActivity$7$4 param4, FollowPresenter paramFollowPresenter)
  {
    this.this$2 = param4;
    this.val$presenter = paramFollowPresenter;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The state is read from the item at confirm time, not when the menu was opened.
    this.val$presenter.follow(this.this$2.val$data.getEntity_user_info().getId() + "", this.this$2.val$data.getIs_followed(), new DynamicListActivity$7$4$1$1(this));
  }
}
