/*
 * Completion hook that POSPaySuccessActivity passes to the countdown's doOnComplete; the screen is
 * closed in onTick, not here.
 */
package com.cyrivio.myhome.mall;

import io.reactivex.functions.Action;

/**
 * Action whose run does nothing.
 */
class POSPaySuccessCompleteAction implements Action {
    final POSPaySuccessActivity activity;

    POSPaySuccessCompleteAction(POSPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() throws Exception {
    }
}
