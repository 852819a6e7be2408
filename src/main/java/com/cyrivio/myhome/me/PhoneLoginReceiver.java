/*
 * Closes PhoneLoginActivity when login succeeds, when login is closed or when the app exits. It
 * handles bind broadcasts the way the account screen does: it stores the bind type and, if the
 * open id passes validation, sends the open id and type to a lazily created login presenter.
 * Otherwise it dismisses any open dialog.
 */
package com.cyrivio.myhome.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.me.presenter.LoginPresenter;

class PhoneLoginCountdownHandler extends BroadcastReceiver {
    final PhoneLoginActivity activity;

    PhoneLoginCountdownHandler(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The negated test sends both login-success and login-close to the else branch, which
        // finishes the activity. Other actions are checked for exit and bind, and any unmatched
        // action is ignored.
        if (!"action_login_success".equals(action) && !"action_login_close".equals(action)) {
            if ("action_exit_app".equals(action)) {
                this.activity.finish();
            } else if ("action_bind".equals(action)) {
                String open_id = intent.getStringExtra("open_id");
                this.activity.bindType = intent.getStringExtra("type");
                // The bind type is stored before validation, so it changes even when the bind goes
                // no further.
                if (ValidationUtils.isNotNullOrPlaceholder(open_id)) {
                    if (this.activity.loginPresenter == null) {
                        this.activity.loginPresenter = new LoginPresenter(this.activity);
                    }

                    this.activity.loginPresenter.notifyAction(12, new String[]{open_id, this.activity.bindType});
                } else if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
                    this.activity.dialog.dismiss();
                }
            }
        } else {
            this.activity.finish();
        }

    }
}
