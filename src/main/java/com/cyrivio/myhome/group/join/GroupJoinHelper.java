/*
 * Maps a user's join state and a group's join type to a dialog, a screen or a direct callback, and
 * styles the join button by the same rules. Both entry points that take an int state turn it into
 * text and hand off to the text-based variant. State "2" is tested first and wins over any type.
 * On the action path only types 2 and 3 have their own branches, and every other type, including
 * 1, falls to the direct-apply branch. The styling methods give types 1 to 3 their own look and
 * leave the button untouched for any other type.
 */
package com.cyrivio.myhome.group.join;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.AnswerQuestionActivity;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.component.NormalDialog;

/**
 * 群组加入辅助类
 */
public class GroupJoinHelper {

    /**
     * 加入群的回调
     */
    public interface DirectApplyCallback {
        /**
         * Invoked only on the fallback branch of handleJoinAction, either at once or when the
         * dialog button is tapped.
         */
        void directApply();
    }

    /**
     * 显示加入群的弹窗
     */
    public static void showGroupJoinDialog(Context context, boolean isNeedShowDialog, String groupId, int iState, int iType, DirectApplyCallback directApplyCallback) {
        // Converts the numeric state to text, e.g. 2 becomes "2", so it matches the string check
        // in handleJoinAction.
        handleJoinAction(context, isNeedShowDialog, groupId, iState + "", iType, directApplyCallback);
    }

    /**
     * 处理加入群组操作的核心逻辑
     */
    public static void handleJoinAction(Context context, boolean isNeedShowDialog, String groupId, String iState, int iType, DirectApplyCallback directApplyCallback) {
        // 判断是否在等待审核中
        if ("2".equals(iState)) {
            // With the dialog suppressed, a pending user gets no feedback at all; the dialog is
            // given no click listener, so it only informs.
            if (isNeedShowDialog) {
                NormalDialog.show(context,
                        "验证后可加入",
                        "群主确认后即可参与群内互动\n查看精彩内容",
                        ResourceHelper.getString(R.string.btn_group_wait_validate),
                        NormalDialog.ButtonStyle.WHITE_ON_GRAY,
                        null
                );
            }

        } else if (iType == 2) {
            // Type 2 opens the question screen: through the dialog button when a dialog is wanted,
            // otherwise immediately.
            if (isNeedShowDialog) {
                NormalDialog.show(context,
                        ResourceHelper.getString(R.string.msg_not_in_group),
                        "该群组需要验证\n申请加入来参与互动吧",
                        ResourceHelper.getString(R.string.btn_group_apply_join),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AnswerQuestionActivity.openSelf(groupId, "", context);
                            }
                        }
                );
            } else {
                // Same destination as the dialog button, reached without asking first.
                AnswerQuestionActivity.openSelf(groupId, "", context);
            }
        } else if (iType == 3) {
            // Type 3 never opens a screen or calls back; it only shows an informational dialog,
            // and without one does nothing.
            if (isNeedShowDialog) {
                NormalDialog.show(context,
                        ResourceHelper.getString(R.string.msg_not_in_group),
                        ResourceHelper.getString(R.string.tip_way_invite),
                        ResourceHelper.getString(R.string.btn_group_invite_join),
                        NormalDialog.ButtonStyle.WHITE_ON_GRAY,
                        null
                );
            }
        } else {
            // 默认直接加入群组的情况
            if (isNeedShowDialog) {
                // Every other type, including 1 and unknown values, lands here and defers to the
                // caller's callback.
                NormalDialog.show(context,
                        ResourceHelper.getString(R.string.msg_not_in_group),
                        ResourceHelper.getString(R.string.tip_not_in_group),
                        ResourceHelper.getString(R.string.btn_apply_group),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The callback may be null; then the tap runs no callback.
                                if (directApplyCallback != null) {
                                    directApplyCallback.directApply();
                                }
                            }
                        });
            } else {
                // Without a dialog the callback fires right away, once per call.
                if (directApplyCallback != null) {
                    directApplyCallback.directApply();
                }
            }
        }
    }

    /**
     * The join prompt of a group content screen, where the user's state comes as text.
     */
    public static void promptJoin(Context context, boolean isNeedShowDialog, String groupId, String iState, int iType, DirectApplyCallback directApplyCallback) {
        // Same as handleJoinAction; the state must already be text such as "2", and any other
        // text, including null, counts as not pending.
        handleJoinAction(context, isNeedShowDialog, groupId, iState, iType, directApplyCallback);
    }

    /**
     * 设置群组加入按钮的状态
     */
    public static void setJoinButtonState(
            TextView txvJoin,
            int iState,
            int iType) {

        // Bridges an int state into applyJoinButtonStyle, where 2 selects the pending look.
        applyJoinButtonStyle(txvJoin, iState + "", iType);
    }

    /**
     * 应用群组加入按钮的样式
     */
    public static void applyJoinButtonStyle(TextView txvJoin, String iState, int iType) {
        // Returns quietly when there is no button view.
        if (null == txvJoin) return;

        // State "2" wins over the type; a type outside 1 to 3 leaves text, color and background as
        // they were, so a reused view keeps what it showed before.
        if ("2".equals(iState)) {
            txvJoin.setText(R.string.btn_group_wait_validate);
            txvJoin.setTextColor(ResourceHelper.getColor(R.color.white));
            txvJoin.setBackgroundResource(R.drawable.bg_radius_solid_line_account);
        } else if (iType == 1) {
            txvJoin.setText(R.string.btn_group_join);
            txvJoin.setTextColor(ResourceHelper.getColor(R.color.color_b2));
            txvJoin.setBackgroundResource(R.drawable.bg_radius_solid_v1);
        } else if (iType == 2) {
            txvJoin.setText(R.string.btn_group_apply_join);
            txvJoin.setTextColor(ResourceHelper.getColor(R.color.color_b2));
            txvJoin.setBackgroundResource(R.drawable.bg_radius_solid_v1);
        } else if (iType == 3) {
            txvJoin.setText(R.string.btn_group_invite_join);
            txvJoin.setTextColor(ResourceHelper.getColor(R.color.white));
            txvJoin.setBackgroundResource(R.drawable.bg_radius_solid_line_account);
        }
    }

    /**
     * 应用亮色主题的群组加入按钮的样式
     */
    public static void applyJoinButtonLightStyle(TextView txvJoin, String iState, int iType) {
        // Mirrors applyJoinButtonStyle branch for branch; only the pending and type 3 cases
        // differ, using color_b3 on a white background instead of white on the account-line
        // background.
        if (null == txvJoin) return;

        if ("2".equals(iState)) {
            txvJoin.setText(R.string.btn_group_wait_validate);
            txvJoin.setTextColor(ResourceHelper.getColor(R.color.color_b3));
            txvJoin.setBackgroundResource(R.drawable.bg_radius_solid_white);
        } else if (iType == 1) {
            txvJoin.setText(R.string.btn_group_join);
            txvJoin.setTextColor(ResourceHelper.getColor(R.color.color_b2));
            txvJoin.setBackgroundResource(R.drawable.bg_radius_solid_v1);
        } else if (iType == 2) {
            txvJoin.setText(R.string.btn_group_apply_join);
            txvJoin.setTextColor(ResourceHelper.getColor(R.color.color_b2));
            txvJoin.setBackgroundResource(R.drawable.bg_radius_solid_v1);
        } else if (iType == 3) {
            txvJoin.setText(R.string.btn_group_invite_join);
            txvJoin.setTextColor(ResourceHelper.getColor(R.color.color_b3));
            txvJoin.setBackgroundResource(R.drawable.bg_radius_solid_white);
        }
    }

    /**
     * 检查内容是否可以分享到群组
     */
    public static boolean canShareContent(Context context, int iType) {
        // Only type 2 blocks sharing and shows a toast; every other value returns true.
        if (iType == 2) {
            CommonViewHelper.showToastIfValid("群主设置不能分享内容");
            return false;
        }
        return true;
    }

}
