package com.cyrivio.myhome.life;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

/**
 * Result of the profile check for praising a comment. On failure the profile flow starts with code
 * 16.
 */
class ArticleDetailsActivity$22$1 implements CheckedChangeListener {
    final ArticleDetailsActivity$22 this$0;
    final BaseQuickAdapter val$adapter;
    final LifeCommentBean val$bean;
    final int val$position;
    final View val$view;

    ArticleDetailsActivity$22$1(ArticleDetailsActivity$22 this$0, BaseQuickAdapter adapter, int i, View view, LifeCommentBean lifeCommentBean) {
        this.this$0 = this$0;
        this.val$adapter = adapter;
        this.val$position = i;
        this.val$view = view;
        this.val$bean = lifeCommentBean;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            ImageView praiseImage = (ImageView) this.val$adapter.getViewByPosition(this.val$position + this.val$adapter.getHeaderLayoutCount(), R.id.ivItemLifePraise);
            TextView tvPraise = (TextView) this.val$adapter.getViewByPosition(this.val$position + this.val$adapter.getHeaderLayoutCount(), R.id.tvItemLifePraise);
            // Stays disabled until the result listener re-enables it, which blocks repeated
            // submissions.
            this.val$view.setEnabled(false);
            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(tvPraise, praiseImage);
            thumbsUpPresenter.setMode(2);
            thumbsUpPresenter.submitPraise(this.val$bean.getCommentId(), "4", this.val$bean.getIsThumbup(), this.val$bean.getUserId());
            thumbsUpPresenter.setListener(new ArticleDetailsActivity$22$1$1(this));
            // One animation is loaded lazily and shared with the article praise button.
            if (this.this$0.this$0.praiseAnimation == null) {
                this.this$0.this$0.praiseAnimation = AnimationUtils.loadAnimation(this.this$0.this$0, R.anim.anim_praise_more);
            }
            praiseImage.startAnimation(this.this$0.this$0.praiseAnimation);
            return;
        }
        AppSettingsHelper.startPerfectProfile(this.this$0.this$0, 16);
    }
}
