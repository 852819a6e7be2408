package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class DynamicListActivity$5$1
  implements ThumbsUpPresenter.ThumbsUpListener
{
  final DynamicListActivity$5 this$1;
  final CommentListBean.Data val$data;
  
  DynamicListActivity$5$1(DynamicListActivity$5 param5, CommentListBean.Data paramData)
  {
    this.this$1 = param5;
    this.val$data = paramData;
  }
  
  @Override
  public void onResult(boolean paramBoolean)
  {
    // The cached thumbs-up flag flips between 0 and 1 only when the request succeeds. On failure
    // the item keeps its old value.
    if (paramBoolean) {
      if (this.val$data.getIs_thumbed() == 0) {
        this.val$data.setIs_thumbed(1);
      } else {
        this.val$data.setIs_thumbed(0);
      }
    }
  }
}
