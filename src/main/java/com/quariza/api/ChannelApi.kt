package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.CommoditySubjectModuleEntity
import com.quariza.entity.PagingDataEntity
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity

import e.c.f_2
import e.c.k
import e.c.t

import io.reactivex.Observable

/**
 * Both lists are paged by offset and limit, unlike ProductApi's page numbers; limit defaults to
 * sixteen.
 */
interface ChannelApi {


    /**
     * 全部分类 列表
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/channel/recommend_list")
    fun getChannelCategoryList(@t(a = "offset") offset: String, @t(a = "limit") limit: String = "16"): Observable<BaseResponseBean<PagingDataEntity<ChannelsItemTitleEntity>>>

    /**
     * 热门专题 列表
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/channel/nice_channel")
    fun getCommodityHotSubject(@t(a = "offset") offset: String, @t(a = "limit") limit: String = "16"): Observable<BaseResponseBean<PagingDataEntity<CommoditySubjectModuleEntity>>>
}
