/*
 * Handles the unfollow action in a row's share popup. Without a network connection it only shows a
 * toast. Otherwise it dismisses the popup, builds a FollowPresenter bound to the row's follow
 * button, and opens a confirmation dialog whose positive button hands off to
 * ArticleListPopupConfirmUnfollowListener. The NBS enter and exit calls bracket the handler for
 * click tracing.
 */
package com.cyrivio.myhome.life;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

@NBSInstrumented
class ArticleListPopupUnfollowClickListener implements View.OnClickListener {
    final ArticleListRowChildClickListener clickListener;
    final BaseQuickAdapter adapter;
    final int position;
    final CommentListBean.Data data;

    ArticleListPopupUnfollowClickListener(ArticleListRowChildClickListener clickListener, BaseQuickAdapter adapter, int position, CommentListBean.Data data) {
        this.clickListener = clickListener;
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The activity is reached through the row listener that created this object, so the popup
        // and the list share the same screen.
        if (!AppSettingsHelper.isNetworkAvailable(clickListener.screen.activity)) {
            new ToastHelper().showText(clickListener.screen.activity, "请检查网络连接是否可用");
        } else {
            if (clickListener.screen.sharePopup != null)
                clickListener.screen.sharePopup.dismiss();
            // The presenter is created before the dialog so that the confirm listener can update
            // this same follow button.
            FollowPresenter presenter = new FollowPresenter((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow));
            new CustomDialog.Builder(clickListener.screen.activity)
                    .setMessageRes(R.string.msg_unfollow)
                    .setPositiveButton("", new ArticleListPopupConfirmUnfollowListener(this, presenter))
                    .create(true)
                    .show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
