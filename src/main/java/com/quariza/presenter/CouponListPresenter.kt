/*
 * Loads coupon pages for a status and passes each list to the view, keeping the page and count the
 * server reports. The caller supplies the page to request, and hasMore compares count with the
 * pages seen.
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
import com.quariza.contract.CouponListContract
import com.quariza.entity.CouponListEntity
import com.quariza.entity.CouponListPageEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CouponListPresenter(view: CouponListContract.View2, model: CouponListContract.Api, pageModel: CouponListPageEntity, application: Application, repositoryManager: RepositoryManager) : BasePresenter<CouponListContract.View2, CouponListContract.Api, CouponListPageEntity>(view) {

    /**
     * Page the server last reported; stays 0 until a load succeeds.
     */
    var page = 0
    private var count = 0

    init {
        this.view = view
        this.model = model
        this.data = pageModel
        this.application = application
        this.repositoryManager = repositoryManager
    }

    fun loadCoupons(status: String, pages: String, isLoadMore: Boolean) {

        // Status and page come from the caller, not from fields. The view must implement
        // ViewTagProvider and DisposableBase because of the casts.
        model?.loadCoupons(status, pages)
                ?.subscribeOn(Schedulers.io())
                ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        ErrorConsumerObserver<BaseResponseBean<CouponListEntity>>(error = { _, _ ->

                    hideLoading()
                    view?.refreshcomplete()
                    view?.showErrorView("")

                }, next = { response ->

                    hideLoading()
                    view?.refreshcomplete()

                    val couponInfo: CouponListEntity? = response.data
                    if (response.code == "00006" && couponInfo != null && couponInfo.ticket_list != null) {

                        // Replaced, not accumulated; a matched response with a null page or count
                        // throws from !!.
                        page = couponInfo.page!!
                        count = couponInfo.count!!

                        // The view receives the load-more flag and decides whether to append or
                        // replace.
                        view?.initTicketList(isLoadMore, couponInfo.ticket_list)

                    } else {
                        // Only a first load shows the empty view; a failed load-more keeps what is
                        // already shown.
                        if (!isLoadMore) {
                            view?.showEmptyView(response.message!!)
                        }
                    }

                }).registerLifeCycleSupervisor(view?.viewTag, view as DisposableBase))
    }

    /**
     * The page the server reported last; the list asks for the one after it.
     */
    fun getPage2(): Int {
        return page
    }

    // 15 coupons per page
    fun hasMore(): Boolean {
        // With count 40, page 2 gives 40 > 30, so more; page 3 gives 40 > 45, so none.
        return count > page * 15
    }

}
