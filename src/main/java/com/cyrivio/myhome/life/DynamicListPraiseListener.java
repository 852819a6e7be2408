/*
 * Handles a praise gesture reported through a video player callback for the dynamic list item at a
 * position. A logged-in user on an item not yet thumbed sends a thumbs-up request. Every logged-in
 * case shows the selected icon and plays the shared praise animation. A logged-out user goes to
 * the splash screen.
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

class DynamicListPraiseListener
  implements WhCallback.OnPraiseListener
{
  final DynamicListActivity screen;
  
  DynamicListPraiseListener(DynamicListActivity screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onPraise(int position)
  {
    // The item is read by data index, but row views are looked up at position + 1.
    CommentListBean.Data data = screen.adapter.getItem(position);
    if (AppSettingsHelper.isLoggedIn())
    {
      ImageView imageView = (ImageView)screen.adapter.getViewByPosition(position + 1, 2131297410);
      // Only an item not yet thumbed sends a request, so repeating the gesture never removes a
      // thumbs-up.
      if (data.getIs_thumbed() == 0)
      {
        TextView textView = (TextView)screen.adapter.getViewByPosition(position + 1, 2131299215);
        ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(textView, imageView);
        thumbsUpPresenter.setMode(1);
        // The value sent here is always 0. The result goes to DynamicListPraiseResultListener
        // along with the data.
        thumbsUpPresenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
        thumbsUpPresenter.setListener(new DynamicListPraiseResultListener(this, data));
        imageView.setImageResource(R.mipmap.content_ic_praise_sel);
      }
      else
      {
        imageView.setImageResource(R.mipmap.content_ic_praise_sel);
      }
      // The animation is created on first use and stored on the screen for reuse.
      if (screen.praiseAnimation == null) {
        screen.praiseAnimation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.anim_praise_more);
      }
      imageView.startAnimation(screen.praiseAnimation);
    }
    else
    {
      AppSettingsHelper.startSplashDefault(screen.activity);
    }
  }
}
