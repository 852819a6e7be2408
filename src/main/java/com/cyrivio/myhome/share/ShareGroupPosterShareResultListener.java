/*
 * Receives the outcome of a group poster share. It records the platform code again from the
 * reported media's string form. It builds an action record with the activity's page name and the
 * share code passed from the click handler. On code 200 it calls ShareUtils.share() and shows a
 * centred three-second toast built from a custom layout. The record's result is "1" on 200 and "0"
 * otherwise, and the record is then saved through the activity's context.
 */
package com.cyrivio.myhome.share;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.socialize.share.core.SocializeListeners;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtendInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;

class ShareGroupPosterShareResultListener
        extends SocializeListeners.ShareListenerAdapter {
    final ShareGroupPosterShareClickListener listener;
    final String shareType;

    ShareGroupPosterShareResultListener(ShareGroupPosterShareClickListener listener, String shareType) {
        this.listener = listener;
        this.shareType = shareType;
    }

    @Override
    protected void onComplete(SocializeMedia platform, int code, Throwable error) {
        LogUtil.info("code=" + code + "SocializeMediatype=" + platform.toString());
        // Platform names are compared through toString, so an unmatched name leaves the recorded
        // code as the click handler set it.
        if ("weixin".equals(platform.toString())) {
            ShareUtils.setSharedTo("1");
        } else if ("weixin_moment".equals(platform.toString())) {
            ShareUtils.setSharedTo("2");
        } else if ("qq".equals(platform.toString())) {
            ShareUtils.setSharedTo("3");
        }
        BuryingActionInfo actionInfo = new BuryingActionInfo(this.listener.activity.getBuryingPageName(), "1002", "14");
        BuryingExtendInfo extendInfo = new BuryingExtendInfo();
        extendInfo.setShareType(this.shareType);
        // Only code 200 counts as success here; every other code is recorded with result "0".
        if (code == 200) {
            ShareUtils.share();
            // The toast layout is inflated through hostContext while the toast itself is built
            // with context; both are fields of the activity.
            LinearLayout tipLayout = (LinearLayout) this.listener.activity.hostContext.getLayoutInflater().inflate(R.layout.dialog_share_success, null);
            ((TextView) tipLayout.findViewById(R.id.tvTTip)).setText("期待好友加入群组");
            ToastHelper toastHelper = new ToastHelper(this.listener.activity.context, tipLayout, 3000);
            toastHelper.setToastGravity(Gravity.CENTER);
            toastHelper.show();
            extendInfo.setResult("1");
        } else {
            extendInfo.setResult("0");
        }
        actionInfo.setExtendInfo(extendInfo);
        // The record is saved on both outcomes, after the result has been attached.
        BuryingManager.saveActionInfo(this.listener.activity.context, actionInfo);
    }
}
