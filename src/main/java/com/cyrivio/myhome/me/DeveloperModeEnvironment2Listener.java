/*
 * Handles the second group of developer-mode environment radio buttons. Each known button saves
 * its environment name under the environment preference key and shows a toast saying the switch
 * takes effect after a restart. After the switch, the user is logged out: the presenter is reset,
 * the heartbeat stops, the four unread counters are zeroed and announced, stored user data is
 * cleared, and logout and login-change broadcasts are sent.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.widget.RadioGroup;

import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.HeartBeatService;

class DeveloperModeEnvironment2Listener implements RadioGroup.OnCheckedChangeListener {
    final DeveloperModeActivity activity;

    DeveloperModeEnvironment2Listener(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbFhc:
                SpUtils2.saveValue(this.activity.context, "environment", "FHC");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbLgl:
                SpUtils2.saveValue(this.activity.context, "environment", "LGL");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbMock:
                SpUtils2.saveValue(this.activity.context, "environment", "MOCK");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbWenHe:
                SpUtils2.saveValue(this.activity.context, "environment", "WENHE");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbXuj:
                SpUtils2.saveValue(this.activity.context, "environment", "XUJ");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbZT:
                SpUtils2.saveValue(this.activity.context, "environment", "ZT");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            default:
                break;
        }
        // This teardown runs for every checked id, including ids the switch does not match, so any
        // change in this group ends the session.
        this.activity.presenter.reset();
        HeartBeatService.stopHeartbeat();
        // The counters are zeroed before action_update_msg is sent, so the broadcast goes out
        // after the new values are set.
        WhApplication.unreadMsg = 0;
        WhApplication.unreadFollow = 0;
        WhApplication.unreadThumbUp = 0;
        WhApplication.unreadComment = 0;
        WhApplication.getContext().sendBroadcast(new Intent("action_update_msg"));
        // User data is cleared before the logout and login-change broadcasts are sent.
        AppSettingsHelper.clearUserData();
        this.activity.sendBroadcast(new Intent("action_logout_success"));
        this.activity.sendBroadcast(new Intent("action_login_change"));
    }
}
