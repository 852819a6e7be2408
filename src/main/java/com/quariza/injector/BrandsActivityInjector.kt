/*
 * Declares the component contract that fills the injected fields of a BrandsActivity.
 */
package com.quariza.injector

import com.quariza.view.activity.BrandsActivity

interface BrandsActivityInjector {
    /**
     * 注入Component
     */
    fun inject(activity: BrandsActivity)
}
