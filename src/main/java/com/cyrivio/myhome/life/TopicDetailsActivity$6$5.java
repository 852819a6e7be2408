/*
 * Handles the unfollow action offered by the topic row's bottom menu: after a network check it
 * closes the menu and asks the user to confirm before any request goes out.
 */
package com.cyrivio.myhome.life;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;

@NBSInstrumented
class TopicDetailsActivity$6$5 implements View.OnClickListener {
    final TopicDetailsActivity$6 parent;
    final BaseQuickAdapter adapter;
    final int position;
    final CommentListBean.Data data;

    TopicDetailsActivity$6$5(TopicDetailsActivity$6 parent, BaseQuickAdapter adapter, int position, CommentListBean.Data data) {
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Every return path must call onClickEventExit to pair with this enter call, which is why
        // the early return below calls it too.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!AppSettingsHelper.isNetworkAvailable(parent.activity.activityContext)) {
            new ToastHelper().showText(parent.activity.activityContext, "请检查网络连接是否可用");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The null check lets the click go on to the dialog even when the activity has no
        // bottomMenu.
        if (null != parent.activity.bottomMenu) parent.activity.bottomMenu.dismiss();
        // The presenter wraps the follow button found at position + 1, the same offset the other
        // handlers for this row use.
        FollowTextPresenter presenter = new FollowTextPresenter((TextView) adapter.getViewByPosition(position + 1, R.id.btnItemFollow));
        CustomDialog customDialog = new CustomDialog.Builder(parent.activity.activityContext)
                .setMessage(R.string.msg_unfollow)
                .setPositiveButton("", new TopicDetailsActivity$6$5$1(this, presenter))
                .create(true);
        customDialog.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
