package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.BitmapUtil;

import java.io.File;

@NBSInstrumented
class ShareOrderActivity$2 implements View.OnClickListener {
    final ShareOrderActivity this$0;

    ShareOrderActivity$2(ShareOrderActivity shareOrderActivity) {
        this.this$0 = shareOrderActivity;
    }

    @Override
    public void onClick(View view) {
        // Saves the rendered capture layout and has the media scanner index the file so it shows
        // up in the gallery.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.this$0.logoImage.setImageDrawable(this.this$0.logoView.getDrawable());
        this.this$0.qrCodeImage.setImageDrawable(this.this$0.qrCodeView.getDrawable());
        Drawable drawable = this.this$0.qrCodeImage.getDrawable();
        Drawable drawable2 = this.this$0.bottomImage.getDrawable();
        Drawable drawable3 = this.this$0.logoImage.getDrawable();
        // The check is the same as for sharing: nothing is saved until all three images have
        // drawables.
        if (drawable == null || drawable2 == null || drawable3 == null) {
            this.this$0.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        File saveBitmapToFile = BitmapUtil.saveBitmapToFile(this.this$0.createViewBitmap(this.this$0.captureRoot));
        // The scan broadcast names the saved file by file URI; a failed save returns no file.
        if (saveBitmapToFile != null) {
            this.this$0.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(saveBitmapToFile.getPath()))));
            this.this$0.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
