/*
 * Handles taps on whole rows of view type 8, which carry a CommentListBean entry. It marks the
 * activity as replying, records that entry's entity id as the reply target, sets a reply hint when
 * the input is empty, and opens the input.
 */
package com.cyrivio.myhome.group;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;

class CommentItemClick implements BaseQuickAdapter.OnItemClickListener {
    private final GroupArticleActivity activity;

    CommentItemClick(GroupArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter.getItemViewType(position) == 8){
            CommentListBean.Data data = ((LifeActiveItemBean) adapter.getItem(position)).getComment();
            activity.isReplying = true;
            activity.replyEntityId = data.getEntity_id();
            // A draft the user has already typed is kept along with its old hint; only an empty
            // input gets the "回复 name:" hint.
            if(TextUtils.isEmpty(activity.commentInput.getText().toString())){
                activity.commentInput.setText("");
                activity.commentInput.setHint("回复" +  data.getEntity_user_info().getOther_user_name() + ":");
            }
            activity.showCommentInput(true);
        }
    }
}
