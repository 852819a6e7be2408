/*
 * Fetches a crowdfunding activity's details and its official group content, with both requests
 * keyed by the same activity_id query parameter.
 */
package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.CrowdfundingEventsEntity
import com.quariza.entity.GroupContentEntity

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

interface CrowdfundingApi {

    /**
     * Returns the same GroupContentEntity type as the group-buy product content in ActivityApi.
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/activity/content/crowdfunding_official_group")
    fun getOfficialGroupContent(@Query(value = "activity_id") activity_id: String): Observable<BaseResponseBean<GroupContentEntity>>

    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/activity/crowdfunding/info")
    fun getCrowdfundingInfo(@Query(value = "activity_id") activity_id: String): Observable<BaseResponseBean<CrowdfundingEventsEntity>>

}
