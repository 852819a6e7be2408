/*
 * Opens the share list for the details screen once its share title, content, image and URL are all
 * set, and otherwise shows a share-loading toast; all four values are read straight from the
 * activity's fields.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.CommonViewHelper;

@NBSInstrumented
class H5DetailsShareClickListener
  implements View.OnClickListener
{
  final H5DetailsActivity activity;
  
  H5DetailsShareClickListener(H5DetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // All four values must pass the check, so a single missing or placeholder value, such as an
    // unset image, falls through to the toast.
    if ((ValidationUtils.isNotNullOrPlaceholder(activity.shareTitle)) && (ValidationUtils.isNotNullOrPlaceholder(activity.shareContent)) && (ValidationUtils.isNotNullOrPlaceholder(activity.shareImage)) && (ValidationUtils.isNotNullOrPlaceholder(activity.shareUrl)))
    {
      activity.shareDialog.showShareList(activity.shareUrl, activity.shareImage, activity.shareTitle, activity.shareContent, 0);
      // The share target is recorded after the list is filled and before the dialog is shown.
      ShareUtils.setShareTarget(10, "0");
      activity.shareDialog.show3();
    }
    else
    {
      CommonViewHelper.showToastRes(R.string.text_share_loading);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
