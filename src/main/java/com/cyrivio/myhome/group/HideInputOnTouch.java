/*
 * Hides the input helper and the comment input on any touch, and returns true, consuming the event
 * so the touched view gets no further handling.
 */
package com.cyrivio.myhome.group;

import android.view.MotionEvent;
import android.view.View;

class HideInputOnTouch implements View.OnTouchListener {
    private final GroupArticleActivity activity;

    HideInputOnTouch(GroupArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputHelper.hide();
        activity.showCommentInput(false);
        return true;
    }
}
