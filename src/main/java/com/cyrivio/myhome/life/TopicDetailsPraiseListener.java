/*
 * Handles the praise callback for a topic-detail row. A logged-in user gets the praise icon set
 * and animated, and only an item not yet praised also sends a thumbs-up request through a new
 * ThumbsUpPresenter bound to the row's count text and icon. A logged-out user is sent to the
 * splash screen instead.
 */
package com.cyrivio.myhome.life;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class TopicDetailsPraiseListener implements WhCallback.OnPraiseListener {
    final TopicDetailsActivity screen;

    TopicDetailsPraiseListener(TopicDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onPraise(int position) {
        CommentListBean.Data data = screen.adapter.getItem(position).getData();
        if (AppSettingsHelper.isLoggedIn()) {
            // The views are looked up at position + 1, one past the index used for the bean.
            int viewPosition = position + 1;
            // praise icon
            ImageView imageView = (ImageView) screen.adapter.getViewByPosition(viewPosition, 2131297410);
            TextView textView;
            // Only is_thumbed 0 sends a request; any other value just sets the icon and plays the
            // animation.
            if (data.getIs_thumbed() == 0) {
                textView = (TextView) screen.adapter.getViewByPosition(viewPosition, R.id.tvPraiseCount);
                ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(textView, imageView);
                // Mode 1 is set on the presenter before the request is submitted.
                thumbsUpPresenter.setMode(1);
                // Every id is passed as a string made by concatenating onto "", and the current
                // is_thumbed value is passed as it is.
                thumbsUpPresenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                // The result listener keeps the row's data bean.
                thumbsUpPresenter.setListener(new TopicDetailsPraiseResultListener(this, data));
                imageView.setImageResource(R.mipmap.content_ic_praise_sel);
            } else {
                imageView.setImageResource(R.mipmap.content_ic_praise_sel);
            }
            // Loaded once and cached on the activity, so each later praise reuses the same
            // animation.
            if (screen.praiseAnim == null) {
                screen.praiseAnim = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.anim_praise_more);
            }
            imageView.startAnimation(screen.praiseAnim);
            return;
        }
        AppSettingsHelper.startSplashDefault(screen.activity);
    }
}
