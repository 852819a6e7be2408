/*
 * Thumbs-up callback that re-enables the clicked view and, on success, flips the bean's thumbed
 * state and count.
 */
package com.quariza.view.activity

import android.view.View

import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean
import com.cyrivio.myhome.life.share.ThumbsUpPresenter

internal class ThumbToggleListener(private val view: View,
                                   private val bean: GroupHomeContentItemBean?) : ThumbsUpPresenter.ThumbsUpListener {

    override fun onResult(requestSuccess: Boolean) {
        // The view is re-enabled on both success and failure. A failed request leaves the bean
        // untouched.
        view.isEnabled = true
        if (requestSuccess) {
            // Any nonzero is_thumbed counts as thumbed. For example, 1 with 5 thumbs becomes 0
            // with 4.
            if (bean!!.is_thumbed != 0) {
                bean.is_thumbed = 0
                bean.entity_statistic!!.thumb_up = bean.entity_statistic!!.thumb_up!! - 1
            } else {
                bean.is_thumbed = 1
                bean.entity_statistic!!.thumb_up = bean.entity_statistic!!.thumb_up!! + 1
            }
        }
    }
}
