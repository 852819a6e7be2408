/*
 * Decides where the splash screen goes when its animation ends, writing straight into
 * SplashActivity's view fields. Logged-out users get showLogin. Logged-in users go to goToMain
 * unless their stored binding string contains "2" but not "3" and the tip check allows it. In that
 * case the auth tip layout is shown and the current time is saved under "wx_auth_tip".
 */
package com.cyrivio.myhome;

import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;

import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

class SplashAnimationListener implements Animation.AnimationListener {

    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (AppSettingsHelper.isLoggedIn()) {
            String binding = SpUtils2.getValue(activity.context, "binding", "0").toString();
            // These are substring tests on the stored value: "2" passes, while "23" and the
            // default "0" do not.
            if (binding.contains("2") && !binding.contains("3") && TimeFormatUtils.shouldShowWxAuthTip()) {
                // A ViewStub can be inflated only once, so later visits just make the kept
                // authView visible again.
                if (activity.authView == null) {
                    ViewStub layoutAuth = (ViewStub) activity.findViewById(R.id.layoutAuth);
                    activity.authView = layoutAuth.inflate();
                    activity.btnClose = activity.findViewById(R.id.btnClose);
                    activity.btnAuth = activity.findViewById(R.id.btnAuth);
                    activity.btnClose.setOnClickListener(activity);
                    activity.btnAuth.setOnClickListener(activity);
                } else {
                    activity.authView.setVisibility(View.VISIBLE);
                }
                SpUtils2.saveValue(activity.context, "wx_auth_tip", System.currentTimeMillis());
            } else activity.goToMain();
        } else activity.showLogin();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
