/*
 * Loads the paged product-viewing history for one store id and hands it to a list-refresh view.
 * The request parameters, including the page, are signed through AppSettingsHelper and sent to the
 * viewLog call on an io thread, with results handled on the Android main thread. Page is moved
 * before each call, and only an error puts it back.
 */
package com.cyrivio.myhome.mall.presenter;

import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.ProductHistoryBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;

//我要选货历史
public class ProductHistoryPresenter extends BaseRequest {
    /**
     * Starts at 1, so a load-more before any refresh asks for page 2.
     */
    private int page = 1;
    private ViewCallbacks.ListRefreshView view;
    /**
     * The "2" default is always replaced by the constructor argument.
     */
    private String shopId="2";

    public ProductHistoryPresenter(String shopId, ViewCallbacks.ListRefreshView callback) {
        this.view = callback;
        this.shopId=shopId;
    }

    public void loadProductHistory(final boolean isRefresh) {
        // Restored only in the error handler; a response with a code other than "00006" keeps the
        // advanced page.
        final int previousPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        HashMap<String, String> map = new HashMap<>(16);
        String lh_authinfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", lh_authinfo);
        map.put("brickstore_id", shopId);

        map.put("page", page + "");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(map);

        ApiClient.getService().viewLog(sign, lh_authinfo, shopId, page + "", commonParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        (ProductHistoryBean productHistoryBean) -> {
                            if (productHistoryBean.getCode().equals("00006")) {
                                if (productHistoryBean.getData() != null && productHistoryBean.getData().getData().size() > 0) {
                                    for (HomeGridBean bean : productHistoryBean.getData().getData()) {
                                        // Every returned item is tagged with item type 2 before it
                                        // reaches the view.
                                        bean.setItemType(2);
                                    }
                                }
                                // Only a refresh maps a null or empty list to the empty state; a
                                // load-more passes the list on as it came.
                                if (isRefresh) {
                                    if (productHistoryBean.getData() == null || productHistoryBean.getData().getData().size() == 0) {
                                        view.showEmpty();
                                    } else {
                                        view.refreshList(productHistoryBean.getData().getData());
                                    }
                                } else {
                                    view.loadMore(productHistoryBean.getData().getData());
                                }
                            }
                        },
                        throwable -> {
                            // RxJava does not call onComplete after onError, so the refresh
                            // indicator is closed here as well.
                            view.closeRefresh();
                            LogUtil.info("accept");
                            page = previousPage;
                        },
                        () -> {
                            LogUtil.info("TOPACTICEAction");
                            view.closeRefresh();
                        }
                );
    }

}
