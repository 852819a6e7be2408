/*
 * Fetches one page of brand organisations as BrandListEntity items inside a PagingDataEntity,
 * addressed by offset with a default limit of "10".
 */
package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.BrandListEntity
import com.quariza.entity.PagingDataEntity

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

interface MallOrgApi {

    /**
     * 品牌的机构 列表
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/org/org_list")
    fun getOrgList(@Query(value = "offset") offset: String, @Query(value = "limit") limit : String="10"): Observable<BaseResponseBean<PagingDataEntity<BrandListEntity>>>

}
