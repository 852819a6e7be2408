/*
 * Declares the component contract that fills the injected fields of a ShareProductPosterActivity.
 */
package com.quariza.injector

import com.quariza.view.activity.ShareProductPosterActivity

interface ShareProductPosterInjector {
    /**
     * 注入Component
     */
    fun inject(activity: ShareProductPosterActivity)
}
