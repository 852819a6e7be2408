/*
 * Item click listener for the single-goods list whose onItemClick has an empty body, so
 * registering it makes item taps do nothing.
 */
package com.cyrivio.myhome;

import android.view.View;

class GoodsSingleActivity$1 implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
        final GoodsSingleActivity activity;

        GoodsSingleActivity$1(GoodsSingleActivity GoodsSingleActivity) {
            activity = GoodsSingleActivity;
        }

        @Override
        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        }
    }
