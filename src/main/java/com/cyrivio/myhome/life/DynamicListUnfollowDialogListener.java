/*
 * Runs when the unfollow dialog's button is pressed. It sends the follow request for the moment's
 * author through the given FollowPresenter. DynamicListUnfollowResultListener gets the reply and
 * can read the adapter, position and data kept here.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;

class DynamicListUnfollowDialogListener
  implements DialogInterface.OnClickListener
{
  final DynamicListChildClickListener owner;
  final FollowPresenter presenter;
  final CommentListBean.Data data;
  /**
   * Passed to follow unchanged; the caller that builds this listener chooses it.
   */
  final int followState;
  final BaseQuickAdapter adapter;
  final int position;
  
  DynamicListUnfollowDialogListener(DynamicListChildClickListener owner, FollowPresenter presenter, CommentListBean.Data data, int followState, BaseQuickAdapter adapter, int position)
  {
    this.owner = owner;
    this.presenter = presenter;
    this.data = data;
    this.followState = followState;
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The author id becomes a string by joining it to an empty string; the dialog and which button
    // was pressed are not read.
    presenter.follow(data.getEntity_user_info().getId() + "", followState, new DynamicListUnfollowResultListener(this));
  }
}
