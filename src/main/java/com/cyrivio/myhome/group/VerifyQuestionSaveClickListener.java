/*
 * Checks and saves the verify questions on VerifyQuestionActivity. It counts the question rows
 * (type 0) and reads each row's text from its on-screen EditText. If every question is blank, or
 * any one is blank, it shows a dialog and stops. Otherwise it copies the question rows into the
 * activity's questionList. In edit mode a new GroupInfoPresenter sends that list through
 * updateGroupInfo for the group id; otherwise the activity's saveQuestions runs.
 */
package com.cyrivio.myhome.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.group.presenter.GroupInfoPresenter;
import com.cyrivio.myhome.util.KeyboardUtil;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class VerifyQuestionSaveClickListener
  implements View.OnClickListener
{
  final VerifyQuestionActivity activity;
  
  VerifyQuestionSaveClickListener(VerifyQuestionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    KeyboardUtil.hideKeyboard(this.activity.context, this.activity.focusView);
    List rows = this.activity.adapter.getData();
    int size = rows.size();
    int questionCount = 0;
    int emptyCount = 0;
    // Count the question items and how many of them are still empty
    for (int index = 0; index < size; index++)
    {
      if (((VerifyQuestionBean)rows.get(index)).getItemType() == 0)
      {
        questionCount += 1;
        // Blankness is judged from the trimmed text in the row's EditText view, not from the bean.
        if (TextUtils.isEmpty(((EditText)this.activity.adapter.getViewByPosition(index, R.id.editVerifyQuestion)).getText().toString().trim())) {
          emptyCount += 1;
        }
      }
    }
    // Two question rows that are both blank give questionCount 2 and emptyCount 2, so this dialog
    // shows; having no question rows at all shows it too.
    if ((questionCount == 0) || ((questionCount > 0) && (emptyCount == questionCount)))
    {
      new CustomDialog.Builder(this.activity.context).setMessage("至少设置一个问题").setNegativeVisible(false).create(true).show();
      // Each early return closes the click trace itself, because the exit call at the end is not
      // reached.
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    // Reached only when at least one question has text; for example, two filled rows and one blank
    // row ask for the blank one to be filled.
    if (emptyCount > 0)
    {
      new CustomDialog.Builder(this.activity.context).setMessage("请设置验证问题").setNegativeVisible(false).create(true).show();
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    this.activity.questionList = new ArrayList<>();
    // Copies the first questionCount rows, which relies on every type 0 row coming before the type
    // 1 add row in the adapter data.
    for (int index = 0; index < questionCount; index++) {
      this.activity.questionList.add(rows.get(index));
    }
    if (this.activity.isEditMode)
    {
      this.activity.presenter = new GroupInfoPresenter(this.activity);
      // Of the arguments, only the group id, the fixed "2" and the question list carry values; the
      // other four strings are empty.
      this.activity.presenter.updateGroupInfo(this.activity.groupId, "", "", "", "", "2", this.activity.questionList);
    }
    else
    {
      this.activity.saveQuestions();
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
