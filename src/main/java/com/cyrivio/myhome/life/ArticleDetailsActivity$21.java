package com.cyrivio.myhome.life;

import android.text.TextUtils;
import android.view.View;

import com.b.a.a.a.b_2;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;

class ArticleDetailsActivity$21 implements b_2.c_2 {
    final ArticleDetailsActivity this$0;

    ArticleDetailsActivity$21(ArticleDetailsActivity this$1) {
        this.this$0 = this$1;
    }

    @Override
    public void onItemClick(b_2 adapter, View view, int position) {
        // Only view type 8 rows carry a comment to reply to. Clicks on other types are ignored.
        if (adapter.getItemViewType(position) == 8) {
            CommentListBean.Data data = ((LifeActiveItemBean) adapter.c(position)).getComment();
            this.this$0.isReply = true;
            this.this$0.replyEntityId = data.getEntity_id();
            // A draft already typed is kept. The reply hint replaces the hint only when the input
            // is empty.
            if (TextUtils.isEmpty(this.this$0.commentInput.getText().toString())) {
                this.this$0.commentInput.setText("");
                this.this$0.commentInput.setHint("回复" + data.getEntity_user_info().getOther_user_name() + ":");
            }
            sj.keyboard.c.a_2.a(this.this$0.commentInput);
        }
    }
}
