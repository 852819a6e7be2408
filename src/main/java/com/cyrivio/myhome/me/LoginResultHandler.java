package com.cyrivio.myhome.me;

import android.app.Activity;
import android.content.Intent;

import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;

/**
 * Ends a login made on the login screens: the auth info the server gave is stored where
 * AppSettingsHelper reads it, the user's own detail is fetched and stored (user id, name, avatar,
 * bindings, ... by SocialPresenter.getMyDetail), then the app is told (action_login_success,
 * action_login_change). A new account first picks people to follow (FirstFollowActivity), which
 * sends those broadcasts when it is done.
 */
class LoginResultHandler implements SocialPresenter.MyDetailCallback {
    private final Activity activity;
    private final boolean newAccount;

    LoginResultHandler(Activity activity, boolean newAccount) {
        this.activity = activity;
        this.newAccount = newAccount;
    }

    void login(String authInfo) {
        AppSettingsHelper.setAuthInfo(authInfo);
        new SocialPresenter(this).getMyDetail();
    }

    @Override
    public void onMyDetail(boolean success, boolean hasCompleteInfo) {
        if (!success) {
            AppSettingsHelper.clearUserData();
            CommonViewHelper.showToastWithContext(activity, "登录失败，请重试");
            return;
        }
        SwtichAccountActivity.remember(activity, AppSettingsHelper.getDecodedAuthInfo(), AppSettingsHelper.getAccountNo());
        if (newAccount) {
            activity.startActivity(new Intent(activity, FirstFollowActivity.class).putExtra("from", "login"));
        } else {
            activity.sendBroadcast(new Intent("action_login_success"));
            activity.sendBroadcast(new Intent("action_login_change"));
        }
        activity.finish();
    }
}
