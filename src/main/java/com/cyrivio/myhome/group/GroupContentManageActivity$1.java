package com.cyrivio.myhome.group;

import android.view.View;

import com.b.a.a.a.b_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupInfoBean;

/**
 * Child-click listener for the content manage list. It only reacts to clicks whose view id is
 * btnItemGDOperate.
 */
class GroupContentManageActivity$1
  implements b_2.a_2
{
  final GroupContentManageActivity this$0;
  
  GroupContentManageActivity$1(GroupContentManageActivity paramGroupContentManageActivity)
  {
    this.this$0 = paramGroupContentManageActivity;
  }
  
  @Override
  public void onItemChildClick(b_2 paramAdapter, View paramView, int paramInt)
  {
    if (paramView.getId() == R.id.btnItemGDOperate) {
      GroupInfoBean localGroupInfoBean = (GroupInfoBean)this.this$0.adapter.c(paramInt);
    }
  }
}
