/*
 * Lets one component inject both the coupon list activity and its fragment through overloaded
 * inject methods.
 */
package com.quariza.injector

import com.quariza.view.activity.CouponListActivity
import com.quariza.view.fragment.CouponListFragment

interface CouponListInjector {

    fun inject(activity: CouponListActivity)

    fun inject(fragment: CouponListFragment)
}
