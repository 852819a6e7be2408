/*
 * Serves the crowdfunding contract with two calls to CrowdfundingApi, both keyed by the same
 * activity id: the store method loads official group content and the events method loads
 * crowdfunding info. The service comes from the inherited repositoryManager, and the `!!`
 * assertion throws if it is null.
 */
package com.quariza.commerce

import com.quariza.api.CrowdfundingApi
import com.quariza.baselib.base.ModelHolder
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.contract.CrowdfundingContract
import com.quariza.entity.CrowdfundingEventsEntity
import com.quariza.entity.GroupContentEntity
import io.reactivex.Observable

class CrowdfundingRepository : ModelHolder(), CrowdfundingContract.Api {
    override fun loadCrowdfundingStore(activity_id: String): Observable<BaseResponseBean<GroupContentEntity>> {
        return repositoryManager!!.getService(CrowdfundingApi::class.java).getOfficialGroupContent(activity_id)
    }

    override fun loadCrowdfundingEvents(activity_id: String): Observable<BaseResponseBean<CrowdfundingEventsEntity>> {
        return repositoryManager!!.getService(CrowdfundingApi::class.java).getCrowdfundingInfo(activity_id)
    }
}
