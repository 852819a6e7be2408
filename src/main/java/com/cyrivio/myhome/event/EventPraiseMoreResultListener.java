/*
 * Records the result of a praise sent by onItemPraised. On success it flips the item's is_thumbed
 * between 0 and 1; on failure the item is left unchanged.
 */
package com.cyrivio.myhome.event;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class EventPraiseMoreResultListener implements ThumbsUpPresenter.ThumbsUpListener {
  final EventDynamicActionListener parent;
  final CommentListBean.Data data;

  EventPraiseMoreResultListener(EventDynamicActionListener listener, final CommentListBean.Data data) {
      this.parent=listener;
      this.data=data;
  }
  
  @Override
  public void onResult(boolean isPraised) {
    if (isPraised) {
      // Any value other than 0 becomes 0, so 1 toggles to 0 and 0 toggles to 1.
      if (this.data.getIs_thumbed() == 0) {
        this.data.setIs_thumbed(1);
        return;
      }
      this.data.setIs_thumbed(0);
    }
  }
}
