/*
 * Produces a GoodsDetailPresenter for a single goods detail screen, together with its parts: the
 * stored view, the goods repository cast to the detail contract's Api, and a new page entity. The
 * provide methods are pass-throughs to createPresenter, toModel and createPageEntity, so results
 * match whichever name is called.
 */
package com.quariza.factory

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.commerce.GoodsRepository
import com.quariza.contract.GoodsDetailContract
import com.quariza.entity.GoodsSingleDetailPageEntity
import com.quariza.presenter.GoodsDetailPresenter

class GoodsSingleDetailPresenterFactory(private val view: GoodsDetailContract.View2) {

    fun createPresenter(view: GoodsDetailContract.View2, model: GoodsDetailContract.Api, pageModel: GoodsSingleDetailPageEntity, application: Application, repositoryManager: RepositoryManager): GoodsDetailPresenter {
        // The view given here, not the stored one, is what the presenter gets.
        return GoodsDetailPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideView(): GoodsDetailContract.View2 {
        return view
    }

    fun toModel(model: GoodsRepository): GoodsDetailContract.Api {
        // Unchecked cast; a GoodsRepository lacking GoodsDetailContract.Api throws
        // ClassCastException.
        return model as GoodsDetailContract.Api
    }

    fun createPageEntity(): GoodsSingleDetailPageEntity {
        // Each call returns a separate entity, so two presenters never share page data through
        // this method.
        return GoodsSingleDetailPageEntity()
    }

    /*
     * The names the generated factories call.
     */
    fun providePresenter(view: GoodsDetailContract.View2, model: GoodsDetailContract.Api, pageModel: GoodsSingleDetailPageEntity, application: Application, repositoryManager: RepositoryManager): GoodsDetailPresenter {
        return createPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideApi(model: GoodsRepository): GoodsDetailContract.Api {
        return toModel(model)
    }

    fun providePageEntity(): GoodsSingleDetailPageEntity {
        return createPageEntity()
    }
}
