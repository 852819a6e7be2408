package com.cyrivio.myhome.mall;

import android.view.View;

class GoodsSingleRefreshListener implements com.b.a.a.a.b_2.c_2 {
  final GoodsSingleActivity activity;

  GoodsSingleRefreshListener(GoodsSingleActivity activity) {
    this.activity = activity;
  }

  /**
   * Any item click refreshes the activity; the adapter, view and position are ignored.
   */
  @Override
  public void onItemClick(com.b.a.a.a.b_2 adapter, View view, int position) {
    activity.refresh();
  }
}
