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
class DynamicListActivity$7$4
  implements View.OnClickListener
{
  final DynamicListActivity$7 this$1;
  final BaseQuickAdapter val$adapter;
  final int val$position;
  final CommentListBean.Data val$data;
  
  DynamicListActivity$7$4(DynamicListActivity$7 param7, BaseQuickAdapter paramBaseQuickAdapter, int paramInt, CommentListBean.Data paramData)
  {
    this.this$1 = param7;
    this.val$adapter = paramBaseQuickAdapter;
    this.val$position = paramInt;
    this.val$data = paramData;
  }
  
  @Override
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    // Without a network only a toast is shown. The trace exit is called before returning so enter
    // and exit stay paired.
    if (!AppSettingsHelper.isNetworkAvailable(this.this$1.this$0.activity))
    {
      new ToastHelper().showText(this.this$1.this$0.activity, "请检查网络连接是否可用");
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    // The menu dialog is dismissed before the confirmation dialog opens, so the two never show at
    // once.
    if (this.this$1.this$0.moreDialog != null) {
      this.this$1.this$0.moreDialog.dismiss();
    }
    // The button is looked up at position + 1, the same offset used for all row views in this
    // list.
    FollowPresenter localFollowPresenter = new FollowPresenter((TextView)this.val$adapter.getViewByPosition(this.val$position + 1, R.id.btnItemFollow));
    new CustomDialog.Builder(this.this$1.this$0.activity).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new DynamicListActivity$7$4$1(this, localFollowPresenter)).create(Boolean.valueOf(true)).show();
    NBSEventTraceEngine.onClickEventExit();
  }
}
