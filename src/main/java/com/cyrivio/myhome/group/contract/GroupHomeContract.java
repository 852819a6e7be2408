package com.cyrivio.myhome.group.contract;

import com.quariza.baselib.base.ViewTagProvider;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;

import java.util.List;

/**
 * Callbacks for the group home content feed. The refresh flag tells a reload from a further page.
 */
public interface GroupHomeContract {

    interface GroupHomeView extends ViewTagProvider {
        void showHomeContent(boolean refresh, List<GroupHomeContentItemBean> matchList);

        void showMessage(String message);

        void showWarning(String message);

        void showMoreLoading();

        /**
         * A load ended, with or without content: the same as showMoreLoading (the spinner stops).
         */
        default void finishLoading() {
            showMoreLoading();
        }
    }

}
