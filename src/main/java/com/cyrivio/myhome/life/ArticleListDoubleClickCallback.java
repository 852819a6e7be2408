/*
 * Handles taps reported by the player's WhCallback: a double tap likes the item with a floating
 * overlay animation, and a single tap opens the article detail. The double tap stores the overlay
 * view in the activity's praiseMoreView. ArticleListPraiseMoreAnimationListener and
 * ArticleListPraiseMoreHideRunnable later hide and clear that field. The thumbs-up request is sent
 * only when the item is not yet liked, and ArticleListDoubleClickPraiseListener flips Data on its
 * result.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class ArticleListDoubleClickCallback extends WhCallback.OnWhDoubleClickListener {
final ArticleListActivity activity;

    ArticleListDoubleClickCallback(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWhDoubleClick(View view, int position) {
        CommentListBean.Data data = activity.adapter.getItem(position);
        if (AppSettingsHelper.isLoggedIn()) {
            // The header count is added to the item position to reach the row's view, the same
            // offset used for ivPraise and tvPartakeCount below.
            activity.praiseMoreView = (ImageView) activity.adapter.getViewByPosition(activity.adapter.getHeaderLayoutCount() + position, R.id.ivPraiseMore);
            // The animation and its listener are created once and reused for later double taps.
            if (activity.praiseMoreAnimation == null) {
                activity.praiseMoreAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.anim_praise_more);
                activity.praiseMoreAnimation.setAnimationListener(new ArticleListPraiseMoreAnimationListener(this));
            }

            if (activity.praiseMoreView != null) {
                activity.praiseMoreView.setVisibility(View.VISIBLE);
                activity.praiseMoreView.startAnimation(activity.praiseMoreAnimation);
                // The hide runnable is posted for the animation's duration as a second path next
                // to onAnimationEnd. Both paths hide the overlay and null the field, so whichever
                // runs second only sets null again.
                new Handler().postDelayed(new ArticleListPraiseMoreHideRunnable(this), activity.praiseMoreAnimation.getDuration());
            }
            ImageView ivPraise = (ImageView) activity.adapter.getViewByPosition(activity.adapter.getHeaderLayoutCount() + position, R.id.ivPraiseHand);
            // A double tap on an item that is already liked sends no request and does not unlike
            // it; it only replays the icon and the animation.
            if (data.getIs_thumbed() == 0) {
                final TextView tvPraiseCount = (TextView) activity.adapter.getViewByPosition(activity.adapter.getHeaderLayoutCount() + position, R.id.tvPartakeCount);
                ThumbsUpPresenter praiseWidget = new ThumbsUpPresenter(tvPraiseCount, ivPraise);
                praiseWidget.setMode(1);
                praiseWidget.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                praiseWidget.setListener(new ArticleListDoubleClickPraiseListener(this, data));
            }
            // The icon is set to selected whatever the old state, so it shows liked after any
            // double tap.
            ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
            if (activity.praiseAnimation == null) {
                activity.praiseAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.anim_praise_more);
            }

            ivPraise.startAnimation(activity.praiseAnimation);
        } else {
            AppSettingsHelper.startSplashDefault(activity.context);
        }
    }

    @Override
    public void onWhClick(View view, int position) {
        CommentListBean.Data data = activity.adapter.getItem(position);
        // A single tap parses the entity id as an int, as the item click does.
        activity.startActivity(new Intent(activity.context, ArticleDetailsActivity.class)
                .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
    }
}
