/*
 * Receives the result of a share started by ShareClickListener and logs the result type together
 * with the target media.
 */
package com.cyrivio.myhome.life;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.SocializeListeners;
import com.cyrivio.myhome.util.common.LogUtil;

class ShareResultListener extends SocializeListeners.ShareListenerAdapter {
    final ShareClickListener clickListener;

    ShareResultListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    protected void onComplete(SocializeMedia media, int type, Throwable throwable) {
        LogUtil.info("code=" + type + "SocializeMediatype=" + media.toString());
    }

}
