/*
 * Dispatches child-view clicks in the article list by view id. The four branches toggle praise,
 * open a detail screen from the comment icon, follow or unfollow the author, and open the bottom
 * menu. Each branch reads the clicked item's CommentListBean.Data and hands later work to small
 * listener classes. Those classes keep a reference back to this object and, through it, use the
 * activity's context, bottom menu and shared animation.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.PraiseWidget;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.util.common.ToastHelper;

class ArticleListChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ArticleListActivity activity;

    ArticleListChildClickListener(ArticleListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int i) {
        // The item is read once and shared by all four branches.
        final CommentListBean.Data data = (CommentListBean.Data) baseQuickAdapter.getItem(i);
        if (view.getId() == R.id.ivPraise || view.getId() == R.id.tvPraiseCount) {
            // Network is checked before login, so an offline, logged-out user gets the toast
            // rather than the splash screen.
            if (!AppSettingsHelper.isNetworkAvailable(activity.context)) {
                new ToastHelper().showText(activity.context, "请检查网络连接是否可用");
                return;
            }
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(activity.context);
                return;
            }
            // Both views are looked up at getHeaderLayoutCount() plus i.
            final ImageView ivPraise = (ImageView) baseQuickAdapter.getViewByPosition(baseQuickAdapter.getHeaderLayoutCount() + i, R.id.ivPraise);
            final TextView tvPraiseCount = (TextView) baseQuickAdapter.getViewByPosition(baseQuickAdapter.getHeaderLayoutCount() + i, R.id.tvPraiseCount);
            // The clicked view stays disabled until ArticleListPraiseListener re-enables it on the
            // result, so a second tap cannot send another request meanwhile.
            view.setEnabled(false);
            PraiseWidget praiseWidget = new PraiseWidget(tvPraiseCount, ivPraise);
            praiseWidget.setMode(1);
            // The request carries the current is_thumbed value. Data itself is flipped only later,
            // in the listener, when the result succeeds.
            praiseWidget.requestPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
            praiseWidget.setPraiseListener(new ArticleListPraiseListener(this, view, data));
            // The icon switches right away from the old state: is_thumbed 0 shows the selected
            // icon, and any other value shows the plain one.
            if (data.getIs_thumbed() == 0) {
                //赞了
                ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
            } else {
                //不赞了
                ivPraise.setImageResource(R.mipmap.content_ic_praise);
            }
            // The animation is loaded once and cached on the activity, where
            // ArticleListDoubleClickCallback reuses it.
            if (activity.praiseAnimation == null) {
                activity.praiseAnimation = AnimationUtils.loadAnimation(ivPraise.getContext(), R.anim.anim_praise_more);
            }
            ivPraise.startAnimation(activity.praiseAnimation);
        } else if (view.getId() == R.id.ivComment) {

            // Only entity types 1 and 6 open a screen. For type 1 the id goes through
            // Integer.parseInt, which throws NumberFormatException on a non-numeric id.
            if (data.getEntity_type() == 1) {
                activity.startActivity(new Intent(activity.context, ArticleDetailsActivity.class)
                        .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id()))
                        .putExtra("positon", 1));
            } else if (data.getEntity_type() == 6) {
                activity.startActivity(new Intent(activity.context, DynamicDetailActivity.class)
                        .putExtra("from", "topic")
                        .putExtra("entity_id", data.getEntity_id() + "")
                        .putExtra("positon", 1));
            }
        } else if (view.getId() == R.id.clickFollow) {
            if (!AppSettingsHelper.isNetworkAvailable(activity.context)) {
                new ToastHelper().showText(activity.context, "请检查网络连接是否可用");
                return;
            }
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(activity.context);
                return;
            }
            // If the follow button is hidden, the click opens the article detail instead of
            // following.
            if (baseQuickAdapter.getViewByPosition(i, R.id.btnItemFollow).getVisibility() == View.GONE) {
                activity.startActivity(new Intent(activity.context, ArticleDetailsActivity.class)
                        .putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
                return;
            }
            int isFollowed = data.getIs_followed();
            FollowTextPresenter followPresenter = new FollowTextPresenter((TextView) baseQuickAdapter.getViewByPosition(i, R.id.btnItemFollow));
            // Values 0 and 1 go straight to load with ArticleListFollowResultListener. Any other
            // value, e.g. 2, is loaded only after the unfollow dialog's positive button is
            // pressed.
            if (isFollowed == 0 || isFollowed == 1) {

                followPresenter.load(data.getEntity_user_info().getId() + "", isFollowed,
                        new ArticleListFollowResultListener(this, isFollowed, baseQuickAdapter, i, data));
            } else {
                new CustomDialog.Builder(activity.context).setMessage(R.string.msg_unfollow)
                        .setPositiveButton("", new ArticleListUnfollowClickListener(this, followPresenter, data, isFollowed, baseQuickAdapter, i))
                        .create(true).show();
            }
        } else if (view.getId() == R.id.ivAttention) {
            // The collect listener is set before showComment, so a collect change made in the menu
            // is written back to this item's Data.
            activity.bottomMenu.setCollectStateListener(new ArticleListCollectStateListener(this, data));
            activity.bottomMenu.showComment(data, new ArticleListAttentionClickListener(this, baseQuickAdapter, i, data), false);
        }
    }

}
