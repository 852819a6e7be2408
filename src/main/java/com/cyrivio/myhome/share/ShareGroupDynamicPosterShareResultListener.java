/*
 * Receives the share outcome for a dynamic poster. It logs the platform and code and resets the
 * shared-to code from the reported platform. It then saves a share action record with the
 * click-time share type and a result flag. On code 200 it also calls ShareUtils.share() and posts
 * "share_article_success" on RxBus. It reaches shareType and the activity through the snapshot
 * callback that created it.
 */
package com.cyrivio.myhome.share;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.SocializeListeners;
import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtendInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;

class ShareGroupDynamicPosterShareResultListener extends SocializeListeners.ShareListenerAdapter {
    final ShareGroupDynamicPosterShareSnapshotCallback listener;

    ShareGroupDynamicPosterShareResultListener(ShareGroupDynamicPosterShareSnapshotCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onComplete(SocializeMedia platform, int eCode, Throwable error) {
        LogUtil.info("code=" + eCode + "SocializeMediatype=" + platform.toString());
        // "weixin", "weixin_moment" and "qq" map to codes 1, 2 and 3, matching the click
        // listener's values. An unmatched platform leaves the previously set code.
        if ("weixin".equals(platform.toString())) {
            ShareUtils.setSharedTo("1");
        } else if ("weixin_moment".equals(platform.toString())) {
            ShareUtils.setSharedTo("2");
        } else if ("qq".equals(platform.toString())) {
            ShareUtils.setSharedTo("3");
        }
        BuryingActionInfo actionInfo = new BuryingActionInfo(this.listener.clickListener.activity.getBuryingPageName(), "1002", "14");
        BuryingExtendInfo extendInfo = new BuryingExtendInfo();
        extendInfo.setShareType(this.listener.shareType);
        // Only the exact code 200 is success; any other value, including other 2xx codes, is saved
        // with result "0".
        if (eCode == 200) {
            ShareUtils.share();
            RxBus.get().post("share_article_success", "6");
            extendInfo.setResult("1");
        } else {
            extendInfo.setResult("0");
        }
        actionInfo.setExtendInfo(extendInfo);
        BuryingManager.saveActionInfo(this.listener.clickListener.activity.context, actionInfo);
    }
}
