/*
 * Saves the share poster to storage. It copies the loaded logo and QR drawables into the poster's
 * image views and shows a wait toast if any of the three poster images is still missing. Otherwise
 * it renders captureRoot to a bitmap, writes that to a file through BitmapUtil and asks the media
 * scanner to index the file.
 */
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
class ShareOrderSaveClickListener implements View.OnClickListener {
    final ShareOrderActivity activity;

    ShareOrderSaveClickListener(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // These copies must come before the checks below, because the checks read logoImage and
        // qrCodeImage rather than the source views.
        activity.logoImage.setImageDrawable(activity.logoView.getDrawable());
        activity.qrCodeImage.setImageDrawable(activity.qrCodeView.getDrawable());
        Drawable qrDrawable = activity.qrCodeImage.getDrawable();
        Drawable bottomDrawable = activity.bottomImage.getDrawable();
        Drawable logoDrawable = activity.logoImage.getDrawable();
        if (qrDrawable == null || bottomDrawable == null || logoDrawable == null) {
            activity.toast("请等待图片加载完成");
            // The exit hook is repeated on this early return so each enter call is still paired
            // with an exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        File savedFile = BitmapUtil.saveBitmapToFile(activity.createViewBitmap(activity.captureRoot));
        // The scan broadcast names the saved file by file URI; a failed save returns no file.
        if (savedFile != null) {
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(savedFile.getPath()))));
            activity.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
