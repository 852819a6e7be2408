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
class TopicDetailsActivity$9$4 implements View.OnClickListener {
    final BaseQuickAdapter val$adapter;
    final CommentListBean.Data val$data;
    final int val$position;
    final TopicDetailsActivity$9 this$1;

    TopicDetailsActivity$9$4(TopicDetailsActivity$9 topicDetailsActivity$9, BaseQuickAdapter adapter, int i, CommentListBean.Data data) {
        this.this$1 = topicDetailsActivity$9;
        this.val$adapter = adapter;
        this.val$position = i;
        this.val$data = data;
    }

    @Override
    public void onClick(View view) {
        // Every return path must call onClickEventExit to pair with this enter.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (!AppSettingsHelper.isNetworkAvailable(this.this$1.this$0.activity)) {
            new ToastHelper().showText(this.this$1.this$0.activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u53ef\u7528");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The share popup is closed before the confirmation dialog appears.
        if (this.this$1.this$0.sharePopup != null) {
            this.this$1.this$0.sharePopup.dismiss();
        }
        // The presenter is bound to the follow button at position + 1, the same offset used for
        // the other view lookups on this screen.
        FollowPresenter followPresenter = new FollowPresenter((TextView) this.val$adapter.getViewByPosition(this.val$position + 1, R.id.btnItemFollow));
        // A new dialog is built on every click; none is cached here.
        new CustomDialog.Builder(this.this$1.this$0.activity).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new TopicDetailsActivity$9$4$1(this, followPresenter)).create(Boolean.valueOf(true)).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
