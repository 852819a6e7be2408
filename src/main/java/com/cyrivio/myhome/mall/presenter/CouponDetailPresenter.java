/*
 * Loads one coupon's details through DataModel, naming the model by its class-name string and
 * passing the coupon id fixed at construction. Success goes to setContent and failure messages go
 * to toastView.
 */
package com.cyrivio.myhome.mall.presenter;

import com.cyrivio.myhome.mall.bean.CouponDetailBean;
import com.cyrivio.myhome.manager.api.ResultCallback;
import com.cyrivio.myhome.manager.api.model.DataModel;
import com.cyrivio.myhome.presenter.BaseRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;

public class CouponDetailPresenter extends BaseRequest {

    private ViewCallbacks.CouponDetailView view;
    private String couponId;

    public CouponDetailPresenter(String couponId, ViewCallbacks.CouponDetailView view) {
        this.couponId = couponId;
        this.view = view;
    }

    //加载优惠券详情
    public void loadCouponDetail() {
        // The model is chosen by this string, which the compiler does not check against the class.
        DataModel.request("com.cyrivio.myhome.manager.api.model.CouponDetailModel")
                .params(couponId)
                .execute(new ResultCallback<CouponDetailBean.Data>() {

                    @Override
                    public void onSuccess(CouponDetailBean.Data data) {
                        view.setContent(data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure message goes to the view unchanged.
                        view.toastView(msg);
                    }

                    @Override
                    public void onStart() {
                        view.toastView("数据异常");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
