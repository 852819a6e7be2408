/*
 * Assembles a CrowdfundingPresenter for the crowdfunding events screen from the view held since
 * construction, a crowdfunding repository cast to the contract's Api, and a freshly made page
 * entity. The provide methods only forward to createPresenter, toModel and createPageEntity, so
 * both sets of names behave alike.
 */
package com.quariza.factory

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.commerce.CrowdfundingRepository
import com.quariza.contract.CrowdfundingContract
import com.quariza.entity.CrowdfundingEventsPageEntity
import com.quariza.presenter.CrowdfundingPresenter

class CrowdfundingEventsPresenterFactory(private val view: CrowdfundingContract.View2) {

    /**
     * Uses the view argument, which need not be the one stored by this factory.
     */
    fun createPresenter(view: CrowdfundingContract.View2, model: CrowdfundingContract.Api, pageModel: CrowdfundingEventsPageEntity, application: Application, repositoryManager: RepositoryManager): CrowdfundingPresenter {
        return CrowdfundingPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideView(): CrowdfundingContract.View2 {
        return view
    }

    fun toModel(model: CrowdfundingRepository): CrowdfundingContract.Api {
        // A repository that does not also implement CrowdfundingContract.Api fails here with
        // ClassCastException.
        return model as CrowdfundingContract.Api
    }

    fun createPageEntity(): CrowdfundingEventsPageEntity {
        // A new entity on every call; nothing is cached between calls.
        return CrowdfundingEventsPageEntity()
    }

    /*
     * The names the generated factories call.
     */
    fun providePresenter(view: CrowdfundingContract.View2, model: CrowdfundingContract.Api, pageModel: CrowdfundingEventsPageEntity, application: Application, repositoryManager: RepositoryManager): CrowdfundingPresenter {
        return createPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideApi(model: CrowdfundingRepository): CrowdfundingContract.Api {
        return toModel(model)
    }

    fun providePageEntity(): CrowdfundingEventsPageEntity {
        return createPageEntity()
    }
}
