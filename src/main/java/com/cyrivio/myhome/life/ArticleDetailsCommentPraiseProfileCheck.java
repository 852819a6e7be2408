/*
 * Runs after the profile check for liking a comment. When the check passes, it finds the row's
 * praise icon and count views, and a ThumbsUpPresenter in mode 2 submits the like for the comment.
 * The shared praise animation then plays on the icon. When the check fails, the profile flow
 * opens. The result arrives through ArticleDetailsCommentPraiseListener, which reads view and bean
 * back from this object.
 */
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
class ArticleDetailsCommentPraiseProfileCheck implements CheckedChangeListener {
    final ArticleDetailsChildClickListener clickListener;
    final BaseQuickAdapter adapter;
    final LifeCommentBean bean;
    final int position;
    final View view;

    ArticleDetailsCommentPraiseProfileCheck(ArticleDetailsChildClickListener clickListener, BaseQuickAdapter adapter, int position, View view, LifeCommentBean bean) {
        this.clickListener = clickListener;
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            // getViewByPosition counts header rows, so the header count is added to the data
            // position. For example, data row 3 with one header is looked up at 4.
            ImageView praiseImage = (ImageView) this.adapter.getViewByPosition(this.position + this.adapter.getHeaderLayoutCount(), R.id.ivItemLifePraise);
            TextView tvPraise = (TextView) this.adapter.getViewByPosition(this.position + this.adapter.getHeaderLayoutCount(), R.id.tvItemLifePraise);
            // Stays disabled until the result listener re-enables it, which blocks repeated
            // submissions.
            this.view.setEnabled(false);
            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(tvPraise, praiseImage);
            thumbsUpPresenter.setMode(2);
            // The current isThumbup value is sent before any change. The result listener flips it
            // only after a successful reply.
            thumbsUpPresenter.submitPraise(this.bean.getCommentId(), "4", this.bean.getIsThumbup(), this.bean.getUserId());
            thumbsUpPresenter.setListener(new ArticleDetailsCommentPraiseListener(this));
            // One animation is loaded lazily and shared with the article praise button.
            if (this.clickListener.activity.praiseAnimation == null) {
                this.clickListener.activity.praiseAnimation = AnimationUtils.loadAnimation(this.clickListener.activity, R.anim.anim_praise_more);
            }
            praiseImage.startAnimation(this.clickListener.activity.praiseAnimation);
            return;
        }
        AppSettingsHelper.startPerfectProfile(this.clickListener.activity, 16);
    }
}
