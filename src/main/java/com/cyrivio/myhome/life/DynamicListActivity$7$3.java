package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;

class DynamicListActivity$7$3
  implements DialogInterface.OnClickListener
{
  final DynamicListActivity$7 this$1;
  final FollowPresenter val$presenter;
  final CommentListBean.Data val$data;
  final int val$followState;
  final BaseQuickAdapter val$adapter;
  final int val$position;
  
  DynamicListActivity$7$3(DynamicListActivity$7 param7, FollowPresenter paramFollowPresenter, CommentListBean.Data paramData, int paramInt1, BaseQuickAdapter paramBaseQuickAdapter, int paramInt2)
  {
    this.this$1 = param7;
    this.val$presenter = paramFollowPresenter;
    this.val$data = paramData;
    this.val$followState = paramInt1;
    this.val$adapter = paramBaseQuickAdapter;
    this.val$position = paramInt2;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // This runs on the dialog's positive button. The state captured at tap time (neither 0 nor 1)
    // goes to follow, and only onUnfollowResult of the listener acts on the result.
    this.val$presenter.follow(this.val$data.getEntity_user_info().getId() + "", this.val$followState, new DynamicListActivity$7$3$1(this));
  }
}
