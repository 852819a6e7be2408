/*
 * Handles the unfollow choice in the topic-detail share popup. It checks the network, closes the
 * popup, binds a new FollowPresenter to the row's follow button and shows a confirm dialog whose
 * positive button hands the work to TopicDetailsUnfollowDialogListener. The trace engine's enter
 * and exit calls bracket both return paths.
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
class TopicDetailsUnfollowClickListener implements View.OnClickListener {
    final BaseQuickAdapter adapter;
    final CommentListBean.Data data;
    final int position;
    final TopicDetailsChildClickListener owner;

    TopicDetailsUnfollowClickListener(TopicDetailsChildClickListener owner, BaseQuickAdapter adapter, int position, CommentListBean.Data data) {
        this.owner = owner;
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // When offline, a toast is shown and nothing else happens, but the exit call still runs
        // before returning so enter and exit stay paired.
        if (!AppSettingsHelper.isNetworkAvailable(owner.screen.activity)) {
            new ToastHelper().showText(owner.screen.activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u53ef\u7528");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (owner.screen.sharePopup != null) {
            owner.screen.sharePopup.dismiss();
        }
        // The view is looked up at position + 1, the same offset the praise listener uses. A new
        // presenter and a new dialog are made on every click.
        FollowPresenter followPresenter = new FollowPresenter((TextView) adapter.getViewByPosition(position + 1, R.id.btnItemFollow));
        new CustomDialog.Builder(owner.screen.activity).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new TopicDetailsUnfollowDialogListener(this, followPresenter)).create(true).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
