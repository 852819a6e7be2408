/*
 * Declares the component contract that fills the injected fields of a MallDiscoveryActivity.
 */
package com.quariza.injector

import com.quariza.view.activity.MallDiscoveryActivity

interface MallDiscoveryInjector {
    /**
     * 注入Component
     */
    fun inject(activity: MallDiscoveryActivity)
}
