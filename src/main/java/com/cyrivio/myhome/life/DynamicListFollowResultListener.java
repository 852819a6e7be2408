/*
 * Handles the result of a follow request from a dynamic list row. On success it moves the row's
 * is_followed from 0 to 2 or from 1 to 3, reading the item again from the adapter, then passes the
 * adapter, author id and 1 to FollowStateUpdater.
 */
package com.cyrivio.myhome.life;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class DynamicListFollowResultListener
  implements FollowPresenter.FollowListener
{
  final DynamicListChildClickListener owner;
  final int followState;
  final BaseQuickAdapter adapter;
  final int position;
  final CommentListBean.Data data;
  
  DynamicListFollowResultListener(DynamicListChildClickListener owner, int followState, BaseQuickAdapter adapter, int position, CommentListBean.Data data)
  {
    this.owner = owner;
    this.followState = followState;
    this.adapter = adapter;
    this.position = position;
    this.data = data;
  }
  
  @Override
  public void onFollowResult(boolean success, String message)
  {
    // A failed request leaves both the row and the updater untouched.
    if (!success) {
      return;
    }
    if (followState == 0) {
      ((CommentListBean.Data)adapter.getItem(position)).setIs_followed(2);
    } else if (followState == 1) {
      ((CommentListBean.Data)adapter.getItem(position)).setIs_followed(3);
    }
    new FollowStateUpdater().follow(adapter, data.getEntity_user_info().getId(), 1);
  }
  
  @Override
  public void onUnfollowResult(boolean success, String message) {}
}
