/*
 * Builds and shows a full-window dialog for a first bargain, filled with an optional avatar, title
 * and price. The Builder setters only store values. create inflates the layout, fills the views
 * whose values pass the validation check and wires the close button. show then displays the
 * dialog, so create must run first; until it has built a dialog, show does nothing.
 */
package com.cyrivio.myhome.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;

/**
 * 首次砍价的对话框
 */
public class BargainDialog extends Dialog {

    public BargainDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // -1 is MATCH_PARENT in both directions. With the decor padding zeroed, the content can
        // reach the window edges instead of keeping the default dialog inset. This runs on attach
        // because the window must exist by then.
        Window window = getWindow();
        window.setLayout(-1, -1);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
    }

    public static class Builder {
        private Context context;
        private BargainDialog dialog;
        private String avatarUrl;
        private String title;
        private String price;

        public Builder(Context context) {
            this.context = context;
        }

        public BargainDialog.Builder setAvatar(String url) {
            avatarUrl = url;
            return this;
        }

        public BargainDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BargainDialog.Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        /**
         * Returns null when no context was given, otherwise the builder itself so that show can be
         * chained. singleOption becomes the cancelable flag, so true lets the back key cancel the
         * dialog.
         */
        public BargainDialog.Builder create(Boolean singleOption) {
            if (context == null) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new BargainDialog(context, R.style.CustomDialog);
            View view = inflater.inflate(R.layout.dialog_first_bargain, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Each field is filled only when its value passes the check, so anything left unset
            // keeps whatever the inflated layout shows.
            if (ValidationUtils.isNotNullOrPlaceholder(avatarUrl)) {
                ImageView ivAvatar = view.findViewById(R.id.ivBargainAvatar);
                GlideImageLoader.loadImage(context, avatarUrl, ivAvatar);
            }
            if (ValidationUtils.isNotNullOrPlaceholder(title)) {
                TextView tvTitle = view.findViewById(R.id.tvBargainTitle);
                tvTitle.setText(title);
            }
            if (ValidationUtils.isNotNullOrPlaceholder(price)) {
                TextView tvPrice = view.findViewById(R.id.tvBargainPrice);
                final SpannableString string = new SpannableString(price);
                // Only the character at index 0 is enlarged to 40dp. It is converted to pixels
                // because the span's dip flag is false. The rest of the price keeps the text
                // view's own size.
                string.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(context, 40.0f), false), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(string);
            }
            View ivClose = view.findViewById(R.id.btnBargainClose);
            // The listener reads the dialog field at click time, so if create runs again it
            // dismisses the newest dialog. The enter and exit calls bracket the click for the
            // tracing engine.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(singleOption);
            return this;
        }

        public void show() {
            // Does nothing when create never built a dialog, and avoids a second show while the
            // dialog is already visible.
            if (context != null && dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
