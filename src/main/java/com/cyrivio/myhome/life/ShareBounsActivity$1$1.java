/*
 * Share-result listener that the ShareBounsActivity$1 click handler passes to the share client. On
 * completion it only logs the error code and target media, and takes no other action on success or
 * failure.
 */
package com.cyrivio.myhome.life;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.cyrivio.myhome.util.common.LogUtil;

class ShareBounsActivity$1$1 extends SocializeListeners.ShareListenerAdapter {
    final ShareBounsActivity$1 this$1;

    ShareBounsActivity$1$1(ShareBounsActivity$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    protected void onComplete(SocializeMedia eMedia, int errCode, Throwable t) {
        LogUtil.info("code=" + errCode + "SocializeMediatype=" + eMedia.toString());
    }
}
