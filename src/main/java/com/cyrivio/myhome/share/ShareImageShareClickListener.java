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

/**
 * Share button handler for the image screen; tag 0, 1 or 2 selects WeChat, WeChat Moments or QQ.
 */
@NBSInstrumented
class ShareImageShareClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    ShareImageShareClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {


        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        Drawable localDrawable1 = this.activity.sourceImage.getDrawable();
        Drawable localDrawable2 = this.activity.qrImage.getDrawable();
        Drawable localDrawable3 = this.activity.posterImage.getDrawable();
        // The bitmap is captured and the target chosen before the load check, so sharedTo is
        // already set even when the share is refused below.
        Bitmap localBitmap = this.activity.getBitmap(this.activity.shareView);
        LogUtil.info("");
        ShareParamImage localShareParamImage = new ShareParamImage("分享图片", "图片很漂亮");
        localShareParamImage.setImage(new ShareImage(localBitmap));
        int i = ((Integer) paramView.getTag()).intValue();
        SocializeMedia localSocializeMedia = null;
        if (i == 0) {
            localSocializeMedia = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
        } else if (i == 1) {
            localSocializeMedia = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
        } else if (i == 2) {
            localSocializeMedia = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
        }
        // Sharing needs all three images loaded.
        if ((localDrawable1 == null) || (localDrawable3 == null) || (localDrawable2 == null)) {
            this.activity.toast("请等待图片加载完成");
            // Closes the click trace on the early return as well.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WhApplication.shareClient.share(this.activity, localSocializeMedia, localShareParamImage, new ShareImageShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();

    }
}
