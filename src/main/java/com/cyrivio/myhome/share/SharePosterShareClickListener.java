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
 * Share button handler for the poster screen.
 */
@NBSInstrumented
class SharePosterShareClickListener
        implements View.OnClickListener {
    final SharePosterActivity activity;

    SharePosterShareClickListener(SharePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {

        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        // Both image copies happen first, so the null tests below show whether the source images
        // have loaded.
        this.activity.posterImage.setImageDrawable(this.activity.sourceImage.getDrawable());
        this.activity.qrImage.setImageDrawable(this.activity.qrSource.getDrawable());
        Drawable localDrawable1 = this.activity.qrImage.getDrawable();
        Drawable localDrawable2 = this.activity.bottomImage.getDrawable();
        Drawable localDrawable3 = this.activity.posterImage.getDrawable();
        // Rendered before the load check; the bitmap is used only when all three images are
        // present.
        Bitmap localBitmap = this.activity.createViewBitmap(this.activity.captureView);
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
        // The QR, bottom and poster images must all be loaded before sharing.
        if ((localDrawable1 == null) || (localDrawable2 == null) || (localDrawable3 == null)) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The share target is recorded only once the share is about to go ahead, not on a refused
        // click.
        ShareUtils.setShareTarget(13, this.activity.shareId);
        WhApplication.shareClient.share(this.activity, localSocializeMedia, localShareParamImage, new SharePosterShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();

    }
}
