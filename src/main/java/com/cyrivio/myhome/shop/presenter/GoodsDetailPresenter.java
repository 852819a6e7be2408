/*
 * Fetches one product's details for a given store and hands them to a GoodsHeadView. The
 * constructor fixes the store, the product and the view. loadGoodsDetail builds and signs the
 * query, runs the request on the IO scheduler and delivers the result on the Android main thread.
 * Errors are only logged, so the view receives nothing when the request fails.
 */
package com.cyrivio.myhome.shop.presenter;

import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 商品头详细信息
 */
public class GoodsDetailPresenter extends BaseRequest {

    /**
     * Receiver for showHeadData; observeOn below makes that call happen on the main thread.
     */
    private ViewCallbacks.GoodsHeadView callback;

    private String storeId;
    private String productId;

    public GoodsDetailPresenter(String storeId, String productId, ViewCallbacks.GoodsHeadView callback) {
        this.storeId = storeId;
        this.productId = productId;
        this.callback = callback;
    }

    public void loadGoodsDetail() {
        HashMap<String, String> map = new HashMap<>(10);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        map.put("lh_authinfo", authInfo);
        map.put("product_id", productId);
        map.put("with_options", "1");
        map.put("store_id", storeId);
        map.put("with_basic", "1");
        map.put("with_joyful", "1");
        map.put("with_dynamics", "1");
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        map.putAll(commonParams);
        // The signature is computed over every entry in map, including the merged common
        // parameters. The values passed positionally in the call below must therefore stay equal
        // to these entries, so a new query field has to be added in both places.
        String sig = AppSettingsHelper.signParams(map);

        // subscribeOn moves the network work onto the IO pool and observeOn brings the result back
        // to the main thread, so the callback may touch views.
        ApiClient.getService().dietInfo(sig, authInfo, productId, "1", storeId,
                "1", "1", "1", commonParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GoodsSingleDetailsBean>() {
                    @Override
                    public void accept(GoodsSingleDetailsBean goodsSingleDetailsBean) throws Exception {
                        handleResult(goodsSingleDetailsBean);
                    }

                    public void handleResult(GoodsSingleDetailsBean o) throws Exception {
                        // Only a non-null bean is forwarded; otherwise the view is left unchanged.
                        if(o!=null){
                            callback.showHeadData(o);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) throws Exception {
                        // A failure is written to the log and otherwise dropped, so the view keeps
                        // whatever it showed before.
                        LogUtil.info(error.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
