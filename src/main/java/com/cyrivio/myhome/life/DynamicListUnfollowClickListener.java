/*
 * Handles the unfollow choice in a moment's menu. Without a network it only shows a toast.
 * Otherwise it closes the screen's more-menu dialog and opens a confirmation CustomDialog. That
 * dialog's positive button gets DynamicListPopupUnfollowDialogListener with a FollowPresenter
 * built on the row's follow button, so nothing is sent until that button is pressed.
 */
package com.cyrivio.myhome.life;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

@NBSInstrumented
class DynamicListUnfollowClickListener
  implements View.OnClickListener
{
  final DynamicListChildClickListener owner;
  final BaseQuickAdapter adapter;
  final int position;
  final CommentListBean.Data data;
  
  DynamicListUnfollowClickListener(DynamicListChildClickListener owner, BaseQuickAdapter adapter, int position, CommentListBean.Data data)
  {
    this.owner = owner;
    this.adapter = adapter;
    this.position = position;
    this.data = data;
  }
  
  @Override
  public void onClick(View view)
  {
    // Each way out of onClick, including the early return below, calls onClickEventExit to match
    // this enter.
    NBSEventTraceEngine.onClickEventEnter(view, this);
    if (!AppSettingsHelper.isNetworkAvailable(owner.screen.activity))
    {
      new ToastHelper().showText(owner.screen.activity, "请检查网络连接是否可用");
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    // moreDialog may be null when the menu was never created, so it is checked before dismiss.
    if (owner.screen.moreDialog != null) {
      owner.screen.moreDialog.dismiss();
    }
    // The follow button is looked up at position + 1; if no such view is laid out there, null is
    // cast and handed to the presenter.
    FollowPresenter followPresenter = new FollowPresenter((TextView)adapter.getViewByPosition(position + 1, R.id.btnItemFollow));
    // The message comes from R.string.msg_unfollow and the positive button's text is empty.
    new CustomDialog.Builder(owner.screen.activity).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new DynamicListPopupUnfollowDialogListener(this, followPresenter)).create(true).show();
    NBSEventTraceEngine.onClickEventExit();
  }
}
