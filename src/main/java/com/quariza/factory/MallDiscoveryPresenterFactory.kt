/*
 * Creates a MallDiscoveryPresenter for the mall discovery screen, using the mall channel contract:
 * the stored view, a channel repository cast to that contract's Api, and a new page entity. Each
 * provide method simply forwards to its create or toModel counterpart, so the two naming schemes
 * give identical results.
 */
package com.quariza.factory

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.commerce.ChannelRepository
import com.quariza.contract.MallChannelContract
import com.quariza.entity.MallDiscoveryPageEntity
import com.quariza.presenter.MallDiscoveryPresenter

class MallDiscoveryPresenterFactory(private val view: MallChannelContract.View2) {

    fun createPresenter(view: MallChannelContract.View2, model: MallChannelContract.Api, pageModel: MallDiscoveryPageEntity, application: Application, repositoryManager: RepositoryManager): MallDiscoveryPresenter {
        // Passes on the view argument; the view held by this factory is reached only through
        // provideView.
        return MallDiscoveryPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideView(): MallChannelContract.View2 {
        return view
    }

    fun toModel(model: ChannelRepository): MallChannelContract.Api {
        // Throws ClassCastException when the ChannelRepository does not implement
        // MallChannelContract.Api.
        return model as MallChannelContract.Api
    }

    fun createPageEntity(): MallDiscoveryPageEntity {
        // Fresh instance per call, never reused.
        return MallDiscoveryPageEntity()
    }

    /*
     * The names the generated factories call.
     */
    fun providePresenter(view: MallChannelContract.View2, model: MallChannelContract.Api, pageModel: MallDiscoveryPageEntity, application: Application, repositoryManager: RepositoryManager): MallDiscoveryPresenter {
        return createPresenter(view, model, pageModel, application, repositoryManager)
    }

    fun provideApi(model: ChannelRepository): MallChannelContract.Api {
        return toModel(model)
    }

    fun providePageEntity(): MallDiscoveryPageEntity {
        return createPageEntity()
    }
}
