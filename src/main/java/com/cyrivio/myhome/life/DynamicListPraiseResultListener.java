/*
 * Flips a moment's liked flag only when the like request succeeds, so the row matches the server;
 * on failure the flag is left unchanged.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class DynamicListPraiseResultListener
  implements ThumbsUpPresenter.ThumbsUpListener
{
  final DynamicListPraiseListener owner;
  final CommentListBean.Data data;
  
  DynamicListPraiseResultListener(DynamicListPraiseListener owner, CommentListBean.Data data)
  {
    this.owner = owner;
    this.data = data;
  }
  
  @Override
  public void onResult(boolean success)
  {
    if (success) {
      // Only 0 counts as not liked: 0 becomes 1, and any other value becomes 0.
      if (data.getIs_thumbed() == 0) {
        data.setIs_thumbed(1);
      } else {
        data.setIs_thumbed(0);
      }
    }
  }
}
