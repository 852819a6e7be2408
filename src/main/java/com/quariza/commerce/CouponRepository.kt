/*
 * Fetches coupon lists for the coupon list contract by passing the status filter and page straight
 * to TicketApi.getTicketList through the inherited repositoryManager, which must be non-null.
 */
package com.quariza.commerce

import com.quariza.api.TicketApi
import com.quariza.baselib.base.ModelHolder
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.contract.CouponListContract
import com.quariza.entity.CouponListEntity
import io.reactivex.Observable

class CouponRepository : ModelHolder(), CouponListContract.Api {
    override fun loadCoupons(status: String, page: String): Observable<BaseResponseBean<CouponListEntity>> {
        return repositoryManager!!.getService(TicketApi::class.java).getTicketList(status, page)
    }
}
