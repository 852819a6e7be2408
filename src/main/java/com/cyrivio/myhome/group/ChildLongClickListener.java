/*
 * Opens the comment menu on a long press over a comment layout or its text, picking depth 0, 1 or
 * 2 from which of the six view ids was pressed. Unlike a tap, it does not check who wrote the
 * comment.
 */
package com.cyrivio.myhome.group;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.LifeActiveItemBean;

class ChildLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    private final GroupArticleActivity activity;

    ChildLongClickListener(GroupArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        activity.clickedPosition = position;
        // selectedComment is overwritten on each long press, even when the view id matches no case
        // below.
        activity.selectedComment = ((LifeActiveItemBean) activity.adapter.getItem(position)).getLifeCommentBean();
        if (activity.selectedComment != null) {
            switch (view.getId()) {
                case R.id.layoutLifeComment:
                case R.id.tvItemLifeContent:
                    activity.showCommentMenu(0);
                    break;
                case R.id.layoutLifeComment1:
                case R.id.tvItemLifeContent1:
                    activity.showCommentMenu(1);
                    break;
                case R.id.layoutLifeComment2:
                case R.id.tvItemLifeContent2:
                    activity.showCommentMenu(2);
                    break;
            }
        }

        // Returns true for every view id, matched or not, marking the long press as handled.
        return true;
    }
}
