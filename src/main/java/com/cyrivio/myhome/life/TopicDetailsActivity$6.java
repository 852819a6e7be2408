/*
 * Dispatches taps on child views of a topic row by view id, so praise, comment, follow and the
 * menu button each take their own path. Praise and follow first check the network and login, and
 * show a toast or the splash screen instead when either check fails. Follow picks an immediate
 * follow or a confirmed unfollow from the row's is_followed value. The menu path shows the
 * activity's bottomMenu with listeners that write back into the row data.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.PraiseWidget;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.common.LogUtil;

class TopicDetailsActivity$6 implements BaseQuickAdapter.OnItemChildClickListener {
    final TopicDetailsActivity activity;

    TopicDetailsActivity$6(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row data is read once here and is used by every branch and handed to the listeners
        // created below.
        TopicDetailsItemBean itemBean = (TopicDetailsItemBean) adapter.getItem(position);
        CommentListBean.Data data = itemBean.getData();
        int id = view.getId();


        if (id == R.id.ivPraise) {
            //点赞
            if (AppSettingsHelper.isNetworkAvailable(activity)) {

                if (AppSettingsHelper.isLoggedIn()) {

                    // Views are fetched at position + 1, one more than the data index used for
                    // getItem.
                    ImageView ivPraise = (ImageView) adapter.getViewByPosition(position + 1, R.id.ivPraise);
                    TextView tvPraiseCount = (TextView) adapter.getViewByPosition(position + 1, R.id.tvPraiseCount);
                    // The tapped view stays disabled until TopicDetailsActivity$6$1 receives the
                    // praise result, which blocks repeated praise taps in the meantime.
                    view.setEnabled(false);
                    final PraiseWidget widget = new PraiseWidget(tvPraiseCount, ivPraise);
                    widget.setMode(1);
                    widget.requestPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                    // The listener is set after requestPraise is called; its result toggles
                    // is_thumbed on this row's data.
                    widget.setPraiseListener(new TopicDetailsActivity$6$1(this, view, data));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
            } else {
                new ToastHelper().showText(activity, "请检查网络连接是否可用");
            }

        } else if (id == R.id.ivComment) {
            //评论
            activity.startActivity(new Intent(activity.activityContext, DynamicDetailActivity.class)
                    .putExtra("from", "topic")
                    .putExtra("entity_id", data.getEntity_id() + "")
                    .putExtra("positon", 1));

            LogUtil.info("R.id.flComment");
        } else if (id == R.id.clickFollow) {
            //关注
            if (!AppSettingsHelper.isNetworkAvailable(activity.activityContext)) {
                new ToastHelper().showText(activity.activityContext, "请检查网络连接是否可用");
                return;
            }
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(activity.activityContext);
                return;
            }
            TextView btnItemFollow = (TextView) adapter.getViewByPosition(position + 1, R.id.btnItemFollow);
            if (btnItemFollow.getVisibility() == View.GONE) {
                //隐藏关注按钮时 作用与点击item一样
                activity.startActivity(new Intent(activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", itemBean.getData().getEntity_id()));
            } else {
                // States 0 and 1 follow right away, and any other value goes through the confirm
                // dialog to unfollow. For example, is_followed 1 sends a follow and becomes 3 on
                // success, while 3 shows the dialog.
                int followState = data.getIs_followed();
                FollowTextPresenter presenter = new FollowTextPresenter(btnItemFollow);

                if (followState == 0 || followState == 1) {
                    presenter.load(data.getEntity_user_info().getId() + "", followState, new TopicDetailsActivity$6$2(this, followState, data, adapter));
                } else {
                    CustomDialog customDialog = new CustomDialog.Builder(activity.activityContext)
                            .setMessage(R.string.msg_unfollow)
                            .setPositiveButton("", new TopicDetailsActivity$6$3(this, presenter, data, followState, adapter))
                            .create(true);
                    customDialog.show();

                }
            }


        } else if (id == R.id.ivAttention) {
            // The collect listener is replaced on each tap, so the shared bottomMenu writes
            // collect changes into this row's data.
            activity.bottomMenu.setCollectStateListener(new TopicDetailsActivity$6$4(this, data));
            // The unfollow handler passed here keeps adapter, position and data, so the confirm
            // dialog can find the row's follow button and state later.
            activity.bottomMenu.showComment(data, new TopicDetailsActivity$6$5(this, adapter, position, data), false);
        }
    }
}
