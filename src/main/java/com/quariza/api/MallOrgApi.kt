package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.BrandListEntity
import com.quariza.entity.PagingDataEntity

import e.c.f_2
import e.c.k
import e.c.t

import io.reactivex.Observable

/**
 * Paged by offset and limit, both passed as strings; limit defaults to ten.
 */
interface MallOrgApi {

    /**
     * 品牌的机构 列表
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/org/org_list")
    fun getOrgList(@t(a = "offset") offset: String, @t(a = "limit") limit : String="10"): Observable<BaseResponseBean<PagingDataEntity<BrandListEntity>>>

}
