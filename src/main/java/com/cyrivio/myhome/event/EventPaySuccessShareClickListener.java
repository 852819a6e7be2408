/*
 * Shares a rendered image of the payment success page to a social channel chosen by the clicked
 * view's tag. The owner's contentView is drawn to a bitmap and wrapped in a ShareParamImage. The
 * tag then picks the media and records a channel code in ShareManager. The share starts only when
 * both the poster and QR images have drawables, and a completion code of 200 reports success to
 * ShareManager.
 */
package com.cyrivio.myhome.event;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ShareManager;
import com.cyrivio.myhome.util.common.LogUtil;

@NBSInstrumented
class EventPaySuccessShareClickListener implements View.OnClickListener {
    final EventPaySuccessActivity owner;

    EventPaySuccessShareClickListener(EventPaySuccessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Drawable posterDrawable = owner.posterImage.getDrawable();
        Drawable qrDrawable = owner.qrImage.getDrawable();
        // The bitmap is rendered before the drawable check, so it is built even when the share is
        // then refused with a toast.
        Bitmap shareBitmap = owner.createViewBitmap(owner.contentView);
        LogUtil.info("");
        ShareParamImage shareParamImage = new ShareParamImage("分享图片", "图片很漂亮");
        shareParamImage.setImage(new ShareImage(shareBitmap));
        SocializeMedia shareMedia = null;
        // Tag 0 maps to WeChat with channel "1", 1 to WeChat moments with "2", and 2 to QQ with
        // "3". Other tags leave shareMedia null and set no channel. The cast unboxes the tag, so a
        // missing tag throws NullPointerException.
        int tag = (int) view.getTag();
        if (tag == 0) {
            shareMedia = SocializeMedia.WEIXIN;
            ShareManager.setShareChannel("1");
        } else if (tag == 1) {
            shareMedia = SocializeMedia.WEIXIN_MONMENT;
            ShareManager.setShareChannel("2");
        } else if (tag == 2) {
            shareMedia = SocializeMedia.QQ;
            ShareManager.setShareChannel("3");
        }
        if (posterDrawable != null && qrDrawable != null) {
            WhApplication.shareClient.share(owner, shareMedia, shareParamImage, new SocializeListeners.ShareListenerAdapter() {
                @Override
                protected void onComplete(SocializeMedia media, int code, Throwable error) {
                    LogUtil.info("code=" + code + "SocializeMediatype=" + media.toString());
                    if (code == 200) {
                        //分享成功回调
                        ShareManager.onShareSuccess();
                    }
                }
            });

        } else {
            owner.toast("请等待图片加载完成");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
