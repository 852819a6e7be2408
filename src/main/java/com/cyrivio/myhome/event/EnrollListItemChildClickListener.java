/*
 * Handles taps on the follow button inside an enroll list row of EnrollListActivity. It checks the
 * network first, then login, then reads the row's follow status. Status 2 or 3 shows a
 * confirmation dialog, whose EnrollListUnfollowDialogListener performs the unfollow. Any other
 * value starts the refresh spinner and asks followPresenter to follow the row's id.
 */
package com.cyrivio.myhome.event;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.bean.EnrollListBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

class EnrollListItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  final EnrollListActivity activity;

  EnrollListItemChildClickListener(EnrollListActivity activity) {
    this.activity=activity;
  }
  
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // selectedPosition is written before any check, so the dialog listener later reads this row
    // even if the tap goes no further.
    this.activity.selectedPosition = position;
    EnrollListBean.Items items = this.activity.adapter.getItem(position);
    if (view.getId() == R.id.btnItemFollow) {
      if (!AppSettingsHelper.isNetworkAvailable(this.activity.context)) {
        (new ToastHelper()).showText(this.activity.context, "请检查网络连接是否可用");
        return;
      } 
      if (!AppSettingsHelper.isLoggedIn()) {
        AppSettingsHelper.startSplashDefault(this.activity);
        return;
      } 
      this.activity.selectedPosition = position;
      int followStatus = this.activity.adapter.getItem(this.activity.selectedPosition).getIs_followed();
      if (followStatus == 3 || followStatus == 2) {
        // The dialog is built once and kept on the activity. Its listener looks up the row from
        // selectedPosition when pressed, so reusing it for a different row still targets the
        // latest tap.
        if (this.activity.unfollowDialog == null)
          this.activity.unfollowDialog = (new CustomDialog.Builder(this.activity.context))
                  .setMessageRes(R.string.msg_unfollow)
                  .setPositiveButton("", new EnrollListUnfollowDialogListener(this))
                  .create(true);
        this.activity.unfollowDialog.show();
        return;
      } 
      this.activity.refreshLayout.setRefreshing(true);
      this.activity.followPresenter.follow(""+this.activity.adapter.getItem(this.activity.selectedPosition).getId());
    } 
  }
}
