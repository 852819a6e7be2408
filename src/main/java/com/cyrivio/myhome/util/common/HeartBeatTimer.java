/*
 * Waits one interval, then uploads pending videos from the draft cache. The timer emits two ticks
 * and logs each on the main thread. When the sequence completes, it calls
 * HeartBeatService.uploadPendingVideos.
 */
package com.cyrivio.myhome.util.common;

import com.cyrivio.myhome.util.HeartBeatService;
import com.cyrivio.myhome.manager.cache.DraftCacheManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HeartBeatTimer {

    /**
     * 开始心跳
     */
    public static void startHeartBeat(DraftCacheManager draftCacheManager) {
        // Emits 1 at once and 2 after 15 seconds, then completes, so the upload runs about 15
        // seconds after the call.
        Observable.intervalRange(1, 2, 0, 15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // The Disposable is not stored and onError is empty, so a timer that errors
                    // never reaches the upload.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        logTick(aLong);
                    }

                    private void logTick(Long aLong) {
                        LogUtil.info("aLong++" + aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.info("aLong++" );
                        HeartBeatService.uploadPendingVideos(draftCacheManager);

                    }
                });
    }
}
