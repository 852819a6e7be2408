/*
 * Finishes a praise tap started by onItemViewClick. It re-enables the tapped view and, on success,
 * flips the item's is_thumbed so the next tap submits the opposite state.
 */
package com.cyrivio.myhome.event;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class EventPraiseTapResultListener implements ThumbsUpPresenter.ThumbsUpListener {
  final EventDynamicActionListener parent;
  final View view;
  final CommentListBean.Data data;

  EventPraiseTapResultListener(EventDynamicActionListener listener, final View view, final CommentListBean.Data data) {
      this.parent=listener;
      this.view=view;
      this.data=data;
  }
  
  @Override
  public void onResult(boolean isPraised) {
    // Re-enabling comes first, so a failed request does not leave the button disabled.
    this.view.setEnabled(true);
    if (isPraised) {
      if (this.data.getIs_thumbed() == 0) {
        this.data.setIs_thumbed(1);
        return;
      } 
      this.data.setIs_thumbed(0);
    } 
  }
}
