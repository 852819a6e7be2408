/*
 * Handles the first group of developer-mode environment radio buttons. Each fixed button saves its
 * environment name under the environment preference key and shows a restart-needed toast. The
 * custom option instead reveals a URL editor. After any change, the session is torn down: the
 * presenter is reset, the heartbeat stops, the unread counters are zeroed and announced, user data
 * is cleared, and logout and login-change broadcasts are sent.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.HeartBeatService;

class DeveloperModeEnvironmentListener implements RadioGroup.OnCheckedChangeListener {
    final DeveloperModeActivity activity;

    DeveloperModeEnvironmentListener(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // The custom option saves no environment here. It only shows the URL layout, prefilled
            // with the stored custom URL or an empty field when none is stored.
            case R.id.rbCustom:
                this.activity.customUrlLayout.setVisibility(View.VISIBLE);
                this.activity.customUrlText.setText((String) SpUtils2.getValue(this.activity.context, "valuecustomurl", ""));
                break;
            case R.id.rbEvent:
                SpUtils2.saveValue(this.activity.context, "environment", "EVENT");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbMall:
                SpUtils2.saveValue(this.activity.context, "environment", "MALL");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbRelease:
                SpUtils2.saveValue(this.activity.context, "environment", "release");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbTest:
                SpUtils2.saveValue(this.activity.context, "environment", "test");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            case R.id.rbWms:
                SpUtils2.saveValue(this.activity.context, "environment", "WMS");
                CommonViewHelper.showToastWithContext(this.activity.context, "环境已切换，重启后生效");
                break;
            default:
                break;
        }
        // This teardown still runs for the custom option and for unmatched ids, so choosing the
        // custom option also ends the session.
        this.activity.presenter.reset();
        HeartBeatService.stopHeartbeat();
        WhApplication.unreadMsg = 0;
        WhApplication.unreadFollow = 0;
        WhApplication.unreadThumbUp = 0;
        WhApplication.unreadComment = 0;
        WhApplication.getContext().sendBroadcast(new Intent("action_update_msg"));
        AppSettingsHelper.clearUserData();
        this.activity.sendBroadcast(new Intent("action_logout_success"));
        this.activity.sendBroadcast(new Intent("action_login_change"));
    }
}
