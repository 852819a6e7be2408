/*
 * Handles the share buttons on the group poster screen. It fills the poster layout from the source
 * and QR views, renders it to a bitmap and wraps the bitmap as an image share. It picks a platform
 * and two codes from the clicked view's tag and hands everything to the application's shared
 * client. The chosen share code goes to the result listener, which puts it in the event record it
 * saves when the share completes.
 */
package com.cyrivio.myhome.share;

import android.graphics.Bitmap;
import android.view.View;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ShareUtils;

@NBSInstrumented
class ShareGroupPosterShareClickListener
        implements View.OnClickListener {
    final ShareGroupPosterActivity activity;

    ShareGroupPosterShareClickListener(ShareGroupPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.posterImage.setImageDrawable(this.activity.sourceImage.getDrawable());
        if (this.activity.qrSource.getDrawable() != null) {
            this.activity.qrImage.setImageDrawable(this.activity.qrSource.getDrawable());
        }
        Bitmap bitmap = this.activity.createViewBitmap(this.activity.posterLayout);
        ShareParamImage shareParamImage = new ShareParamImage("分享海报", "群组海报");
        shareParamImage.setImage(new ShareImage(bitmap));
        // The view's tag selects the target: 0 WeChat, 1 WeChat Moments, 2 QQ
        int type = ((Integer) view.getTag()).intValue();

        SocializeMedia media = null;
        String shareType = "";
        // Each branch sets two codes: setSharedTo records the platform before sharing, and
        // shareType is kept for the result listener's event record. A tag outside 0 to 2 leaves
        // media null and shareType empty.
        if (type == 0) {
            media = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
            shareType = "5";
        } else if (type == 1) {
            media = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
            shareType = "6";
        } else if (type == 2) {
            media = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
            shareType = "7";
        }
        // The result listener gets this handler, through which it reaches the activity, plus the
        // share code.
        WhApplication.shareClient.share(this.activity, media, shareParamImage,
                new ShareGroupPosterShareResultListener(this, shareType));
        NBSEventTraceEngine.onClickEventExit();
    }
}
