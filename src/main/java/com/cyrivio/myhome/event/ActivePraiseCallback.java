/*
 * Updates a row's praise state when a thumbs-up started by ActivePraiseListener succeeds, flipping
 * is_thumbed between 0 and 1. Nothing changes on failure, and there is no view to re-enable.
 */
package com.cyrivio.myhome.event;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ActivePraiseCallback implements ThumbsUpPresenter.ThumbsUpListener {
    private final ActivePraiseListener outer;
    private final CommentListBean.Data dynamics;

    ActivePraiseCallback(ActivePraiseListener outer, CommentListBean.Data dynamics) {
        this.outer = outer;
        this.dynamics = dynamics;
    }

    @Override
    public void onResult(boolean isPraise) {
        if (isPraise) {
            if (dynamics.getIs_thumbed() == 0) {
                dynamics.setIs_thumbed(1);
            } else {
                dynamics.setIs_thumbed(0);
            }
        }
    }
}
