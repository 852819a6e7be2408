/*
 * Builds a SharePosterPresenter for the product poster sharing screen. The repository and contract
 * come in under import aliases, so toModel really casts a MiscRepository to
 * PlaceholderContract.Api, and the view type is PlaceholderContract.View2.
 */
package com.quariza.factory

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.commerce.MiscRepository as ShareProductPosterRepository
import com.quariza.contract.PlaceholderContract as ShareProductPosterContract
import com.quariza.entity.ShareProductPosterPageEntity
import com.quariza.presenter.SharePosterPresenter

class ShareProductPosterPresenterFactory(private val view: ShareProductPosterContract.View2) {

    fun createPresenter(view: ShareProductPosterContract.View2, model: ShareProductPosterContract.Api, pageModel: ShareProductPosterPageEntity, application: Application, repositoryManager: RepositoryManager): SharePosterPresenter {
        // The presenter gets the view argument, not the view held by this factory.
        return SharePosterPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideView(): ShareProductPosterContract.View2 {
        return view
    }

    fun toModel(model: ShareProductPosterRepository): ShareProductPosterContract.Api {
        // A MiscRepository that does not implement PlaceholderContract.Api throws
        // ClassCastException here.
        return model as ShareProductPosterContract.Api
    }

    fun createPageEntity(): ShareProductPosterPageEntity {
        return ShareProductPosterPageEntity()
    }

    /**
     * The name the generated view factory calls.
     */
    fun getView(): ShareProductPosterContract.View2 {
        // Returns the stored view through provideView.
        return provideView()
    }
}
