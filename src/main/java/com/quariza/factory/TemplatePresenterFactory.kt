/*
 * Builds a TemplatePresenter from the stored view, a new page entity and a repository cast to the
 * contract's Api. Through the import aliases, that repository is MonitoredRepository and the
 * contract is PlaceholderContractAlt.
 */
package com.quariza.factory

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.commerce.MonitoredRepository as TemplateRepository
import com.quariza.contract.PlaceholderContractAlt as TemplateContract
import com.quariza.entity.TemplatePageEntity
import com.quariza.presenter.TemplatePresenter

class TemplatePresenterFactory(private val view: TemplateContract.View2) {

    fun createPresenter(view: TemplateContract.View2, model: TemplateContract.Api, pageModel: TemplatePageEntity, application: Application, repositoryManager: RepositoryManager): TemplatePresenter {
        return TemplatePresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideView(): TemplateContract.View2 {
        return view
    }

    fun toModel(model: TemplateRepository): TemplateContract.Api {
        // Throws ClassCastException unless the MonitoredRepository also implements
        // PlaceholderContractAlt.Api.
        return model as TemplateContract.Api
    }

    fun createPageEntity(): TemplatePageEntity {
        return TemplatePageEntity()
    }

    /**
     * The name the generated view factory calls.
     */
    fun getView(): TemplateContract.View2 {
        // Same stored view as provideView.
        return provideView()
    }
}
