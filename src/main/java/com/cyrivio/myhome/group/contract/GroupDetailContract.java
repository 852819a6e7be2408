/*
 * View interfaces for the group detail screens. The detail view receives the group detail,
 * interaction data and the topic list. The content view receives content lists, empty and refresh
 * errors, and the end of a refresh. BasePresenter and BaseView add no methods beyond
 * ViewTagProvider, and GroupApplyView reuses the apply-view callbacks.
 */
package com.cyrivio.myhome.group.contract;

import com.quariza.baselib.base.ViewTagProvider;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.group.bean.GroupDetailBean;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupInteractiveEntity;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群详情相关契约接口
 */
public interface GroupDetailContract {

    /**
     * 社群详情视图
     */
    interface GroupDetailView extends ViewTagProvider {

        /**
         * 数据绑定到视图
         * @param bean 数据源
         */
        void boundGroupHomeDetai(GroupDetailBean bean);

        /**
         * Interaction data arrives through its own call, separate from the group detail.
         */
        void boundGroupInterativeData(GroupInteractiveEntity data);

        /**
         * Topics arrive as GroupTopicMatchBean entries, whose type marks normal, new or closed
         * topics.
         */
        void boundTopicList(ArrayList<GroupTopicMatchBean> data);
    }

    /**
     * 社群详情内容视图
     */
    interface GroupHomeContentView extends ViewTagProvider {

        void showContentList(List<GroupHomeContentItemBean> homeList);

        /**
         * Takes an error text for the case where no content is shown.
         */
        void showEmptyError(String error);

        void finishRefresh();

        void showMoreContent(List<GroupHomeContentItemBean> homeList);

        void showRefreshError(String error);
    }

    /**
     * Declares nothing of its own; any implementer only needs ViewTagProvider's members.
     */
    interface BasePresenter extends ViewTagProvider{
    }

    /**
     * A view a presenter attaches to (BasePresenter.attachView casts it to BasePresenter).
     */
    interface BaseView extends BasePresenter {
    }

    /**
     * A screen that applies to join a group through GroupApplyRequest.
     */
    interface GroupApplyView extends ViewCallbacks.GroupApplyView {
    }
}
