package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.GroupContentEntity
import com.quariza.entity.PastEventsEntity
import com.quariza.entity.ProductEventsEntity
import com.cyrivio.myhome.util.common.AppSettingsHelper
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

/**
 * getTalkingProduct evaluates AppSettingsHelper.getUserId() on every call that omits user_id, so it reflects the
 * current id. getProgressingEvent is keyed by product_id but returns the same ProductEventsEntity
 * as getProductEventInfo.
 */
interface ActivityApi {


    /**
     * 商品关联的活动 信息
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/activity/info")
    fun getProductEventInfo(@Query(value = "activity_id") activity_id: String): Observable<BaseResponseBean<ProductEventsEntity>>

    /**
     * 拼团商品列表（内容）
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/activity/content/product_group")
    fun getTalkingProduct(@Query(value = "activity_id") activity_id: String, @Query(value = "user_id") user_id: String = AppSettingsHelper.getUserId()): Observable<BaseResponseBean<GroupContentEntity>>

    /**
     * 商品正在进行的活动
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/activity/progressing")
    fun getProgressingEvent(@Query(value = "product_id") product_id: String): Observable<BaseResponseBean<ProductEventsEntity>>

    /**
     * 过往的活动
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/activity/history_list")
    fun getPastEvents(@Query(value = "activity_id") activity_id: String): Observable<BaseResponseBean<PastEventsEntity>>

}
