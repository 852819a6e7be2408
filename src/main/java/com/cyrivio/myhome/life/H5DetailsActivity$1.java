package com.cyrivio.myhome.life;

import android.view.View;

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.CommonViewHelper;

@NBSInstrumented
class H5DetailsActivity$1
  implements View.OnClickListener
{
  final H5DetailsActivity this$0;
  
  H5DetailsActivity$1(H5DetailsActivity paramH5DetailsActivity)
  {
    this.this$0 = paramH5DetailsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    // Sharing needs all four fields to pass the check. Otherwise a loading toast is shown, since
    // the page has not supplied them yet.
    if ((ValidationUtils.isNotNullOrPlaceholder(this.this$0.shareTitle)) && (ValidationUtils.isNotNullOrPlaceholder(this.this$0.shareContent)) && (ValidationUtils.isNotNullOrPlaceholder(this.this$0.shareImage)) && (ValidationUtils.isNotNullOrPlaceholder(this.this$0.shareUrl)))
    {
      this.this$0.shareDialog.showShareList(this.this$0.shareUrl, this.this$0.shareImage, this.this$0.shareTitle, this.this$0.shareContent, 0);
      // The share source is recorded before the dialog opens.
      ShareUtils.setShareTarget(10, "0");
      this.this$0.shareDialog.show3();
    }
    else
    {
      CommonViewHelper.showToastRes(R.string.text_share_loading);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
