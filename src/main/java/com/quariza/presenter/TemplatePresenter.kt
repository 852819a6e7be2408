/*
 * Stores the injected view, Api model, page entity, Application and RepositoryManager in the
 * BasePresenter fields and adds no logic of its own.
 */
package com.quariza.presenter

import android.app.Application

import com.quariza.baselib.base.BasePresenter
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.contract.PlaceholderContractAlt as TemplateContract
import com.quariza.entity.TemplatePageEntity

class TemplatePresenter : BasePresenter<TemplateContract.View2, TemplateContract.Api, TemplatePageEntity> {

    constructor(view: TemplateContract.View2
                , model: TemplateContract.Api
                , pageModel: TemplatePageEntity, application: Application, repositoryManager: RepositoryManager) : super(view) {
        // These assignments follow the same order as the other presenters' constructors.
        this.view = view
        this.model = model
        this.data = pageModel
        this.application = application
        this.repositoryManager = repositoryManager
    }
}
