/*
 * Re-enables the tapped praise view when the comment praise request answers. On success it flips
 * the comment bean's isThumbup, where 0 becomes 1 and any other value becomes 0.
 */
package com.cyrivio.myhome.group;

import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class PraiseCommentResult implements ThumbsUpPresenter.ThumbsUpListener {
    private  PraiseCommentCallback callback;

    PraiseCommentResult(PraiseCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean result) {
        callback.clickedView.setEnabled(true);
        //更新状态 - 标记点赞
        if (result) {
            if (callback.bean.getIsThumbup() == 0) {
                callback.bean.setIsThumbup(1);
            } else {
                callback.bean.setIsThumbup(0);
            }
        }
    }
}
