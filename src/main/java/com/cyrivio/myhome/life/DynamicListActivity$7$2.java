package com.cyrivio.myhome.life;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class DynamicListActivity$7$2
  implements FollowPresenter.FollowListener
{
  final DynamicListActivity$7 this$1;
  final int val$followState;
  final BaseQuickAdapter val$adapter;
  final int val$position;
  final CommentListBean.Data val$data;
  
  DynamicListActivity$7$2(DynamicListActivity$7 param7, int paramInt1, BaseQuickAdapter paramBaseQuickAdapter, int paramInt2, CommentListBean.Data paramData)
  {
    this.this$1 = param7;
    this.val$followState = paramInt1;
    this.val$adapter = paramBaseQuickAdapter;
    this.val$position = paramInt2;
    this.val$data = paramData;
  }
  
  @Override
  public void onFollowResult(boolean paramBoolean, String paramString)
  {
    if (!paramBoolean) {
      return;
    }
    // The state read here is the one captured when the row was tapped, not the item's current
    // value. It maps 0 to 2 and 1 to 3.
    if (this.val$followState == 0) {
      ((CommentListBean.Data)this.val$adapter.getItem(this.val$position)).setIs_followed(2);
    } else if (this.val$followState == 1) {
      ((CommentListBean.Data)this.val$adapter.getItem(this.val$position)).setIs_followed(3);
    }
    // The adapter and the author id go to FollowStateUpdater after the item's own state is set.
    new FollowStateUpdater().follow(this.val$adapter, this.val$data.getEntity_user_info().getId(), 1);
  }
  
  @Override
  public void onUnfollowResult(boolean paramBoolean, String paramString) {}
}
