/*
 * Shares the order poster to a social platform chosen by the clicked view's tag. It copies the QR
 * and logo drawables into the poster, renders captureRoot to a bitmap and wraps it as a share
 * image. It then maps the tag to a platform and a channel code. Only when all three poster images
 * are present does it record the page name and target in ShareUtils and hand the share to the
 * shared client with a result listener.
 */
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
class ShareOrderShareClickListener implements View.OnClickListener {
    final ShareOrderActivity activity;

    ShareOrderShareClickListener(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.qrCodeImage.setImageDrawable(activity.qrCodeView.getDrawable());
        activity.logoImage.setImageDrawable(activity.logoView.getDrawable());
        Drawable qrDrawable = activity.qrCodeImage.getDrawable();
        Drawable bottomDrawable = activity.bottomImage.getDrawable();
        Drawable logoDrawable = activity.logoImage.getDrawable();
        Bitmap bitmap = activity.createViewBitmap(activity.captureRoot);
        ShareParamImage shareParamImage = new ShareParamImage("分享图片", "图片很漂亮");
        shareParamImage.setImage(new ShareImage(bitmap));
        // The view tag must be an Integer. Tags 0, 1 and 2 select WeChat chat, WeChat moments and
        // QQ, with channel codes "1", "2" and "3". Any other tag leaves media null and does not
        // change the channel code.
        int tag = ((Integer) view.getTag()).intValue();
        com.bilibili.socialize.share.core.SocializeMedia media;
        if (tag == 0) {
            media = com.bilibili.socialize.share.core.SocializeMedia.WEIXIN;
            // The channel code is set before the image check below, so it is updated even when the
            // click then stops at the wait toast.
            ShareUtils.setSharedTo("1");
        } else if (tag == 1) {
            media = com.bilibili.socialize.share.core.SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
        } else if (tag == 2) {
            media = com.bilibili.socialize.share.core.SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
        } else {
            media = null;
        }
        if (qrDrawable == null || bottomDrawable == null || logoDrawable == null) {
            activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The title is the simple class name of pageContext. For example, a page of class
        // ShareOrderActivity gives "ShareOrderActivity".
        ShareUtils.shareTitle = activity.pageContext.getClass().getSimpleName();
        // 11 tags this share source, and ShareOrderShareResultListener posts the same value on success.
        ShareUtils.setShareTarget(11, activity.shareTarget);
        WhApplication.shareClient.share(activity, media, shareParamImage, new ShareOrderShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
