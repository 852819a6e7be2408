/*
 * Keeps the EmptyView2 passed to the constructor; process takes a pager id and scene id, but its
 * body is empty, so it sends nothing and never calls the view.
 */
package com.cyrivio.myhome.mall.presenter;

import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;

public class EmptyPresenter extends BaseRequest {

    private ViewCallbacks.EmptyView2 view;

    public EmptyPresenter(ViewCallbacks.EmptyView2 view) {
        this.view = view;
    }

    public void process(String pager_id, String scence_id) {

    }
}
