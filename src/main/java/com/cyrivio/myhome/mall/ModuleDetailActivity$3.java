package com.cyrivio.myhome.mall;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.manager.ShareUtils;

/**
 * Share button. Until shareUrl is non-empty, a tap only shows a loading toast.
 */
@NBSInstrumented
class ModuleDetailActivity$3 implements View.OnClickListener {
    final ModuleDetailActivity this$0;

    ModuleDetailActivity$3(ModuleDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (TextUtils.isEmpty(this.this$0.shareUrl) || TextUtils.isEmpty(this.this$0.shareUrl) || TextUtils.isEmpty(this.this$0.shareUrl) || TextUtils.isEmpty(this.this$0.shareUrl)) {
            this.this$0.toast("分享信息加载中");
            // The trace exit must also run on this early return to keep enter and exit paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        this.this$0.sharePopup.showShareList(this.this$0.shareUrl, this.this$0.shareImage, this.this$0.shareTitle, this.this$0.shareDesc, 0);
        ShareUtils.setShareTarget(10, "0");
        this.this$0.sharePopup.show3();
        NBSEventTraceEngine.onClickEventExit();
    }
}
