/*
 * Runs one RxJava countdown per eligible SKU, ticking once a second, and reports the remaining
 * time as day, hour, minute and second strings to a single callback, tagged with the SKU id.
 * startCountDown disposes the subscriptions it tracks before it starts a fresh set, so each call
 * replaces the previous countdowns; cancelCountDown disposes them without starting new ones. Ticks
 * are delivered on the Android main thread, so the callback runs there.
 */
package com.cyrivio.myhome.util.common;

import com.cyrivio.myhome.view.sku.bean.Sku;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SkuCountDownTimer {
    final int tickSeconds;

    String countDownTag = "CountDown";

    Map<String, Long> countDownMap = new HashMap<>();
    LinkedList<Disposable> disposables = new LinkedList<>();


    public SkuCountDownTimer() {
        this.tickSeconds = 1;
    }


    public void startCountDown(List<Sku> dataList) {
        if (disposables.size() > 0) {
            for (Disposable disposable : disposables) {
                disposable.dispose();
            }
        }
        disposables = new LinkedList<>();
        for (final Sku sku : dataList) {
            // Only SKUs that SkuUtils counts as group business and that have a positive activity
            // end time get a countdown; all others are skipped.
            if (SkuUtils.isGroupBusiness(sku)
                    && sku.getActivityInfo().getActivity_end_time() > 0
                    && sku.getActivityInfo().getActivity_end_time() > 0) {

                // Emits 0, 1, 2 and so on every second, starting at once, and delivers them on the
                // main thread. activity_end_time caps the tick count, as does activity_time_diff so
                // that the value shown counts down from it and stops at zero.
                Disposable disposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                        .take(Math.max(0L, Math.min(sku.getActivityInfo().getActivity_end_time(),
                                sku.getActivityInfo().getActivity_time_diff() + 1L)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long second) throws Exception {
                                handleTick(second);
                            }

                            public void handleTick(Long second) throws Exception {
                                // Remaining seconds equal activity_time_diff minus the ticks
                                // elapsed; with a time_diff of 90, the values sent are 90, 89 and
                                // so on down to 0.
                                long endSecond = sku.getActivityInfo().getActivity_time_diff() - second;
                                dispatchCountDown(sku.getSkuId(), endSecond);
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }).subscribe();
                // Kept so that the next startCountDown or cancelCountDown can dispose it.
                disposables.add(disposable);
            }
        }
    }

    public void cancelCountDown() {
        if (disposables.size() > 0) {
            for (Disposable disposable : disposables) {
                disposable.dispose();
            }
        }
    }

    private void dispatchCountDown(String tag, Long endSecond) {

        // Splits the seconds into whole days and remainders; e.g. 90061 gives day 1, hour 1,
        // minute 1 and second 1, sent as "1", "01", "01" and "01".
        long hour = endSecond / 3600;
        int day = (int) (hour / 24);
        hour = hour % 24;
        long minute = endSecond % 3600 / 60;
        long second = endSecond % 60;

        // Hour, minute and second are padded to two digits (0 becomes "00", 7 becomes "07"); the
        // day is not padded.
        String endHour = hour < 10 ? (hour == 0 ? 0 + "" + 0 : 0 + String.valueOf(hour)) : String.valueOf(hour);
        String endMin = minute < 10 ? (minute == 0 ? 0 + "" + 0 : 0 + String.valueOf(minute)) : String.valueOf(minute);
        String endSec = second < 10 ? (second == 0 ? 0 + "" + 0 : 0 + String.valueOf(second)) : String.valueOf(second);

        // With no callback set, the tick is dropped.
        if (null != callback) {
            callback.setBtnCountDownCallBack(tag, day + "", endHour, endMin, endSec);
        }

    }

    public interface CountDownCallback {
        void setBtnCountDownCallBack(String tag, String day, String hour, String min, String second);
    }

    public void setCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    /**
     * Read on every tick, so setting or replacing it takes effect while countdowns are running.
     */
    private CountDownCallback callback;
}
