package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;

class DynamicListActivity$6
  implements BaseQuickAdapter.OnItemClickListener
{
  final DynamicListActivity this$0;
  
  DynamicListActivity$6(DynamicListActivity paramDynamicListActivity)
  {
    this.this$0 = paramDynamicListActivity;
  }
  
  @Override
  public void onItemClick(BaseQuickAdapter paramBaseQuickAdapter, View paramView, int paramInt)
  {
    // A tap on the row hands its item to openDetail, the same call made when the follow button is
    // hidden.
    this.this$0.openDetail((CommentListBean.Data)paramBaseQuickAdapter.getItem(paramInt));
  }
}
