/*
 * Declares the brand list screen's View2 callbacks and the Api whose paged brand request returns
 * an Observable of BaseResponseBean.
 */
package com.quariza.contract

import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.BrandListEntity
import com.quariza.entity.PagingDataEntity
import io.reactivex.Observable

class BrandListContract {
    interface View2 : ViewTagProvider {
        fun setBrandsData(list: List<BrandListEntity>?)
        fun showErrorView(message: String)
        fun showEmptyView(message: String)
        fun setMoreBrandsData(list: List<BrandListEntity>?)
        fun refreshcomplete()
    }

    interface Api {
        /**
         * Both the page number and the page size are passed as strings.
         */
        fun loadBrandPage(page:String, pageSize: String):
                Observable<BaseResponseBean<PagingDataEntity<BrandListEntity>>>
    }
}
