/*
 * Handles the share client's result for the pay-success image share. It records the platform used,
 * based on the media's string name. On code 200 it reports the share through ShareUtils and posts
 * "share_article_success" with the value "11" on RxBus.
 */
package com.cyrivio.myhome.mall;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.LogUtil;

class PaySuccessShareResultListener extends SocializeListeners.ShareListenerAdapter {
    final PaySuccessShareClickListener listener;

    PaySuccessShareResultListener(PaySuccessShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onComplete(SocializeMedia shareMedia, int code, Throwable error) {
        LogUtil.info("code=" + code + "SocializeMediatype=" + shareMedia.toString());
        LogUtil.info("code=" + code + "SocializeMediatype=" + shareMedia.toString());
        // Any name other than "weixin", "weixin_moment" or "qq" leaves the previously recorded
        // platform unchanged.
        if ("weixin".equals(shareMedia.toString())) {
            ShareUtils.setSharedTo("1");
        } else if ("weixin_moment".equals(shareMedia.toString())) {
            ShareUtils.setSharedTo("2");
        } else if ("qq".equals(shareMedia.toString())) {
            ShareUtils.setSharedTo("3");
        }
        // Only code 200 counts as success; any other code only updates the platform.
        if (code == 200) {
            ShareUtils.share();
            RxBus.get().post("share_article_success", "11");
        }
    }
}
