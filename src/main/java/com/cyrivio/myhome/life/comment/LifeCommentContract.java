/*
 * Declares the callback view for comment loading. It has start and end signals, a loaded list with
 * a boolean flag, an error callback and a message callback.
 */
package com.cyrivio.myhome.life.comment;

import com.cyrivio.myhome.life.bean.CommentListBean;

import java.util.List;

public interface LifeCommentContract {
    interface LifeRecommendView {

        void onCommentsLoaded(boolean b, List<CommentListBean.Data> mList);

        void onLoadError(String error);

        void onMessage(String message);

        void onLoadStart();

        void onLoadEnd();
    }
}
