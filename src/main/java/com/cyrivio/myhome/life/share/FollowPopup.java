/*
 * Runs a bottom popup of actions on one user: follow or unfollow, open their homepage, report, and
 * blacklist. The caller builds it with an activity, an anchor view, a user id and an integer
 * relation code, then calls showPopup, and calls setRelation to bring the follow button in line
 * with the code. Follow and unfollow go through a RelationPresenter that is created on first use,
 * and report goes through a ReportPresenter. Both answer later through the FansView and
 * BooleanView callbacks implemented here, which update the relation field and the button and post
 * an RxBus event. Showing the popup dims the host window, and any dismissal restores it.
 */
package com.cyrivio.myhome.life.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.feed.ReportPresenter;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks.BooleanView;
import com.cyrivio.myhome.presenter.ViewCallbacks.FansView;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.view.dialog.CenterDialog;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.wxapi.ReportResultHandler;

import java.util.ArrayList;

public class FollowPopup implements FansView, BooleanView {

    private Activity activity;

    private PopupWindow popup;
    private View anchorView;

    /**
     * Relation code: toggleFollow treats 2 and 3 as followed and any other value as not followed,
     * and setRelation shows the follow label only for 0 and 1.
     */
    private int relation;
    private String userId;

    private RelativeLayout root;
    private LinearLayout followLayout;
    private ImageView followIcon;
    private TextView followText;
    /**
     * Created on the first follow or unfollow, with this object as its view, so its results arrive
     * in setFollowResult and setUnfollowResult.
     */
    private RelationPresenter followPresenter;
    private LinearLayout personLayout;
    private LinearLayout reportLayout;
    private LinearLayout blackLayout;
    /**
     * A ReportPresenter bound to userId at construction; setUserId2 replaces it so that later
     * reports carry the new id.
     */
    private ReportPresenter relationPresenter;
    /**
     * Built on the first blacklist click and reused on later clicks.
     */
    private CenterDialog personCenterDialog;
    private Dialog unfollowDialog;
    private boolean pending;

    /**
     * The relation passed here is stored but not applied to the follow button, which keeps the
     * layout's look until setRelation is called.
     */
    public FollowPopup(Activity activity, View anchorView, String userId2, int relationNumberKey) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.userId = userId2;
        this.relation = relationNumberKey;
        this.pending = pending;
        initViews();
    }

    /**
     * Rebuilds the report presenter as well as the id, because the old presenter was created with
     * the previous id.
     */
    public void setUserId2(String userId) {
        this.userId = userId;
        relationPresenter = new ReportPresenter(this, userId);
    }
    private void initViews(){
        relationPresenter = new ReportPresenter(this, userId);
        root = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.window_im_attention, null);

        followLayout = root.findViewById(R.id.llFollow);
        personLayout= root.findViewById(R.id.llPerson);
        reportLayout= root.findViewById(R.id.llReport);
        blackLayout= root.findViewById(R.id.llBlack);
        followIcon = (ImageView) followLayout.getChildAt(0);
        followText = (TextView) followLayout.getChildAt(1);
        // Cancel only closes the popup; it sends no request.
        root.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler brackets its body between this enter call and the matching
                // exit call for event tracing.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (popup != null) popup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Captures the window's attribute object, which the dismiss listener later edits and
        // applies again.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(params);

        // 利用layout生成PopupWindow,并设置属性
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(R.style.popup_window_anim);
        // A background drawable lets outside touches and the back key close a PopupWindow on older
        // platform versions.
        popup.setBackgroundDrawable(new ColorDrawable());
        // 设置点击弹窗外隐藏自身
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Applies the focus and outside-touch settings to the popup window.
        popup.update();
        // 关闭时恢复背景亮度
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reverses showPopup's dimming by setting alpha back to 1.0, clearing the dim
                // flag, and applying the attributes again.
                params.alpha = 1.0f;
                if (params.alpha == 1.0f) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                activity.getWindow().setAttributes(params);
            }
        });
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The result comes back through setEnabled, which on success shows a toast and
                // closes the popup.
                int attitudeSelect =3;
                // relationPresenter always holds the id from the latest constructor or setUserId2
                // call.
                relationPresenter.report(attitudeSelect,"","");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        personLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Uses the current userId, which setUserId2 may have changed.
                ActivityNavigator.openHomepageById(activity, userId);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                toggleFollow();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Registers userId with ShareUtils before the confirmation dialog appears, so this
                // runs even if the user then cancels.
                ShareUtils.setShareTarget(0,userId);
                ViewGroup contentViewIm = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_order, null);
                if (personCenterDialog==null) {
                    // The dialog height is a third of the screen width; a 1080-pixel-wide screen
                    // gives (int)(1080 × 0.33) = 356.
                    int displayWidth = DensityUtil.getScreenWidth(activity);
                    personCenterDialog = new CenterDialog.Builder(activity).setContentView2(contentViewIm)
                            .setHeight((int) (displayWidth * 0.33), true).setWidth(280)
                            .setThemeResId(R.style.PayDialog).build();
                }
                TextView tvContent = (TextView) contentViewIm.findViewById(R.id.tvContent);
                tvContent.setText("确定要拉入黑名单吗?");
                contentViewIm.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        personCenterDialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                contentViewIm.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // On success the toast needs a BaseActivity host, but the popup closes for
                        // any host; on failure nothing happens.
                        ShareUtils.blacklistUser(new ReportResultHandler.ResultCallback() {
                            @Override
                            public void onResult(boolean success, String msg) {
                                if (success) {
                                    if (activity instanceof BaseActivity) {
                                        ((BaseActivity)activity).toast("拉黑成功");
                                    }
                                    dismissPopup();
                                }
                            }
                        });
                        // The confirmation dialog closes right away and does not wait for the
                        // blacklist result.
                        personCenterDialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                personCenterDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * Dims the window to half alpha before showing; the dim lasts until the dismiss listener
     * undoes it.
     */
    public void showPopup() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 设置popup显示的位置
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A failed report shows nothing and leaves the popup open. The toast and the dismiss both
     * happen only when the host is a BaseActivity.
     */
    @Override
    public void setEnabled(boolean success) {
            if (!success) {
                return;
            }
            if (activity instanceof BaseActivity) {
                ((BaseActivity)activity).toast("举报成功");
                dismissPopup();
        }
    }

    /**
     * A user who is not logged in is sent to the splash screen and no request is made. Codes 2 and
     * 3 open a confirmation dialog before unfollowing, while any other code sends a follow request
     * at once.
     */
    private void toggleFollow() {
        if (!AppSettingsHelper.isLoggedIn()) {
            AppSettingsHelper.startSplashDefault(activity);
            return;
        }
        if (relation == 3 || relation == 2) {
            if (relation == 3
                    || relation == 2) {
                if (unfollowDialog == null) {
                    // The dialog is built once; its button reads userId when clicked, so it
                    // follows any later setUserId2 call.
                    unfollowDialog = new CustomDialog.Builder(activity)
                            .setMessageRes(R.string.msg_unfollow)
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    if (followPresenter == null) {
                                        followPresenter = new RelationPresenter(FollowPopup.this);
                                    }
                                    followPresenter.unfollow(userId);
                                }
                            }).create(true);
                }

                unfollowDialog.show();
            }
        } else {

            if (followPresenter == null) {
                followPresenter = new RelationPresenter(this);
            }
            followPresenter.follow(userId);
        }
    }
    /**
     * FansView requires this method; the popup has no list to fill.
     */
    @Override
    public void setFansList(int total, ArrayList<RelationBean> relationList, int page) {
    }

    /**
     * Transitions: 1 becomes 3, 3 stays 3, and anything else becomes 2. A failed follow changes
     * neither the state nor the button.
     */
    @Override
    public void setFollowResult(boolean success, String msg) {
        if (!success) {
            return;
        }
        // For example, 1 becomes 3 and 0 becomes 2, so the code lands in the followed range that
        // toggleFollow checks.
        if (relation == 1) {
            relation = 3;
        } else if (relation != 3) {
            relation = 2;
        }
        followIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.share_ic_cancel));
        followText.setText("取消关注");
        // Sends "gone" under the "im_follow" tag so other RxBus subscribers can react to the new
        // follow.
        RxBus.get().post("im_follow","gone");
    }

    /**
     * Unfollow maps 3 to 1 and any other code to 0, so 2 becomes 0; a failure changes nothing.
     */
    @Override
    public void setUnfollowResult(boolean success, String msg) {
        if (!success) {
            return;
        }
        if (relation == 3) {
            relation = 1;
        } else {
            relation = 0;
        }
        followIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.share_ic_adding));
        followText.setText("加关注");
        // Sends "visible" under the same tag that setFollowResult uses with "gone".
        RxBus.get().post("im_follow","visible");
    }

    /**
     * Dismissing fires the listener set in initViews, which restores the window brightness.
     */
    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Sets the code without any request, and picks the icon and label with the same 0-or-1 test
     * used in toggleFollow's inverse.
     */
    public void setRelation(int relation) {
        this.relation = relation;
        if (relation == 0 || relation == 1) {
            followIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.share_ic_adding));
            followText.setText("加关注");
        } else {
            followIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.share_ic_cancel));
            followText.setText("取消关注");

        }
    }
}
