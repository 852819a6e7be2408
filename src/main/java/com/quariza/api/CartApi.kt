package com.quariza.api

import com.google.gson.JsonObject
import com.quariza.baselib.entity.base.BaseResponseBean
import com.cyrivio.myhome.mall.bean.MallThumbsEntity

import e.c.f_2
import e.c.k
import e.c.t

import io.reactivex.Observable

interface CartApi {

    /**
     * The count comes back as a raw JsonObject, so callers read its fields by name.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "/mall/product/cart/count")
    fun getCartCount(): Observable<BaseResponseBean<JsonObject>>

    /**
     * Several products share one product_ids string rather than a list parameter.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/product/thumbs_up_info")
    fun getThumbsUpInfo(@t(a = "product_ids") product_ids: String): Observable<BaseResponseBean<List<MallThumbsEntity>>>


    /**
     * thumbs is a free string, and this declaration does not restrict its values.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/product/thumbs_up_down")
    fun voteThumbs(@t(a = "product_id") product_id: String,//商品ID
                   @t(a = "thumbs") thumbs: String
    ): Observable<BaseResponseBean<Any>>

    /**
     * check_inventory defaults to "0" unless a caller passes another value.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/product/cart/add")
    fun addCommodityToCart(@t(a = "option_id") optionId: String, @t(a = "quantity") quantity: String, @t(a = "check_inventory") checkInventory: String = "0"): Observable<BaseResponseBean<Any>>


    /**
     * Follows a user, although it sits under the user path rather than the cart path.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "user/new_follow")
    fun followUser(@t(a = "bigshotid") bigshotid: String): Observable<BaseResponseBean<Any>>

}
