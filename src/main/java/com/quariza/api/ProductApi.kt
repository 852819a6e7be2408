package com.quariza.api

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.GoodsSingleDetailContentEntity
import com.quariza.entity.GoodsSingleDetailEntity
import com.quariza.entity.ProfessionalServiceEntity
import com.cyrivio.myhome.mall.bean.CouponListBean
import com.cyrivio.myhome.mall.bean.MallChannelsEntity

import e.c.f_2
import e.c.k
import e.c.t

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
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/product/home_page_recommend_list")
    fun getHomePageRecommendList(@t(a = "page") page: String): Observable<BaseResponseBean<MallChannelsEntity>>


    /**
     * Defaults to the first page with four items, and product_id is sent alongside the org's user
     * id.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/product/org_product_list")
    fun getOrgProductList(@t(a = "org_user_id") org_user_id: String, @t(a = "product_id") product_id: String,
                          @t(a = "page") page: String = "1",
                          @t(a = "page_size") page_size: String = "4"): Observable<BaseResponseBean<MallChannelsEntity>>


    /**
     * 商品基本信息，按参数选择是否附带规格、子商品等内容
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/product/product_info")
    fun getBasicProductInfo(@t(a = "product_id") product_id: String,
                            @t(a = "with_params") with_params: String = "1",
                            @t(a = "with_options") with_options: String = "1",
                            @t(a = "with_org_info") with_org_info: String = "1",
                            @t(a = "with_basic") with_basic: String = "1",
                            @t(a = "with_joyful") with_joyful: String = "0",
                            @t(a = "log_flag") log_flag: String = "1",
                            @t(a = "with_dynamics") with_dynamics: String = "0",
                            @t(a = "with_specs") with_specs: String = "1",
                            @t(a = "with_option_skus") with_option_skus: String = "1",
                            @t(a = "with_option_stocks") with_option_stocks: String = "1",
                            @t(a = "with_total_promotion") with_total_promotion: String = "1"): Observable<BaseResponseBean<GoodsSingleDetailEntity>>


    /**
     * Returns a bare list of tickets without a paging wrapper.
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "asset/product/product_detail_get_ticket")
    fun getProductTickets(@t(a = "product_id") product_id: String): Observable<BaseResponseBean<List<CouponListBean.Ticket_list>>>


    /**
     * 商品详情中插入的专业内容
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "content/product_contents")
    fun getProductContents(@t(a = "product_id") product_id: String): Observable<BaseResponseBean<GoodsSingleDetailContentEntity>>

    /**
     * 商品服务说明
     */
    @k(a = "Accept:application/json;")
    @f_2(a = "mall/product/get_service_desc")
    fun getServiceDesc(@t(a = "product_id") product_id: String): Observable<BaseResponseBean<List<ProfessionalServiceEntity>>>
}
