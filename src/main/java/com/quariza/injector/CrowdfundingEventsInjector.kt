/*
 * Declares the component contract that fills the injected fields of a CrowdfundingEventsActivity.
 */
package com.quariza.injector

import com.quariza.view.activity.CrowdfundingEventsActivity

interface CrowdfundingEventsInjector {
    /**
     * 注入Component
     */
    fun inject(activity: CrowdfundingEventsActivity)
}
