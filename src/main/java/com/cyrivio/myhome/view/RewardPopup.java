/*
 * Shows a centered popup on the order screen with a reward line and a status message, and dims the
 * host activity while it is open. The constructor inflates one of two layouts according to
 * showType and wires the confirm button to dismiss(). show() sets the activity window's alpha to
 * 0.8 with FLAG_DIM_BEHIND before displaying the popup. Any dismissal runs the dismiss listener,
 * which sets alpha back to 1 and clears the flag. setStatus and setBonusAmount fill in text after
 * construction.
 */
package com.cyrivio.myhome.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.PriceFormatter;

/**
 * 订单提示弹出窗口，展示返还果币信息
 */
public class RewardPopup {

    private TextView descriptionText;
    private LinearLayout contentView;
    private PopupWindow popupWindow;
    private TextView bonusInfoText;
    //这里的ViewGroup要注意，是你的popupWindow的显示的父布局
    private ViewGroup parentView;
    private Activity activity;
    private int status;

    /**
     * initView runs here, so every view field is ready before any setter or show() is called.
     */
    public RewardPopup(ViewGroup parentView, Activity activity, int showType) {
        this.parentView = parentView;
        this.activity = activity;
        initView(showType);
    }

    /**
     * Only statuses 3 and 4 replace the description. Any other value leaves the layout's own text
     * in place. The value is stored in status either way.
     */
    public void setStatus(int status) {
        this.status = status;
        if (descriptionText != null) {
            if (status == 3){
                descriptionText.setText("觉得餐品不错的话记得秀体验哦！");
            } else if (status == 4){
                descriptionText.setText("欢迎下次再来");
            }
        }
    }

    private void initView(int showType) {
        if (showType == 1) {
            contentView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.window_joyfuled, null);
        } else {
            contentView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.window_no_joyfuled, null);
        }
        bonusInfoText = (TextView) contentView.findViewById(R.id.tvBounsInfo);
        descriptionText = (TextView) contentView.findViewById(R.id.tvJoyFulDescinfo);

        // This params object is captured by the dismiss listener, which writes alpha 1 into it and
        // reapplies it.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();

        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        activity.getWindow().setAttributes(params);
        // The popup has a fixed 250 by 288 size, converted to pixels with DensityUtil.dpToPx.
        popupWindow = new PopupWindow(contentView, DensityUtil.dpToPx(activity, 250.0F), DensityUtil.dpToPx(activity, 288.0F));

        popupWindow.setAnimationStyle(R.style.popup_window_anim);

        // With a background set and focusable and outside-touchable enabled, a touch outside the
        // popup or the back key dismisses it, and that also restores the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复屏幕正常亮度
                params.alpha = 1f;
                // alpha has just been set to 1, so this branch clears the dim flag.
                if (params.alpha == 1) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                activity.getWindow().setAttributes(params);
            }
        });
    }

    //显示popupWindow
    public void show() {
        // parentView is only the anchor whose window hosts the popup. The popup is placed at
        // Gravity.CENTER with zero offset.
        if (popupWindow != null && parentView != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            //当弹出Popupwindow时，背景变半透明
            params.alpha = 0.8f;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    // 取消窗口
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * A bonusAmount of 0 hides the line, but the text is still written. For example, 0 hides the
     * line and 15 shows it, each time with the amount passed through PriceFormatter.formatTenths.
     */
    public void setBonusAmount(int bonusAmount) {
        if (bonusAmount == 0) {
            bonusInfoText.setVisibility(View.GONE);
        } else {
            bonusInfoText.setVisibility(View.VISIBLE);
        }
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append("订单返还的 ").append(PriceFormatter.formatTenths(bonusAmount)).append(" 果币即将发出");
        bonusInfoText.setText(sbTemp);
    }
}
