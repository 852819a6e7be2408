/*
 * Handles the click on the listener that ArticleListChildClickListener passes to the bottom menu
 * for one list item. It checks the network, closes the bottom menu and opens an unfollow confirm
 * dialog. The dialog's positive button gets ArticleListUnfollowDialogListener, which holds a
 * FollowTextPresenter wrapping the row's follow button. That listener and its result listener read
 * data, adapter and position back from this object.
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
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.util.common.ToastHelper;

/**
 * 取消关注点击事件
 */
@NBSInstrumented
class ArticleListAttentionClickListener implements View.OnClickListener {
/**
 * These four fields are read back through owner by ArticleListUnfollowDialogListener and
 * ArticleListUnfollowDialogResultListener.
 */
final ArticleListChildClickListener owner;
final BaseQuickAdapter adapter;
final int position;
final CommentListBean.Data data;

    ArticleListAttentionClickListener(ArticleListChildClickListener owner, BaseQuickAdapter adapter, int position, CommentListBean.Data data) {
        this.owner = owner;
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The network check runs before the menu is dismissed, so an offline user keeps the menu
        // open and only sees the toast. The early return still calls onClickEventExit to pair with
        // the enter call.
        if (!AppSettingsHelper.isNetworkAvailable(owner.activity.context)) {
            new ToastHelper().showText(owner.activity.context, "请检查网络连接是否可用");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (owner.activity.bottomMenu != null) {
            owner.activity.bottomMenu.dismiss();
        }

        // The follow button is fetched now, so the presenter the dialog later uses updates this
        // row's button.
        TextView btnItemFollow = ((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow));
        final FollowTextPresenter followPresenter = new FollowTextPresenter(btnItemFollow);
        new CustomDialog.Builder(owner.activity.context).setMessage(R.string.msg_unfollow)
                .setPositiveButton("", new ArticleListUnfollowDialogListener(this, followPresenter))
                .create(true).show();
        NBSEventTraceEngine.onClickEventExit();


    }
}
