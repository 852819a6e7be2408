/*
 * Deletes a verify question row once the user picks the delete entry in the action sheet, then
 * appends a new add row if the list no longer has one. Any other sheet entry, such as the prompt
 * line, does nothing.
 */
package com.cyrivio.myhome.group;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ActionSheetBean;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.component.OnActionSheetClickListener;

/**
 * Handles the delete action sheet for one question, at the position captured when the sheet opens.
 */
class VerifyQuestionDeleteSheetListener
  implements OnActionSheetClickListener
{
  /**
   * Parent click listener, kept to reach the activity and its adapter.
   */
  final VerifyQuestionChildClickListener listener;
  final int position;
  
  VerifyQuestionDeleteSheetListener(VerifyQuestionChildClickListener listener, int position)
  {
    this.listener = listener;
    this.position = position;
  }
  
  @Override
  public void onActionSheetClick(ActionSheetBean sheetItem, int sheetPosition)
  {
    String title = sheetItem.getTitle();
    // The choice is matched by title text against the same string resource used to build the
    // sheet, not by sheetPosition.
    if (ResourceHelper.getString(R.string.btn_delete_verify_question).equals(title))
    {
      this.listener.activity.adapter.remove(this.position);
      this.listener.activity.adapter.notifyItemRemoved(this.position);
      // The scan runs after the removal. For example, with three question rows and no add row,
      // deleting one leaves two question rows and no type 1 row, so an add row is appended.
      int size = this.listener.activity.adapter.getData().size();
      int hasAddItem = 0;
      for (int index = 0; index < size; index++)
      {
        if (this.listener.activity.adapter.getData().get(index).getItemType() == 1)
        {
          hasAddItem = 1;
          break;
        }
      }
      // Put the "add question" item back when none is left
      if (hasAddItem == 0) {
        this.listener.activity.adapter.addData(new VerifyQuestionBean(1));
      }
      return;
    }
  }
}
