package com.cyrivio.myhome.event;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class EventPraiseMoreResultListener implements ThumbsUpPresenter.ThumbsUpListener {
  final EventDynamicActionListener parent;
  final CommentListBean.Data data;

  EventPraiseMoreResultListener(EventDynamicActionListener paramAnonymous11, final CommentListBean.Data param) {
      this.parent=paramAnonymous11;
      this.data=param;
  }
  
  @Override
  public void onResult(boolean paramBoolean) {
    // Same flip as the tap handler. Nothing was disabled before submitting, so there is no view to
    // re-enable.
    if (paramBoolean) {
      if (this.data.getIs_thumbed() == 0) {
        this.data.setIs_thumbed(1);
        return;
      }
      this.data.setIs_thumbed(0);
    }
  }
}
