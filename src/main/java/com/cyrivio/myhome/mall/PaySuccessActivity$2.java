package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.BitmapUtil;

import java.io.File;

/**
 * Save-image button for the payment-success layout.
 */
@NBSInstrumented
class PaySuccessActivity$2 implements View.OnClickListener {
    final PaySuccessActivity this$0;

    PaySuccessActivity$2(PaySuccessActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The images are copied first, so the null check covers what will be drawn into the saved
        // bitmap.
        this.this$0.ivShareQr.setImageDrawable(this.this$0.ivQr.getDrawable());
        this.this$0.ivShareWx.setImageDrawable(this.this$0.ivWx.getDrawable());
        Drawable wxDrawable = this.this$0.ivShareWx.getDrawable();
        Drawable friendDrawable = this.this$0.ivShareFriend.getDrawable();
        Drawable qrDrawable = this.this$0.ivShareQr.getDrawable();
        // If any of the three images is missing, only a wait toast appears and no file is written.
        if (wxDrawable == null || friendDrawable == null || qrDrawable == null) {
            this.this$0.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        File saveBitmapToFile = BitmapUtil.saveBitmapToFile(this.this$0.createViewBitmap(this.this$0.shareLayout));
        // A media-scan broadcast for the saved file makes it visible to gallery apps.
        if (saveBitmapToFile != null) {
            this.this$0.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(saveBitmapToFile.getPath()))));
            this.this$0.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
