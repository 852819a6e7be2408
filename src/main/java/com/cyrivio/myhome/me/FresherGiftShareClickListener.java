/*
 * Shares the fresher-gift content from FresherGiftActivity when tapped, but only if its content,
 * title, image URL and link are all non-empty. The four values go to the share presenter. The
 * content and a share target are then stored in ShareUtils' static state.
 */
package com.cyrivio.myhome.me;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.manager.ShareUtils;

@NBSInstrumented
class FresherGiftShareClickListener implements View.OnClickListener {
    final FresherGiftActivity activity;

    FresherGiftShareClickListener(FresherGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // If any one of the four fields is empty, the share is aborted. The trace exit is still
        // called before returning so that every enter has a matching exit.
        if (TextUtils.isEmpty(this.activity.content) || TextUtils.isEmpty(this.activity.title) || TextUtils.isEmpty(this.activity.imageUrl) || TextUtils.isEmpty(this.activity.link)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        this.activity.sharePresenter.share(this.activity.content, this.activity.title, this.activity.imageUrl, this.activity.link, 0);
        this.activity.sharePresenter.showLoading();
        // ShareUtils.content is static, so it is overwritten by whichever screen shared most
        // recently.
        ShareUtils.content = this.activity.content;
        ShareUtils.setShareTarget(10, "0");
        this.activity.sharePresenter.dismissLoading();
        NBSEventTraceEngine.onClickEventExit();
    }
}
