/*
 * Defines Retrofit GET endpoints for mall product pages: recommendation lists, other products of
 * an organisation, a product's basic info, its coupon tickets, inserted content and service
 * descriptions. getBasicProductInfo takes eleven string parameters after product_id, and each
 * chooses part of what the response includes. All of them default to "1" except with_joyful and
 * with_dynamics, which default to "0", so a caller usually overrides single flags by name. Every
 * method returns an RxJava Observable, which sends its request only once it is subscribed.
 */
package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.GoodsSingleDetailContentEntity
import com.quariza.entity.GoodsSingleDetailEntity
import com.quariza.entity.ProfessionalServiceEntity
import com.cyrivio.myhome.mall.bean.CouponListBean
import com.cyrivio.myhome.mall.bean.MallChannelsEntity

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

/**
 * The home recommendations and the organisation product list share the MallChannelsEntity result
 * type.
 */
interface ProductApi {

    /**
     * 精选推荐 列表
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/product/home_page_recommend_list")
    fun getHomePageRecommendList(@Query(value = "page") page: String): Observable<BaseResponseBean<MallChannelsEntity>>


    /**
     * page and page_size default to "1" and "4", so a call with only org_user_id and product_id
     * asks for the first page of four items.
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/product/org_product_list")
    fun getOrgProductList(@Query(value = "org_user_id") org_user_id: String, @Query(value = "product_id") product_id: String,
                          @Query(value = "page") page: String = "1",
                          @Query(value = "page_size") page_size: String = "4"): Observable<BaseResponseBean<MallChannelsEntity>>


    /**
     * 商品基本信息，按参数选择是否附带规格、子商品等内容
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/product/product_info")
    fun getBasicProductInfo(@Query(value = "product_id") product_id: String,
                            @Query(value = "with_params") with_params: String = "1",
                            @Query(value = "with_options") with_options: String = "1",
                            @Query(value = "with_org_info") with_org_info: String = "1",
                            @Query(value = "with_basic") with_basic: String = "1",
                            @Query(value = "with_joyful") with_joyful: String = "0",
                            @Query(value = "log_flag") log_flag: String = "1",
                            @Query(value = "with_dynamics") with_dynamics: String = "0",
                            @Query(value = "with_specs") with_specs: String = "1",
                            @Query(value = "with_option_skus") with_option_skus: String = "1",
                            @Query(value = "with_option_stocks") with_option_stocks: String = "1",
                            @Query(value = "with_total_promotion") with_total_promotion: String = "1"): Observable<BaseResponseBean<GoodsSingleDetailEntity>>


    /**
     * This path sits under asset rather than mall. The result is a bare list of
     * CouponListBean.Ticket_list items instead of a wrapper entity.
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "asset/product/product_detail_get_ticket")
    fun getProductTickets(@Query(value = "product_id") product_id: String): Observable<BaseResponseBean<List<CouponListBean.Ticket_list>>>


    /**
     * 商品详情中插入的专业内容
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "content/product_contents")
    fun getProductContents(@Query(value = "product_id") product_id: String): Observable<BaseResponseBean<GoodsSingleDetailContentEntity>>

    /**
     * 商品服务说明
     */
    @Headers(value = ["Accept:application/json;"])
    @GET(value = "mall/product/get_service_desc")
    fun getServiceDesc(@Query(value = "product_id") product_id: String): Observable<BaseResponseBean<List<ProfessionalServiceEntity>>>
}
