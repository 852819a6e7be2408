/*
 * Routes taps on child views of the group article list rows to actions chosen by view id. These
 * are praising a comment or the article, opening the comment input, listing who praised the
 * article, following its author, replying to or managing comments at three depths, and opening a
 * comment's full thread. Praise and follow first pass network and login checks, then hand off
 * through AppSettingsHelper.checkLogin to PraiseCommentCallback, PraiseArticleCallback or
 * FollowCallback. Users whose groupType is not "1" get a join prompt instead of praise or the
 * thread view. Branches share state with GroupArticleActivity by writing its package-visible
 * fields, such as clickedPosition, selectedComment, commentIndex and isReplying, before calling
 * its methods.
 */
package com.cyrivio.myhome.group;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.life.LifeCommentListActivity;
import com.cyrivio.myhome.life.ThumbsListActivity;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;

class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Package-visible because the callbacks created here read the activity through
     * parent.activity.
     */
    final GroupArticleActivity activity;

    ChildClickListener(GroupArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before any branch runs so later handlers of this tap can find the row; the comment
        // branches set it again just before showCommentMenu.
        activity.clickedPosition = position;
        int viewId = view.getId();
        if (viewId == R.id.ivItemLifePraise || viewId == R.id.tvItemLifePraise) {         //点赞评论
            //点赞
            if (AppSettingsHelper.isNetworkAvailable(activity)) {
                // The bean is read before the login check so that, if login is needed, its entity
                // id can be stored next to the tapped view.
                LifeCommentBean bean = ((LifeActiveItemBean) adapter.getItem(position)).getLifeCommentBean();
                if (AppSettingsHelper.isLoggedIn()) {
                    // Only groupType "1" praises; any other value, including null, gets the join
                    // prompt, since equals is called on the literal.
                    if("1".equals(activity.groupType)){
                        AppSettingsHelper.checkLogin(new PraiseCommentCallback(this,adapter,position,view,bean));
                    }else {
                        GroupJoinHelper.promptJoin(activity.appContext,true,activity.groupId,activity.groupType,activity.groupStatus,activity);
                    }
                } else {
                    //请求登录
                    AppSettingsHelper.startSplash(activity, 16);
                    // pendingView and pendingEntityId are written after the login screen is
                    // started, keeping the tapped target on the activity.
                    activity.pendingView = view;
                    activity.pendingEntityId = bean.getEntity_id();
                }
            } else {
                new ToastHelper().showText(activity, "请检查网络连接是否可用");
            }
        } else if (viewId == R.id.ivDDPraise) {        //点赞文章
            //点赞
            if (AppSettingsHelper.isNetworkAvailable(activity)) {
                if (AppSettingsHelper.isLoggedIn()) {
                    if("1".equals(activity.groupType)) {
                        AppSettingsHelper.checkLogin(new PraiseArticleCallback(this, adapter, position, view));
                    } else {
                        GroupJoinHelper.promptJoin(activity.appContext,true, activity.groupId,activity.groupType,activity.groupStatus,activity);
                    }
                } else {
                    //请求登录
                    AppSettingsHelper.startSplash(activity, 14);
                    // Only the view is stored here; no entity id is kept for the article.
                    activity.pendingView = view;
                }
            } else {
                new ToastHelper().showText(activity, "请检查网络连接是否可用");
            }
        } else if (viewId == R.id.ivDDReply) {     //文章评论
            // Opening the input from here leaves commentIndex and isReplying as they were.
            activity.showCommentInput(true);
        } else if (viewId == R.id.tvTabPraise) {     //文章查看点赞
            // Type "1" matches the content type that PraiseArticleCallback submits for the
            // article, whereas comment praise uses "4".
            activity.startActivity(new Intent(activity, ThumbsListActivity.class).putExtra("type", "1").putExtra("id", activity.articleId));
        } else if (viewId == R.id.btnHPFollow) {   //文章关注
            // Unlike praise, following does not check groupType, so non-members can follow too.
            if (AppSettingsHelper.isNetworkAvailable(activity)) {
                LifeActiveItemBean lifeActiveItemBean = (LifeActiveItemBean) adapter.getItem(position);
                // articleData and followTextView are stored on the activity because FollowCallback
                // and its result handlers read them from there instead of taking them as
                // arguments.
                activity.articleData = lifeActiveItemBean.getArticleBean().getTopBean().getData();
                activity.followTextView = (TextView) view;
                if (AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.checkLogin(new FollowCallback(this));
                } else {
                    //请求登录
                    AppSettingsHelper.startSplash(activity, 13);
                }
            } else {
                new ToastHelper().showText(activity, "请检查网络连接是否可用");
            }
        } else if (viewId == R.id.layoutLifeComment) {  //评论被回复
            LifeCommentBean bean = ((LifeActiveItemBean) activity.adapter.getItem(position)).getLifeCommentBean();
            // Rows whose item carries no comment bean are ignored.
            if (bean == null) return;
            if (AppSettingsHelper.getUserId().equals(bean.getUserId())) {
                activity.clickedPosition = position;
                activity.selectedComment = bean;
                activity.showCommentMenu(0);
            } else {
                activity.commentIndex = 0;
                activity.isReplying = true;
                activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), bean.getReplyName()));
                activity.showCommentInput(true);
            }
        } else if (viewId == R.id.layoutLifeComment1) { //评论被回复depth1
            LifeCommentBean bean = ((LifeActiveItemBean) activity.adapter.getItem(position)).getLifeCommentBean();
            if (bean == null) return;
            if (AppSettingsHelper.getUserId().equals(bean.getFirstUserId())) {
                activity.clickedPosition = position;
                activity.selectedComment = bean;
                activity.showCommentMenu(1);
            } else {
                activity.commentIndex = 1;
                activity.isReplying = true;
                activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), bean.getFirstReplyName()));
                activity.showCommentInput(true);
            }
        } else if (viewId == R.id.layoutLifeComment2) {    //评论被回复depth2
            LifeCommentBean bean = ((LifeActiveItemBean) activity.adapter.getItem(position)).getLifeCommentBean();
            if (bean == null) return;
            if (AppSettingsHelper.getUserId().equals(bean.getSecondUserId())) {
                activity.clickedPosition = position;
                activity.selectedComment = bean;
                activity.showCommentMenu(2);
            } else {
                activity.commentIndex = 2;
                activity.isReplying = true;
                activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), bean.getSecondReplyName()));
                activity.showCommentInput(true);
            }
        } else if (viewId == R.id.btnItemMoreComment) {    //更多评论
            LifeCommentBean bean = ((LifeActiveItemBean) activity.adapter.getItem(position)).getLifeCommentBean();
            if (bean == null) return;
            if("1".equals(activity.groupType)) {
                // Only the eight fields passed to this constructor reach LifeCommentListActivity.
                LifeCommentBean bean1 = new LifeCommentBean(bean.getCommentId(), bean.getThumbsUpNum(), bean.getUserInfo(), bean.getContent(), bean.getNum(), bean.getPublishTime(), bean.getIsThumbup(), bean.getIsEssence());
                activity.startActivity(new Intent(activity.appContext, LifeCommentListActivity.class).putExtra("comment_bean", bean1)
                        .putExtra("iGroupId", activity.groupId));
            }else{
                GroupJoinHelper.promptJoin(activity.appContext,true,activity.groupId,activity.groupType,activity.groupStatus,activity);
            }
        } else if (viewId == R.id.tvItemLifeContent) {
            LifeCommentBean bean = ((LifeActiveItemBean) activity.adapter.getItem(position)).getLifeCommentBean();
            if (bean == null) return;
            if (AppSettingsHelper.getUserId().equals(bean.getUserId())) {
                activity.clickedPosition = position;
                activity.selectedComment = bean;
                activity.showCommentMenu(0);
            } else {
                activity.commentIndex = 0;
                activity.isReplying = true;
                activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), bean.getReplyName()));
                activity.showCommentInput(true);
            }
        } else if (viewId == R.id.tvItemLifeContent1) {
            LifeCommentBean bean = ((LifeActiveItemBean) activity.adapter.getItem(position)).getLifeCommentBean();
            if (bean == null) return;
            if (AppSettingsHelper.getUserId().equals(bean.getFirstUserId())) {
                activity.clickedPosition = position;
                activity.selectedComment = bean;
                activity.showCommentMenu(1);
            } else {
                activity.commentIndex = 1;
                activity.isReplying = true;
                activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), bean.getFirstReplyName()));
                activity.showCommentInput(true);
            }
        } else if (viewId == R.id.tvItemLifeContent2) {
            LifeCommentBean bean = ((LifeActiveItemBean) activity.adapter.getItem(position)).getLifeCommentBean();
            if (bean == null) return;
            if (AppSettingsHelper.getUserId().equals(bean.getSecondUserId())) {
                activity.clickedPosition = position;
                activity.selectedComment = bean;
                activity.showCommentMenu(2);
            } else {
                activity.commentIndex = 2;
                activity.isReplying = true;
                activity.commentInput.setHint(String.format(ResourceHelper.getString(R.string.hint_reply_who), bean.getSecondReplyName()));
                activity.showCommentInput(true);
            }
        }
    }
}
