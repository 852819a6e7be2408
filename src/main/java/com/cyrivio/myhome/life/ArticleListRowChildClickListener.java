/*
 * Dispatches taps on the child views of an article list row by view id: praise, follow, comment,
 * the share button and the bound product name. Praise and follow first check the network and
 * login, and send a logged-out user to the splash flow. Praise updates the icon at once and plays
 * an animation while ThumbsUpPresenter submits the request. Follow calls FollowPresenter directly
 * for some states and asks for confirmation first for the rest. The other ids open detail screens,
 * the share popup or the product page.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

class ArticleListRowChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ArticleListActivity screen;

    ArticleListRowChildClickListener(ArticleListActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommentListBean.Data data = (CommentListBean.Data) adapter.getItem(position);
        if (view.getId() == R.id.ivPraiseHand || view.getId() == R.id.tvPartakeCount) {
            if (!AppSettingsHelper.isNetworkAvailable(this.screen.activity)) {
                new ToastHelper().showText(this.screen.activity, "请检查网络连接是否可用");
            } else {
                if (!AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.startSplashDefault(this.screen.activity);
                    return;
                }
                // These lookups add the header count because getViewByPosition takes a layout
                // position while getItem takes a data position; with one header, data row 3 is
                // layout position 4.
                ImageView ivPraise = (ImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ivPraiseHand);
                TextView tvPraiseCount = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tvPartakeCount);
                // Disabled to block repeated taps. ArticleListRowPraiseListener re-enables it on every
                // result.
                view.setEnabled(false);
                ThumbsUpPresenter presenter = new ThumbsUpPresenter(tvPraiseCount, ivPraise);
                presenter.setMode(1);
                // The current thumbed flag goes with the request, and the icon below is switched
                // at once from the same flag: 0 shows the selected icon, any other value the
                // unselected one.
                presenter.submitPraise("" + data.getEntity_id(), data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                presenter.setListener(new ArticleListRowPraiseListener(this, view, data));
                if (data.getIs_thumbed() == 0) {
                    ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
                } else {
                    ivPraise.setImageResource(R.mipmap.content_ic_praise);
                }
                // The animation is loaded once, cached on the activity and reused for later praise
                // taps.
                if (this.screen.praiseAnimation == null) {
                    this.screen.praiseAnimation = AnimationUtils.loadAnimation(ivPraise.getContext(), R.anim.anim_praise_more);
                }
                ivPraise.startAnimation(this.screen.praiseAnimation);
            }
        } else if (view.getId() == R.id.clickFollow) {
            if (!AppSettingsHelper.isNetworkAvailable(this.screen.activity)) {
                new ToastHelper().showText(this.screen.activity, "请检查网络连接是否可用");
                return;
            }

            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(this.screen.activity);
                return;
            }
            View tvfollow = adapter.getViewByPosition(position, R.id.btnItemFollow);
            // When the follow button is hidden, a tap on the follow area opens the article detail
            // instead.
            if (tvfollow.getVisibility() == View.GONE) {
                this.screen.startActivity(new Intent(this.screen.activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())));
                return;
            }
            int followType = data.getIs_followed();
            FollowPresenter presenter = new FollowPresenter((TextView) adapter.getViewByPosition(position, R.id.btnItemFollow));
            // Follow states 0 and 1 go straight to the presenter; any other state first needs the
            // user to confirm unfollowing in a dialog.
            if (followType == 0 || followType == 1) {
                presenter.follow("" + data.getEntity_user_info().getId(), followType, new ArticleListRowFollowListener(this, followType, adapter, position, data));
            } else {
                new CustomDialog.Builder(this.screen.activity)
                        .setMessageRes(R.string.msg_unfollow)
                        .setPositiveButton("", new ArticleListConfirmUnfollowListener(this, presenter, data, followType, adapter, position))
                        .create(true)
                        .show();
            }
        } else if (view.getId() == R.id.ivComment) {
            // Comment taps open the article detail for entity type 1 and the dynamic detail for
            // type 6, both with positon set to 1; other types do nothing.
            if (data.getEntity_type() == 1) {
                this.screen.startActivity(new Intent(this.screen.activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(data.getEntity_id())).putExtra("positon", 1));
            } else if (data.getEntity_type() == 6) {
                this.screen.startActivity(new Intent(this.screen.activity, DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", data.getEntity_id() + "").putExtra("positon",1));
            }
        } else if (view.getId() == R.id.ivAttention) {
            // The collect callback is set before the popup is shown, so it is bound to this row's
            // data.
            this.screen.sharePopup.setCallback(new ArticleListCollectCallback(this, data));
            this.screen.sharePopup.showCommentPopup(data, new ArticleListPopupUnfollowClickListener(this, adapter, position, data), false);
        } else if (view.getId() == R.id.tvGoodsName) {
            GoodsSingleDetailActivity.Companion.start(data.getEntity_extra().getBound_product().getProduct_id() + "", "",
                    this.screen.context);
        }
    }
}
