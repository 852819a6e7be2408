/*
 * Praise result callback for the article's head row. It re-enables the tapped view and, on
 * success, toggles is_thumbs_up and moves the activity's shared praiseCount by one, writing the
 * new count both to the data object and to the tvTabPraise text at the same adapter position.
 */
package com.cyrivio.myhome.life;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.life.follow.PraiseWidget;

class ArticleDetailsActivity$17$2 implements PraiseWidget.PraiseListener {
    final BaseQuickAdapter val$adapter;
    final ArticleDetailsBean.Data val$data;
    final int val$position;
    final ArticleDetailsActivity$17 this$1;
    final View val$view;

    ArticleDetailsActivity$17$2(ArticleDetailsActivity$17 this$1, View view, BaseQuickAdapter baseQuickAdapter, int i, ArticleDetailsBean.Data data) {
        this.this$1 = this$1;
        this.val$view = view;
        this.val$adapter = baseQuickAdapter;
        this.val$position = i;
        this.val$data = data;
    }

    @Override
    public void onResult(boolean result) {
        this.val$view.setEnabled(true);
        TextView praiseCountTv = (TextView) this.val$adapter.getViewByPosition(this.val$position, R.id.tvTabPraise);
        if (result) {
            // Example: with praiseCount 5 and is_thumbs_up 0, the flag becomes 1 and 6 is shown;
            // from any nonzero flag it becomes 0 and the count drops to 4.
            if (this.val$data.getIs_thumbs_up() == 0) {
                this.val$data.setIs_thumbs_up(1);
                this.this$1.activity.praiseCount = this.this$1.activity.praiseCount + 1;
                this.val$data.setPraise_num(this.this$1.activity.praiseCount);
                praiseCountTv.setText(this.this$1.activity.praiseCount + "");
                return;
            }
            this.val$data.setIs_thumbs_up(0);
            this.this$1.activity.praiseCount = this.this$1.activity.praiseCount - 1;
            this.val$data.setPraise_num(this.this$1.activity.praiseCount);
            praiseCountTv.setText(this.this$1.activity.praiseCount + "");
        }
    }
}
