/*
 * Hides the input helper and the comment input as soon as the user starts dragging the list; the
 * settling and idle states leave them as they are.
 */
package com.cyrivio.myhome.group;

import android.support.v7.widget.RecyclerView;

class HideInputOnScroll extends RecyclerView.OnScrollListener {
    private final GroupArticleActivity activity;

    HideInputOnScroll(GroupArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.inputHelper.hide();
            activity.showCommentInput(false);
        }
    }
}
