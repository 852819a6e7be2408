/*
 * Checks the sponsor title typed in EditSponsorActivity and returns it to the calling screen in a
 * result Intent. A title that fails ValidationUtils.isNotNullOrPlaceholder, or one that is too
 * long, shows a toast and leaves the screen open. Otherwise the activity sets RESULT_OK with the
 * title and price extras and finishes.
 */
package com.cyrivio.myhome.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.CommonViewHelper;

@NBSInstrumented
class EditSponsorConfirmClickListener
  implements View.OnClickListener
{
  final EditSponsorActivity activity;
  
  EditSponsorConfirmClickListener(EditSponsorActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // The title is trimmed first, so leading and trailing spaces count toward neither the length
    // limit nor the returned extra.
    String title = this.activity.sponsorEdit.getText().toString().trim();
    if (ValidationUtils.isNotNullOrPlaceholder(title)) {
      // The measured length is title.length() plus countChineseChars(title); for example, a
      // 20-character title for which the helper returns 20 measures 40, which is over 36 and is
      // refused.
      if (ValidationUtils.countChineseChars(title) + title.length() > 36) {
        CommonViewHelper.showToastIfValid("已超出最大长度限制");
      } else {
        Intent intent = new Intent();
        intent.putExtra("sponsor_title", title);
        intent.putExtra("sponsor_price", 1000);
        // The price extra is always 1000, whatever was typed.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
      }
    } else {
      CommonViewHelper.showToastIfValid("未输入内容哟");
    }
    // Every branch reaches this line, so the trace entry made at the top is always closed.
    NBSEventTraceEngine.onClickEventExit();
  }
}
