/*
 * Builds the dependency component with an AppModule that wraps this application, then publishes
 * the component and the application into AppContextHolder. Only after that does it fill
 * ApplicationRuntime's device and session fields.
 */
package com.quariza.baselib.base

import android.support.multidex.MultiDexApplication

import com.quariza.baselib.core.ApplicationRuntime

open class BaseApplication : MultiDexApplication() {

    private var appComponent: AppComponent? = null

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerBaseComponent.builder()
                .module(AppModule(this))
                .build()

        // The holder must be filled before ApplicationRuntime.init, which reads
        // AppContextHolder.application.
        AppContextHolder.component = appComponent!!
        AppContextHolder.application = this
        ApplicationRuntime.init()
    }

    companion object
}
