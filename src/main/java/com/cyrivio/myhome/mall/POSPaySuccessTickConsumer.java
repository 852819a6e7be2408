/*
 * An RxJava consumer that forwards each emitted tick to POSPaySuccessActivity.onTick and ignores
 * the tick value.
 */
package com.cyrivio.myhome.mall;

import io.reactivex.functions.Consumer;

class POSPaySuccessTickConsumer implements Consumer<Long> {
    final POSPaySuccessActivity activity;

    POSPaySuccessTickConsumer(POSPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long tick) throws Exception {
        activity.onTick();
    }
}
