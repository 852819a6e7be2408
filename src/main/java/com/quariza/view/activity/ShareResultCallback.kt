package com.quariza.view.activity

import com.bilibili.socialize.share.core.b_2
import com.bilibili.socialize.share.core.c_2
import com.quariza.baselib.base.AppContextHolder
import com.cyrivio.myhome.util.burying.BuryingActionInfo
import com.cyrivio.myhome.util.burying.BuryingExtendInfo
import com.cyrivio.myhome.util.burying.BuryingManager

class ShareResultCallback(private val media: c_2) : b_2.b_3() {
    /**
     * Records the share on every completion, whatever errorCode or error hold.
     */
    override fun onComplete(platform: c_2, errorCode: Int, error: Throwable?) {
        /**
         * 传入商品得分享具体信息
         */
        val buryingActionInfo = BuryingActionInfo("ShareProductPosterActivity", "1002", "14")
        val buryingExtendInfo = BuryingExtendInfo()
        // The share type comes from the media given at construction, not from the platform
        // argument; unlisted platforms record an empty string.
        if (media == c_2.WEIXIN) {
            buryingExtendInfo.shareType = "5"
        } else if (media == c_2.WEIXIN_MONMENT) {
            buryingExtendInfo.shareType = "6"
        } else if (media == c_2.QQ) {
            buryingExtendInfo.shareType = "7"
        } else {
            buryingExtendInfo.shareType = ""
        }
        buryingActionInfo.extendInfo = buryingExtendInfo
        BuryingManager.saveActionInfo(AppContextHolder.application, buryingActionInfo)
    }
}
