/*
 * Handles taps on the follow button inside a thumbs list row. The row is recorded in the
 * activity's selectedPosition, which the unfollow dialog and the follow presenter later read, and
 * network and login are checked before anything happens. Rows that are already followed get a
 * confirmation dialog that is built once and reused; other rows are followed straight away with
 * the refresh spinner shown.
 */
package com.cyrivio.myhome.life;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.util.common.ToastHelper;

class ThumbsFollowClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ThumbsListActivity activity;

    ThumbsFollowClickListener(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        activity.selectedPosition = i;
        ThumpsListBean.Items item = (ThumpsListBean.Items) activity.adapter.getItem(i);
        // Other child views in the row are ignored, though selectedPosition is still updated for
        // them.
        if (view.getId() == R.id.btnItemFollow) {
            if (!AppSettingsHelper.isNetworkAvailable((Context) activity.context)) {
                new ToastHelper().showText(activity.context, "请检查网络连接是否可用");
                return;
            } else if (!AppSettingsHelper.isLoggedIn()) {
                // Without a login the user is sent to the splash flow and nothing is followed.
                AppSettingsHelper.startSplashDefault(activity);
                return;
            } else {
                activity.selectedPosition = i;
                int is_followed = ((ThumpsListBean.Items) activity.adapter.getItem(activity.selectedPosition)).getIs_followed();

                // States 3 and 2 are already followed: ask before unfollowing
                if (is_followed == 3 || is_followed == 2) {
                    // The dialog is created on first use and kept on the activity, so its confirm
                    // listener stays bound to the listener instance that built it.
                    if (activity.unfollowDialog == null) {
                        activity.unfollowDialog = new CustomDialog.Builder(activity.context)
                                .setMessage(R.string.msg_unfollow)
                                .setPositiveButton("", new FollowDialogConfirmListener(this))
                                .create(true);
                    }

                    activity.unfollowDialog.show();
                } else {
                    activity.swipeRefreshLayout.setRefreshing(true);
                    activity.followPresenter.follow("" + ((ThumpsListBean.Items) activity.adapter.getItem(activity.selectedPosition)).getId());
                }
            }
        }
    }
}
