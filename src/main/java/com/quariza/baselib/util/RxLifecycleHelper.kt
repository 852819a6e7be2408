/*
 * Picks an RxLifecycle transformer for a ViewTagProvider, choosing between activity and fragment
 * lifecycle events.
 */
package com.quariza.baselib.util

import android.support.v4.app.FragmentActivity
import com.quariza.baselib.base.BaseActivity
import com.quariza.baselib.base.BaseFragment
import com.quariza.baselib.base.ViewTagProvider
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.ObservableTransformer

class RxLifecycleHelper {
    companion object {
        /**
         * A FragmentActivity is cast to BaseActivity and anything else to BaseFragment, so any
         * other provider type makes the cast throw ClassCastException.
         */
        fun <T> bindToLifecycle(view: ViewTagProvider): ObservableTransformer<T, T> {
            if (view is FragmentActivity)
                return RxLifecycleAndroid.bindActivity((view as BaseActivity<*>).provideLifecycleSubject())
            else
                return RxLifecycleAndroid.bindFragment((view as BaseFragment<*>).provideLifecycleSubject())
        }
    }
}
