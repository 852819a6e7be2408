/*
 * Handles child-view clicks in the group content management list. It acts only on the operate
 * button registered by GroupContentManageAdapter, and looks up the GroupInfoBean at that row's
 * position in the activity's adapter.
 */
package com.cyrivio.myhome.group;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupInfoBean;

class GroupContentManageChildClickListener
  implements BaseQuickAdapter.OnItemChildClickListener
{
  final GroupContentManageActivity activity;
  
  GroupContentManageChildClickListener(GroupContentManageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
  {
    if (view.getId() == R.id.btnItemGDOperate) {
      GroupInfoBean group = this.activity.adapter.getItem(position);
    }
  }
}
