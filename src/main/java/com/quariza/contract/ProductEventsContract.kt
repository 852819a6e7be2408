/*
 * Declares the product events screen's View2 callbacks and the Api that loads current, ongoing and
 * past events plus group content by id. Each load returns an Observable of BaseResponseBean.
 */
package com.quariza.contract

import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.GroupContentEntity
import com.quariza.entity.PastEventsEntity
import com.quariza.entity.ProductEventsEntity
import io.reactivex.Observable

class ProductEventsContract {
    interface View2 : ViewTagProvider {
        fun boundContentTalkingProduct(bean: GroupContentEntity)
        fun boundPastProductEvents(bean: PastEventsEntity)
        fun boundProductEvents(bean: ProductEventsEntity)
        /**
         * Takes the same ProductEventsEntity type as boundProductEvents, and loadProgressingEvents
         * returns that same type.
         */
        fun boundProgressingProductEvents(bean: ProductEventsEntity)
        /**
         * The message may be null, and the Int code is passed alongside it.
         */
        fun showErrorView(message: String?, code: Int)
        fun hideErrorView()
        fun updateCountdownText(text: String)
    }

    interface Api {
        fun loadProductEvents(id: String): Observable<BaseResponseBean<ProductEventsEntity>>
        fun loadProgressingEvents(id: String): Observable<BaseResponseBean<ProductEventsEntity>>
        fun loadPastEvents(id: String): Observable<BaseResponseBean<PastEventsEntity>>
        fun loadGroupContent(id: String): Observable<BaseResponseBean<GroupContentEntity>>
    }
}
