/*
 * Implements the product events contract by forwarding ids to ActivityApi, obtained from the
 * inherited repositoryManager. Past events, product event info and group content are each looked
 * up by activity id. Group content is served by getTalkingProduct.
 */
package com.quariza.commerce

import com.quariza.api.ActivityApi
import com.quariza.baselib.base.ModelHolder
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.contract.ProductEventsContract
import com.quariza.entity.GroupContentEntity
import com.quariza.entity.PastEventsEntity
import com.quariza.entity.ProductEventsEntity
import io.reactivex.Observable

class ProductEventsRepository : ModelHolder(), ProductEventsContract.Api {
    override fun loadPastEvents(activity_id: String): Observable<BaseResponseBean<PastEventsEntity>> {
        return repositoryManager!!.getService(ActivityApi::class.java).getPastEvents(activity_id)
    }

    override fun loadProductEvents(activity_id: String): Observable<BaseResponseBean<ProductEventsEntity>> {
        return repositoryManager!!.getService(ActivityApi::class.java).getProductEventInfo(activity_id)
    }

    override fun loadGroupContent(activity_id: String): Observable<BaseResponseBean<GroupContentEntity>> {
        return repositoryManager!!.getService(ActivityApi::class.java).getTalkingProduct(activity_id)
    }

    /**
     * Unlike the other three methods, this lookup is keyed by a product id rather than an activity
     * id.
     */
    override fun loadProgressingEvents(product_id: String): Observable<BaseResponseBean<ProductEventsEntity>> {
        return repositoryManager!!.getService(ActivityApi::class.java).getProgressingEvent(product_id)
    }


}
