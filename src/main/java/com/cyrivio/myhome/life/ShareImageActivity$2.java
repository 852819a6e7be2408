/*
 * Click handler for the ShareImageActivity share buttons. It snapshots shareLayout into a bitmap,
 * builds an image share parameter from it and maps the clicked view's Integer tag to a share
 * target. It then passes everything to WhApplication.shareClient, with ShareImageActivity$2$1 as
 * the result listener. Unlike the ShareBounsActivity handler, it records no burying event. It
 * refuses to share while the QR code, head or background image is still missing.
 */
package com.cyrivio.myhome.life;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ShareManager;
import com.cyrivio.myhome.util.common.LogUtil;

@NBSInstrumented
class ShareImageActivity$2 implements View.OnClickListener {
    final ShareImageActivity this$0;

    ShareImageActivity$2(ShareImageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Drawable qrCodeDrawable = this.this$0.ivQrCode.getDrawable();
        Drawable headDrawable = this.this$0.ivHead.getDrawable();
        Drawable bgDrawable = this.this$0.ivBackground.getDrawable();
        Bitmap shareBitmap = this.this$0.getBitmapFromView(this.this$0.shareLayout);
        LogUtil.info("");
        ShareParamImage shareContent = new ShareParamImage("分享图片", "图片很漂亮");
        shareContent.setImage(new ShareImage(shareBitmap));
        // Tags 0, 1 and 2 select WEIXIN, WEIXIN_MONMENT and QQ, and set share channels "1", "2"
        // and "3" respectively.
        int type = ((Integer) v.getTag()).intValue();
        SocializeMedia mSocializeMedia = null;
        if (type == 0) {
            mSocializeMedia = SocializeMedia.WEIXIN;
            ShareManager.setShareChannel("1");
        } else if (type == 1) {
            mSocializeMedia = SocializeMedia.WEIXIN_MONMENT;
            ShareManager.setShareChannel("2");
        } else if (type == 2) {
            mSocializeMedia = SocializeMedia.QQ;
            ShareManager.setShareChannel("3");
        }
        // The channel is already stored by this point. A click refused here because an image has
        // not loaded still leaves ShareManager holding the chosen channel.
        if (qrCodeDrawable == null || bgDrawable == null || headDrawable == null) {
            this.this$0.showToast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WhApplication.shareClient.share(this.this$0, mSocializeMedia, shareContent, new ShareImageActivity$2$1(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
