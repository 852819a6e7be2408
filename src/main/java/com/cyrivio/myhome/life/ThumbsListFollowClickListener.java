/*
 * Handles taps on the follow button in ThumbsListActivity's list. Without a network a toast is
 * shown, and a logged-out user is sent to the splash screen. A row already followed opens a
 * confirm dialog kept on the activity, and any other row starts a follow request through the
 * activity's presenter while the refresh spinner shows.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

class ThumbsListFollowClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ThumbsListActivity activity;

    ThumbsListFollowClickListener(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Recorded on the activity before any check, so the tapped row is known even when only the
        // dialog is shown.
        activity.clickPosition = position;
        ThumpsListBean.Items items = activity.adapter.getItem(position);
        if (view.getId() == R.id.btnItemFollow) {
            if (!AppSettingsHelper.isNetworkAvailable(activity.context)) {
                new ToastHelper().showText(activity.context, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u53ef\u7528");
            } else if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(activity);
            } else {
                activity.clickPosition = position;
                int followState = activity.adapter.getItem(activity.clickPosition).getIs_followed();
                // already followed: confirm before unfollowing
                if (followState == 3 || followState == 2) {
                    // Built on first use and kept on the activity, so later taps show the same
                    // dialog again.
                    if (activity.unfollowDialog == null) {
                        activity.unfollowDialog = new CustomDialog.Builder(activity.context).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new ThumbsListUnfollowConfirmListener(this)).create(true);
                    }
                    activity.unfollowDialog.show();
                    return;
                }
                activity.refreshLayout.setRefreshing(true);
                // The row's id is sent as a string, made by concatenating it onto "".
                activity.followPresenter.follow("" + activity.adapter.getItem(activity.clickPosition).getId());
            }
        }
    }
}
