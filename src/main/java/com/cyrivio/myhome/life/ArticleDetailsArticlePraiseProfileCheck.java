/*
 * Reacts to a checked-state result for a list row's praise control. When checked, it submits a
 * thumbs-up for the article held by that row and plays the praise animation on the row's praise
 * icon. Otherwise it only starts the profile-completion flow. The row's data comes from
 * adapter.getItem(position), while its view is found at position plus the header count. The submit
 * result goes to an ArticleDetailsArticlePraiseListener built from this object and the article
 * data.
 */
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

class ArticleDetailsArticlePraiseProfileCheck implements CheckedChangeListener {
    final ArticleDetailsChildClickListener clickListener;
    final BaseQuickAdapter adapter;
    final int position;
    final View view;

    ArticleDetailsArticlePraiseProfileCheck(ArticleDetailsChildClickListener clickListener, BaseQuickAdapter adapter, int position, View view) {
        this.clickListener = clickListener;
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            // View lookups count header rows, so with one header, item position 0 is found at view
            // position 1.
            ImageView ivDDPraise = (ImageView) this.adapter.getViewByPosition(this.position + this.adapter.getHeaderLayoutCount(), R.id.ivDDPraise);
            ArticleDetailsBean.Data articleBean = ((LifeActiveItemBean) this.adapter.getItem(this.position)).getArticleBean().getTopBean().getData();
            this.view.setEnabled(false);
            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(null, ivDDPraise);
            thumbsUpPresenter.setMode(1);
            thumbsUpPresenter.submitPraise(articleBean.getId() + "", "1", articleBean.getIs_thumbs_up(), articleBean.getUser_id() + "");
            thumbsUpPresenter.setListener(new ArticleDetailsArticlePraiseListener(this, articleBean));
            // The animation is loaded once and cached on the activity, so later praises on any row
            // reuse the same instance.
            if (this.clickListener.activity.praiseAnimation == null) {
                this.clickListener.activity.praiseAnimation = AnimationUtils.loadAnimation(this.clickListener.activity, R.anim.anim_praise_more);
            }
            ivDDPraise.startAnimation(this.clickListener.activity.praiseAnimation);
            return;
        }
        // The unchecked case submits nothing and only opens the profile flow, passing request code
        // 14.
        AppSettingsHelper.startPerfectProfile(this.clickListener.activity, 14);
    }
}
