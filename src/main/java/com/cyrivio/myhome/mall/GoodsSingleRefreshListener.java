/*
 * Any item tap reloads the page through activity.refresh(); the adapter, view and position are
 * ignored.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

class GoodsSingleRefreshListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
  final GoodsSingleActivity activity;

  GoodsSingleRefreshListener(GoodsSingleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    activity.refresh();
  }
}
