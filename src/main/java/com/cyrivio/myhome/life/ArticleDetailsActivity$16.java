/*
 * Item-click listener that starts a reply when a row of view type 8 is tapped: it reads that row's
 * comment, marks the activity as replying with the comment's entity id, and focuses the comment
 * box with the keyboard shown. Taps on other view types do nothing.
 */
package com.cyrivio.myhome.life;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.util.KeyboardUtil;

class ArticleDetailsActivity$16 implements BaseQuickAdapter.OnItemClickListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$16(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemViewType(position) == 8) {
            CommentListBean.Data bean = ((LifeActiveItemBean) adapter.getItem(position)).getComment();
            this.activity.isReplying = true;
            this.activity.replyId = bean.getEntity_id();
            // The hint changes only when the box is empty, so a draft the user has already typed
            // is kept.
            if (TextUtils.isEmpty(this.activity.commentEdit.getText().toString())) {
                this.activity.commentEdit.setText("");
                this.activity.commentEdit.setHint("回复" + bean.getEntity_user_info().getOther_user_name() + ":");
            }
            this.activity.commentEdit.requestFocus();
            KeyboardUtil.showKeyboard(this.activity.commentEdit.getContext(), this.activity.commentEdit);
        }
    }
}
