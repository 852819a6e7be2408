/*
 * Receives the captured dynamic poster image and hands it to the app-wide share client. The media
 * was chosen at click time and is carried in this callback. The new
 * ShareGroupDynamicPosterShareResultListener keeps a reference back to this callback, so it can
 * read shareType and reach the activity through clickListener.
 */
package com.cyrivio.myhome.share;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.snapshot.view.core.SnapshotResult;
import com.snapshot.view.core.callback.SnapshotCallback;
import com.cyrivio.myhome.base.WhApplication;

class ShareGroupDynamicPosterShareSnapshotCallback implements SnapshotCallback {
    final ShareGroupDynamicPosterShareClickListener clickListener;
    final SocializeMedia media;
    final String shareType;

    ShareGroupDynamicPosterShareSnapshotCallback(ShareGroupDynamicPosterShareClickListener clickListener, SocializeMedia media, String shareType) {
        this.clickListener = clickListener;
        this.media = media;
        this.shareType = shareType;
    }

    @Override
    public void onSnapshot(SnapshotResult imageData) {
        ShareParamImage shareParamImage = new ShareParamImage("分享海报", "文章海报");
        // The snapshot result's bitmap becomes the shared image, titled with the poster share
        // caption.
        shareParamImage.setImage(new ShareImage(imageData.getImage()));
        // The share uses the click listener's activity as context; its outcome arrives later in
        // the result listener's onComplete.
        WhApplication.shareClient.share(this.clickListener.activity, this.media, shareParamImage, new ShareGroupDynamicPosterShareResultListener(this));
    }
}
