package com.cyrivio.myhome.mall;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ShareUtils;

@NBSInstrumented
class ShareOrderActivity$1 implements View.OnClickListener {
    final ShareOrderActivity this$0;

    ShareOrderActivity$1(ShareOrderActivity shareOrderActivity) {
        this.this$0 = shareOrderActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The loaded QR code and logo are copied into the capture layout before the layout is
        // checked and rendered.
        this.this$0.qrCodeImage.setImageDrawable(this.this$0.qrCodeView.getDrawable());
        this.this$0.logoImage.setImageDrawable(this.this$0.logoView.getDrawable());
        Drawable drawable = this.this$0.qrCodeImage.getDrawable();
        Drawable drawable2 = this.this$0.bottomImage.getDrawable();
        Drawable drawable3 = this.this$0.logoImage.getDrawable();
        Bitmap bitmap = this.this$0.createViewBitmap(this.this$0.captureRoot);
        ShareParamImage shareParamImage = new ShareParamImage("分享图片", "图片很漂亮");
        shareParamImage.setImage(new ShareImage(bitmap));
        // The view tag picks the target: 0 is WeChat, 1 is WeChat Moments, 2 is QQ, and any other
        // tag leaves media null. The tag must be an Integer or the cast throws.
        int intValue = ((Integer) view.getTag()).intValue();
        com.bilibili.socialize.share.core.SocializeMedia media;
        if (intValue == 0) {
            media = com.bilibili.socialize.share.core.SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
        } else if (intValue == 1) {
            media = com.bilibili.socialize.share.core.SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
        } else if (intValue == 2) {
            media = com.bilibili.socialize.share.core.SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
        } else {
            media = null;
        }
        // All three images need drawables. Otherwise the user is asked to wait, no share starts,
        // and the trace is closed before returning.
        if (drawable == null || drawable2 == null || drawable3 == null) {
            this.this$0.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        ShareUtils.shareTitle = this.this$0.pageContext.getClass().getSimpleName().toString();
        // 11 tags this share source, and ShareOrderActivity$1$1 posts the same value on success.
        ShareUtils.setShareTarget(11, this.this$0.shareTarget);
        WhApplication.shareClient.share(this.this$0, media, shareParamImage, new ShareOrderActivity$1$1(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
