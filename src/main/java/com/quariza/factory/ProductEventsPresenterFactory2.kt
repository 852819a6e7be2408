/*
 * Supplies a ProductEventsPresenter for the product events screen: it keeps the view given at
 * construction, casts a product events repository to the contract's Api, makes a new page entity,
 * and builds the presenter from these plus the application and repository manager.
 */
package com.quariza.factory

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.commerce.ProductEventsRepository
import com.quariza.contract.ProductEventsContract
import com.quariza.entity.ProductEventsPageEntity
import com.quariza.presenter.ProductEventsPresenter

class ProductEventsPresenterFactory2(private val view: ProductEventsContract.View2) {

    fun createPresenter(view: ProductEventsContract.View2, model: ProductEventsContract.Api, pageModel: ProductEventsPageEntity, application: Application, repositoryManager: RepositoryManager): ProductEventsPresenter {
        return ProductEventsPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideView(): ProductEventsContract.View2 {
        return view
    }

    fun toModel(model: ProductEventsRepository): ProductEventsContract.Api {
        // Throws ClassCastException if the repository does not implement
        // ProductEventsContract.Api.
        return model as ProductEventsContract.Api
    }

    fun createPageEntity(): ProductEventsPageEntity {
        return ProductEventsPageEntity()
    }

    /**
     * The name the generated view factory calls.
     */
    fun getView(): ProductEventsContract.View2 {
        // Same stored view as provideView.
        return provideView()
    }
}
