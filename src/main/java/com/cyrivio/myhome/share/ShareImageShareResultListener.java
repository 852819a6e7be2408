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
    protected void onComplete(SocializeMedia paramSocializeMedia, int paramInt, Throwable paramThrowable) {
        LogUtil.info("code=" + paramInt + "SocializeMediatype=" + paramSocializeMedia.toString());
        if (paramInt == 200) {
            ShareUtils.share();
        }
    }
}
