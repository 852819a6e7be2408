package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class DynamicListActivity$7$1
  implements ThumbsUpPresenter.ThumbsUpListener
{
  final DynamicListActivity$7 this$1;
  final View val$view;
  final CommentListBean.Data val$data;
  
  DynamicListActivity$7$1(DynamicListActivity$7 param7, View paramView, CommentListBean.Data paramData)
  {
    this.this$1 = param7;
    this.val$view = paramView;
    this.val$data = paramData;
  }
  
  @Override
  public void onResult(boolean paramBoolean)
  {
    // The view is re-enabled whether or not the request succeeded. This undoes the
    // setEnabled(false) made before submitting.
    this.val$view.setEnabled(true);
    // is_thumbed flips only on success, so the request and the cached flag stay in step.
    if (paramBoolean) {
      if (this.val$data.getIs_thumbed() == 0) {
        this.val$data.setIs_thumbed(1);
      } else {
        this.val$data.setIs_thumbed(0);
      }
    }
  }
}
