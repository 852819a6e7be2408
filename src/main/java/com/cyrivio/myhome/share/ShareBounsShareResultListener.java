/*
 * Receives the outcome of a share started by ShareBounsShareClickListener and only logs the result
 * code and media. Nothing else changes, and the stored click listener is never read.
 */
package com.cyrivio.myhome.share;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.cyrivio.myhome.util.common.LogUtil;

class ShareBounsShareResultListener extends SocializeListeners.ShareListenerAdapter {
    final ShareBounsShareClickListener listener;

    ShareBounsShareResultListener(ShareBounsShareClickListener listener) {
        super();
        this.listener=listener;
    }

    @Override
    protected void onComplete(SocializeMedia share_media, int code, Throwable throwable) {
        LogUtil.info("code="+code+"SocializeMediatype="+share_media.toString());
    }
}
