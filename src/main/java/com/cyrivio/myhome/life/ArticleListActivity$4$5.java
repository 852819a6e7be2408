package com.cyrivio.myhome.life;

import android.content.Context;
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

/**
 * Listener handed to the share popup. It opens the unfollow confirmation for the row's author.
 */
@NBSInstrumented
class ArticleListActivity$4$5 implements View.OnClickListener {
    final /* synthetic */ ArticleListActivity$4 this$1;
    final /* synthetic */ BaseQuickAdapter val$adapter;
    final /* synthetic */ int val$position;
    final /* synthetic */ CommentListBean.Data val$data;

    ArticleListActivity$4$5(ArticleListActivity$4 this$1, BaseQuickAdapter val$adapter, int val$position, CommentListBean.Data val$data) {
        this.this$1 = this$1;
        this.val$adapter = val$adapter;
        this.val$position = val$position;
        this.val$data = val$data;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls must pair. The if/else has no return, so the exit at the end always
        // runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!AppSettingsHelper.isNetworkAvailable((Context) this$1.this$0.activity)) {
            // When offline, only a toast is shown and the popup stays open.
            new ToastHelper().showText(this$1.this$0.activity, "请检查网络连接是否可用");
        } else {
            // The popup is closed before the dialog appears so the two do not stack.
            if (this$1.this$0.sharePopup != null)
                this$1.this$0.sharePopup.dismiss();
            // The presenter gets this row's follow button as its TextView.
            FollowPresenter presenter = new FollowPresenter((TextView) val$adapter.getViewByPosition(val$position, R.id.btnItemFollow));
            new CustomDialog.Builder(this$1.this$0.activity)
                    .setMessageRes(R.string.msg_unfollow)
                    .setPositiveButton("", new ArticleListActivity$4$5$1(ArticleListActivity$4$5.this, presenter))
                    .create(true)
                    .show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
