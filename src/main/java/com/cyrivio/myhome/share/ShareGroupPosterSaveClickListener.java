/*
 * Handles the save button on the group poster screen. It copies the loaded source image into the
 * poster layout, and the QR code too when one is present. It then has the activity render that
 * layout to a bitmap, writes the bitmap to a file and announces the file to the media scanner.
 * Trace enter and exit calls bracket both the early-return path and the normal path.
 */
package com.cyrivio.myhome.share;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.BitmapUtil;

import java.io.File;

@NBSInstrumented
class ShareGroupPosterSaveClickListener
        implements View.OnClickListener {
    final ShareGroupPosterActivity activity;

    ShareGroupPosterSaveClickListener(ShareGroupPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The poster view is refreshed from the source view first, so the empty check below sees
        // whatever the source holds at click time.
        this.activity.posterImage.setImageDrawable(this.activity.sourceImage.getDrawable());
        if (this.activity.qrSource.getDrawable() != null) {
            this.activity.qrImage.setImageDrawable(this.activity.qrSource.getDrawable());
        }
        if (this.activity.posterImage.getDrawable() == null) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // A null file from the save helper skips the broadcast and the success toast, so the user
        // gets no message.
        File file = BitmapUtil.saveBitmapToFile(this.activity.createViewBitmap(this.activity.posterLayout));
        // Ask the media scanner to index the saved image so it shows up in the gallery
        if (file != null) {
            this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            this.activity.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();


    }
}
