/*
 * Backs the goods detail contract by routing each request to ProductApi or CartApi, both taken
 * from the inherited repositoryManager. Product basics, content, coupons, service descriptions and
 * recommendations use ProductApi. Following a user and reading thumbs-up data go through CartApi.
 * Every method hands back the service Observable without transforming it.
 */
package com.quariza.commerce

import com.quariza.api.CartApi
import com.quariza.api.ProductApi
import com.quariza.baselib.base.ModelHolder
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.contract.GoodsDetailContract
import com.quariza.entity.GoodsSingleDetailContentEntity
import com.quariza.entity.GoodsSingleDetailEntity
import com.quariza.entity.ProfessionalServiceEntity
import com.cyrivio.myhome.mall.bean.CouponListBean
import com.cyrivio.myhome.mall.bean.MallChannelsEntity
import com.cyrivio.myhome.mall.bean.MallThumbsEntity
import io.reactivex.Observable

class GoodsRepository : ModelHolder(), GoodsDetailContract.Api {
    /**
     * This calls the same home-page recommendation endpoint, getHomePageRecommendList, as
     * ChannelRepository.loadChannels.
     */
    override fun loadOrgProducts(page: String): Observable<BaseResponseBean<MallChannelsEntity>> {
        return repositoryManager!!.getService(ProductApi::class.java).getHomePageRecommendList(page)
    }

    override fun loadGoodsDetail(productId: String): Observable<BaseResponseBean<GoodsSingleDetailEntity>> {
        return repositoryManager!!.getService(ProductApi::class.java).getBasicProductInfo(productId)
    }

    override fun loadProductContent(productId: String): Observable<BaseResponseBean<GoodsSingleDetailContentEntity>> {
        return repositoryManager!!.getService(ProductApi::class.java).getProductContents(productId)
    }

    override fun postFollow(followId: String): Observable<BaseResponseBean<Any>> {
        return repositoryManager!!.getService(CartApi::class.java).followUser(followId)
    }

    override fun loadGoodsCoupons(productId: String): Observable<BaseResponseBean<List<CouponListBean.Ticket_list>>> {
        return repositoryManager!!.getService(ProductApi::class.java).getProductTickets(productId)
    }

    override fun loadServiceDesc(productId: String): Observable<BaseResponseBean<List<ProfessionalServiceEntity>>> {
        return repositoryManager!!.getService(ProductApi::class.java).getServiceDesc(productId)
    }

    /**
     * Passes super_user_id and productId to getOrgProductList in that order.
     */
    override fun loadRecommendGoods(super_user_id: String, productId: String): Observable<BaseResponseBean<MallChannelsEntity>> {
        return repositoryManager!!.getService(ProductApi::class.java).getOrgProductList(super_user_id, productId)
    }


    /**
     * The cast narrows the service's declared type to one holding MutableList<MallThumbsEntity>.
     * Because of generic erasure it is not checked at runtime, so a mismatched element type would
     * only fail later, when items are read.
     */
    override fun loadThumbs(product_ids: String): Observable<BaseResponseBean<MutableList<MallThumbsEntity>>> {
        @Suppress("UNCHECKED_CAST") // Gson gives the list as an ArrayList
        return repositoryManager!!.getService(CartApi::class.java).getThumbsUpInfo(product_ids) as Observable<BaseResponseBean<MutableList<MallThumbsEntity>>>
    }
}
