/*
 * Drives the code countdown on the login screen. Each message with what 2 decrements the
 * activity's countdown, shows the remaining seconds on tvGetCode and schedules the next tick one
 * second later through the activity's handler field. Other message codes are ignored.
 */
package com.cyrivio.myhome.me;

import android.os.Handler;
import android.os.Message;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

class LoginCountdownHandler extends Handler {
    final LoginActivity activity;

    LoginCountdownHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
            // At zero, the label switches to the re-get text, the counter resets to 60 and no
            // further tick is scheduled. Starting from 60, this gives 60 decrement ticks before
            // the reset.
            if (this.activity.countdown == 0) {
                this.activity.tvGetCode.setText(R.string.text_reget_code);
                this.activity.tvGetCode.setTextColor(ResourceHelper.getColor(R.color.color_second_blue));
                this.activity.countdown = 60;
                return;
            }
            this.activity.countdown--;
            this.activity.tvGetCode.setText(String.format(ResourceHelper.getString(R.string.text_get_code_cd), this.activity.countdown));
            this.activity.tvGetCode.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            this.activity.handler.sendEmptyMessageDelayed(2, 1000);
        }
    }
}
