/*
 * Opens the share popup for a module detail page once the share URL has loaded; before that it
 * shows a loading toast. Both paths close the click trace opened on entry.
 */
package com.cyrivio.myhome.mall;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.manager.ShareUtils;

@NBSInstrumented
class ModuleDetailShareClickListener implements View.OnClickListener {
    final ModuleDetailActivity activity;

    ModuleDetailShareClickListener(ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The popup is gated on shareUrl alone; image, title and description are passed on as they
        // stand.
        if (TextUtils.isEmpty(activity.shareUrl) || TextUtils.isEmpty(activity.shareUrl) || TextUtils.isEmpty(activity.shareUrl) || TextUtils.isEmpty(activity.shareUrl)) {
            activity.toast("分享信息加载中");
            // The trace exit is needed on this early return too, so that each enter has a matching
            // exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        activity.sharePopup.showShareList(activity.shareUrl, activity.shareImage, activity.shareTitle, activity.shareDesc, 0);
        // Records share target type 10 with id "0" before the popup is shown.
        ShareUtils.setShareTarget(10, "0");
        activity.sharePopup.show3();
        NBSEventTraceEngine.onClickEventExit();
    }
}
