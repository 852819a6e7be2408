/*
 * Saves the content poster to a file when its save button is tapped. The QR code and picture
 * drawables are first copied from their source views into the poster layout. If the content and QR
 * images are both ready, it records click event 238. It then renders posterLayout to a bitmap
 * through the activity, and BitmapUtil writes that bitmap to a file. A media-scanner broadcast and
 * a toast follow only if the file was written. All of this happens synchronously inside onClick.
 */
package com.cyrivio.myhome.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.BitmapUtil;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;

import java.io.File;

@NBSInstrumented
class ShareGroupContentPosterSaveClickListener implements View.OnClickListener {
    final ShareGroupContentPosterActivity activity;

    ShareGroupContentPosterSaveClickListener(ShareGroupContentPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The loaded QR code and picture are copied into the poster layout's image views before
        // the check below, so the check and the rendered bitmap both see what the poster will
        // draw.
        this.activity.qrCodeImage.setImageDrawable(this.activity.qrCodeSource.getDrawable());
        // The picture is copied only when its source has a drawable; an empty source leaves
        // pictureImage as it was.
        if (this.activity.pictureSource.getDrawable() != null) {
            this.activity.pictureImage.setImageDrawable(this.activity.pictureSource.getDrawable());
            this.activity.pictureImage.getDrawable();
        }
        Drawable drawableContent = this.activity.contentImage.getDrawable();
        Drawable drawableEwm = this.activity.qrCodeImage.getDrawable();
        // Both the content image and the QR code must be loaded; if either is null, the user gets
        // a waiting toast and nothing is recorded or saved.
        if (drawableContent == null || drawableEwm == null) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        BuryingExtraBean extra = new BuryingExtraBean();
        if (this.activity.entity != null) {
            extra.setEntity_type(this.activity.entity.getEntityType() + "");
            extra.setEntity_id(this.activity.entity.getId());
        }
        BuryingUploader.recordBurying(this.activity.context, 238, this.activity.getBuryingPageName(), "click", extra);
        // createViewBitmap renders posterLayout as currently laid out, which is why the drawables
        // were copied in first.
        File saveFilePath = BitmapUtil.saveBitmapToFile(this.activity.createViewBitmap(this.activity.posterLayout));
        if (saveFilePath != null) {
            // The media-scanner broadcast asks the system to index the new file. When
            // saveBitmapToFile returns null, no broadcast is sent and no toast is shown.
            this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveFilePath.getPath()))));
            this.activity.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
