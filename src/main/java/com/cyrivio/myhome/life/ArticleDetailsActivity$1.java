/*
 * Touch listener that resets the keyboardLayout of its ArticleDetailsActivity whenever the
 * attached view is touched.
 */
package com.cyrivio.myhome.life;

import android.view.MotionEvent;
import android.view.View;

class ArticleDetailsActivity$1 implements View.OnTouchListener {
    final ArticleDetailsActivity this$0;

    ArticleDetailsActivity$1(ArticleDetailsActivity this$1) {
        this.this$0 = this$1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.this$0.keyboardLayout.reset();
        // Returning true consumes the touch, so the view itself never handles it.
        return true;
    }
}
