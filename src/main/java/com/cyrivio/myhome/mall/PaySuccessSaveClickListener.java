/*
 * Saves the pay-success share card as an image. It copies the QR and WeChat images into the share
 * layout and waits until all three share images are present. It then renders the layout to a
 * bitmap, writes that to a file and asks the media scanner to index the file.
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
class PaySuccessSaveClickListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    PaySuccessSaveClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The copy has to come first because the checks below read the share views: a source image
        // that is still loading leaves its share copy null too.
        activity.ivShareQr.setImageDrawable(activity.ivQr.getDrawable());
        activity.ivShareWx.setImageDrawable(activity.ivWx.getDrawable());
        Drawable wxDrawable = activity.ivShareWx.getDrawable();
        Drawable friendDrawable = activity.ivShareFriend.getDrawable();
        Drawable qrDrawable = activity.ivShareQr.getDrawable();
        if (wxDrawable == null || friendDrawable == null || qrDrawable == null) {
            activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        File savedFile = BitmapUtil.saveBitmapToFile(activity.createViewBitmap(activity.shareLayout));
        // If saving returns no file, no scan request or success toast is sent, and the user gets
        // no feedback.
        if (savedFile != null) {
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(savedFile.getPath()))));
            activity.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
