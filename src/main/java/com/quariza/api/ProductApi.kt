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
 * In getBasicProductInfo every section flag is a "1" or "0" string. By default all sections are on
 * except with_joyful and with_dynamics, and log_flag is "1". A caller who names a single argument
 * changes only that section and keeps the other defaults.
 */
interface ProductApi {

    /**
     * 精选推荐 列表
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/product/home_page_recommend_list")
    fun getHomePageRecommendList(@Query(a = "page") page: String): Observable<BaseResponseBean<MallChannelsEntity>>


    /**
     * Defaults to the first page with four items, and product_id is sent alongside the org's user
     * id.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/product/org_product_list")
    fun getOrgProductList(@Query(a = "org_user_id") org_user_id: String, @Query(a = "product_id") product_id: String,
                          @Query(a = "page") page: String = "1",
                          @Query(a = "page_size") page_size: String = "4"): Observable<BaseResponseBean<MallChannelsEntity>>


    /**
     * 商品基本信息，按参数选择是否附带规格、子商品等内容
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/product/product_info")
    fun getBasicProductInfo(@Query(a = "product_id") product_id: String,
                            @Query(a = "with_params") with_params: String = "1",
                            @Query(a = "with_options") with_options: String = "1",
                            @Query(a = "with_org_info") with_org_info: String = "1",
                            @Query(a = "with_basic") with_basic: String = "1",
                            @Query(a = "with_joyful") with_joyful: String = "0",
                            @Query(a = "log_flag") log_flag: String = "1",
                            @Query(a = "with_dynamics") with_dynamics: String = "0",
                            @Query(a = "with_specs") with_specs: String = "1",
                            @Query(a = "with_option_skus") with_option_skus: String = "1",
                            @Query(a = "with_option_stocks") with_option_stocks: String = "1",
                            @Query(a = "with_total_promotion") with_total_promotion: String = "1"): Observable<BaseResponseBean<GoodsSingleDetailEntity>>


    /**
     * Returns a bare list of tickets without a paging wrapper.
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "asset/product/product_detail_get_ticket")
    fun getProductTickets(@Query(a = "product_id") product_id: String): Observable<BaseResponseBean<List<CouponListBean.Ticket_list>>>


    /**
     * 商品详情中插入的专业内容
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "content/product_contents")
    fun getProductContents(@Query(a = "product_id") product_id: String): Observable<BaseResponseBean<GoodsSingleDetailContentEntity>>

    /**
     * 商品服务说明
     */
    @Headers(a = "Accept:application/json;")
    @GET(a = "mall/product/get_service_desc")
    fun getServiceDesc(@Query(a = "product_id") product_id: String): Observable<BaseResponseBean<List<ProfessionalServiceEntity>>>
}
