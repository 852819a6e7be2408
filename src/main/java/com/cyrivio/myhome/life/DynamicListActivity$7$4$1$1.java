package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class DynamicListActivity$7$4$1$1
  implements FollowPresenter.FollowListener
{
  final DynamicListActivity$7$4$1 this$3;
  
  DynamicListActivity$7$4$1$1(DynamicListActivity$7$4$1 param1)
  {
    this.this$3 = param1;
  }
  
  @Override
  public void onFollowResult(boolean paramBoolean, String paramString) {}
  
  @Override
  public void onUnfollowResult(boolean paramBoolean, String paramString)
  {
    if (!paramBoolean) {
      return;
    }
    // Unlike the list's own follow button, this reads the item's current is_followed. 2 becomes 0
    // and 3 becomes 1.
    if (this.this$3.this$2.val$data.getIs_followed() == 2) {
      ((CommentListBean.Data)this.this$3.this$2.val$adapter.getItem(this.this$3.this$2.val$position)).setIs_followed(0);
    } else if (this.this$3.this$2.val$data.getIs_followed() == 3) {
      ((CommentListBean.Data)this.this$3.this$2.val$adapter.getItem(this.this$3.this$2.val$position)).setIs_followed(1);
    }
    new FollowStateUpdater().unfollow(this.this$3.this$2.val$adapter, this.this$3.this$2.val$data.getEntity_user_info().getId());
  }
}
