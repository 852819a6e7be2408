/*
 * Handles the share buttons on the poster screen. It fills the poster from the source and QR
 * views, renders the capture view, wraps the bitmap as an image share and records the platform
 * code from the view's tag. If the QR, bottom or poster view lacks a drawable, a wait toast ends
 * the click. Otherwise the share target is registered with the activity's share id and the share
 * is handed to the application's client.
 */
package com.cyrivio.myhome.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.LogUtil;

@NBSInstrumented
class SharePosterShareClickListener
        implements View.OnClickListener {
    final SharePosterActivity activity;

    SharePosterShareClickListener(SharePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.posterImage.setImageDrawable(this.activity.sourceImage.getDrawable());
        this.activity.qrImage.setImageDrawable(this.activity.qrSource.getDrawable());
        Drawable qrDrawable = this.activity.qrImage.getDrawable();
        Drawable bottomDrawable = this.activity.bottomImage.getDrawable();
        Drawable posterDrawable = this.activity.posterImage.getDrawable();
        // Rendering happens before the readiness check, so a bitmap is built even on clicks that
        // stop at the wait toast.
        Bitmap bitmap = this.activity.createViewBitmap(this.activity.captureView);
        LogUtil.info("");
        ShareParamImage shareParamImage = new ShareParamImage("分享图片", "图片很漂亮");
        shareParamImage.setImage(new ShareImage(bitmap));
        // The tag must be an Integer. Values 0, 1 and 2 pick a platform and record codes "1", "2"
        // and "3"; any other value leaves media null.
        int type = ((Integer) view.getTag()).intValue();
        SocializeMedia media = null;
        if (type == 0) {
            media = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
        } else if (type == 1) {
            media = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
        } else if (type == 2) {
            media = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
        }
        if ((qrDrawable == null) || (bottomDrawable == null) || (posterDrawable == null)) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // setShareTarget runs only on the path that goes on to start a share, just before the
        // client call.
        ShareUtils.setShareTarget(13, this.activity.shareId);
        WhApplication.shareClient.share(this.activity, media, shareParamImage, new SharePosterShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();

    }
}
