package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.CrowdfundingEventsEntity
import com.quariza.entity.GroupContentEntity

import e.c.f_2
import e.c.k
import e.c.t

import io.reactivex.Observable

interface CrowdfundingApi {

    /**
     * Returns the same GroupContentEntity as ActivityApi.getTalkingProduct but sends no user_id.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/activity/content/crowdfunding_official_group")
    fun getOfficialGroupContent(@t(a = "activity_id") activity_id: String): Observable<BaseResponseBean<GroupContentEntity>>

    /**
     * Keyed by activity_id, like every other call in this interface.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/activity/crowdfunding/info")
    fun getCrowdfundingInfo(@t(a = "activity_id") activity_id: String): Observable<BaseResponseBean<CrowdfundingEventsEntity>>

}
