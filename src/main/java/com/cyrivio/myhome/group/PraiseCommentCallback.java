/*
 * Runs after the login check for a comment praise tap. When logged in, it disables the tapped view
 * and submits the comment's praise toggle with type "4" through a ThumbsUpPresenter in mode 2,
 * which gets both the count text and the icon. It then starts the shared praise animation and
 * saves an action record with BuryingManager. When not logged in, it opens the login screen with
 * request code 16, as ChildClickListener's comment branch does.
 */
package com.cyrivio.myhome.group;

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
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;

class PraiseCommentCallback implements CheckedChangeListener {
    final ChildClickListener parent;
    final BaseQuickAdapter adapter;
    final int position;
    final View clickedView;
    /**
     * The comment bean captured at tap time; PraiseCommentResult flips its isThumbup after a
     * successful request.
     */
    final LifeCommentBean bean;

    PraiseCommentCallback(ChildClickListener parent,BaseQuickAdapter adapter, int position, View view, LifeCommentBean bean) {
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        this.clickedView = view;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(boolean isLogin) {
        if(isLogin){
            // Both views are fetched by the row position plus the offset from adapter.getHeaderLayoutCount().
            ImageView ivPraise = (ImageView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ivItemLifePraise);
            TextView tvCount = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tvItemLifePraise);
            // Stays disabled until PraiseCommentResult re-enables it, so a repeated tap cannot
            // send a second request meanwhile.
            clickedView.setEnabled(false);
            // Unlike the article flow, which passes null, the presenter here receives the count
            // view as well as the icon.
            ThumbsUpPresenter presenter = new ThumbsUpPresenter(tvCount, ivPraise);
            presenter.setMode(2);
            presenter.submitPraise(bean.getCommentId(), "4", bean.getIsThumbup(), bean.getUserId());
            presenter.setListener(new PraiseCommentResult(this));
            // Loaded only once and shared with article praise through the activity field.
            if (parent.activity.praiseAnimation == null) {
                parent.activity.praiseAnimation = AnimationUtils.loadAnimation(parent.activity, R.anim.anim_praise_more);
            }
            ivPraise.startAnimation(parent.activity.praiseAnimation);
            //bury
            BuryingActionInfo actionInfo;
            // Chosen from the state before the toggle: isThumbup 1 records "18", and anything else
            // records "15".
            if(bean.getIsThumbup() == 1){
                actionInfo = new BuryingActionInfo(parent.activity.getBuryingPageName(), "1002", "18");
            }else{
                actionInfo= new BuryingActionInfo(parent.activity.getBuryingPageName(), "1002", "15");
            }
            actionInfo.setContentType("1");
            // The content id stays the article id, while the comment id goes into the content
            // extra under type "4".
            actionInfo.setContentId(parent.activity.articleId);
            actionInfo.setContentExtra("4", bean.getCommentId());
            BuryingManager.saveActionInfo(parent.activity.appContext, actionInfo);
        }else{
            AppSettingsHelper.startSplash(parent.activity, 16);
        }
    }

}
