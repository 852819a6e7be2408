/*
 * Saves the share image screen to storage. The activity renders its share view to a bitmap, the
 * bitmap is written to a file, and the file is announced to the media scanner. Trace enter and
 * exit calls wrap the whole click.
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
class ShareImageSaveClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    ShareImageSaveClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        NBSEventTraceEngine.onClickEventEnter(view, this);
        File file = BitmapUtil.saveBitmapToFile(this.activity.getBitmap(this.activity.shareView));
        // A null file from the helper ends the click with no broadcast and no toast.
        if (file != null) {
            this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            this.activity.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();


    }
}
