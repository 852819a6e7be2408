/*
 * Handles a praise gesture reported by the video player through WhCallback, given the row's
 * adapter position. For a logged-in user who has not yet praised, it sends a thumbs-up through
 * ThumbsUpPresenter, and ActivePraiseCallback updates the row on success. If the row is already
 * praised, only the selected icon and the animation are shown. Logged-out users go to the login
 * flow, and a missing ivUp is only logged.
 */
package com.cyrivio.myhome.event;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.bean.EventSingleAdapterBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

class ActivePraiseListener implements WhCallback.OnPraiseListener {
    private final ActiveActivity activity;

    ActivePraiseListener(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraise(int viewPosition) {
        // The data item is read at viewPosition minus adapter.getHeaderLayoutCount(), while views are looked up at
        // the raw viewPosition.
        int itemPosition = viewPosition - activity.adapter.getHeaderLayoutCount();
        // The row and its dynamics are read before the login check, so they are fetched even when
        // the user is sent to log in.
        EventSingleAdapterBean b = activity.adapter.getItem(itemPosition);
        CommentListBean.Data dynamics = b.getDynamics();
        if (AppSettingsHelper.isLoggedIn()) {
            ImageView ivUp = (ImageView) activity.adapter.getViewByPosition(viewPosition, R.id.ivUp);
            if (ivUp != null) {

                // is_thumbed 0 means not yet praised; only then is a request sent.
                if (dynamics.getIs_thumbed() == 0) {
                    TextView view = (TextView) activity.adapter.getViewByPosition(viewPosition, R.id.tvUpCount);
                    ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(view, ivUp);
                    thumbsUpPresenter.setType(1);
                    thumbsUpPresenter.thumbsUp(dynamics.getEntity_id() + "", dynamics.getEntity_type() + "", dynamics.getIs_thumbed(), dynamics.getEntity_user_info().getId() + "");
                    thumbsUpPresenter.setListener(new ActivePraiseCallback(this, dynamics));
                    ivUp.setImageResource(R.mipmap.content_ic_praise_sel);
                    // Uses the lazily loaded animation cached on the activity, which
                    // ActiveItemChildClickListener also fills.
                    if (activity.praiseAnimation == null) {
                        activity.praiseAnimation = AnimationUtils.loadAnimation(ivUp.getContext(), R.anim.anim_praise_more);
                    }
                    ivUp.startAnimation(activity.praiseAnimation);
                } else {
                    //已经点赞，取消点赞，暂未提供
                    ivUp.setImageResource(R.mipmap.content_ic_praise_sel);
                    if (activity.praiseAnimation == null) {
                        activity.praiseAnimation = AnimationUtils.loadAnimation(ivUp.getContext(), R.anim.anim_praise_more);
                    }
                    ivUp.startAnimation(activity.praiseAnimation);
                }
            } else {
                LogUtil.info("not found ivUp");
            }
        } else {
            AppSettingsHelper.startSplashDefault(activity);
        }
    }
}
