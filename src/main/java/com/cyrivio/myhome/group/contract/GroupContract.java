package com.cyrivio.myhome.group.contract;

import com.quariza.baselib.base.ViewTagProvider;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupItemBean;

import java.util.List;

/**
 * 群列表契约接口
 */
public interface GroupContract {

    /**
     * 群列表视图
     */
    interface GroupListView extends ViewTagProvider {

        /**
         * General message, separate from showListError.
         */
        void showMessage(String message);

        /**
         * 显示列表信息
         *
         * @param bean 列表信息
         */
        void showGroupList(boolean refresh, List<GroupItemBean> bean);

        /**
         * 显示内容列表
         */
        void showTopicList(boolean refresh, List<GroupHomeContentItemBean> bean);

        /**
         * 显示列表错误信息
         */
        void showListError(String error);

        /**
         * 结束加载
         */
        void finishLoading();
    }

    /**
     * A list of groups and their content whose presenter attaches to it (GroupFeedPresenter).
     */
    interface GroupFeedView extends GroupListView, GroupDetailContract.BaseView {
    }
}
