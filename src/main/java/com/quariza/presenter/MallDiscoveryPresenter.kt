/*
 * Presenter that loads four kinds of lists for its view from the model: categories, orgs,
 * commodity subjects and paged channel goods. Each load method subscribes on the IO scheduler,
 * binds to the view's lifecycle, delivers on the main thread, and registers its
 * ErrorConsumerObserver under the view's tag. Both callbacks hide loading. The view is updated
 * only when the code is "00006", the data and its list are non-null, and the list is non-empty.
 * loadChannels also records the current and last page numbers that the getters expose, and the
 * view must implement ViewTagProvider and DisposableBase or the `as` casts throw.
 */
package com.quariza.presenter

import android.app.Application

import com.quariza.baselib.base.BasePresenter
import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.baselib.http.net.DisposableBase
import com.quariza.baselib.http.net.ErrorConsumerObserver
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.baselib.util.RxLifecycleHelper
import com.quariza.contract.MallChannelContract
import com.quariza.entity.BrandListEntity
import com.quariza.entity.CommoditySubjectModuleEntity
import com.quariza.entity.MallDiscoveryPageEntity
import com.quariza.entity.PagingDataEntity
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity
import com.cyrivio.myhome.mall.bean.MallChannelsEntity
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The constructor passes view to the base class, and init then reassigns view, model, data,
 * application and repositoryManager on the base properties.
 */
open class MallDiscoveryPresenter(
    view: MallChannelContract.View2, model: MallChannelContract.Api, pageModel: MallDiscoveryPageEntity,
    application: Application , repositoryManager: RepositoryManager
) : BasePresenter<MallChannelContract.View2, MallChannelContract.Api, MallDiscoveryPageEntity>(view) {
    /**
     * Starts at 1 and is overwritten only by a loadChannels response with code "00006" and a
     * non-empty list.
     */
    private var currentPage : Int = 1
    /**
     * Stays 0 until the first such channels response, so before that the getters report current 1
     * and last 0.
     */
    private var lastPage : Int = 0

    init {
        this.view = view
        this.model = model
        this.data = pageModel
        this.application = application
        this.repositoryManager = repositoryManager
    }


    fun getCurrentPage(): Int {
        return this.currentPage
    }

    fun getLastPage(): Int {
        return this.lastPage
    }

    /**
     * offect is passed unchanged to the model. If model is null the chain short-circuits, nothing
     * is subscribed and hideLoading is never called.
     */
    fun loadCategoryList(offect: String){
        model?.loadCategories(offect)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<PagingDataEntity<ChannelsItemTitleEntity>>>({
                        // The error callback ignores both arguments and only hides loading, so the
                        // view keeps whatever it showed before.
                        _, _ ->
                    hideLoading()
                }, { response ->
                    hideLoading()
                    // Any other code is dropped silently after loading is hidden.
                    if ("00006" == response.getCode()) {
                        // return@ErrorConsumerObserver leaves only this lambda, not
                        // loadCategoryList.
                        response.getData() ?: return@ErrorConsumerObserver
                        response.getData()!!.getALists() ?: return@ErrorConsumerObserver
                        val list = response.getData()!!.getALists()!!
                        // An empty list makes no view call, so earlier content is not cleared.
                        if (list.size > 0) {
                            view?.initCategoryList(response.getData()!!.getALists()!!)
                        }
                    }
                }).registerLifeCycleSupervisor(view?.getViewTag(), view as DisposableBase)
            )
    }

    /**
     * Same chain as loadCategoryList, using the model's loadOrgs and delivering to initOrgList.
     */
    fun loadOrgList(offect: String) {
        model?.loadOrgs(offect)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<PagingDataEntity<BrandListEntity>>>({
                        _, _ ->
                    hideLoading()
                }, { response ->
                    hideLoading()
                    if ("00006" == response.getCode()) {
                        response.getData() ?: return@ErrorConsumerObserver
                        response.getData()!!.getALists() ?: return@ErrorConsumerObserver
                        val list = response.getData()!!.getALists()!!
                        if (list.size > 0) {
                            view?.initOrgList(response.getData()!!.getALists()!!)
                        }
                    }
                }).registerLifeCycleSupervisor(view?.getViewTag(), view as DisposableBase)
            )
    }

    /**
     * Same chain as loadCategoryList, using the model's loadCommoditySubjects and delivering to
     * initCommoditySubject.
     */
    fun loadCommoditySubjects(offect: String) {
        model?.loadCommoditySubjects(offect)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<PagingDataEntity<CommoditySubjectModuleEntity>>>({
                        _, _ ->
                    hideLoading()
                }, { response ->
                    hideLoading()
                    if ("00006" == response.getCode()) {
                        response.getData() ?: return@ErrorConsumerObserver
                        response.getData()!!.getALists() ?: return@ErrorConsumerObserver
                        val list = response.getData()!!.getALists()!!
                        if (list.size > 0) {
                            view?.initCommoditySubject(response.getData()!!.getALists()!!)
                        }
                    }
                }).registerLifeCycleSupervisor(view?.getViewTag(), view as DisposableBase)
            )
    }

    /**
     * page goes to the model unchanged, and isRefreshListdata is handed through to
     * initRecommendGoods untouched.
     */
    fun loadChannels(page: String, isRefreshListdata: Boolean) {
        model?.loadChannels(page)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver<BaseResponseBean<MallChannelsEntity>>({
                        _, _ ->
                    hideLoading()
                }, { response ->
                    hideLoading()
                    if ("00006" == response.getCode()) {
                        response.getData() ?: return@ErrorConsumerObserver
                        // The nested getData here is the list inside MallChannelsEntity, not the
                        // response payload.
                        response.getData()!!.getData() ?: return@ErrorConsumerObserver
                        val list = response.getData()!!.getData()
                        if (list.size > 0) {
                            // Page numbers change only together with a view update. For example, a
                            // response with current_page 2 and last_page 5 makes getCurrentPage
                            // return 2 and getLastPage return 5.
                            currentPage = response.getData()!!.getCurrent_page()!!
                            lastPage = response.getData()!!.getLast_page()!!
                            // The list is cast to MutableList<MallChannelsItemEntity> before it is
                            // passed to the view.
                            view?.initRecommendGoods(
                                response.getData()!!.getData() as MutableList<MallChannelsItemEntity>,
                                isRefreshListdata
                            )
                        }
                    }
                }).registerLifeCycleSupervisor(view?.getViewTag(), view as DisposableBase)
            )
    }
}
