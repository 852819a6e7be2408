/*
 * Saves the dynamic poster to storage when tapped. It copies the avatar and cover drawables into
 * the poster's own views, then checks that those and the QR code are loaded. It then renders
 * posterLayout to a bitmap and writes it through BitmapUtil. A saved file is announced to the
 * media scanner so the gallery picks it up, followed by a success toast.
 */
package com.cyrivio.myhome.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.BitmapUtil;

import java.io.File;

@NBSInstrumented
class ShareDynamicPosterSaveClickListener implements View.OnClickListener {
    final ShareDynamicPosterActivity activity;

    ShareDynamicPosterSaveClickListener(ShareDynamicPosterActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The copy runs before the check, so an empty source view leaves its poster view empty and
        // the null check catches it.
        this.activity.posterAvatarImageView.setImageDrawable(this.activity.avatarImageView.getDrawable());
        this.activity.posterCoverImageView.setImageDrawable(this.activity.coverImageView.getDrawable());
        Drawable dra= this.activity.posterCoverImageView.getDrawable();
        Drawable dra2= this.activity.qrCodeImageView.getDrawable();
        Drawable dra3= this.activity.posterAvatarImageView.getDrawable();
        if(dra==null||dra2==null||dra3==null){
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Bitmap bitmap = this.activity.createViewBitmap(this.activity.posterLayout);
        File file = BitmapUtil.saveBitmapToFile(bitmap);
        // A null file means nothing was written, and then no toast is shown at all.
        if (file != null) {
            this.activity.sendBroadcast(new  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new  File(file.getPath()))));
            this.activity.toast("保存成功");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
