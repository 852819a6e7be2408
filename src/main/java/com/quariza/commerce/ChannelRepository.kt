/*
 * Implements the mall channel contract by forwarding each load call to a service taken from the
 * inherited repositoryManager. Channel recommendations come from ProductApi, organisations from
 * MallOrgApi, and subject modules and categories from ChannelApi. Each method returns the
 * service's Observable unchanged. The `!!` assertion throws if repositoryManager is null.
 */
package com.quariza.commerce

import com.quariza.api.ChannelApi
import com.quariza.api.MallOrgApi
import com.quariza.api.ProductApi
import com.quariza.baselib.base.ModelHolder
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.contract.MallChannelContract
import com.quariza.entity.BrandListEntity
import com.quariza.entity.CommoditySubjectModuleEntity
import com.quariza.entity.PagingDataEntity
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity
import com.cyrivio.myhome.mall.bean.MallChannelsEntity
import io.reactivex.Observable

class ChannelRepository : ModelHolder(), MallChannelContract.Api {
    override fun loadChannels(page: String): Observable<BaseResponseBean<MallChannelsEntity>> {
        return repositoryManager!!.getService(ProductApi::class.java).getHomePageRecommendList(page)
    }

    override fun loadOrgs(offset: String): Observable<BaseResponseBean<PagingDataEntity<BrandListEntity>>> {
        // Only the offset is forwarded here, while BrandRepository also passes a limit to
        // getOrgList.
        return repositoryManager!!.getService(MallOrgApi::class.java).getOrgList(offset)
    }

    override fun loadCommoditySubjects(offset: String): Observable<BaseResponseBean<PagingDataEntity<CommoditySubjectModuleEntity>>> {
        return repositoryManager!!.getService(ChannelApi::class.java).getCommodityHotSubject(offset)
    }

    override fun loadCategories(offset: String): Observable<BaseResponseBean<PagingDataEntity<ChannelsItemTitleEntity>>> {
        return repositoryManager!!.getService(ChannelApi::class.java).getChannelCategoryList(offset)
    }

}
