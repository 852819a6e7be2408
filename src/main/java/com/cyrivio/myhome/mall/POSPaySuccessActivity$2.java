package com.cyrivio.myhome.mall;

import io.reactivex.functions.Consumer;

/**
 * Calls onTick once per emitted Long; the value is ignored.
 */
class POSPaySuccessActivity$2 implements Consumer<Long> {
    final POSPaySuccessActivity this$0;

    POSPaySuccessActivity$2(POSPaySuccessActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        this.this$0.onTick();
    }
}
