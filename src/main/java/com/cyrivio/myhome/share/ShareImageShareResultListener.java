/*
 * Ends the image share started by ShareImageShareClickListener; unlike the group and dynamic
 * poster callbacks, it neither resets sharedTo from the platform name nor saves an analytics
 * record, and the error argument goes unread.
 */
package com.cyrivio.myhome.share;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.LogUtil;

/**
 * Completion callback for an image share. On code 200 it calls ShareUtils.share(); otherwise it
 * only logs.
 */
class ShareImageShareResultListener
        extends SocializeListeners.ShareListenerAdapter {
    final ShareImageShareClickListener listener;

    ShareImageShareResultListener(ShareImageShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onComplete(SocializeMedia platform, int code, Throwable error) {
        LogUtil.info("code=" + code + "SocializeMediatype=" + platform.toString());
        if (code == 200) {
            ShareUtils.share();
        }
    }
}
