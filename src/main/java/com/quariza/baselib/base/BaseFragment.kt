/*
 * Fragment base that inflates the subclass layout and holds back data loading until the fragment
 * is both visible to the user and attached to a created activity. onActivityCreated and
 * setUserVisibleHint each record one of the two conditions and then try to load. Whichever arrives
 * second triggers lazyLoad, and isDataLoaded keeps later visibility changes from loading again.
 */
package com.quariza.baselib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseFragment<T> : LowerBaseFragment() {

    var presenter: T? = null

    private var isVisibleToUser: Boolean = false

    var appComponent: AppComponent? = null
        private set

    private var isActivityCreated: Boolean = false

    private var isDataLoaded: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        appComponent = AppContextHolder.component
        // Passing false for attach returns the inflated view unattached, so the fragment manager
        // adds it to container.
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isActivityCreated = true
        tryLoadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            tryLoadData()
        }
    }

    // Lazy loading: runs once the fragment is visible and its activity exists; force reloads
    private fun loadDataIfReady(force: Boolean) {
        // Example: a hint of true that arrives before onActivityCreated loads nothing here; the
        // later onActivityCreated call then loads.
        if (isVisibleToUser && isActivityCreated) {
            if (!isDataLoaded || force) {
                lazyLoad()
                isDataLoaded = true
            }
        }
    }

    private fun tryLoadData() {
        loadDataIfReady(false)
    }

    open fun lazyLoad() {}

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
