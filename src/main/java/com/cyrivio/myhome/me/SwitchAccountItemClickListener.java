/*
 * Switches to the tapped saved account. Stored user data is cleared, the item's name and code
 * become the auth info and the account, and the user id is set to an empty string. Login-success
 * and login-change broadcasts then go out before the success toast is shown and the activity
 * closes.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.manager.model.CodedItem;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class SwitchAccountItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final SwtichAccountActivity activity;

    SwitchAccountItemClickListener(SwtichAccountActivity swtichAccountActivity) {
        this.activity= swtichAccountActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CodedItem codedItem = (CodedItem) adapter.getItem(position);
        // Clearing runs first so it cannot wipe the auth info and account set just after it.
        AppSettingsHelper.clearUserData();
        AppSettingsHelper.setAuthInfo(codedItem.getName());
        AppSettingsHelper.setAccount(codedItem.getCode());
        AppSettingsHelper.setUserId("");
        // The broadcasts are sent only after the new account values are stored.
        this.activity.sendBroadcast(new Intent("action_login_success"));
        this.activity.sendBroadcast(new Intent("action_login_change"));
        this.activity.toast("切换成功");
        this.activity.finish();
    }
}
