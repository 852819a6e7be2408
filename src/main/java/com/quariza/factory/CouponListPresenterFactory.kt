/*
 * Builds a CouponListPresenter and its inputs for a coupon list screen: the stored view, the
 * coupon repository cast to the contract's Api, and a new page entity. Each provide method
 * forwards to its create or toModel counterpart, so either name gives the same result.
 */
package com.quariza.factory

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.commerce.CouponRepository
import com.quariza.contract.CouponListContract
import com.quariza.entity.CouponListPageEntity
import com.quariza.presenter.CouponListPresenter

class CouponListPresenterFactory(private val view: CouponListContract.View2) {

    /**
     * The presenter receives the view passed here, not the one this factory holds; provideView
     * returns that one.
     */
    fun createPresenter(view: CouponListContract.View2, model: CouponListContract.Api, pageModel: CouponListPageEntity, application: Application, repositoryManager: RepositoryManager): CouponListPresenter {
        return CouponListPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideView(): CouponListContract.View2 {
        return view
    }

    fun toModel(model: CouponRepository): CouponListContract.Api {
        // Throws ClassCastException if the repository does not implement CouponListContract.Api.
        return model as CouponListContract.Api
    }

    fun createPageEntity(): CouponListPageEntity {
        return CouponListPageEntity()
    }

    /*
     * The names the generated factories call.
     */
    fun providePresenter(view: CouponListContract.View2, model: CouponListContract.Api, pageModel: CouponListPageEntity, application: Application, repositoryManager: RepositoryManager): CouponListPresenter {
        return createPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideApi(model: CouponRepository): CouponListContract.Api {
        return toModel(model)
    }

    fun providePageEntity(): CouponListPageEntity {
        return createPageEntity()
    }
}
