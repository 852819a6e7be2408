/*
 * Handles the share buttons on the content poster screen. It copies the QR code and picture
 * drawables into the poster layout and renders posterLayout to a bitmap. It wraps that bitmap in
 * share parameters and maps the view's integer tag to a platform and share type. If the content
 * and QR images are loaded, it records the click, sets the share target and calls the share client
 * directly. There is no snapshot callback here, so the share starts within onClick.
 * ShareGroupContentPosterShareResultListener gets shareType passed to it directly.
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
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;

@NBSInstrumented
class ShareGroupContentPosterShareClickListener implements View.OnClickListener {
    final ShareGroupContentPosterActivity activity;

    ShareGroupContentPosterShareClickListener(ShareGroupContentPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The source drawables are copied into the poster views first, so the bitmap rendered
        // below includes them.
        this.activity.qrCodeImage.setImageDrawable(this.activity.qrCodeSource.getDrawable());
        if (this.activity.pictureSource.getDrawable() != null) {
            this.activity.pictureImage.setImageDrawable(this.activity.pictureSource.getDrawable());
            this.activity.pictureImage.getDrawable();
        }
        Drawable drawableContent = this.activity.contentImage.getDrawable();
        Drawable drawableEwm = this.activity.qrCodeImage.getDrawable();
        // The bitmap, the share parameters and the tag mapping are all prepared before the
        // readiness check. ShareUtils.setSharedTo therefore has already run by the time a
        // not-loaded click is refused.
        Bitmap bitmap = this.activity.createViewBitmap(this.activity.posterLayout);
        SocializeMedia media = null;
        String shareType = "";
        ShareParamImage shareParamImage = new ShareParamImage("分享图片", "图片很漂亮");
        shareParamImage.setImage(new ShareImage(bitmap));
        // The tag must be an Integer; a null or non-Integer tag throws here. Tags 0, 1 and 2
        // select WeChat, WeChat Moments and QQ with share types "5", "6" and "7".
        int type = ((Integer) view.getTag()).intValue();
        if (type == 0) {
            media = SocializeMedia.WEIXIN;
            ShareUtils.setSharedTo("1");
            shareType = "5";
        } else if (type == 1) {
            media = SocializeMedia.WEIXIN_MONMENT;
            ShareUtils.setSharedTo("2");
            shareType = "6";
        } else if (type == 2) {
            media = SocializeMedia.QQ;
            ShareUtils.setSharedTo("3");
            shareType = "7";
        }
        // Either image still being null means the poster is not fully loaded, so the click ends
        // with a waiting toast before any recording or sharing.
        if (drawableContent == null || drawableEwm == null) {
            this.activity.toast("请等待图片加载完成");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // action ids 235, 236 and 237 follow the order of the share targets
        int action_id = 235 + type;
        BuryingExtraBean extra = new BuryingExtraBean();
        if (this.activity.entity != null) {
            extra.setEntity_type(this.activity.entity.getEntityType() + "");
            extra.setEntity_id(this.activity.entity.getId());
        }
        BuryingUploader.recordBurying(this.activity.context, action_id, this.activity.getBuryingPageName(), "click", extra);
        // The share target is set with code 13 and the activity's targetId before the share client
        // is called.
        ShareUtils.setShareTarget(13, this.activity.targetId);
        // shareType is passed straight to the result listener, because no snapshot callback stands
        // between the click and the share.
        WhApplication.shareClient.share(this.activity, media, shareParamImage, new ShareGroupContentPosterShareResultListener(this, shareType));
        NBSEventTraceEngine.onClickEventExit();
    }
}
