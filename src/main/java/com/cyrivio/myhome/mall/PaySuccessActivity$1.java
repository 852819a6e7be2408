package com.cyrivio.myhome.mall;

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

/**
 * Share button for the payment-success image.
 */
@NBSInstrumented
class PaySuccessActivity$1 implements View.OnClickListener {
    final PaySuccessActivity this$0;

    PaySuccessActivity$1(PaySuccessActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The visible images are copied into the share layout first, so the check below sees what
        // will be rendered.
        this.this$0.ivShareQr.setImageDrawable(this.this$0.ivQr.getDrawable());
        this.this$0.ivShareWx.setImageDrawable(this.this$0.ivWx.getDrawable());
        Drawable wxDrawable = this.this$0.ivShareWx.getDrawable();
        Drawable friendDrawable = this.this$0.ivShareFriend.getDrawable();
        Drawable qrDrawable = this.this$0.ivShareQr.getDrawable();
        Bitmap bitmap = this.this$0.createViewBitmap(this.this$0.shareLayout);
        ShareParamImage shareImage = new ShareParamImage("分享图片", "图片很漂亮");
        shareImage.setImage(new ShareImage(bitmap));
        SocializeMedia mediaType = null;
        // The tag must be an Integer. A null tag throws on unboxing.
        int tag = ((Integer) v.getTag()).intValue();
        // Tags 0, 1 and 2 pick the three channels and set the shared-to code to "1", "2" or "3".
        if (tag == 0) {
            mediaType = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
        } else if (tag == 1) {
            mediaType = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
        } else if (tag == 2) {
            mediaType = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
        }
        // If any of the three share-layout images has no drawable yet, only a wait toast appears
        // and nothing is sent.
        if (wxDrawable == null || friendDrawable == null || qrDrawable == null) {
            this.this$0.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // shareTitle and the share target are set before the share starts.
        ShareUtils.shareTitle = this.this$0.hostActivity.getClass().getName();
        ShareUtils.setShareTarget(11, this.this$0.orderId);
        WhApplication.shareClient.share(this.this$0, mediaType, shareImage, new PaySuccessActivity$1$1(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
