/*
 * Wraps RxLifecycle's bindFragment around the fragment's lifecycle subject, so observables end at
 * the matching fragment lifecycle event.
 */
package com.cyrivio.myhome.util.common;

import com.cyrivio.myhome.base.BaseBottomSheetDialogFragment;

import io.reactivex.ObservableTransformer;

public class RxLifecycleUtils {
    //fragment
    public static <T> ObservableTransformer<T, T> bindLifecycle(BaseBottomSheetDialogFragment fragment) {
        return com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(fragment.getLifecycleSubject());
    }
}
