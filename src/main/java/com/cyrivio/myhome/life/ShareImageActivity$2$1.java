/*
 * Completion listener for shares started by ShareImageActivity$2. It logs the result code and
 * media, and only on code 200 calls ShareManager.onShareSuccess. Every other code is only logged,
 * so success handling never runs for a failed or cancelled share.
 */
package com.cyrivio.myhome.life;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.cyrivio.myhome.manager.ShareManager;
import com.cyrivio.myhome.util.common.LogUtil;

class ShareImageActivity$2$1 extends SocializeListeners.ShareListenerAdapter {
    final ShareImageActivity$2 this$1;

    ShareImageActivity$2$1(ShareImageActivity$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    protected void onComplete(SocializeMedia eMedia, int errCode, Throwable t) {
        LogUtil.info("code=" + errCode + "SocializeMediatype=" + eMedia.toString());
        // 200 means the share succeeded
        if (errCode == 200) {
            ShareManager.onShareSuccess();
        }
    }
}
