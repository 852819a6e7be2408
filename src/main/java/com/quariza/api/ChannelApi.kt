/*
 * Two paged list endpoints for mall channels, each taking an offset string and a limit that
 * defaults to "16", and each returning a PagingDataEntity of its own item type.
 */
package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.CommoditySubjectModuleEntity
import com.quariza.entity.PagingDataEntity
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

/**
 * The two methods differ only in path and item type: ChannelsItemTitleEntity for the category list
 * and CommoditySubjectModuleEntity for hot subjects.
 */
interface ChannelApi {


    /**
     * 全部分类 列表
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/channel/recommend_list")
    fun getChannelCategoryList(@Query(value = "offset") offset: String, @Query(value = "limit") limit: String = "16"): Observable<BaseResponseBean<PagingDataEntity<ChannelsItemTitleEntity>>>

    /**
     * 热门专题 列表
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/channel/nice_channel")
    fun getCommodityHotSubject(@Query(value = "offset") offset: String, @Query(value = "limit") limit: String = "16"): Observable<BaseResponseBean<PagingDataEntity<CommoditySubjectModuleEntity>>>
}
