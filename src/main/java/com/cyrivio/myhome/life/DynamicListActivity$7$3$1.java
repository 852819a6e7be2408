package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class DynamicListActivity$7$3$1
  implements FollowPresenter.FollowListener
{
  final DynamicListActivity$7$3 this$2;
  
  DynamicListActivity$7$3$1(DynamicListActivity$7$3 param3)
  {
    this.this$2 = param3;
  }
  
  @Override
  public void onFollowResult(boolean paramBoolean, String paramString) {}
  
  @Override
  public void onUnfollowResult(boolean paramBoolean, String paramString)
  {
    if (!paramBoolean) {
      return;
    }
    // The captured state maps back: 2 becomes 0 and 3 becomes 1. Any other value leaves the item
    // unchanged, but the updater still runs.
    if (this.this$2.val$followState == 2) {
      ((CommentListBean.Data)this.this$2.val$adapter.getItem(this.this$2.val$position)).setIs_followed(0);
    } else if (this.this$2.val$followState == 3) {
      ((CommentListBean.Data)this.this$2.val$adapter.getItem(this.this$2.val$position)).setIs_followed(1);
    }
    new FollowStateUpdater().unfollow(this.this$2.val$adapter, this.this$2.val$data.getEntity_user_info().getId(), 1);
  }
}
