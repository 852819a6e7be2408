/*
 * Declares the crowdfunding screen's View2 callbacks and the Api that loads events and group
 * content by id. Each load returns an Observable of BaseResponseBean.
 */
package com.quariza.contract

import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.CrowdfundingEventsEntity
import com.quariza.entity.GroupContentEntity
import io.reactivex.Observable

class CrowdfundingContract {
    interface View2 : ViewTagProvider {
        fun boundCrowdfundingEvents(bean: CrowdfundingEventsEntity)
        fun boundCrowdfundingStore(bean: GroupContentEntity)
        /**
         * The message may be null, and the Int code is passed alongside it.
         */
        fun showErrorView(message: String?, code: Int)
        fun hideErrorView()
        fun updateCountdownText(text: String)
    }

    interface Api {
        fun loadCrowdfundingEvents(id: String):
                Observable<BaseResponseBean<CrowdfundingEventsEntity>>
        fun loadCrowdfundingStore(id: String):
                Observable<BaseResponseBean<GroupContentEntity>>
    }
}
