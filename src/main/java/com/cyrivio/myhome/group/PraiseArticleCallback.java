/*
 * Runs after the login check for an article praise tap. When logged in, it disables the tapped
 * view, submits the praise toggle through a ThumbsUpPresenter in mode 1, plays the shared praise
 * animation and saves an action record with BuryingManager. When not logged in, it opens the login
 * screen with request code 14. PraiseArticleResult re-enables the view and updates the count when
 * the presenter reports back.
 */
package com.cyrivio.myhome.group;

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
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;

class PraiseArticleCallback implements CheckedChangeListener {
    /**
     * These fields are package-visible because PraiseArticleResult reads them to find the row
     * again and re-enable the view.
     */
    final ChildClickListener parent;
    final BaseQuickAdapter adapter;
    final int position;
    final View clickedView;

    PraiseArticleCallback(ChildClickListener parent, BaseQuickAdapter adapter, int position, View view) {
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        this.clickedView = view;
    }

    @Override
    public void onCheckedChanged(boolean isLogin) {
        if(isLogin){
            // The adapter's view lookup counts header rows, so the header count is added to the
            // data position; for example, data position 0 with one header looks up adapter
            // position 1.
            ImageView ivPraise = (ImageView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ivDDPraise);
            ArticleDetailsBean.Data data = ((LifeActiveItemBean) adapter.getItem(position)).getArticleBean().getTopBean().getData();
            // Stays disabled until PraiseArticleResult re-enables it, so a second tap cannot start
            // another request meanwhile.
            clickedView.setEnabled(false);
            // No count view is passed here; PraiseArticleResult writes the count text itself.
            ThumbsUpPresenter presenter = new ThumbsUpPresenter(null, ivPraise);
            presenter.setMode(1);
            presenter.submitPraise(data.getId() + "", "1", data.getIs_thumbs_up(), data.getUser_id() + "");
            presenter.setListener(new PraiseArticleResult(this,data));
            // Loaded once per activity and reused by comment praise.
            if (parent.activity.praiseAnimation == null) {
                parent.activity.praiseAnimation = AnimationUtils.loadAnimation(parent.activity, R.anim.anim_praise_more);
            }
            ivPraise.startAnimation(parent.activity.praiseAnimation);
            //bury
            BuryingActionInfo actionInfo;

            // The action code depends on the praise state before the toggle: is_thumbs_up 1
            // records "18", and anything else records "15".
            if(data.getIs_thumbs_up() == 1){
                actionInfo = new BuryingActionInfo(parent.activity.getBuryingPageName(), "1002", "18");
            }else{
                actionInfo= new BuryingActionInfo(parent.activity.getBuryingPageName(), "1002", "15");
            }
            actionInfo.setContentType("1");
            actionInfo.setContentId(parent.activity.articleId);
            // The content extra pairs type "1" with the article id, where comment praise pairs "4"
            // with the comment id.
            actionInfo.setContentExtra("1", parent.activity.articleId);
            BuryingManager.saveActionInfo(parent.activity.appContext, actionInfo);
        }else{
            AppSettingsHelper.startSplash(parent.activity, 14);
        }
    }

}
