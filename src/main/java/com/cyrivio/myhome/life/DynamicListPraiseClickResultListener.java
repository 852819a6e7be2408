/*
 * Receives a thumbs-up result for a dynamic list row: the tapped view is enabled again, and on
 * success is_thumbed flips from 0 to 1 or from any other value to 0.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class DynamicListPraiseClickResultListener
  implements ThumbsUpPresenter.ThumbsUpListener
{
  final DynamicListChildClickListener owner;
  final View view;
  final CommentListBean.Data data;
  
  DynamicListPraiseClickResultListener(DynamicListChildClickListener owner, View view, CommentListBean.Data data)
  {
    this.owner = owner;
    this.view = view;
    this.data = data;
  }
  
  @Override
  public void onResult(boolean success)
  {
    view.setEnabled(true);
    if (success) {
      if (data.getIs_thumbed() == 0) {
        data.setIs_thumbed(1);
      } else {
        data.setIs_thumbed(0);
      }
    }
  }
}
