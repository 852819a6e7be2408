/*
 * Requests pages of coupons through DataModel, naming the model by its class name, and reports
 * them to a list-refresh view. Before each request the page counter is reset to 1 for a refresh or
 * advanced by one for a load-more. The failure callback puts back the value saved before that
 * change.
 */
package com.cyrivio.myhome.mall.presenter;

import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.manager.api.model.DataModel;
import com.cyrivio.myhome.manager.api.ResultCallback;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;

public class CouponListPresenter extends BaseRequest {
    private int page;
    private ViewCallbacks.ListRefreshView view;

    public CouponListPresenter(ViewCallbacks.ListRefreshView view) {
        this.view = view;
    }

    public void requestCoupons(boolean isRefresh) {
        // Saved before page moves so onFailure can restore it; page starts at 0, so a load-more
        // before any refresh asks for page 1.
        final int previousPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        DataModel.request("com.cyrivio.myhome.manager.api.model.CouponDataModel")
                .params(page)
                .execute(new ResultCallback<CouponListBean>() {
                    @Override
                    public void onSuccess(CouponListBean bean) {
                        // Only a refresh checks for a null or empty ticket list and switches to
                        // the empty state; a load-more hands the whole bean to the view without
                        // that check.
                        if (isRefresh) {
                            if (bean.getData().getTicket_list() == null||bean.getData().getTicket_list().size()==0) {
                                view.showEmpty();
                            } else {
                                view.refreshList(bean.getData().getTicket_list());
                            }
                        } else {
                            view.loadMore(bean);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Undoes the advance so the next load-more asks for the same page; after
                        // a failed refresh, page returns to the count of the pages still shown.
                        page = previousPage;
                    }

                    @Override
                    public void onStart() {
                        view.showEmpty();
                        if (page != 0) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.closeRefresh();
                    }
                });
    }
}
