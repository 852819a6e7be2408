/*
 * Handles the answer to an article praise request. It re-enables the tapped view whether or not
 * the request succeeded. On success it flips is_thumbs_up and moves the activity's praiseCount by
 * one, then writes the count into the data and into the count text if that view is found.
 */
package com.cyrivio.myhome.group;

import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class PraiseArticleResult implements ThumbsUpPresenter.ThumbsUpListener {

    private  PraiseArticleCallback callback;
    private  ArticleDetailsBean.Data data;

    PraiseArticleResult(PraiseArticleCallback callback, ArticleDetailsBean.Data data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onResult(boolean isSuccess) {
        callback.clickedView.setEnabled(true);
        //更新状态 - 标记点赞和赞数
        TextView tvPraise = (TextView) callback.adapter.getViewByPosition(callback.position + callback.adapter.getHeaderLayoutCount(), R.id.tvTabPraise);
        if (isSuccess) {
            // Example: praiseCount 5 with is_thumbs_up 0 becomes 6 with flag 1, and the next
            // successful toggle brings it back to 5 with flag 0.
            if (data.getIs_thumbs_up() == 0) {
                data.setIs_thumbs_up(1);
                callback.parent.activity.praiseCount += 1;
                data.setPraise_num(callback.parent.activity.praiseCount);
                if (tvPraise != null) tvPraise.setText(callback.parent.activity.praiseCount + "");
            } else {
                data.setIs_thumbs_up(0);
                callback.parent.activity.praiseCount -= 1;
                data.setPraise_num(callback.parent.activity.praiseCount);
                if (tvPraise != null) tvPraise.setText(callback.parent.activity.praiseCount + "");
            }
        }
    }

}
