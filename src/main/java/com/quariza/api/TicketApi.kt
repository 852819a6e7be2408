package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.CouponListEntity

import e.c.f_2
import e.c.k
import e.c.t

import io.reactivex.Observable

interface TicketApi {

    /**
     * Paged by page number; page_size defaults to fifteen when omitted.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "asset/ticket_list")
    fun getTicketList(@t(a = "status") status:String,@t(a = "page") page: String, @t(a = "page_size") page_size: String = "15"): Observable<BaseResponseBean<CouponListEntity>>

}
