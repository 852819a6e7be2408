/*
 * Shares the dynamic poster of ShareDynamicPosterActivity as an image. Like the save listener, it
 * copies avatar and cover into the poster views, renders posterLayout and picks the platform from
 * the tapped view's integer tag. It records that choice with setSharedTo before checking that
 * cover, QR code and avatar are loaded, so the target is recorded even when the share is refused.
 * Once the check passes, it registers share target type 13 with the dynamic id, then starts the
 * share with a ShareDynamicPosterShareResultListener.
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
class ShareDynamicPosterShareClickListener implements View.OnClickListener {
    final ShareDynamicPosterActivity activity;

    ShareDynamicPosterShareClickListener(ShareDynamicPosterActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.posterAvatarImageView.setImageDrawable(this.activity.avatarImageView.getDrawable());
        this.activity.posterCoverImageView.setImageDrawable(this.activity.coverImageView.getDrawable());
        Drawable dra= this.activity.posterCoverImageView.getDrawable();

        Drawable dra2= this.activity.qrCodeImageView.getDrawable();
        Drawable dra3= this.activity.posterAvatarImageView.getDrawable();

        // Rendering happens after the drawable copy, so the bitmap includes avatar and cover
        // whenever they were loaded.
        Bitmap mBitMap= this.activity.createViewBitmap(this.activity.posterLayout);
        LogUtil.info("");
        ShareParamImage image = new ShareParamImage("分享图片","图片很漂亮");
        image.setImage(new ShareImage(mBitMap));
        // The tag must be an Integer. Tags 0, 1 and 2 give WEIXIN, WEIXIN_MONMENT and QQ with
        // codes "1", "2" and "3", and unlike the bonus listener no tracking event is recorded.
        int index = (Integer) v.getTag();
        SocializeMedia shareType = null;
        if (index == 0) {  //微信好友
            shareType = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
        } else if (index == 1) {  //微信朋友圈
            shareType = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
        } else if (index == 2) {  //QQ
            shareType = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
        }
        // The early return closes the instrumentation trace too, leaving the setSharedTo value
        // above in place.
        if(dra==null||dra2==null||dra3==null){
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Set before the share starts, ahead of the result listener's ShareUtils.share() call on
        // success.
        ShareUtils.setShareTarget(13, this.activity.dynamicId);
        WhApplication.shareClient.share(this.activity, shareType, image, new ShareDynamicPosterShareResultListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}
