package com.cyrivio.myhome.share;

import com.bilibili.socialize.share.core.b_2;
import com.bilibili.socialize.share.core.c_2;
import com.cyrivio.myhome.util.common.LogUtil;

/**
 * Completion handler for the poster share; it only logs the result code and target and changes no
 * state.
 */
class ShareBounsActivity$1$1 extends b_2.b_3 {
    final ShareBounsActivity$1 this$1;

    ShareBounsActivity$1$1(ShareBounsActivity$1 this$1) {
        super();
        this.this$1=this$1;
    }

    @Override
    protected void onComplete(c_2 share_media, int i, Throwable throwable) {
        LogUtil.info("code="+i+"SocializeMediatype="+share_media.toString());
    }
}
