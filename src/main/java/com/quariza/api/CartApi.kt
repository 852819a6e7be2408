package com.quariza.api

import com.google.gson.JsonObject
import com.quariza.baselib.entity.base.BaseResponseBean
import com.cyrivio.myhome.mall.bean.MallThumbsEntity

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

interface CartApi {

    /**
     * The count comes back as a raw JsonObject, so callers read its fields by name.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "/mall/product/cart/count")
    fun getCartCount(): Observable<BaseResponseBean<JsonObject>>

    /**
     * Several products share one product_ids string rather than a list parameter.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/product/thumbs_up_info")
    fun getThumbsUpInfo(@Query(a = "product_ids") product_ids: String): Observable<BaseResponseBean<List<MallThumbsEntity>>>


    /**
     * thumbs is a free string, and this declaration does not restrict its values.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/product/thumbs_up_down")
    fun voteThumbs(@Query(a = "product_id") product_id: String,//商品ID
                   @Query(a = "thumbs") thumbs: String
    ): Observable<BaseResponseBean<Any>>

    /**
     * check_inventory defaults to "0" unless a caller passes another value.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/product/cart/add")
    fun addCommodityToCart(@Query(a = "option_id") optionId: String, @Query(a = "quantity") quantity: String, @Query(a = "check_inventory") checkInventory: String = "0"): Observable<BaseResponseBean<Any>>


    /**
     * Follows a user, although it sits under the user path rather than the cart path.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "user/new_follow")
    fun followUser(@Query(a = "bigshotid") bigshotid: String): Observable<BaseResponseBean<Any>>

}
