package com.cyrivio.myhome.life.contract;

import com.cyrivio.myhome.life.bean.CommentListBean;

import java.util.List;

/**
 * Callbacks of the recommended "discover life" feed: LifeRecommendLoader reports to the view that
 * shows it.
 */
public interface LifeRecommendContract {
    interface LifeRecommendView {

        /** A page arrived; isRefresh replaces the list, otherwise the items are appended. */
        void onDataLoaded(boolean isRefresh, List<CommentListBean.Data> items);

        /** A page request ended, whatever its outcome. */
        void onRefreshComplete();

        /** The server refused the page or it could not be loaded. */
        void onError(String errorMsg);

        /** The page holds nothing to show. */
        void onEmpty(String errorMsg);

        /** The read items are reported: the first page can be asked for. */
        void onLoadMore();
    }
}
