/*
 * Routes account-binding and third-party authorization broadcasts to the AccountActivity that
 * created it, and writes straight to that activity's fields. A bind broadcast stores the bind type
 * on the activity. If the open id passes validation, the open id and bind type go to the
 * activity's login presenter. Otherwise any open dialog is closed. Each of the three
 * authorization-outcome actions clears the authorizing flag and shows a matching error tip.
 */
package com.cyrivio.myhome.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.me.presenter.LoginPresenter;

class AccountBindReceiver extends BroadcastReceiver {
    final AccountActivity activity;

    AccountBindReceiver(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_bind".equals(action)) {
            String open_id = intent.getStringExtra("open_id");
            // The bind type is stored before the open id is checked, so it is updated even when
            // the bind goes no further.
            this.activity.bindType = intent.getStringExtra("type");
            if (ValidationUtils.isNotNullOrPlaceholder(open_id)) {
                // The presenter is created only if the activity has none yet, so a bind can arrive
                // before the activity made one. The array carries the open id first, then the bind
                // type.
                if (this.activity.loginPresenter == null) {
                    this.activity.loginPresenter = new LoginPresenter(this.activity);
                }

                this.activity.loginPresenter.notifyAction(12, new String[]{open_id, this.activity.bindType});
            } else if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
                this.activity.dialog.dismiss();
            }
        } else if ("auth_user_cancel".equals(action)) {
            this.activity.authorizing = false;
            this.activity.showErrorTip("授权已取消");
        } else if ("auth_user_denied".equals(action)) {
            this.activity.authorizing = false;
            this.activity.showErrorTip("授权已拒绝");
        } else if ("auth_user_unkown".equals(action)) {
            this.activity.authorizing = false;
            this.activity.showErrorTip("授权失败");
        }

    }
}
