/*
 * Presenter base holding a view plus optional model, data, repository and application; hideLoading
 * reaches BaseActivity.hideBaseLoading directly or through a fragment's host activity.
 */
package com.quariza.baselib.base

import android.app.Application
import com.quariza.baselib.http.net.RepositoryManager

open class BasePresenter<T, M, D>(var view: T) {
    var model: M? = null
    var data: D? = null
    var repositoryManager: RepositoryManager? = null
    var application: Application? = null

    fun hideLoading() {
        if (view == null) {
            return
        }

        if (view is BaseFragment<*>) {
            // A detached fragment has no activity, so nothing is hidden.
            val context = (view as BaseFragment<*>).activity ?: return
            ((view as BaseFragment<*>).activity as BaseActivity<*>).hideBaseLoading()
        } else {
            ((view as BaseActivity<*>)).hideBaseLoading()
        }
    }
}
