package com.cyrivio.myhome.util.common;

import com.cyrivio.myhome.base.BaseBottomSheetDialogFragment;

import io.reactivex.ObservableTransformer;

public class RxLifecycleUtils {
    //fragment
    public static <T> ObservableTransformer<T, T> bindLifecycle(BaseBottomSheetDialogFragment fragment) {
        // Builds the transformer from the fragment's lifecycle subject.
        return com.trello.a.a.c_2.b(fragment.getLifecycleSubject());
    }
}
