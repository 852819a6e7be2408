/*
 * RxJava Consumer for the pay-success countdown. Each emission is cast to Long, so any other type
 * throws ClassCastException, and each tick asks the activity to update its countdown.
 */
package com.cyrivio.myhome.shop;

import io.reactivex.functions.Consumer;

class FoodPayCountdownConsumer implements Consumer {
    final FoodPaySuccessActivity activity;

    FoodPayCountdownConsumer(FoodPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        onCountdownTick((Long) o);
    }

    public void onCountdownTick(Long count) throws Exception {
        activity.updateCountdown();
    }
}
