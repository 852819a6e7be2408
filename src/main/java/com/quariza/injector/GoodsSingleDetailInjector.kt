/*
 * Declares the component contract that fills the injected fields of a GoodsSingleDetailActivity.
 */
package com.quariza.injector

import com.quariza.view.activity.GoodsSingleDetailActivity

interface GoodsSingleDetailInjector {
    /**
     * 注入Component
     */
    fun inject(activity: GoodsSingleDetailActivity)
}
