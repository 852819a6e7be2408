/*
 * Global slots filled by BaseApplication.onCreate; reading either earlier throws
 * UninitializedPropertyAccessException.
 */
package com.quariza.baselib.base

import android.app.Application

class AppContextHolder {
    companion object {
        lateinit var component: AppComponent
        lateinit var application: Application
    }
}
