/*
 * Declares the coupon list screen's View2 callbacks and the Api that loads one page of coupons as
 * an Observable.
 */
package com.quariza.contract

import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.CouponItemEntity
import com.quariza.entity.CouponListEntity
import io.reactivex.Observable

class CouponListContract {
    interface View2 : ViewTagProvider {
        fun initTicketList(isResetData: Boolean, list: List<CouponItemEntity>?)
        fun refreshcomplete()
        fun showErrorView(message: String)
        //初始化提示信息
        fun showEmptyView(message: String)
    }

    interface Api {
        /**
         * The response wraps a single CouponListEntity rather than a PagingDataEntity list.
         */
        fun loadCoupons(page: String, length: String): Observable<BaseResponseBean<CouponListEntity>>
    }
}
