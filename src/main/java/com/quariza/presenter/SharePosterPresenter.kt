/*
 * Stores the injected view, Api model, page entity, Application and RepositoryManager in the
 * fields inherited from BasePresenter, and declares no methods of its own.
 */
package com.quariza.presenter

import android.app.Application

import com.quariza.baselib.base.BasePresenter
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.contract.PlaceholderContract as ShareProductPosterContract
import com.quariza.entity.ShareProductPosterPageEntity

class SharePosterPresenter : BasePresenter<ShareProductPosterContract.View2, ShareProductPosterContract.Api, ShareProductPosterPageEntity> {

    constructor(view: ShareProductPosterContract.View2
                , model: ShareProductPosterContract.Api
                , pageModel: ShareProductPosterPageEntity, application: Application, repositoryManager: RepositoryManager) : super(view) {
        // The view is passed to super and is also assigned here with the other collaborators.
        this.view = view
        this.model = model
        this.data = pageModel
        this.application = application
        this.repositoryManager = repositoryManager
    }
}
