/*
 * Runs one per-second RxJava countdown for each SKU that passes the special-business check and has
 * a positive end time. Each tick goes to a single callback as zero-padded hour, minute and second
 * strings keyed by SKU id. startCountDown disposes every earlier subscription before starting new
 * ones. cancelCountDown disposes them without starting any. Ticks that arrive while no callback is
 * set are dropped.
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

/**
 * @describe sku倒计时
 */

public class SkuCountDownHelper {
    Map<String, Long> countDownMap = new HashMap<>();
    final int tickInterval = 1;
    String tag = "CountDown";
    private SkuCountDownHelper.CountDownCallback callback;
    /**
     * Holds the disposables of the current run. The list is replaced on each start after the old
     * entries are disposed, so only the latest run can be cancelled.
     */
    LinkedList<Disposable> subscriptions = new LinkedList<>();

    public void startCountDown(List<Sku> skuList) {
        //先取消之前的所有订阅，然后重新订阅
        if (subscriptions.size() > 0) {
            for (Disposable subscription : subscriptions) {
                subscription.dispose();
            }
        }
        subscriptions = new LinkedList<>();
        for (Sku sku : skuList) {
            // A SKU that fails either check gets no countdown and never reaches the callback.
            if (SkuUtils.isSpecialBusiness(sku) && sku.getActivityInfo().getActivity_end_time() > 0) {
                // Emits 0, 1, 2… once a second, starting at once, and stops after
                // activity_end_time ticks or when the remaining time reaches zero, whichever is
                // first. Values arrive on the main thread, so the callback may touch views.
                Disposable disposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                        .take(Math.min(sku.getActivityInfo().getActivity_end_time(),
                                Math.max(0L, sku.getActivityInfo().getActivity_time_diff() + 1L)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                onTick(aLong);
                            }

                            public void onTick(Long aLong) throws Exception {
                                // Remaining seconds are the time diff minus the tick count.
                                // Example: with diff 5 and end time at least 6, take(6) emits
                                // 0..5, so the remaining time goes 5..0. A negative diff gives
                                // take(0) and no ticks.
                                long availableConsumeTime = sku.getActivityInfo().getActivity_time_diff() - aLong;
                                dispatchCountDown(sku.getSkuId(), availableConsumeTime);
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                // Countdown Finished
                            }
                        })
                        .subscribe();
                subscriptions.add(disposable);
            }
        }
    }

    //暂停计时
    public void cancelCountDown() {

        // Disposing stops further ticks. The list is kept, so a later start disposes these again,
        // which RxJava treats as a no-op.
        if (subscriptions.size() > 0) {
            for (Disposable subscription : subscriptions) {
                subscription.dispose();
            }
        }
    }

    private void dispatchCountDown(String skuId, Long aLong) {
        // Splits seconds into hours, minutes and seconds. Example: 3725 gives 1, 2, 5, padded to
        // "01", "02", "05". Hours are not wrapped at 24, so 100 hours stays "100".
        Long l = aLong / 3600;
        Long m = (aLong % 3600) / 60;
        Long s = aLong % 60;
        String hour = String.valueOf(l);
        String min = String.valueOf(m);
        String second = String.valueOf(s);
        // Each part below 10 gets a leading zero, and 0 becomes "00".
        if (l < 10) {
            if (l == 0) {
                hour = "0" + "0";

            } else {
                hour = "0" + hour;
            }
        }
        if (m < 10) {
            if (m == 0) {
                min = "0" + "0";

            } else {
                min = "0" + min;
            }
        }
        if (s < 10) {
            if (s == 0) {
                second = "0" + "0";

            } else {
                second = "0" + second;
            }
        }

        if (callback != null) callback.setBtnCountDownCallBack(skuId, hour, min, second);
    }

    public void setCountDownCallback(SkuCountDownHelper.CountDownCallback callback) {
        this.callback = callback;
    }

    /**
     * Called on the main thread for each tick with the SKU id, passed as shopId, and the three
     * padded strings.
     */
    public interface CountDownCallback {
        void setBtnCountDownCallBack(String shopId, String hour, String min, String second);
    }
}
