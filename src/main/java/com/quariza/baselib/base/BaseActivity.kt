/*
 * Generic activity base that holds a presenter of type T and the shared AppComponent. The
 * component is copied from AppContextHolder in onCreate, after the parent's setup has run.
 */
package com.quariza.baselib.base

import android.os.Bundle

abstract class BaseActivity<T> : LowerBaseActivity() {

    var mPresenter: T? = null

    var mAppComponent: AppComponent? = null

    abstract fun getLayout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAppComponent = AppContextHolder.component
    }

    fun showBaseLoading() {
    }

    fun hideBaseLoading() {
    }

    fun isLoading(): Boolean {
        return false
    }

    fun success(msg: String) {
    }

    fun fail(msg: String) {
    }
}
