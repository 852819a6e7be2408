/*
 * Declares the component contract that fills the injected fields of a ProductEventsActivity.
 */
package com.quariza.injector

import com.quariza.view.activity.ProductEventsActivity

interface ProductEventsInjector {
    /**
     * 注入Component
     */
    fun inject(activity: ProductEventsActivity)
}
