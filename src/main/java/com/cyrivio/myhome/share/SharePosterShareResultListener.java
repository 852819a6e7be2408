/*
 * Receives the outcome of a poster share. It records the platform code again from the media's
 * string form. On code 200 it calls ShareUtils.share() and posts "0" on the RxBus under the
 * share_article_success tag for any subscribers.
 */
package com.cyrivio.myhome.share;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.LogUtil;

class SharePosterShareResultListener
        extends SocializeListeners.ShareListenerAdapter {
    final SharePosterShareClickListener listener;

    SharePosterShareResultListener(SharePosterShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onComplete(SocializeMedia platform, int code, Throwable error) {
        LogUtil.info("code=" + code + "SocializeMediatype=" + platform.toString());
        LogUtil.info("code=" + code + "SocializeMediatype=" + platform.toString());
        if (platform.toString().equals("weixin")) {
            ShareUtils.setSharedTo("1");
        } else if (platform.toString().equals("weixin_moment")) {
            ShareUtils.setSharedTo("2");
        } else if (platform.toString().equals("qq")) {
            ShareUtils.setSharedTo("3");
        }
        // Any code other than 200 does nothing beyond the logging and the platform code above.
        if (code == 200) {
            ShareUtils.share();
            RxBus.get().post("share_article_success", "0");
        }
    }
}
