/*
 * Routes taps on child views of the article detail list. Every tap first records its position on
 * the activity. Follow and praise taps need a network and then a login: a logged-in user goes
 * through checkPerfectProfile with a check object that carries the tap's context, while a guest is
 * sent to the splash screen with a request code (13 follow, 14 article praise, 16 comment praise).
 * Taps on a comment or on its first or second reply turn the comment input into a reply to that
 * person and open the keyboard.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

class ArticleDetailsChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsChildClickListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before the switch, so it holds for each tap, including views the switch ignores.
        this.activity.clickPosition = position;
        switch (view.getId()) {
            case R.id.btnHPFollow:
                // Without a network nothing is stored and only the toast below is shown; the same
                // holds for both praise cases.
                if (AppSettingsHelper.isNetworkAvailable(this.activity)) {
                    // Stored on the activity before any callback, because the follow callbacks
                    // read the button from there.
                    this.activity.articleData = ((LifeActiveItemBean) adapter.getItem(position)).getArticleBean().getTopBean().getData();
                    this.activity.followStateView = (TextView) view;
                    if (AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.checkPerfectProfile(new ArticleDetailsFollowProfileCheck(this));
                        return;
                    } else {
                        // Guest: the splash screen opens with request code 13; articleData and
                        // followStateView are already set, but no pendingView is kept, unlike the
                        // praise cases.
                        AppSettingsHelper.startSplash(this.activity, 13);
                        return;
                    }
                }
                new ToastHelper().showText(this.activity, "请检查网络连接是否可用");
                return;
            case R.id.btnItemMoreComment:
                // Read from the activity's own adapter. A row without a comment bean does nothing;
                // otherwise a new LifeCommentBean built from its eight fields goes to the comment
                // list as comment_bean.
                LifeCommentBean bean = this.activity.adapter.getItem(position).getLifeCommentBean();
                if (bean != null) {
                    this.activity.startActivity(new Intent(this.activity.context, LifeCommentListActivity.class).putExtra("comment_bean", new LifeCommentBean(bean.getCommentId(), bean.getThumbsUpNum(), bean.getUserInfo(), bean.getContent(), bean.getNum(), bean.getPublishTime(), bean.getIsThumbup(), bean.getIsEssence())));
                    return;
                }
                return;
            case R.id.ivDDPraise:
                if (AppSettingsHelper.isNetworkAvailable(this.activity)) {
                    if (AppSettingsHelper.isLoggedIn()) {
                        // The check gets the adapter, position and view so that
                        // ArticleDetailsArticlePraiseListener can re-enable the view and find the
                        // row's tvTabPraise.
                        AppSettingsHelper.checkPerfectProfile(new ArticleDetailsArticlePraiseProfileCheck(this, adapter, position, view));
                        return;
                    } else {
                        AppSettingsHelper.startSplash(this.activity, 14);
                        // The tapped icon is kept as pendingView; the article praise stores no
                        // entity id, unlike the comment case at request code 16.
                        this.activity.pendingView = view;
                        return;
                    }
                }
                new ToastHelper().showText(this.activity, "请检查网络连接是否可用");
                return;
            case R.id.ivDDReply:
                // The reply icon only opens the keyboard: replyLevel, isReply and the hint keep
                // whatever an earlier tap set.
                EmoticonsKeyboardUtils.openSoftKeyboard(this.activity.commentInput);
                return;
            case R.id.ivItemLifePraise:
            case R.id.tvItemLifePraise:
                if (AppSettingsHelper.isNetworkAvailable(this.activity)) {
                    // Read before the login branch because both paths use it: the profile check
                    // receives the bean, the guest path stores its entity id as pendingEntityId.
                    LifeCommentBean bean2 = ((LifeActiveItemBean) adapter.getItem(position)).getLifeCommentBean();
                    if (AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.checkPerfectProfile(new ArticleDetailsCommentPraiseProfileCheck(this, adapter, position, view, bean2));
                        return;
                    }
                    AppSettingsHelper.startSplash(this.activity, 16);
                    this.activity.pendingView = view;
                    this.activity.pendingEntityId = bean2.getEntity_id();
                    return;
                }
                new ToastHelper().showText(this.activity, "请检查网络连接是否可用");
                return;
            case R.id.layoutLifeComment:
                LifeCommentBean comment = this.activity.adapter.getItem(position).getLifeCommentBean();
                if (comment != null) {
                    // replyLevel 0 pairs with getReplyName, 1 with getFirstReplyName and 2 with
                    // getSecondReplyName; the chosen name fills the hint_reply_who format that
                    // becomes the input's hint.
                    this.activity.replyLevel = 0;
                    this.activity.isReply = true;
                    this.activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), comment.getReplyName()));
                    EmoticonsKeyboardUtils.openSoftKeyboard(this.activity.commentInput);
                    return;
                }
                return;
            // Same steps as the case above at level 1, aimed at the first reply's name.
            case R.id.layoutLifeComment1:
                LifeCommentBean comment1 = this.activity.adapter.getItem(position).getLifeCommentBean();
                if (comment1 != null) {
                    this.activity.replyLevel = 1;
                    this.activity.isReply = true;
                    this.activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), comment1.getFirstReplyName()));
                    EmoticonsKeyboardUtils.openSoftKeyboard(this.activity.commentInput);
                    return;
                }
                return;
            // Level 2, aimed at the second reply's name.
            case R.id.layoutLifeComment2:
                LifeCommentBean comment2 = this.activity.adapter.getItem(position).getLifeCommentBean();
                if (comment2 != null) {
                    this.activity.replyLevel = 2;
                    this.activity.isReply = true;
                    this.activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), comment2.getSecondReplyName()));
                    EmoticonsKeyboardUtils.openSoftKeyboard(this.activity.commentInput);
                    return;
                }
                return;
            // Tapping a comment's text acts exactly like tapping its layout: level 0 with the
            // comment's reply name; the 1 and 2 text views below mirror their layouts.
            case R.id.tvItemLifeContent:
                LifeCommentBean replyContent = this.activity.adapter.getItem(position).getLifeCommentBean();
                if (replyContent != null) {
                    this.activity.replyLevel = 0;
                    this.activity.isReply = true;
                    this.activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), replyContent.getReplyName()));
                    EmoticonsKeyboardUtils.openSoftKeyboard(this.activity.commentInput);
                    return;
                }
                return;
            case R.id.tvItemLifeContent1:
                LifeCommentBean replyContent1 = this.activity.adapter.getItem(position).getLifeCommentBean();
                if (replyContent1 != null) {
                    this.activity.replyLevel = 1;
                    this.activity.isReply = true;
                    this.activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), replyContent1.getFirstReplyName()));
                    EmoticonsKeyboardUtils.openSoftKeyboard(this.activity.commentInput);
                    return;
                }
                return;
            case R.id.tvItemLifeContent2:
                LifeCommentBean replyContent2 = this.activity.adapter.getItem(position).getLifeCommentBean();
                if (replyContent2 != null) {
                    this.activity.replyLevel = 2;
                    this.activity.isReply = true;
                    this.activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), replyContent2.getSecondReplyName()));
                    EmoticonsKeyboardUtils.openSoftKeyboard(this.activity.commentInput);
                    return;
                }
                return;
            case R.id.tvTabPraise:
                // Opens ThumbsListActivity with type "1" and articleId as id; no network or login
                // check is made here.
                this.activity.startActivity(new Intent(this.activity, ThumbsListActivity.class).putExtra("type", "1").putExtra("id", this.activity.articleId));
                return;
            // Any other child view only leaves clickPosition updated.
            default:
                return;
        }
    }
}
