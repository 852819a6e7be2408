/*
 * Shows a post's lite comments as a vertical stack: a RecyclerView of comments, followed by a
 * count line when the total is above ten. setData rebuilds both children on each call. addComment
 * and the delete handling in showActionPopup then keep the total and that line in step, relying on
 * the count line being child 1. Tapping a comment logs a click. It then opens the action menu if
 * the comment is the current user's own, or otherwise posts a "show_reply" event carrying the
 * target user, comment id, item position and page name.
 */
package com.cyrivio.myhome.group.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.adapter.LiteCommentAdapter;
import com.cyrivio.myhome.group.bean.LiteCommentInfo;
import com.cyrivio.myhome.life.share.CommentActionCallback;
import com.cyrivio.myhome.life.share.CommentMenu;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;

import java.util.List;

public class LiteCommentView extends LinearLayout {

    private RecyclerView recyclerView;
    private LiteCommentAdapter commentAdapter;
    private Context context;
    private String pageName;
    private int itemPos;
    private String contentType;
    private String source;
    private CommentMenu actionPopup;
    private int selectedPos;
    private LiteCommentInfo selectedComment;
    /**
     * 是否是自己创建的评论,用于控制弹窗菜单显示内容
     */
    private boolean isSelfComment;

    /**
     * Total comment count for the post, which can exceed the number of rows shown; it decides
     * whether the count line appears.
     */
    private int commentTotal;

    public LiteCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiteCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiteCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView( Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Should be called before setData, because the adapter is created there with the pageName held
     * at that moment; contentType is kept as its decimal string.
     */
    public void setBuryingInfo(String pageName, int itemPos, int contentType, String source) {
        this.pageName = pageName;
        this.itemPos = itemPos;
        this.contentType = contentType + "";
        this.source = source;
    }

    /**
     * A null list hides the view, while an empty list still shows it with no rows. The count line
     * is added only when total is above 10: total 25 adds it, total 10 does not.
     */
    public void setData(int total, List<LiteCommentInfo> items) {
        removeAllViews();
        commentTotal = total;
        if (items == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            commentAdapter = new LiteCommentAdapter(pageName, null);
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new WhLinearLayoutManager(context));
            recyclerView.setAdapter(commentAdapter);
            addView(recyclerView);
            commentAdapter.setNewData(items);
            if (total > 10) {
                TextView folderView = new TextView(context);
                folderView.setTextColor(ResourceHelper.getColor(R.color.color_username_highlight));
                folderView.setTextSize(14);
                folderView.setText(String.format(ResourceHelper.getString(R.string.tip_total_comment), NumberFormatUtils.toWanStringOrEmpty(total)));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtil.dpToPx(context, 8);
                addView(folderView, layoutParams);
            }

            commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    selectedPos = position;
                    selectedComment = (LiteCommentInfo) commentAdapter.getItem(position);

                    BuryingActionFactory.sendLiteCommentClick(pageName, itemPos, contentType, source, selectedComment.getCommentId());

                    // Only the comment's author gets the action menu. Anyone else triggers a reply
                    // event built from a fresh LiteCommentInfo rather than from the tapped item.
                    if (AppSettingsHelper.getUserId().equals(selectedComment.getCreateUserId())) {
                        showActionPopup();
                    } else {
                        LiteCommentInfo commentInfo = new LiteCommentInfo();
                        commentInfo.setTargetUser(selectedComment.getCreateUser());
                        commentInfo.setCommentId(selectedComment.getCommentId());
                        commentInfo.setCurItemPos(itemPos);
                        commentInfo.setCurPageName(pageName);
                        RxBus.get().post("show_reply", commentInfo);
                    }

                }
            });
        }
    }

    private void showActionPopup() {
        if (selectedComment == null) {
            return;
        }
        if (AppSettingsHelper.getUserId().equals(selectedComment.getCreateUserId())) {
            isSelfComment = true;
        } else {
            isSelfComment = false;
        }
        // The menu is built once and reused; the cast requires that this view was created with an
        // Activity context.
        if (actionPopup == null) {
            Activity activity = (Activity) context;
            actionPopup = new CommentMenu(activity, activity.findViewById(android.R.id.content));
        }
        actionPopup.show(selectedComment, new CommentActionCallback() {
            @Override
            public void onActionResult(int type, boolean result) {
                if (!result) {
                    return;
                }
                // Type 2 deletes the selected row and lowers the total, while type 3 only shows a
                // confirmation toast. A false result leaves everything unchanged.
                if (type == 2) {
                    if (selectedPos >= 0) {
                        commentTotal--;
                        // 去掉评论
                        commentAdapter.getData().remove(selectedPos);
                        // The header count is added so the notified position matches the adapter's
                        // positions, which include header rows.
                        commentAdapter.notifyItemRangeRemoved(selectedPos + commentAdapter.getHeaderLayoutCount(), 1);
                        // With the count line present, dropping the total from 11 to 10 removes
                        // the line, while dropping it from 30 to 29 rewrites its text.
                        if (getChildCount() > 1) {
                            TextView totalTextView = (TextView) getChildAt(1);
                            if (commentTotal > 10) {
                                totalTextView.setText(String.format(ResourceHelper.getString(R.string.tip_total_comment), NumberFormatUtils.toWanStringOrEmpty(commentTotal)));
                            } else {
                                removeViewAt(1);
                            }
                        }
                    }
                } else if (type == 3) {
                    CommonViewHelper.showToastIfValid("举报成功");
                }
            }
        },isSelfComment);
    }

    /**
     * Appends a comment and raises the total. It needs an earlier setData with a non-null list,
     * since commentAdapter is created there. The count line is updated or removed only if it
     * already exists.
     */
    public void addComment(LiteCommentInfo itemBean) {
        if (itemBean != null) {
            commentTotal++;
            commentAdapter.addData(itemBean);

            if (getChildCount() > 1) {
                TextView totalTextView = (TextView) getChildAt(1);
                if (commentTotal > 10) {
                    totalTextView.setText(String.format(ResourceHelper.getString(R.string.tip_total_comment), NumberFormatUtils.toWanStringOrEmpty(commentTotal)));
                } else {
                    removeViewAt(1);
                }
            }
        }
    }
}
