/*
 * Pages brands into a list view ten at a time. loadBrands fetches on an IO thread and handles the
 * reply on the main thread, where it replaces or appends the list; hasMore compares the advanced
 * offset with the server's total.
 */
package com.quariza.presenter

import android.app.Application
import com.quariza.baselib.base.BasePresenter
import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.http.net.DisposableBase
import com.quariza.baselib.http.net.ErrorConsumerObserver
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.baselib.util.RxLifecycleHelper
import com.quariza.contract.BrandListContract
import com.quariza.entity.BrandListEntity
import com.quariza.entity.BrandsPageEntity
import com.quariza.entity.PagingDataEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BrandsPresenter(view: BrandListContract.View2, model: BrandListContract.Api, pageModel: BrandsPageEntity, application: Application, repositoryManager: RepositoryManager) : BasePresenter<BrandListContract.View2, BrandListContract.Api, BrandsPageEntity>(view) {

    /**
     * Offset for the next request; it moves only after a successful page, so a failed load-more
     * retries the same offset.
     */
    private var offset = 0
    /**
     * Total from the last successful response; while it is 0, hasMore is false.
     */
    private var total = 0

    init {
        this.view = view
        this.model = model
        this.data = pageModel
        this.application = application
        this.repositoryManager = repositoryManager
    }

    fun loadBrands(isLoadMore: Boolean) {

        // A fresh load restarts at 0; a load-more keeps the offset the last success left.
        if (!isLoadMore) {
            offset = 0
        }
        // The view is cast to ViewTagProvider and DisposableBase, so it must implement both; the
        // subscription is bound to its lifecycle and registered under its viewTag.
        model?.loadBrandPage(offset.toString() + "", "10")
                ?.subscribeOn(Schedulers.io())
                ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        ErrorConsumerObserver<BaseResponseBean<PagingDataEntity<BrandListEntity>>>(error = { _, _ ->
                            hideLoading()
                            view?.refreshcomplete()
                            view?.showErrorView("")
                        }, next = { response ->

                    hideLoading()
                    view?.refreshcomplete()

                    val brandInfo: PagingDataEntity<BrandListEntity>? = response.data
                    if (response.code == "00006" && brandInfo != null && brandInfo.aLists != null) {
                        // Advances by the requested size of 10, not by how many items actually
                        // came back.
                        offset += 10
                        total = brandInfo.iTotal
                        if (isLoadMore) {
                            view?.setMoreBrandsData(brandInfo.aLists)
                        } else {
                            view?.setBrandsData(brandInfo.aLists)
                        }
                    } else {
                        // A failed load-more leaves the current list untouched.
                        if (!isLoadMore) {
                            view?.showEmptyView(response.message!!)
                        }
                    }
                }).registerLifeCycleSupervisor(view?.viewTag, view as DisposableBase))

    }

    fun hasMore(): Boolean {
        // With total 25, offset is 20 after two loads (more remain) and 30 after three (none do).
        return offset < total
    }

    companion object

}
