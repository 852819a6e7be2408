/*
 * Handles the result of a comment thumbs-up request, reaching the view and bean through the
 * profile-check object that created it.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ArticleDetailsCommentPraiseListener implements ThumbsUpPresenter.ThumbsUpListener {
    final ArticleDetailsCommentPraiseProfileCheck profileCheck;

    ArticleDetailsCommentPraiseListener(ArticleDetailsCommentPraiseProfileCheck profileCheck) {
        this.profileCheck = profileCheck;
    }

    @Override
    public void onResult(boolean result) {
        // The view is re-enabled on failure too, so the user can tap again.
        this.profileCheck.view.setEnabled(true);
        if (result) {
            // Only a success toggles the flag: 0 becomes 1 and any other value becomes 0.
            if (this.profileCheck.bean.getIsThumbup() == 0) {
                this.profileCheck.bean.setIsThumbup(1);
            } else {
                this.profileCheck.bean.setIsThumbup(0);
            }
        }
    }
}
