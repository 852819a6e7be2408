package com.cyrivio.myhome;

import android.view.View;

/**
 * Receives the adapter callback and ignores it. No position has any effect.
 */
class GoodsSingleActivity$1 implements com.c.a.a.a.b_2.c_2 {
        final GoodsSingleActivity activity;

        GoodsSingleActivity$1(GoodsSingleActivity GoodsSingleActivity) {
            activity = GoodsSingleActivity;
        }

        @Override
        public void c(com.c.a.a.a.b_2 baseQuickAdapter, View view, int i) {
        }
    }
