package com.cyrivio.myhome.life;

import android.view.MotionEvent;
import android.view.View;

class ArticleDetailsActivity$12 implements View.OnTouchListener {
    final ArticleDetailsActivity this$0;

    ArticleDetailsActivity$12(ArticleDetailsActivity this$1) {
        this.this$0 = this$1;
    }

    /**
     * Same reset as the other touch listener, but returns false so the touched view still handles
     * the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.this$0.keyboardLayout.reset();
        return false;
    }
}
