package com.cyrivio.myhome.life;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.TopicDetailsAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class TopicDetailsActivity$10 implements WhCallback.OnPraiseListener {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$10(TopicDetailsActivity topicDetailsActivity) {
        this.this$0 = topicDetailsActivity;
    }

    @Override
    public void onPraise(int i) {
        CommentListBean.Data data = ((TopicDetailsItemBean) this.this$0.adapter.getItem(i)).getData();
        if (AppSettingsHelper.isLoggedIn()) {
            TopicDetailsAdapter baseItemAdapter = this.this$0.adapter;
            // The views are looked up at i + 1, one past the index used for the bean.
            int i2 = i + 1;
            // praise icon
            ImageView imageView = (ImageView) baseItemAdapter.getViewByPosition(i2, 2131297410);
            TextView textView;
            // A praise is sent only when the item is not yet thumbed. An already thumbed item just
            // shows the selected icon and plays the animation.
            if (data.getIs_thumbed() == 0) {
                textView = (TextView) this.this$0.adapter.getViewByPosition(i2, R.id.tvPraiseCount);
                ThumbsUpPresenter thumbsUpPresenter = new ThumbsUpPresenter(textView, imageView);
                thumbsUpPresenter.setMode(1);
                thumbsUpPresenter.submitPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                thumbsUpPresenter.setListener(new TopicDetailsActivity$10$1(this, data));
                imageView.setImageResource(R.mipmap.content_ic_praise_sel);
            } else {
                imageView.setImageResource(R.mipmap.content_ic_praise_sel);
            }
            // The animation is loaded once and reused for every item.
            if (this.this$0.praiseAnim == null) {
                this.this$0.praiseAnim = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.anim_praise_more);
            }
            imageView.startAnimation(this.this$0.praiseAnim);
            return;
        }
        AppSettingsHelper.startSplashDefault(this.this$0.activity);
    }
}
