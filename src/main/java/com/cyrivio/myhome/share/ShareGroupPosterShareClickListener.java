package com.cyrivio.myhome.share;

import android.graphics.Bitmap;
import android.view.View;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ShareUtils;

/**
 * Share button handler for the group poster; the clicked view's tag picks the target.
 */
@NBSInstrumented
class ShareGroupPosterShareClickListener
        implements View.OnClickListener {
    final ShareGroupPosterActivity activity;

    ShareGroupPosterShareClickListener(ShareGroupPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {

        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        // Copies the loaded images into the poster layout before it is rendered, so the bitmap
        // shows them.
        this.activity.posterImage.setImageDrawable(this.activity.sourceImage.getDrawable());
        // Without a loaded QR image the poster is still rendered, just without the QR code.
        if (this.activity.qrSource.getDrawable() != null) {
            this.activity.qrImage.setImageDrawable(this.activity.qrSource.getDrawable());
        }
        Bitmap localBitmap = this.activity.createViewBitmap(this.activity.posterLayout);
        ShareParamImage localShareParamImage = new ShareParamImage("分享海报", "群组海报");
        localShareParamImage.setImage(new ShareImage(localBitmap));
        // The view's tag selects the target: 0 WeChat, 1 WeChat Moments, 2 QQ
        int i = ((Integer) paramView.getTag()).intValue();

        SocializeMedia localSocializeMedia = null;
        // shareType is passed to the completion callback for its analytics record: "5", "6" or "7"
        // per target.
        String shareType = "";
        if (i == 0) {
            localSocializeMedia = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
            shareType = "5";
        } else if (i == 1) {
            localSocializeMedia = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
            shareType = "6";
        } else if (i == 2) {
            localSocializeMedia = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
            shareType = "7";
        }
        WhApplication.shareClient.share(this.activity, localSocializeMedia, localShareParamImage,
                new ShareGroupPosterShareResultListener(this, shareType));
        // Must pair with the enter call at the start of onClick.
        NBSEventTraceEngine.onClickEventExit();
    }
}
