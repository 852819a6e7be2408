/*
 * Child-click dispatcher for the article detail list that chooses an action by the clicked view's
 * id. Comment praise (ivUp or tvUp) and article praise (ivDDPraise) disable the view, send the
 * request through a PraiseWidget and let a result listener re-enable it and update state.
 * ivDDReply opens the keyboard on the comment box, tvTabPraise opens the likers list, and
 * btnHPFollow follows or asks to confirm an unfollow. Praise and follow need a network first, with
 * a toast shown when there is none, and then a login; a logged-out user is sent to the splash
 * screen.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.PraiseWidget;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.util.KeyboardUtil;
import com.cyrivio.myhome.util.common.ToastHelper;

class ArticleDetailsActivity$17 implements BaseQuickAdapter.OnItemChildClickListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$17(ArticleDetailsActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivUp || view.getId() == R.id.tvUp) {
            if (AppSettingsHelper.isNetworkAvailable(this.activity)) {
                if (AppSettingsHelper.isLoggedIn()) {
                    // For a comment row the praise targets the comment's entity id and type, and
                    // sends its current is_thumbed value and the id of the comment's user.
                    CommentListBean.Data data = ((LifeActiveItemBean) adapter.getItem(position)).getComment();
                    ImageView ivUp = (ImageView) adapter.getViewByPosition(position, R.id.ivUp);
                    TextView tvUp = (TextView) adapter.getViewByPosition(position, R.id.tvUp);
                    // Stays disabled until ArticleDetailsActivity$17$1 receives the result, so
                    // taps made in between are ignored.
                    view.setEnabled(false);
                    PraiseWidget widget = new PraiseWidget(tvUp, ivUp);
                    widget.setMode(2);
                    widget.requestPraise(data.getEntity_id() + "", data.getEntity_type() + "", data.getIs_thumbed(), data.getEntity_user_info().getId() + "");
                    widget.setPraiseListener(new ArticleDetailsActivity$17$1(this, view, data));
                    // The animation is loaded once and kept on the activity, where both praise
                    // branches share it.
                    if (this.activity.praiseAnim == null) {
                        this.activity.praiseAnim = AnimationUtils.loadAnimation(this.activity, R.anim.anim_praise_more);
                    }
                    ivUp.startAnimation(this.activity.praiseAnim);
                    return;
                }
                AppSettingsHelper.startSplashDefault(this.activity);
                return;
            }
            new ToastHelper().showText(this.activity, "请检查网络连接是否可用");
        } else if (view.getId() == R.id.ivDDPraise) {
            if (AppSettingsHelper.isNetworkAvailable(this.activity)) {
                if (AppSettingsHelper.isLoggedIn()) {
                    ImageView praiseIv = (ImageView) adapter.getViewByPosition(position, R.id.ivDDPraise);
                    ArticleDetailsBean.Data data = ((LifeActiveItemBean) adapter.getItem(position)).getArticleBean().getTopBean().getData();
                    view.setEnabled(false);
                    // Article praise passes no count text view and uses mode 1 with entity type
                    // "1"; ArticleDetailsActivity$17$2 updates the count label instead.
                    PraiseWidget widget = new PraiseWidget(null, praiseIv);
                    widget.setMode(1);
                    widget.requestPraise(data.getId() + "", "1", data.getIs_thumbs_up(), data.getUser_id() + "");
                    widget.setPraiseListener(new ArticleDetailsActivity$17$2(this, view, adapter, position, data));
                    if (this.activity.praiseAnim == null) {
                        this.activity.praiseAnim = AnimationUtils.loadAnimation(this.activity, R.anim.anim_praise_more);
                    }
                    praiseIv.startAnimation(this.activity.praiseAnim);
                    return;
                }
                AppSettingsHelper.startSplashDefault(this.activity);
                return;
            }
            new ToastHelper().showText(this.activity, "请检查网络连接是否可用");
        } else if (view.getId() == R.id.ivDDReply) {
            this.activity.commentEdit.requestFocus();
            KeyboardUtil.showKeyboard(this.activity.commentEdit.getContext(), this.activity.commentEdit);
        } else if (view.getId() == R.id.tvTabPraise) {
            // Opens ThumbsListActivity with type "1" and the activity's articleId as string
            // extras.
            this.activity.startActivity(new Intent(this.activity, ThumbsListActivity.class).putExtra("type", "1").putExtra("id", this.activity.articleId + ""));
        } else if (view.getId() == R.id.btnHPFollow) {
            if (!AppSettingsHelper.isNetworkAvailable(this.activity)) {
                new ToastHelper().showText(this.activity, "请检查网络连接是否可用");
            } else if (AppSettingsHelper.isLoggedIn()) {
                ArticleDetailsBean.Data data = ((LifeActiveItemBean) adapter.getItem(position)).getArticleBean().getTopBean().getData();
                // The follow text view is found at the position offset by getHeaderLayoutCount().
                FollowTextPresenter presenter = new FollowTextPresenter((TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.btnItemFollow));
                // States 0 and 1 go straight to a follow request; any other state first shows the
                // unfollow confirmation dialog, whose positive button runs
                // ArticleDetailsActivity$17$4.
                if (data.getIs_follow() == 0 || data.getIs_follow() == 1) {
                    presenter.load(data.getUser_id() + "", data.getIs_follow(), new ArticleDetailsActivity$17$3(this, data, view));
                    return;
                }
                new CustomDialog.Builder(this.activity).setMessage(R.string.msg_unfollow).setPositiveButton("", new ArticleDetailsActivity$17$4(this, presenter, data, view)).create(Boolean.valueOf(true)).show();
            } else {
                AppSettingsHelper.startSplashDefault(this.activity);
            }
        }
    }
}
