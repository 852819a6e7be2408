package com.cyrivio.myhome.group;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ActionSheetBean;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.component.OnActionSheetClickListener;

/**
 * Handles the delete action sheet for one question. val$position is captured when the sheet opens.
 */
class VerifyQuestionDeleteSheetListener
  implements OnActionSheetClickListener
{
  final VerifyQuestionChildClickListener this$1;
  final int val$position;
  
  VerifyQuestionDeleteSheetListener(VerifyQuestionChildClickListener paramListener, int paramInt)
  {
    this.this$1 = paramListener;
    this.val$position = paramInt;
  }
  
  @Override
  public void onActionSheetClick(ActionSheetBean paramActionSheetBean, int paramInt)
  {
    String localTitle = paramActionSheetBean.getTitle();
    // Matching is by the tapped item's title, so tapping the tip entry does nothing.
    if (ResourceHelper.getString(R.string.btn_delete_verify_question).equals(localTitle))
    {
      this.this$1.this$0.adapter.remove(this.val$position);
      this.this$1.this$0.adapter.notifyItemRemoved(this.val$position);
      int size = this.this$1.this$0.adapter.getData().size();
      int hasAddItem = 0;
      for (int index = 0; index < size; index++)
      {
        if (((VerifyQuestionBean)this.this$1.this$0.adapter.getData().get(index)).getItemType() == 1)
        {
          hasAddItem = 1;
          break;
        }
      }
      // Put the "add question" item back when none is left
      if (hasAddItem == 0) {
        // This keeps an add row present after a delete, including when the list was full at three
        // questions with no add row.
        this.this$1.this$0.adapter.addData(new VerifyQuestionBean(1));
      }
      return;
    }
  }
}
