/*
 * Hides the input helper and the comment input on touch but returns false, so the touched view
 * still handles the event, unlike HideInputOnTouch.
 */
package com.cyrivio.myhome.group;

import android.view.MotionEvent;
import android.view.View;

class HideInputOnTouchPassThrough implements View.OnTouchListener {
    private final GroupArticleActivity activity;

    HideInputOnTouchPassThrough(GroupArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputHelper.hide();
        activity.showCommentInput(false);
        return false;
    }
}
