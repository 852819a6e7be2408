package com.cyrivio.myhome.life.follow;

import android.view.View;

import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.SharePopup;

/**
 * The name the article and topic lists give their SharePopup: the bottom menu of a row (unfollow,
 * collect, report or delete, share), which reports collect changes through
 * {@link CollectStateListener}.
 */
public class BottomMenu extends SharePopup {

    public interface CollectStateListener {
        void onCollectStateChanged(int collectState);
    }

    public BottomMenu(BaseActivity activity, View anchorView) {
        super(activity, anchorView);
    }

    public void setCollectStateListener(CollectStateListener listener) {
        setCallback(listener == null ? null : listener::onCollectStateChanged);
    }

    /** Opens the menu of a list row; the listener is the row's unfollow action. */
    public void showComment(CommentListBean.Data data, View.OnClickListener listener, boolean showMenu) {
        showCommentPopup(data, listener, showMenu);
    }
}
