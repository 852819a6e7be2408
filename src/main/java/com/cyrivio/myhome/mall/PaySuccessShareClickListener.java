/*
 * Shares the pay-success card as an image to WeChat, WeChat Moments or QQ, chosen by the Integer
 * tag on the clicked view. It mirrors the QR and WeChat images into the share layout and renders
 * that layout to a bitmap. It then records the target and the order id in ShareUtils and hands the
 * image to the app's share client, with a PaySuccessShareResultListener to receive the result.
 */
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

@NBSInstrumented
class PaySuccessShareClickListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    PaySuccessShareClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.ivShareQr.setImageDrawable(activity.ivQr.getDrawable());
        activity.ivShareWx.setImageDrawable(activity.ivWx.getDrawable());
        Drawable wxDrawable = activity.ivShareWx.getDrawable();
        Drawable friendDrawable = activity.ivShareFriend.getDrawable();
        Drawable qrDrawable = activity.ivShareQr.getDrawable();
        // The bitmap is rendered before the image check below, so a click made while images are
        // loading still renders once before the toast appears.
        Bitmap bitmap = activity.createViewBitmap(activity.shareLayout);
        ShareParamImage shareImage = new ShareParamImage("分享图片", "图片很漂亮");
        shareImage.setImage(new ShareImage(bitmap));
        SocializeMedia mediaType = null;
        // The view tag must be an Integer; a missing tag throws NullPointerException on unboxing.
        // Tag 0 means WeChat ("1"), 1 means Moments ("2") and 2 means QQ ("3"); any other tag
        // leaves mediaType null.
        int tag = ((Integer) v.getTag()).intValue();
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
        // The platform recorded above stays set even when this check stops the share.
        if (wxDrawable == null || friendDrawable == null || qrDrawable == null) {
            activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Sets ShareUtils.shareTitle to the host activity's class name and records type 11 with
        // this order's id before sharing starts.
        ShareUtils.shareTitle = activity.hostActivity.getClass().getName();
        ShareUtils.setShareTarget(11, activity.orderId);
        WhApplication.shareClient.share(activity, mediaType, shareImage, new PaySuccessShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
