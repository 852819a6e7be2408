package com.cyrivio.myhome.manager;

import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtendInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.quariza.baselib.base.AppContextHolder;

/**
 * The channel of the share in progress ("1" WeChat, "2" Moments, "3" QQ); a share that went
 * through is recorded with it in the usage records.
 */
public class ShareManager {

    private static String shareChannel = "";

    public static void setShareChannel(String channel) {
        shareChannel = channel == null ? "" : channel;
    }

    public static void onShareSuccess() {
        BuryingExtendInfo extend = new BuryingExtendInfo();
        extend.setShareType(shareChannel);
        extend.setResult("success");
        BuryingActionInfo info = new BuryingActionInfo("share", "1001", "share");
        info.setExtendInfo(extend);
        BuryingManager.saveActionInfo(AppContextHolder.application, info);
    }
}
