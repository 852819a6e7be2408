/*
 * Touch listener that sends a logged-out user to the splash screen on a press-down (action 0) and
 * consumes that event; any other action, or a logged-in user, returns false and passes the touch
 * through.
 */
package com.cyrivio.myhome.life;

import android.view.MotionEvent;
import android.view.View;

import com.cyrivio.myhome.util.common.AppSettingsHelper;

class ArticleDetailsActivity$13 implements View.OnTouchListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$13(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != 0 || AppSettingsHelper.isLoggedIn()) {
            return false;
        }
        AppSettingsHelper.startSplashDefault(this.activity);
        return true;
    }
}
