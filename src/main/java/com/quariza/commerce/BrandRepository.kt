/*
 * Supplies the brand list contract's paging request by passing offect and limit to
 * MallOrgApi.getOrgList, using the inherited repositoryManager. The `!!` assertion throws if
 * repositoryManager is null.
 */
package com.quariza.commerce

import com.quariza.api.MallOrgApi
import com.quariza.baselib.base.ModelHolder
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.contract.BrandListContract
import com.quariza.entity.BrandListEntity
import com.quariza.entity.PagingDataEntity
import io.reactivex.Observable

class BrandRepository :ModelHolder(),BrandListContract.Api{
    override fun loadBrandPage(offect: String, limit: String): Observable<BaseResponseBean<PagingDataEntity<BrandListEntity>>> {
        return repositoryManager!!.getService(MallOrgApi::class.java).getOrgList(offect,limit)
    }

}
