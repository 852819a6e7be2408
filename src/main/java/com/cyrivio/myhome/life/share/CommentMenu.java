/*
 * Shows a bottom popup menu for one comment that lets the user copy its text, delete it when
 * deletable, or report it. Each outcome goes to CommentActionCallback as action 1, 2 or 3. The
 * constructor builds the popup and wires every button once. showWithType must run before any
 * button is pressed, because the handlers read the target, callback, deletable flag and
 * commentType that it stores in shared fields. Three comment types are handled: LifeCommentBean,
 * LifeActiveItemBean and LiteCommentInfo. For LifeCommentBean, commentType picks the first nested
 * comment, the second one or the main comment. Opening the menu dims the activity window, and
 * dismissing it restores full opacity.
 */
package com.cyrivio.myhome.life.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.ResponseBody;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.group.bean.LiteCommentInfo;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.wxapi.ReportResultHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 评论菜单
 */
public class CommentMenu {

    /**
     * Host activity: it supplies the layout inflater and the clipboard service, and its window's
     * alpha is dimmed while the menu shows.
     */
    private Activity activity;
    private TextView titleView;
    private TextView otherButton;
    private PopupWindow popupWindow;
    private View menuView;
    /**
     * Passed to showAtLocation. Only its window matters, because the popup is placed at that
     * window's bottom.
     */
    private View anchorView;

    private CommentActionCallback callback;
    /**
     * The comment the menu acts on. showWithType sets it and replaces it on every show, and all
     * button handlers read it.
     */
    private Object target;
    /**
     * Decides whether the other button deletes (true) or reports (false).
     */
    private boolean deletable;
    /**
     * 1 selects the first nested comment of a LifeCommentBean, 2 the second, and any other value
     * the main comment.
     */
    private int commentType;

    /**
     * @param anchorView 锚点（菜单显示在其所在窗口的底部）
     */
    public CommentMenu(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        initViews();
    }

    private void initViews() {
        // Inflated with a null parent because the PopupWindow becomes its container.
        menuView = activity.getLayoutInflater().inflate(R.layout.layout_comment_menu, null);
        menuView.findViewById(R.id.btnCommentCopy).setOnClickListener(v -> {
            // Each click handler is bracketed by onClickEventEnter and onClickEventExit. The exit
            // call comes after every branch, so it runs on each path.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The popup is dismissed before copying, which also restores the window's alpha
            // through the dismiss listener.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (target instanceof LifeCommentBean) {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                LifeCommentBean comment = ((LifeCommentBean) target);
                ClipData clipData;
                // Copies only the content, not the name prefix shown in the title. For example,
                // commentType 2 copies getSecondContent, while the title showed getSecondName
                // followed by that content.
                if (this.commentType == 1) {
                    clipData = ClipData.newPlainText(null, comment.getFirstContent());
                } else if (this.commentType == 2) {
                    clipData = ClipData.newPlainText(null, comment.getSecondContent());
                } else {
                    clipData = ClipData.newPlainText(null, comment.getContent());
                }
                clipboardManager.setPrimaryClip(clipData);
                CommonViewHelper.showToastById(activity, R.string.text_copy_success);

                if (callback != null) {
                    callback.onActionResult(1, true);
                }
            } else if (target instanceof LifeActiveItemBean) {
                CommentListBean.Data comment = ((LifeActiveItemBean) target).getComment();
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, comment.getEntity_brief());
                clipboardManager.setPrimaryClip(clipData);
                CommonViewHelper.showToastById(activity, R.string.text_copy_success);

                if (callback != null) {
                    callback.onActionResult(1, true);
                }
            } else if (target instanceof LiteCommentInfo) {
                LiteCommentInfo comment = ((LiteCommentInfo) target);
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, comment.getCommentContent());
                clipboardManager.setPrimaryClip(clipData);
                CommonViewHelper.showToastById(activity, R.string.text_copy_success);

                if (callback != null) {
                    callback.onActionResult(1, true);
                }
            } else {
                CommonViewHelper.showToastRes(R.string.invalid_data_in_comment);
                if (callback != null) {
                    callback.onActionResult(1, false);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        });
        menuView.findViewById(R.id.btnCommentCancel).setOnClickListener(v -> {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            NBSEventTraceEngine.onClickEventExit();
        });
        titleView = menuView.findViewById(R.id.tvCommentTitle);
        otherButton = menuView.findViewById(R.id.btnCommentOther);
        // The label and the behaviour follow the deletable flag from the last show call, read when
        // the button is clicked rather than when it is wired.
        otherButton.setOnClickListener(v -> {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Both paths first ask for confirmation in a CustomDialog. The popup stays open behind
            // it and closes only when the dialog is answered or the request ends.
            if (deletable) {
                //删除评论
                CustomDialog mCustomDialog = new CustomDialog.Builder(activity)
                        .setMessageRes(R.string.msg_delete)
                        .setPositiveButton("", (dialog, button) -> {
                            // The id is chosen by the same rules as the copied text: commentType 1
                            // or 2 picks a nested comment of a LifeCommentBean, otherwise the main
                            // comment is used.
                            String commentId;
                            if (target instanceof LifeCommentBean) {
                                LifeCommentBean comment = ((LifeCommentBean) target);
                                if (this.commentType == 1) {
                                    commentId = comment.getFirstCommentId();
                                } else if (this.commentType == 2) {
                                    commentId = comment.getSecondCommentId();
                                } else {
                                    commentId = comment.getCommentId();
                                }
                            } else if (target instanceof LifeActiveItemBean) {
                                commentId = ((LifeActiveItemBean) target).getComment().getEntity_id();
                            } else if (target instanceof LiteCommentInfo) {
                                commentId = ((LiteCommentInfo) target).getCommentId();
                            } else {
                                // An unknown target closes the menu without calling the callback,
                                // so the caller gets no result on this path.
                                CommonViewHelper.showToastRes(R.string.invalid_data_in_comment);
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                return;
                            }

                            // Every entry the signature must cover is put into params before
                            // signParams runs; an entry added afterwards would be left out of the
                            // signature.
                            HashMap<String, String> params = new HashMap<>(16);
                            params.put("comment_id", commentId);
                            String decodedAuthInfo = AppSettingsHelper.getDecodedAuthInfo();
                            params.put("lh_authinfo", decodedAuthInfo);
                            HashMap<String, String> common = AppSettingsHelper.getCommonParams();
                            params.putAll(common);
                            String sign = AppSettingsHelper.signParams(params);
                            // The request carries the sign, auth info, comment id and common
                            // parameters, and Retrofit delivers the outcome to the enqueued
                            // callback asynchronously.
                            ApiClient.getRetrofit().create(ApiClient.MomentApi.class)
                                    .deleteComment(sign, decodedAuthInfo, commentId, common)
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            try {
                                                // For a non-2xx response Retrofit returns a null
                                                // body, so this line throws and the catch treats it
                                                // as a failed delete, the same as a body that is not
                                                // valid JSON.
                                                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
                                                String code = jsonObject.optString("code");
                                                // Only the code 00006 counts as a successful delete.
                                                // Every other code reports false and passes the
                                                // server's message to a toast helper.
                                                if ("00006".equals(code)) {
                                                    //删除成功
                                                    if (callback != null) {
                                                        callback.onActionResult(2, true);
                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onActionResult(2, false);
                                                    }
                                                    CommonViewHelper.showToastIfValid(jsonObject.optString("message"));
                                                }
                                            } catch (Exception ex) {
                                                ErrorReporter.reportWithTag("catch", ex, "init");
                                                if (callback != null) {
                                                    callback.onActionResult(2, false);
                                                }
                                            } finally {
                                                // Closing the menu in finally covers success,
                                                // rejection and exceptions alike.
                                                if (popupWindow != null) {
                                                    popupWindow.dismiss();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // Network or conversion failures also report a failed
                                            // delete and close the menu.
                                            if (callback != null) {
                                                callback.onActionResult(2, false);
                                            }
                                            if (popupWindow != null) {
                                                popupWindow.dismiss();
                                            }
                                        }
                                    });
                        })
                        .setNegativeButton("", (dialog, button) -> {
                            // Cancelling the confirmation also closes the menu, with no callback.
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        })
                        .create(false);
                mCustomDialog.show();
            } else {
                //举报评论
                CustomDialog mCustomDialog = new CustomDialog.Builder(activity)
                        .setMessageRes(R.string.window_report)
                        .setPositiveButton("", (dialog, button) -> {
                            // Reporting resolves the id by the same rules as deleting.
                            String reportMomentId;
                            if (target instanceof LifeCommentBean) {
                                LifeCommentBean comment = ((LifeCommentBean) target);
                                if (this.commentType == 1) {
                                    reportMomentId = comment.getFirstCommentId();
                                } else if (this.commentType == 2) {
                                    reportMomentId = comment.getSecondCommentId();
                                } else {
                                    reportMomentId = comment.getCommentId();
                                }
                            } else if (target instanceof LifeActiveItemBean) {
                                reportMomentId = ((LifeActiveItemBean) target).getComment().getEntity_id();
                            } else if (target instanceof LiteCommentInfo) {
                                reportMomentId = ((LiteCommentInfo) target).getCommentId();
                            } else {
                                CommonViewHelper.showToastRes(R.string.invalid_data_in_comment);
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                return;
                            }
                            // The share target must be set before report is called, because report
                            // runs right after and is given no id of its own.
                            ShareUtils.setShareTarget(4, reportMomentId);
                            ShareUtils.report(new ReportResultHandler.ResultListener() {
                                @Override
                                public void onResult(boolean b, String message) {
                                    // Closes the menu and forwards the report's success flag as
                                    // action 3.
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    if (callback != null) {
                                        callback.onActionResult(3, b);
                                    }
                                }
                            });
                        })
                        .setNegativeButton("", (dialog, button) -> {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        })
                        .create(false);
                mCustomDialog.show();
            }
            NBSEventTraceEngine.onClickEventExit();
        });

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(lp);

        // Full width with wrap-content height, so the menu spans the bottom of the window and is
        // as tall as its layout.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the menu or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Restores the alpha of 1 that showWithType lowers to 0.5, whatever caused the dismissal.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = activity.getWindow().getAttributes();
            params1.alpha = 1f;
            activity.getWindow().setAttributes(params1);
        });
    }

    /**
     * Shows the menu for the main comment; showWithType handles -1 the same as 0.
     */
    public void show(Object object, CommentActionCallback callback, boolean deletable) {
        showWithType(object, callback, deletable, -1);
    }

    /**
     * Sets the title to the author name, a colon and the text of the chosen comment; for example,
     * commentType 1 shows getFirstName + ": " + getFirstContent. A commentType outside -1 to 2
     * leaves the title text null, so the title is empty, while copy and delete fall back to the
     * main comment.
     */
    public void showWithType(Object object, CommentActionCallback callback, boolean deletable, int commentType) {
        this.commentType = commentType;

        if (object instanceof LifeCommentBean) {
            String text = null;
            LifeCommentBean comment = ((LifeCommentBean) object);
            if (commentType == -1 || commentType == 0) {
                text = comment.getName() + ": " + comment.getContent();
            } else if (commentType == 1) {
                text = comment.getFirstName() + ": " + comment.getFirstContent();
            } else if (commentType == 2) {
                text = comment.getSecondName() + ": " + comment.getSecondContent();
            }
            //显示评论文本
            titleView.setText(text);
        } else if (object instanceof LifeActiveItemBean) {
            CommentListBean.Data comment = ((LifeActiveItemBean) object).getComment();
            titleView.setText(comment.getEntity_user_info().getOther_user_name() + ": " + comment.getEntity_brief());
        } else if (object instanceof LiteCommentInfo) {
            LiteCommentInfo comment = (LiteCommentInfo) object;
            titleView.setText(comment.getCreateUserName()+ ": " + comment.getCommentContent());
        } else {
            // An unsupported object only gets a toast: the menu still opens and stores it. A later
            // copy then reports false, and delete or report closes the menu without a callback.
            CommonViewHelper.showToastRes(R.string.invalid_data_in_comment);
        }

        if (deletable) {
            otherButton.setText(R.string.text_delete);
        } else {
            otherButton.setText(R.string.btn_report);
        }
        // These fields are overwritten on each call, so only the latest show's target and callback
        // receive results, including results of a delete request still in flight.
        this.target = object;
        this.callback = callback;
        this.deletable = deletable;

        // Dimming works through the window's alpha attribute, and the popup's dismiss listener
        // puts it back.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the anchor's
        // window.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}
