package com.cyrivio.myhome.manager;

import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the app's API calls: the caller handles the answer in onNext; a failed call is
 * logged and reported.
 */
public abstract class ApiSubscriber<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.error("ApiSubscriber", String.valueOf(e));
        ErrorReporter.reportException("api", e);
    }

    @Override
    public void onComplete() {
    }

    /** Stops listening to the call. */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
