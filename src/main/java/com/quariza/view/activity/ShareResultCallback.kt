/*
 * Share listener that saves an analytics action when a share completes. The share type comes from
 * the media fixed at construction, not from the platform argument. The record is saved on every
 * completion, whatever errorCode or error report.
 */
package com.quariza.view.activity

import com.bilibili.socialize.share.core.SocializeListeners
import com.bilibili.socialize.share.core.SocializeMedia
import com.quariza.baselib.base.AppContextHolder
import com.cyrivio.myhome.util.burying.BuryingActionInfo
import com.cyrivio.myhome.util.burying.BuryingExtendInfo
import com.cyrivio.myhome.util.burying.BuryingManager

class ShareResultCallback(private val media: SocializeMedia) : SocializeListeners.ShareListenerAdapter() {
    override fun onComplete(platform: SocializeMedia, errorCode: Int, error: Throwable?) {
        /**
         * 传入商品得分享具体信息
         */
        val buryingActionInfo = BuryingActionInfo("ShareProductPosterActivity", "1002", "14")
        val buryingExtendInfo = BuryingExtendInfo()
        // WEIXIN, WEIXIN_MONMENT and QQ each map to their own shareType code.
        if (media == SocializeMedia.WEIXIN) {
            buryingExtendInfo.shareType = "5"
        } else if (media == SocializeMedia.WEIXIN_MONMENT) {
            buryingExtendInfo.shareType = "6"
        } else if (media == SocializeMedia.QQ) {
            buryingExtendInfo.shareType = "7"
        } else {
            // Any other media gets an empty shareType, and the action is still saved.
            buryingExtendInfo.shareType = ""
        }
        buryingActionInfo.extendInfo = buryingExtendInfo
        BuryingManager.saveActionInfo(AppContextHolder.application, buryingActionInfo)
    }
}
