package com.cyrivio.myhome.mall;

import io.reactivex.functions.Action;

/**
 * Action whose run does nothing.
 */
class POSPaySuccessActivity$1 implements Action {
    final POSPaySuccessActivity this$0;

    POSPaySuccessActivity$1(POSPaySuccessActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() throws Exception {
    }
}
