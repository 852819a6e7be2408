/*
 * Click handler for the ShareBounsActivity share buttons. It renders shareLayout into a bitmap and
 * wraps it as an image share parameter. The Integer tag on the clicked view picks WeChat, WeChat
 * Moments or QQ, and the handler records the matching share channel and a burying event. It then
 * hands the content to the application-wide shareClient. While the QR code or background view has
 * no drawable yet, it shows a toast and returns without sharing.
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
import com.cyrivio.myhome.util.burying.BuryingUploader;

@NBSInstrumented
class ShareBounsActivity$1 implements View.OnClickListener {
    final ShareBounsActivity this$0;

    ShareBounsActivity$1(ShareBounsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Drawable qrCodeDrawable = this.this$0.ivQrCode.getDrawable();
        Drawable bgDrawable = this.this$0.ivBackground.getDrawable();
        Drawable avatorDrawable = this.this$0.ivQrCode.getDrawable();
        Bitmap shareBitmap = this.this$0.getBitmapFromView(this.this$0.shareLayout);
        LogUtil.info("");
        ShareParamImage shareContent = new ShareParamImage("分享图片", "图片很漂亮");
        shareContent.setImage(new ShareImage(shareBitmap));
        // The view tag must be an Integer. Tags 0, 1 and 2 map to share channels "1", "2" and "3"
        // and to burying event ids 22, 23 and 24.
        int type = ((Integer) v.getTag()).intValue();
        // This check runs before any channel or event is recorded, so a click made before the
        // images load records neither. onClickEventExit is still called before the early return so
        // the trace is closed.
        if (qrCodeDrawable == null||avatorDrawable==null||bgDrawable==null) {
            this.this$0.showToast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        SocializeMedia mSocializeMedia = null;
        if (type == 0) {
            mSocializeMedia = SocializeMedia.WEIXIN;
            ShareManager.setShareChannel("1");

            BuryingUploader.recordBurying(this.this$0.context,22,"share_bouns","click",null);
        } else if (type == 1) {
            mSocializeMedia = SocializeMedia.WEIXIN_MONMENT;
            ShareManager.setShareChannel("2");
            BuryingUploader.recordBurying(this.this$0.context,23,"share_bouns","click",null);
        } else if (type == 2) {
            mSocializeMedia = SocializeMedia.QQ;
            ShareManager.setShareChannel("3");
            BuryingUploader.recordBurying(this.this$0.context,24,"share_bouns","click",null);
        }
        WhApplication.shareClient.share(this.this$0, mSocializeMedia, shareContent, new ShareBounsActivity$1$1(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
