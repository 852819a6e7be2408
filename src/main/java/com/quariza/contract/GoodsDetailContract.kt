/*
 * Declares the goods detail screen's View2 callbacks and the Api that loads details, thumbs,
 * coupons, recommendations, content, organisation products and service descriptions, and posts
 * follows. Each Api call returns an Observable of BaseResponseBean, and View2 has a matching
 * callback for each result. Most Api calls take a sku or id string.
 */
package com.quariza.contract

import android.widget.ImageView
import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.GoodsSingleDetailContentEntity
import com.quariza.entity.GoodsSingleDetailEntity
import com.quariza.entity.ProfessionalServiceEntity
import com.cyrivio.myhome.mall.bean.CouponListBean
import com.cyrivio.myhome.mall.bean.MallChannelsEntity
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity
import com.cyrivio.myhome.mall.bean.MallThumbsEntity
import io.reactivex.Observable

class GoodsDetailContract {
    interface View2 : ViewTagProvider {
        fun updataThumbs(list: MutableList<MallThumbsEntity>)
        /**
         * The list is nullable, matching the list type that loadGoodsCoupons returns.
         */
        fun initCoupon(list: List<CouponListBean.Ticket_list>?)
        fun bandBasicData(Data: GoodsSingleDetailEntity)
        /**
         * The ImageView is passed back to the view together with the success flag and operate
         * value.
         */
        fun operateThumbs(isSuccess: Boolean, operate: String, imageView: ImageView)
        fun initRecommendGoods(list: List<MallChannelsItemEntity>, isRefresh: Boolean)
        fun initProductContent(data: GoodsSingleDetailContentEntity)
        fun initOrgProductList(list: List<MallChannelsItemEntity>)
        fun initServiceDESC(list: List<ProfessionalServiceEntity>)
        fun updateFollow(success: Boolean)
        fun updateAddCart(s: Boolean, count: Int)
        fun updateCartNumber(s: String)
    }

    interface Api {
        fun loadGoodsDetail(id: String): Observable<BaseResponseBean<GoodsSingleDetailEntity>>

        /**
         * This is the only Api call keyed by operate instead of a sku or id.
         */
        fun loadThumbs(operate: String): Observable<BaseResponseBean<MutableList<MallThumbsEntity>>>

        //获取优惠券
        fun loadGoodsCoupons(id: String): Observable<BaseResponseBean<List<CouponListBean.Ticket_list>>>

        /**
         * Both sku and page are strings; the result feeds initRecommendGoods, whose isRefresh flag
         * tells a first page from a later one.
         */
        fun loadRecommendGoods(sku: String, page: String): Observable<BaseResponseBean<MallChannelsEntity>>

        fun loadProductContent(sku: String): Observable<BaseResponseBean<GoodsSingleDetailContentEntity>>

        fun loadOrgProducts(sku: String): Observable<BaseResponseBean<MallChannelsEntity>>

        fun loadServiceDesc(sku: String): Observable<BaseResponseBean<List<ProfessionalServiceEntity>>>

        /**
         * The response body is typed Any, so only the wrapper's status is usable.
         */
        fun postFollow(sku: String): Observable<BaseResponseBean<Any>>
    }
}
