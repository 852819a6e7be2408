/*
 * Requests the menu list of one store and passes it to a MenuListView. loadMenu signs the store
 * id, the auth info and the common parameters, issues the call on the IO scheduler and handles the
 * response on the main thread. The view is told only about responses whose code equals "00006";
 * any other code and any error leave it untouched, and errors are only logged.
 */
package com.cyrivio.myhome.shop.presenter;

import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.bean.MenuListResultBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 菜单
 */
public class MenuPresenter extends BaseRequest {

    private ViewCallbacks.MenuListView callback;

    private String storeId;

    public MenuPresenter(String storeId, ViewCallbacks.MenuListView callback) {
        this.storeId = storeId;
        this.callback = callback;
    }

    public void loadMenu() {
        HashMap<String, String> map = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", authInfo);
        map.put("store_id", storeId);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        // Same signing scheme as the request itself: map must hold exactly the values sent in the
        // call below, or the signature will not correspond to them.
        String sig = AppSettingsHelper.signParams(map);

        ApiClient.getService().dietMenu(sig, authInfo, storeId,
                commonParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MenuListResultBean>() {
                    @Override
                    public void accept(MenuListResultBean menuListResultBean) throws Exception {
                        handleResult(menuListResultBean);
                    }

                    public void handleResult(MenuListResultBean o) throws Exception {
                        // Any other code returns early, so the view never receives a list from
                        // such a response.
                        if(!"00006".equals(o.getCode())) return;
                        callback.showMenuList(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) throws Exception {
                        // There is no retry and no view notification; the failure only reaches the
                        // log.
                        LogUtil.info(error.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
