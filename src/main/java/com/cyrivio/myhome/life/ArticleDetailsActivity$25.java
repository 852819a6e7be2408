package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.LifeActiveItemBean;

class ArticleDetailsActivity$25 implements BaseQuickAdapter.OnItemChildLongClickListener {
    final ArticleDetailsActivity this$0;

    ArticleDetailsActivity$25(ArticleDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Position and comment are stored on the activity before branching.
        this.this$0.clickPosition = position;
        this.this$0.longClickComment = ((LifeActiveItemBean) this.this$0.adapter.getItem(position)).getLifeCommentBean();
        if (this.this$0.longClickComment != null) {
            // Layouts and content texts map to the same levels, 0, 1 or 2, matching replyLevel in
            // the click handler.
            switch (view.getId()) {
                case R.id.layoutLifeComment:
                    this.this$0.showCommentMenu(0);
                    break;
                case R.id.layoutLifeComment1:
                    this.this$0.showCommentMenu(1);
                    break;
                case R.id.layoutLifeComment2:
                    this.this$0.showCommentMenu(2);
                    break;
                default:
                    switch (view.getId()) {
                        case R.id.tvItemLifeContent:
                            this.this$0.showCommentMenu(0);
                            break;
                        case R.id.tvItemLifeContent1:
                            this.this$0.showCommentMenu(1);
                            break;
                        case R.id.tvItemLifeContent2:
                            this.this$0.showCommentMenu(2);
                            break;
                    }
            }
        }
        return true;
    }
}
