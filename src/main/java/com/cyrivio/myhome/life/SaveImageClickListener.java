/*
 * Saves the share layout as an image on click: the view is drawn into a bitmap and written to a
 * file, the media scanner is told about the file, and a toast reports success.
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
class SaveImageClickListener implements View.OnClickListener {
    final ShareImageActivity activity;

    SaveImageClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The scan broadcast below reads this file's path, so saving must finish before it is
        // sent.
        File file = BitmapUtil.saveBitmapToFile(activity.getBitmapFromView(activity.shareLayout));

        // Let the media scanner pick up the saved image so it shows in the gallery
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(file.getPath()))));
        activity.showToast("保存成功");
        NBSEventTraceEngine.onClickEventExit();
    }
}
