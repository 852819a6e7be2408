/*
 * Turns a click on a comment row into reply mode. It flags the activity as replying, stores the
 * comment's entity id as the reply target, and opens the soft keyboard on the comment input.
 */
package com.cyrivio.myhome.life;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

class ArticleDetailsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsItemClickListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only LIST_COMMENT rows carry a comment to reply to. Clicks on other types are ignored.
        if (adapter.getItemViewType(position) == LifeActiveItemBean.LIST_COMMENT) {
            CommentListBean.Data data = ((LifeActiveItemBean) adapter.getItem(position)).getComment();
            this.activity.isReply = true;
            this.activity.replyEntityId = data.getEntity_id();
            // The hint naming the replied-to user is only applied when the input is empty. Text
            // the user already typed is kept, and in that case the hint is not changed.
            if (TextUtils.isEmpty(this.activity.commentInput.getText().toString())) {
                this.activity.commentInput.setText("");
                this.activity.commentInput.setHint("回复" + data.getEntity_user_info().getOther_user_name() + ":");
            }
            // The keyboard opens even when the hint was left unchanged, so a click always focuses
            // the input for the reply.
            EmoticonsKeyboardUtils.openSoftKeyboard(this.activity.commentInput);
        }
    }
}
