package com.cyrivio.myhome.life;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

class ThumbsListActivity$4 implements BaseQuickAdapter.OnItemChildClickListener {
    final ThumbsListActivity this$0;

    ThumbsListActivity$4(ThumbsListActivity thumbsListActivity) {
        this.this$0 = thumbsListActivity;
    }

    /**
     * Only the follow button is handled; clicks on other child views have no effect.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        this.this$0.clickPosition = i;
        ThumpsListBean.Items items = (ThumpsListBean.Items) this.this$0.adapter.getItem(i);
        if (view.getId() == R.id.btnItemFollow) {
            // The checks run in order: network, then login, then follow state. The first one that
            // fails ends the click.
            if (!AppSettingsHelper.isNetworkAvailable(this.this$0.context)) {
                new ToastHelper().showText(this.this$0.context, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u53ef\u7528");
            } else if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(this.this$0);
            } else {
                this.this$0.clickPosition = i;
                // From here on, i holds the follow state, not the position; the position is in
                // clickPosition.
                i = ((ThumpsListBean.Items) this.this$0.adapter.getItem(this.this$0.clickPosition)).getIs_followed();
                // already followed: confirm before unfollowing
                if (i == 3 || i == 2) {
                    // The dialog is built once and reused. Its listener reads clickPosition when
                    // the user confirms.
                    if (this.this$0.unfollowDialog == null) {
                        this.this$0.unfollowDialog = new CustomDialog.Builder(this.this$0.context).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new ThumbsListActivity$4$1(this)).create(Boolean.valueOf(true));
                    }
                    this.this$0.unfollowDialog.show();
                    return;
                }
                // Any other follow state is followed at once, with the spinner showing while the
                // request runs.
                this.this$0.refreshLayout.setRefreshing(true);
                this.this$0.followPresenter.follow("" + ((ThumpsListBean.Items) this.this$0.adapter.getItem(this.this$0.clickPosition)).getId());
            }
        }
    }
}
