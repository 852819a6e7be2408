/*
 * Wraps the share client held in WhApplication. share builds a web-page parameter, picks the
 * platform from the target code and reports the outcome as a toast through the inner listener.
 * showLoading and dismissLoading only forward to CommonViewHelper, so callers can bracket a share
 * with them.
 */
package com.cyrivio.myhome.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.util.common.CommonViewHelper;

/**
 * Shares the new-user gift's page (FirstPackageActivity, FresherGiftActivity) as a web page through
 * the share SDK: target 0 WeChat friends, 1 WeChat moments, 2 QQ.
 */
public class GiftSharePresenter {
    private final Activity activity;

    public GiftSharePresenter(Activity activity) {
        this.activity = activity;
    }

    public void share(String content, String title, String imageUrl, String link, int target) {
        ShareParamWebPage page = new ShareParamWebPage(title, content, link);
        // A thumbnail is attached only when an image URL is given; otherwise the page is shared
        // without one.
        if (!TextUtils.isEmpty(imageUrl)) {
            page.setThumb(new ShareImage(imageUrl));
        }
        // Any target other than 1 or 2, including out-of-range values, falls back to WeChat
        // friends.
        SocializeMedia media = target == 2 ? SocializeMedia.QQ
                : target == 1 ? SocializeMedia.WEIXIN_MONMENT : SocializeMedia.WEIXIN;
        WhApplication.shareClient.share(activity, media, page, new ShareResult());
    }

    public void showLoading() {
        CommonViewHelper.showLoading(activity);
    }

    public void dismissLoading() {
        CommonViewHelper.dismissLoading();
    }

    /** The share SDK's answer: a share made, or not (cancelled, failed). */
    private class ShareResult extends SocializeListeners.ShareListenerAdapter {
        @Override
        protected void onComplete(SocializeMedia platform, int status, Throwable throwable) {
            // Status 200 shows the done message; any other status, with or without a throwable,
            // shows the cancelled message.
            CommonViewHelper.showToastWithContext(activity,
                    activity.getString(status == 200 ? R.string.me_share_done : R.string.me_share_cancelled));
        }
    }
}
