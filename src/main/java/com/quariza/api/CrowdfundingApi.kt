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
     * Returns the same GroupContentEntity as ActivityApi.getTalkingProduct but sends no user_id.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/activity/content/crowdfunding_official_group")
    fun getOfficialGroupContent(@Query(a = "activity_id") activity_id: String): Observable<BaseResponseBean<GroupContentEntity>>

    /**
     * Keyed by activity_id, like every other call in this interface.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/activity/crowdfunding/info")
    fun getCrowdfundingInfo(@Query(a = "activity_id") activity_id: String): Observable<BaseResponseBean<CrowdfundingEventsEntity>>

}
