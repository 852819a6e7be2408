package com.cyrivio.myhome.life;

import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ArticleDetailsActivity$22$2$1 implements ThumbsUpPresenter.ThumbsUpListener {
    final ArticleDetailsActivity$22$2 this$1;
    final ArticleDetailsBean.Data val$articleBean;

    ArticleDetailsActivity$22$2$1(ArticleDetailsActivity$22$2 this$1, ArticleDetailsBean.Data data) {
        this.this$1 = this$1;
        this.val$articleBean = data;
    }

    @Override
    public void onResult(boolean result) {
        // Re-enabled on every result, whether or not it succeeded.
        this.this$1.val$view.setEnabled(true);
        TextView tvPraise = (TextView) this.this$1.val$adapter.getViewByPosition(this.this$1.val$position + this.this$1.val$adapter.getHeaderLayoutCount(), R.id.tvTabPraise);
        // On failure the flag, count and label all stay unchanged.
        if (result) {
            if (this.val$articleBean.getIs_thumbs_up() == 0) {
                this.val$articleBean.setIs_thumbs_up(1);
                // The activity's praiseCount feeds both the bean and the label so they stay in
                // step. For example, 5 becomes 6 on a like and 4 on an unlike.
                this.this$1.this$0.this$0.praiseCount++;
                this.val$articleBean.setPraise_num(this.this$1.this$0.this$0.praiseCount);
                tvPraise.setText(this.this$1.this$0.this$0.praiseCount + "");
                return;
            }
            this.val$articleBean.setIs_thumbs_up(0);
            this.this$1.this$0.this$0.praiseCount--;
            this.val$articleBean.setPraise_num(this.this$1.this$0.this$0.praiseCount);
            tvPraise.setText(this.this$1.this$0.this$0.praiseCount + "");
        }
    }
}
