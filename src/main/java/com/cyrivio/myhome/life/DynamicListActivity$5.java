package com.cyrivio.myhome.life;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class DynamicListActivity$5
  implements WhCallback.OnPraiseListener
{
  final DynamicListActivity this$0;
  
  DynamicListActivity$5(DynamicListActivity paramDynamicListActivity)
  {
    this.this$0 = paramDynamicListActivity;
  }
  
  @Override
  public void onPraise(int paramInt)
  {
    // The item is read by data index, but row views are looked up at paramInt + 1.
    CommentListBean.Data localData = (CommentListBean.Data)this.this$0.adapter.getItem(paramInt);
    if (AppSettingsHelper.isLoggedIn())
    {
      ImageView localImageView = (ImageView)this.this$0.adapter.getViewByPosition(paramInt + 1, 2131297410);
      // A request is sent only when the item is not yet thumbed. An already thumbed item just
      // replays the icon and animation.
      if (localData.getIs_thumbed() == 0)
      {
        Object localObject = (TextView)this.this$0.adapter.getViewByPosition(paramInt + 1, 2131299215);
        localObject = new ThumbsUpPresenter((TextView)localObject, localImageView);
        ((ThumbsUpPresenter)localObject).setMode(1);
        ((ThumbsUpPresenter)localObject).submitPraise(localData.getEntity_id() + "", localData.getEntity_type() + "", localData.getIs_thumbed(), localData.getEntity_user_info().getId() + "");
        ((ThumbsUpPresenter)localObject).setListener(new DynamicListActivity$5$1(this, localData));
        // The icon changes right away, before the result callback updates is_thumbed.
        localImageView.setImageResource(R.mipmap.content_ic_praise_sel);
      }
      else
      {
        localImageView.setImageResource(R.mipmap.content_ic_praise_sel);
      }
      // The animation is loaded once and shared with the list's own praise button.
      if (this.this$0.praiseAnimation == null) {
        this.this$0.praiseAnimation = AnimationUtils.loadAnimation(localImageView.getContext(), R.anim.anim_praise_more);
      }
      localImageView.startAnimation(this.this$0.praiseAnimation);
    }
    else
    {
      AppSettingsHelper.startSplashDefault(this.this$0.activity);
    }
  }
}
