/*
 * Shares a snapshot of the share layout to the platform chosen by the clicked view's tag. The
 * layout is rendered into a bitmap and wrapped in an image share parameter with a title and text.
 * If the picture, avatar or QR code drawable is still null, a wait toast is shown instead;
 * otherwise the content goes to the application's share client with a ShareResultListener.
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
import com.cyrivio.myhome.util.common.LogUtil;

@NBSInstrumented
class ShareClickListener implements View.OnClickListener {
    final ShareImageActivity activity;

    ShareClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Drawable drawable = activity.ivPicture.getDrawable();

        Drawable drawable2 = activity.ivAvatar.getDrawable();
        Drawable drawable3 = activity.ivQrCode.getDrawable();
        Bitmap bitmap = activity.getBitmapFromView(activity.shareLayout);
        LogUtil.info("");
        ShareParamImage shareContent = new ShareParamImage("分享图片", "图片很漂亮");
        shareContent.setImage(new ShareImage(bitmap));
        // Tag 0 selects WEIXIN, 1 WEIXIN_MONMENT and 2 QQ; the tag is unboxed as an int, and other
        // values leave socializeMedia null.
        int tag = (int) v.getTag();
        SocializeMedia socializeMedia = null;
        if (tag == 0) {
            socializeMedia = SocializeMedia.WEIXIN;
        } else if (tag == 1) {
            socializeMedia = SocializeMedia.WEIXIN_MONMENT;
        } else if (tag == 2) {
            socializeMedia = SocializeMedia.QQ;
        }

        // Sharing waits until every image on the page has loaded
        if (drawable == null || drawable3 == null || drawable2 == null) {
            activity.showToast("请等待图片加载完成");
            // The exit hook is also called on this early return, so every enter is paired with an
            // exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        WhApplication.shareClient.share(activity, socializeMedia, shareContent, new ShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
