/*
 * Forwards a tap on the answer screen's submit control into the activity's WebView as a call to
 * the page's JavaScript submit() function, wrapped in NBS click-trace enter and exit calls.
 */
package com.cyrivio.myhome.group;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AnswerQuestionSubmitClickListener
  implements View.OnClickListener
{
  final AnswerQuestionActivity activity;
  
  AnswerQuestionSubmitClickListener(AnswerQuestionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.activity.webView.loadUrl("javascript:submit()");
    NBSEventTraceEngine.onClickEventExit();
  }
}
