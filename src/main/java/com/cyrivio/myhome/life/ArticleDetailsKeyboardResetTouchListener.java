/*
 * Touch listener that resets the activity's keyboardLayout on each touch.
 */
package com.cyrivio.myhome.life;

import android.view.MotionEvent;
import android.view.View;

class ArticleDetailsKeyboardResetTouchListener implements View.OnTouchListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsKeyboardResetTouchListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.keyboardLayout.reset();
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
