/*
 * Click handler that saves the rendered shareLayout to a file, asks the media scanner to index it
 * so it appears among the device's images, and confirms with a toast.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.BitmapUtil;

import java.io.File;

@NBSInstrumented
class ShareImageActivity$3 implements View.OnClickListener {
    final ShareImageActivity this$0;

    ShareImageActivity$3(ShareImageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        File file = BitmapUtil.saveBitmapToFile(this.this$0.getBitmapFromView(this.this$0.shareLayout));
        // The scan broadcast carries a file Uri built from the saved path. Without it, the media
        // store would not list the new image until some later scan.
        this.this$0.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getPath()))));
        this.this$0.showToast("保存成功");
        NBSEventTraceEngine.onClickEventExit();
    }
}
