package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;

class DynamicListItemClickListener
  implements BaseQuickAdapter.OnItemClickListener
{
  final DynamicListActivity screen;
  
  DynamicListItemClickListener(DynamicListActivity screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position)
  {
    // A tap on the row hands its item to openDetail, the same call made when the follow button is
    // hidden.
    screen.openDetail((CommentListBean.Data)adapter.getItem(position));
  }
}
