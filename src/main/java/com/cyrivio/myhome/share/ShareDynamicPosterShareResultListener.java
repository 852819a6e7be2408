/*
 * Finishes a dynamic-poster share. When the share client reports completion, it logs the outcome
 * and re-records the target from the media actually used. On code 200 it also calls
 * ShareUtils.share() and posts "share_article_success" with "6" on the RxBus for subscribers.
 */
package com.cyrivio.myhome.share;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.LogUtil;

class ShareDynamicPosterShareResultListener extends SocializeListeners.ShareListenerAdapter {
    final ShareDynamicPosterShareClickListener listener;

    ShareDynamicPosterShareResultListener(ShareDynamicPosterShareClickListener listener) {
        super();
        this.listener=listener;
    }

    @Override
    protected void onComplete(SocializeMedia share_media, int code, Throwable throwable) {
        LogUtil.info("code="+code+"SocializeMediatype="+share_media.toString());
        LogUtil.info("code="+code+"SocializeMediatype="+share_media.toString());


        // The media strings "weixin", "weixin_moment" and "qq" map to "1", "2" and "3", as in the
        // click listener. Any other string keeps the value set at click time.
        if(share_media.toString().equals("weixin")){
            ShareUtils.setSharedTo("1");
        }
        else if(share_media.toString().equals("weixin_moment")){
            ShareUtils.setSharedTo("2");
        }
        else if(share_media.toString().equals("qq")){
            ShareUtils.setSharedTo("3");
        }
        // Only 200 counts as success; any other code ends after logging, with no share recorded or
        // event posted.
        if (code == 200) {
            ShareUtils.share();
            RxBus.get().post("share_article_success", "6");
        }
    }
}
