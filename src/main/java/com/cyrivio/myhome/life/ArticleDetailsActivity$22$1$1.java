package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ArticleDetailsActivity$22$1$1 implements ThumbsUpPresenter.ThumbsUpListener {
    final ArticleDetailsActivity$22$1 this$1;

    ArticleDetailsActivity$22$1$1(ArticleDetailsActivity$22$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onResult(boolean result) {
        // Re-enabled on every result, undoing the disable done before submitting.
        this.this$1.val$view.setEnabled(true);
        // The liked flag flips only on success.
        if (result) {
            if (this.this$1.val$bean.getIsThumbup() == 0) {
                this.this$1.val$bean.setIsThumbup(1);
            } else {
                this.this$1.val$bean.setIsThumbup(0);
            }
        }
    }
}
