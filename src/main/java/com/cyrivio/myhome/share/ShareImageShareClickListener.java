/*
 * Shares the share image screen to WeChat, Moments or QQ. It reads the three image views, renders
 * the share view to a bitmap and wraps it as an image share. It records the platform code chosen
 * by the view's tag. The share goes to the application's client only when all three views hold a
 * drawable; otherwise a wait toast is shown and the click ends.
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

@NBSInstrumented
class ShareImageShareClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    ShareImageShareClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The three drawables are captured before rendering, so the readiness check below judges
        // the views as they were when the click started.
        Drawable sourceDrawable = this.activity.sourceImage.getDrawable();
        Drawable qrDrawable = this.activity.qrImage.getDrawable();
        Drawable posterDrawable = this.activity.posterImage.getDrawable();
        Bitmap bitmap = this.activity.getBitmap(this.activity.shareView);
        LogUtil.info("");
        ShareParamImage shareParamImage = new ShareParamImage("分享图片", "图片很漂亮");
        shareParamImage.setImage(new ShareImage(bitmap));
        int type = ((Integer) view.getTag()).intValue();
        SocializeMedia media = null;
        // The platform code is recorded before the readiness check, so it is set even when the
        // click ends with the wait toast.
        if (type == 0) {
            media = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
        } else if (type == 1) {
            media = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
        } else if (type == 2) {
            media = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
        }
        if ((sourceDrawable == null) || (posterDrawable == null) || (qrDrawable == null)) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The result listener receives this handler; media stays null for a tag outside 0 to 2.
        WhApplication.shareClient.share(this.activity, media, shareParamImage, new ShareImageShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();

    }
}
