/*
 * Handles praise events raised through WhCallback.OnPraiseListener for rows of
 * GoodsSingleActivity's goods list. Unlike the child-click toggle, it only ever moves toward the
 * praised state. A request is sent only when Is_thumbed is 0, yet the selected icon and the cached
 * praise animation are applied either way. Logged-out users go to startSplashDefault, and a
 * missing icon view is only logged. The bean is flipped later by GoodsSingleOnPraiseResultListener
 * on success.
 */
package com.cyrivio.myhome.mall;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleAdapterBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class GoodsSingleOnPraiseListener implements WhCallback.OnPraiseListener {
    final GoodsSingleActivity activity;

    GoodsSingleOnPraiseListener(GoodsSingleActivity activity) {
      this.activity = activity;
    }

    /**
     * The position arrives with getHeaderLayoutCount() included, so getHeaderLayoutCount() is subtracted to read the bean but not to
     * find views.
     */
    @Override
    public void onPraise(int position) {
      GoodsSingleAdapterBean object = (GoodsSingleAdapterBean) activity.goodsAdapter.getItem(
          position - activity.goodsAdapter.getHeaderLayoutCount());
      CommentListBean.Data dynamics = object.getDynamics();
      if (AppSettingsHelper.isLoggedIn()) {
        // getViewByPosition returns null when the row's view isn't found, which leads to the log
        // branch below.
        final ImageView ivUp = (ImageView) activity.goodsAdapter.getViewByPosition(position, 2131297410);
        if (ivUp != null) {
          // Worked case: with Is_thumbed 1, no request is sent, but the icon is still set to
          // selected and the animation plays.
          if (dynamics.getIs_thumbed() == 0) {
            TextView textView = (TextView) activity.goodsAdapter.getViewByPosition(position, 2131299215);
            ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(textView, ivUp);
            thumbsUpPresenter.setMode(1);
            thumbsUpPresenter.submitPraise("" + dynamics.getEntity_id(),
                "" + dynamics.getEntity_type(), dynamics.getIs_thumbed(),
                "" + dynamics.getEntity_user_info().getId());
            thumbsUpPresenter.setListener(new GoodsSingleOnPraiseResultListener(this, dynamics));
          }
          ivUp.setImageResource(R.mipmap.content_ic_praise_sel);
          // Shares the animation cached on the activity with GoodsSingleChildClickListener.
          if (activity.praiseAnimation == null) {
            activity.praiseAnimation =
                AnimationUtils.loadAnimation(ivUp.getContext(), R.anim.anim_praise_more);
          }
          ivUp.startAnimation(activity.praiseAnimation);
        } else {
          LogUtil.info("not found ivUp");
        }
      } else {
        AppSettingsHelper.startSplashDefault(activity);
      }
    }
  }
