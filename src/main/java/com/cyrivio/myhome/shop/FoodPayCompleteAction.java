/*
 * RxJava Action that keeps a reference to the pay-success activity and serves as a completion
 * callback.
 */
package com.cyrivio.myhome.shop;

import io.reactivex.functions.Action;

class FoodPayCompleteAction implements Action {
    final FoodPaySuccessActivity activity;

    FoodPayCompleteAction(FoodPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() throws Exception {
    }
}
