/*
 * Receives the share client's result for a poster share started by ShareOrderShareClickListener.
 * It records which platform was used with the same "1", "2" and "3" codes the click listener sets,
 * and it counts the share and posts "share_article_success" only when the result code is 200.
 */
package com.cyrivio.myhome.mall;

import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.LogUtil;

class ShareOrderShareResultListener extends com.bilibili.socialize.share.core.SocializeListeners.ShareListenerAdapter {
    final ShareOrderShareClickListener listener;

    ShareOrderShareResultListener(ShareOrderShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onComplete(com.bilibili.socialize.share.core.SocializeMedia media, int code, Throwable error) {
        // media must not be null here, since its toString is called unconditionally.
        LogUtil.info("code=" + code + "SocializeMediatype=" + media.toString());
        LogUtil.info("code=" + code + "SocializeMediatype=" + media.toString());
        // The platform is matched by its string form. Any platform other than these three leaves
        // the value set earlier by the click listener.
        if ("weixin".equals(media.toString())) {
            ShareUtils.setSharedTo("1");
        } else if ("weixin_moment".equals(media.toString())) {
            ShareUtils.setSharedTo("2");
        } else if ("qq".equals(media.toString())) {
            ShareUtils.setSharedTo("3");
        }
        // 200 marks a successful share
        if (code == 200) {
            // The share is counted and "share_article_success" is posted only on 200. The "11"
            // matches the value passed to setShareTarget in ShareOrderShareClickListener.
            ShareUtils.share();
            RxBus.get().post("share_article_success", "11");
        }
    }
}
