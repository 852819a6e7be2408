/*
 * Supplies what a brand list presenter needs: the view held since construction, the brand
 * repository cast to the contract's Api, a new page entity, and a BrandsPresenter built from these
 * plus the application and repository manager.
 */
package com.quariza.factory

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.commerce.BrandRepository
import com.quariza.contract.BrandListContract
import com.quariza.entity.BrandsPageEntity
import com.quariza.presenter.BrandsPresenter

class BrandsPresenterFactory(private val view: BrandListContract.View2) {

    fun createPresenter(view: BrandListContract.View2, model: BrandListContract.Api, pageModel: BrandsPageEntity, application: Application, repositoryManager: RepositoryManager): BrandsPresenter {
        return BrandsPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideView(): BrandListContract.View2 {
        return view
    }

    fun toModel(model: BrandRepository): BrandListContract.Api {
        // Unchecked cast: a repository that does not implement BrandListContract.Api throws
        // ClassCastException here.
        return model as BrandListContract.Api
    }

    fun createPageEntity(): BrandsPageEntity {
        return BrandsPageEntity()
    }

    /**
     * The name the generated view factory calls.
     */
    fun getView(): BrandListContract.View2 {
        // Delegates, so getView and provideView always return the same stored view.
        return provideView()
    }
}
