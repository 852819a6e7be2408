package com.cyrivio.myhome.life;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

/**
 * Result of the profile check for praising the article itself. On failure the profile flow starts
 * with code 14.
 */
class ArticleDetailsActivity$22$2 implements CheckedChangeListener {
    final ArticleDetailsActivity$22 this$0;
    final BaseQuickAdapter val$adapter;
    final int val$position;
    final View val$view;

    ArticleDetailsActivity$22$2(ArticleDetailsActivity$22 this$0, BaseQuickAdapter adapter, int i, View view) {
        this.this$0 = this$0;
        this.val$adapter = adapter;
        this.val$position = i;
        this.val$view = view;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            ImageView ivDDPraise = (ImageView) this.val$adapter.getViewByPosition(this.val$position + this.val$adapter.getHeaderLayoutCount(), R.id.ivDDPraise);
            // The article data is read from the clicked row's top bean, not from the activity's
            // articleData.
            ArticleDetailsBean.Data articleBean = ((LifeActiveItemBean) this.val$adapter.getItem(this.val$position)).getArticleBean().getTopBean().getData();
            this.val$view.setEnabled(false);
            // No text view is passed. The count label is updated by the result listener instead.
            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(null, ivDDPraise);
            thumbsUpPresenter.setMode(1);
            // Numeric ids go out as strings. The type is "1" here and "4" for comments.
            thumbsUpPresenter.submitPraise(articleBean.getId() + "", "1", articleBean.getIs_thumbs_up(), articleBean.getUser_id() + "");
            thumbsUpPresenter.setListener(new ArticleDetailsActivity$22$2$1(this, articleBean));
            if (this.this$0.this$0.praiseAnimation == null) {
                this.this$0.this$0.praiseAnimation = AnimationUtils.loadAnimation(this.this$0.this$0, R.anim.anim_praise_more);
            }
            ivDDPraise.startAnimation(this.this$0.this$0.praiseAnimation);
            return;
        }
        AppSettingsHelper.startPerfectProfile(this.this$0.this$0, 14);
    }
}
