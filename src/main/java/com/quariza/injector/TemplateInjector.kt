/*
 * Declares the component contract that fills the injected fields of a TemplateActivity.
 */
package com.quariza.injector

import com.quariza.view.activity.TemplateActivity

interface TemplateInjector {
    /**
     * 注入Component
     */
    fun inject(activity: TemplateActivity)
}
