/*
 * Holds the state behind a CustomPopupWindow and pushes settings into it. Params collects the
 * builder's values, and apply() applies them in a fixed order: content first so popupView exists,
 * then footer, size and touch handling, and then alpha and animation only if they were set.
 * popupView serves the window's size queries, and footerView serves keyboard hiding on dismiss.
 * setWindowAlpha changes the whole host Activity window, not just the popup.
 */
package com.cyrivio.myhome.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupController {
    private int layoutResId = 0;
    private View contentView = null;
    private Window window = null;
    /**
     * Package-visible so CustomPopupWindow can read its measured size. It is null until content is
     * applied.
     */
    View popupView = null;
    View footerView = null;
    Context context;
    PopupWindow popupWindow;

    public PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    //设置layout
    void setContentLayout(int layoutResId) {
        this.contentView = null;
        this.layoutResId = layoutResId;
        applyContentView();
    }

    //设置view
    void setContentView(View view) {
        this.contentView = view;
        this.layoutResId = 0;
        applyContentView();
    }

    //设置footerView
    void setFooterView(View view) {
        this.footerView = view;
    }

    //放置主view
    private void applyContentView() {
        // A layout id wins over a stored view. The two setters clear each other, so only one is
        // set at a time.
        if (layoutResId != 0) {
            popupView = LayoutInflater.from(context).inflate(layoutResId, null);
        } else if (contentView != null) {
            popupView = contentView;
        }
        popupWindow.setContentView(popupView);
    }

    //设置弹出的view大小
    private void applySize(int width, int height) {
        // If either dimension is 0, both become wrap content. For example, MATCH_PARENT and
        // WRAP_CONTENT pass -1 and -2, neither of which is 0, so they are used as given.
        if (width == 0 || height == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    //设置窗口透明度
    void setWindowAlpha(Float alpha) {
        // window starts null, so without an Activity context the first call does nothing. Later
        // calls with another context reuse the stored window.
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        // 1.0 is opaque, and dismiss resets the window to that value.
        wl.alpha = alpha;
        window.setAttributes(wl);
    }

    //设置动画样式
    private void applyAnimationStyle(int style) {
        popupWindow.setAnimationStyle(style);
    }

    //设置点外边区域取消窗口
    private void applyOutsideTouchable(boolean b) {
        // Installs a transparent background, and the same flag then drives both outside-touch
        // handling and focus.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(b);
        popupWindow.setFocusable(b);
    }

    /**
     * A plain holder filled by CustomPopupWindow.Builder. By default the size is wrap content,
     * outside touch is on, and neither alpha nor animation is applied unless its flag is set.
     */
    static class Params {
        int layoutId = 0;
        Context context;
        int width = 0;
        int height = 0;
        boolean alphaSet = false;
        boolean animSet = false;
        Float alpha = 0.0f;
        int animationStyle = 0;
        View contentView = null;
        View footerView = null;
        boolean outsideTouchable = true;
        public Params(Context context){
            this.context = context;
        }
        void apply(PopupController controller){
            if (contentView != null) {
                controller.setContentView(contentView);
            } else if (layoutId != 0) {
                controller.setContentLayout(layoutId);
            } else {
                // With neither a view nor a layout id, build() fails here before any listener
                // runs.
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            controller.setFooterView(footerView);
            controller.applySize(width, height);
            controller.applyOutsideTouchable(outsideTouchable);
            // The default alpha of 0.0 would make the activity window fully transparent, so it is
            // applied only after setAlpha has set the flag.
            if(alphaSet){//透明度设置
                controller.setWindowAlpha(alpha);
            }
            if(animSet) {//动画样式设置
                controller.applyAnimationStyle(animationStyle);
            }
        }
    }
}
