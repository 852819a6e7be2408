/*
 * Touch listener that hides the soft keyboard for the activity's comment box on every touch, then
 * returns false so the touched view still handles the event.
 */
package com.cyrivio.myhome.life;

import android.view.MotionEvent;
import android.view.View;

import com.cyrivio.myhome.util.KeyboardUtil;

class ArticleDetailsActivity$11 implements View.OnTouchListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$11(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(this.activity.commentEdit.getContext(), this.activity.commentEdit);
        return false;
    }
}
