/*
 * Handles the add and delete buttons on rows of the verify question list. Add turns the tapped add
 * row (type 1) into an editable question row (type 0), and appends a new add row while the list
 * has fewer than three rows. Delete opens an action sheet whose choice
 * VerifyQuestionDeleteSheetListener handles for the captured row position. Both paths first hide
 * the keyboard from the activity's focus view.
 */
package com.cyrivio.myhome.group;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ActionSheetBean;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.util.KeyboardUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.component.ActionSheetPopupHelper;

import java.util.ArrayList;

class VerifyQuestionChildClickListener
  implements BaseQuickAdapter.OnItemChildClickListener
{
  final VerifyQuestionActivity activity;
  
  VerifyQuestionChildClickListener(VerifyQuestionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
  {
    int id = view.getId();
    if (id != R.id.btnAddVerifyQuestion)
    {
      if (id == R.id.btnDeleteVerifyQuestion)
      {
        KeyboardUtil.hideKeyboard(this.activity.context, this.activity.focusView);
        String str = this.activity.adapter.getItem(position).getQuestionTitle();
        // A null title becomes an empty string so that String.format does not put the word null
        // into the prompt.
        String questionTitle = str == null ? "" : str;
        ArrayList<ActionSheetBean> sheetItems = new ArrayList<>();
        // The first entry is the prompt built from the question title. The second is the delete
        // button, whose text the sheet listener matches to decide whether to delete.
        sheetItems.add(new ActionSheetBean(String.format(ResourceHelper.getString(R.string.tip_delete_verify_question), questionTitle), 3));
        sheetItems.add(new ActionSheetBean(ResourceHelper.getString(R.string.btn_delete_verify_question), 2));
        ActionSheetPopupHelper.show(this.activity.context, sheetItems, new VerifyQuestionDeleteSheetListener(this, position));
      }
    }
    else
    {
      KeyboardUtil.hideKeyboard(this.activity.context, this.activity.focusView);
      // The size is read before any row is added. With two rows (one question plus the add row), 2
      // < 3, so a new add row is appended. With three rows, the converted row becomes a third
      // question and no add row is left.
      int rowCount = this.activity.adapter.getData().size();
      this.activity.adapter.getItem(position).setItemType(0);
      if (rowCount < 3) {
        this.activity.adapter.addData(new VerifyQuestionBean(1));
      }
      // A full refresh is needed because one row changed type and another may have been appended.
      this.activity.adapter.notifyDataSetChanged();
    }
  }
}
