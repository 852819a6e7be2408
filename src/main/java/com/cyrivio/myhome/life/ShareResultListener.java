package com.cyrivio.myhome.life;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.d_2;
import com.cyrivio.myhome.util.common.LogUtil;

class ShareResultListener extends d_2.b_2 {
    final ShareClickListener clickListener;

    ShareResultListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Logs the type code and target media for a share started by ShareClickListener.
     */
    @Override
    protected void b(SocializeMedia media, int type, Throwable throwable) {
        LogUtil.info("code=" + type + "SocializeMediatype=" + media.toString());
    }

}
