/*
 * Receives the result of a thumbs-up started from a row's praise tap. It always re-enables the
 * tapped view, and on success flips the row's is_thumbed between 0 and 1, so the next tap sends
 * the new state.
 */
package com.cyrivio.myhome.event;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ActiveItemPraiseCallback implements ThumbsUpPresenter.ThumbsUpListener {
    private final ActiveItemChildClickListener outer;
    private final View view;
    private final CommentListBean.Data dynamics;

    ActiveItemPraiseCallback(ActiveItemChildClickListener outer, View view, CommentListBean.Data dynamics) {
        this.outer = outer;
        this.view = view;
        this.dynamics = dynamics;
    }

    @Override
    public void onResult(boolean isPraise) {
        view.setEnabled(true);
        // On failure the flag is left unchanged.
        if (isPraise) {
            if (dynamics.getIs_thumbed() == 0) {
                dynamics.setIs_thumbed(1);
            } else {
                dynamics.setIs_thumbed(0);
            }
        }
    }
}
