/*
 * Applies the server's answer to a thumbs-up on an article to the screen. The profile check that
 * creates it supplies the tapped view, the adapter, the position and, through its click listener,
 * the activity whose praiseCount is the shared count; success flips the article's flag and moves
 * that count by one.
 */
package com.cyrivio.myhome.life;

import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ArticleDetailsArticlePraiseListener implements ThumbsUpPresenter.ThumbsUpListener {
    final ArticleDetailsArticlePraiseProfileCheck profileCheck;
    final ArticleDetailsBean.Data articleBean;

    ArticleDetailsArticlePraiseListener(ArticleDetailsArticlePraiseProfileCheck profileCheck, ArticleDetailsBean.Data articleBean) {
        this.profileCheck = profileCheck;
        this.articleBean = articleBean;
    }

    @Override
    public void onResult(boolean result) {
        // Re-enabled on either result, so a failed request leaves the button usable.
        this.profileCheck.view.setEnabled(true);
        TextView tvPraise = (TextView) this.profileCheck.adapter.getViewByPosition(this.profileCheck.position + this.profileCheck.adapter.getHeaderLayoutCount(), R.id.tvTabPraise);
        if (result) {
            // 0 means not yet praised: a count of 5 becomes 6 and the flag 1; otherwise 5 becomes
            // 4 and the flag 0.
            if (this.articleBean.getIs_thumbs_up() == 0) {
                this.articleBean.setIs_thumbs_up(1);
                this.profileCheck.clickListener.activity.praiseCount++;
                this.articleBean.setPraise_num(this.profileCheck.clickListener.activity.praiseCount);
                tvPraise.setText(this.profileCheck.clickListener.activity.praiseCount + "");
                return;
            }
            this.articleBean.setIs_thumbs_up(0);
            this.profileCheck.clickListener.activity.praiseCount--;
            this.articleBean.setPraise_num(this.profileCheck.clickListener.activity.praiseCount);
            tvPraise.setText(this.profileCheck.clickListener.activity.praiseCount + "");
        }
    }
}
