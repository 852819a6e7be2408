/*
 * A PopupWindow whose setup lives in a PopupController and is assembled by a Builder. The Builder
 * collects settings into PopupController.Params. build() creates the window, applies the params,
 * runs the view-created listener and then fits the view to the screen. dismiss() hides the soft
 * keyboard for the footer view, closes the window and sets the host window back to fully opaque.
 */
package com.cyrivio.myhome.view.component;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.cyrivio.myhome.util.common.DensityUtil;

public class CustomPopupWindow extends PopupWindow {

    PopupController controller;

    public CustomPopupWindow(Context context) {
        super(context);
        controller = new PopupController(context, this);
    }

    /**
     * Reports the content view's measured size, not the size set on the window. The result is 0
     * until the view has been measured.
     */
    @Override
    public int getHeight() {
        return controller.popupView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.popupView.getMeasuredWidth();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden only while a footer view is set and attached to a window, because
        // hideSoftInputFromWindow needs its token.
        if (controller.footerView != null && controller.footerView.getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) controller.footerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(controller.footerView.getWindowToken(), 0);
        }
        super.dismiss();
        // Undoes the dimming that setAlpha applied during build. It runs even when no alpha was
        // set.
        controller.setWindowAlpha(1.0f);
    }

    public static class Builder {
        PopupController.Params params;
        OnPopupViewListener listener = null;

        public Builder(Context context) {
            params = new PopupController.Params(context);
        }

        public Builder setContentView(View contentView) {
            params.contentView = contentView;
            // Clearing the layout id makes Params.apply take the view path.
            params.layoutId = 0;
            return this;
        }

        public Builder setFooterView(View contentView) {
            params.footerView = contentView;
            return this;
        }

        public Builder setOnViewCreatedListener(OnPopupViewListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * The alpha is applied to the host activity window during build(), before the popup is
         * shown. 0.5 dims it to half.
         */
        public Builder setAlpha(Float alpha) {
            params.alphaSet = true;
            params.alpha = alpha;
            return this;
        }

        /**
         * This value becomes outsideTouchable, and PopupController uses that one flag for both
         * focus and closing on an outside tap.
         */
        public Builder setFocusable(Boolean focusable) {
            params.outsideTouchable = focusable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            params.animSet = true;
            params.animationStyle = animationStyle;
            return this;
        }

        /**
         * Params are applied before the listener runs, so popupView already exists when the
         * listener receives it. The layoutId passed along is 0 whenever setContentView was used.
         */
        public CustomPopupWindow build() {
            CustomPopupWindow popup = new CustomPopupWindow(params.context);
            params.apply(popup.controller);
            if (null != listener) {
                listener.onViewCreated(popup.controller.popupView, params.layoutId, popup);
            }
            // Runs last, after the listener has filled in the view.
            DensityUtil.fitToScreen(popup.controller.popupView);
            return popup;
        }
    }
}
