/*
 * Handles a tap on a share button of ShareBounsActivity. It renders shareLayout to a bitmap, wraps
 * it as an image share and picks the platform from the button's integer tag. It refuses to share
 * until the poster and QR code views both hold drawables. Otherwise it records the target through
 * ShareUtils.setSharedTo and a tracking event, then hands off to the application's share client
 * with a ShareBounsShareResultListener.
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
import com.cyrivio.myhome.util.burying.BuryingUploader;

@NBSInstrumented
class ShareBounsShareClickListener implements View.OnClickListener {
    final ShareBounsActivity activity;

    ShareBounsShareClickListener(ShareBounsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Drawable dra= this.activity.posterImageView.getDrawable();
        Drawable dra2= this.activity.qrCodeImageView.getDrawable();
        // dra and dra3 both read posterImageView, so the check below covers only two distinct
        // views.
        Drawable dra3= this.activity.posterImageView.getDrawable();
        // The bitmap is rendered before the drawable check, so a tap while images are still
        // loading still pays for the render.
        Bitmap mBitMap= this.activity.createViewBitmap(this.activity.shareLayout);
        LogUtil.info("");
        ShareParamImage image = new ShareParamImage("分享图片","图片很漂亮");
        image.setImage(new ShareImage(mBitMap));
        // Each button must carry an Integer tag, since a missing tag fails on unboxing. Tags 0, 1
        // and 2 map to WEIXIN, WEIXIN_MONMENT and QQ, with setSharedTo codes "1", "2" and "3" and
        // event ids 22, 23 and 24.
        int index = (Integer) v.getTag();
        SocializeMedia shareType = null;
        // This early return also calls onClickEventExit, so every enter is matched by an exit.
        if(dra==null||dra3==null||dra2==null){
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (index == 0) {  //微信好友
            shareType = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
            BuryingUploader.recordBurying(this.activity.context,22, "share_bouns", "click", null);

        } else if (index == 1) {  //微信朋友圈
            shareType = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
            BuryingUploader.recordBurying(this.activity.context,23, "share_bouns", "click", null);

        } else if (index == 2) {  //QQ
            shareType = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
            BuryingUploader.recordBurying(this.activity.context,24, "share_bouns", "click", null);

        }

        WhApplication.shareClient.share(this.activity, shareType, image, new ShareBounsShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}
