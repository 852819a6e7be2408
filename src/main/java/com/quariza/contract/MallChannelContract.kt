/*
 * Declares the mall channel screen's View2 callbacks and the Api for its categories, subjects,
 * organisations and recommended goods. Every Api call is keyed by channelSkuId and returns an
 * Observable of BaseResponseBean.
 */
package com.quariza.contract

import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.BrandListEntity
import com.quariza.entity.CommoditySubjectModuleEntity
import com.quariza.entity.PagingDataEntity
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity
import com.cyrivio.myhome.mall.bean.MallChannelsEntity
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity
import io.reactivex.Observable

class MallChannelContract {
    interface View2 : ViewTagProvider {
        fun initCategoryList(list: List<ChannelsItemTitleEntity>)
        fun initOrgList(list: List<BrandListEntity>)
        fun initCommoditySubject(list: List<CommoditySubjectModuleEntity>)
        fun initRecommendGoods(list: List<MallChannelsItemEntity>, isRefresh: Boolean)
    }

    interface Api {
        /**
         * Three of the four loads wrap their items in PagingDataEntity, while loadChannels returns
         * a MallChannelsEntity.
         */
        fun loadCategories(channelSkuId: String): Observable<BaseResponseBean<PagingDataEntity<ChannelsItemTitleEntity>>>
        fun loadCommoditySubjects(channelSkuId: String): Observable<BaseResponseBean<PagingDataEntity<CommoditySubjectModuleEntity>>>
        fun loadOrgs(channelSkuId: String): Observable<BaseResponseBean<PagingDataEntity<BrandListEntity>>>
        fun loadChannels(channelSkuId: String): Observable<BaseResponseBean<MallChannelsEntity>>
    }
}
