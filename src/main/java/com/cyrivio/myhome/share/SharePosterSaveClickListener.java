/*
 * Handles the save button on the poster screen. It copies the source image and QR code into the
 * poster and checks that the QR, bottom and poster views all hold a drawable. It then renders the
 * capture view, writes it to a file and notifies the media scanner. A missing drawable ends the
 * click with a wait toast and nothing saved.
 */
package com.cyrivio.myhome.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.BitmapUtil;

import java.io.File;

@NBSInstrumented
class SharePosterSaveClickListener
        implements View.OnClickListener {
    final SharePosterActivity activity;

    SharePosterSaveClickListener(SharePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.posterImage.setImageDrawable(this.activity.sourceImage.getDrawable());
        // The QR drawable is copied without a null check, so an empty QR source leaves qrImage
        // empty and trips the check below.
        this.activity.qrImage.setImageDrawable(this.activity.qrSource.getDrawable());
        Drawable qrDrawable = this.activity.qrImage.getDrawable();
        Drawable bottomDrawable = this.activity.bottomImage.getDrawable();
        Drawable posterDrawable = this.activity.posterImage.getDrawable();
        if ((qrDrawable == null) || (bottomDrawable == null) || (posterDrawable == null)) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // A null file skips the broadcast and the success toast.
        File file = BitmapUtil.saveBitmapToFile(this.activity.createViewBitmap(this.activity.captureView));
        if (file != null) {
            this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            this.activity.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();


    }
}
