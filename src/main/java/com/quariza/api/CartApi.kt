/*
 * Declares Retrofit GET endpoints for the mall cart, product thumbs-up votes and following a user.
 * Each call sends only query parameters and returns an RxJava Observable of a BaseResponseBean.
 */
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
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, while the other paths here are relative.
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "/mall/product/cart/count")
    fun getCartCount(): Observable<BaseResponseBean<JsonObject>>

    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/product/thumbs_up_info")
    fun getThumbsUpInfo(@Query(value = "product_ids") product_ids: String): Observable<BaseResponseBean<List<MallThumbsEntity>>>


    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/product/thumbs_up_down")
    fun voteThumbs(@Query(value = "product_id") product_id: String,//商品ID
                   @Query(value = "thumbs") thumbs: String
    ): Observable<BaseResponseBean<Any>>

    /**
     * checkInventory defaults to "0" when omitted, and quantity travels as a string, so callers
     * convert counts themselves.
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/product/cart/add")
    fun addCommodityToCart(@Query(value = "option_id") optionId: String, @Query(value = "quantity") quantity: String, @Query(value = "check_inventory") checkInventory: String = "0"): Observable<BaseResponseBean<Any>>


    @Headers(value = ["Accept:application/json;"])
    @GET(value = "user/new_follow")
    fun followUser(@Query(value = "bigshotid") bigshotid: String): Observable<BaseResponseBean<Any>>

}
