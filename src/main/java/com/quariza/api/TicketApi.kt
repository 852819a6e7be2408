/*
 * Fetches one page of coupon tickets filtered by a status string, fifteen per page unless
 * page_size is given.
 */
package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.CouponListEntity

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

interface TicketApi {

    @Headers(value = ["Accept:application/json;"])
    @GET(value = "asset/ticket_list")
    fun getTicketList(@Query(value = "status") status:String,@Query(value = "page") page: String, @Query(value = "page_size") page_size: String = "15"): Observable<BaseResponseBean<CouponListEntity>>

}
