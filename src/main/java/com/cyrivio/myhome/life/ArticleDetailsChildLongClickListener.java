/*
 * Handles long presses inside an article details row. It stores the pressed position and that
 * row's comment on the activity, then opens the comment menu at level 0, 1 or 2, chosen by which
 * layout or content text was pressed. A row whose comment bean is null opens no menu.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;

class ArticleDetailsChildLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsChildLongClickListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Position and comment are stored on the activity before branching.
        this.activity.clickPosition = position;
        // The result of getItem is dereferenced at once. A null comment bean still replaces the
        // previous longClickComment.
        this.activity.longClickComment = this.activity.adapter.getItem(position).getLifeCommentBean();
        if (this.activity.longClickComment != null) {
            // Layouts and content texts map to the same levels, 0, 1 or 2, matching replyLevel in
            // the click handler.
            switch (view.getId()) {
                case R.id.layoutLifeComment:
                    this.activity.showCommentMenu(0);
                    break;
                case R.id.layoutLifeComment1:
                    this.activity.showCommentMenu(1);
                    break;
                case R.id.layoutLifeComment2:
                    this.activity.showCommentMenu(2);
                    break;
                default:
                    // Ids that match none of the three layouts fall through to the content texts.
                    // An id in neither set opens no menu.
                    switch (view.getId()) {
                        case R.id.tvItemLifeContent:
                            this.activity.showCommentMenu(0);
                            break;
                        case R.id.tvItemLifeContent1:
                            this.activity.showCommentMenu(1);
                            break;
                        case R.id.tvItemLifeContent2:
                            this.activity.showCommentMenu(2);
                            break;
                    }
            }
        }
        // Returns true even when no menu opens, so every long press counts as handled.
        return true;
    }
}
