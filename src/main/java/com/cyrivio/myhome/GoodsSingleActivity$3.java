/*
 * Item click listener that forwards taps on rows of view type 2 or 5 to
 * GoodsSingleActivity.handleLongClick, along with the row's GoodsSingleAdapterBean and its data
 * index.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.cyrivio.myhome.bean.GoodsSingleAdapterBean;

class GoodsSingleActivity$3 implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
        final GoodsSingleActivity activity;

        GoodsSingleActivity$3(GoodsSingleActivity GoodsSingleActivity) {
            activity = GoodsSingleActivity;
        }

        @Override
        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // The cast runs before the type check, so every tapped item must be a
            // GoodsSingleAdapterBean.
            GoodsSingleAdapterBean itemBean = (GoodsSingleAdapterBean) baseQuickAdapter.getItem(i);
            // View types are indexed by adapter position, which counts header rows, while i counts
            // only data items. With one header, data item 3 is checked at position 4. Both
            // conditions compute the same position.
            if (baseQuickAdapter.getItemViewType(i + baseQuickAdapter.getHeaderLayoutCount()) == 2 || baseQuickAdapter.getItemViewType(baseQuickAdapter.getHeaderLayoutCount() + i) == 5) {
                GoodsSingleActivity.handleLongClick(activity, itemBean, i);
            }
        }
    }
