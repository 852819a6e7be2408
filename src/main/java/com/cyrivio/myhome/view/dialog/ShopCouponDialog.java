/*
 * Builds a coupon notice dialog with an optional image, source, subtitle, message, tip and
 * validity text, plus shop, close and view-coupon actions. Builder collects the values, build
 * creates the dialog, wires its buttons and returns the builder, and show displays it. Each string
 * is applied only when ValidationUtils.isNotNullOrPlaceholder accepts it, and the message only
 * when it is not null; otherwise the layout's own content stays. Once attached, the dialog
 * stretches its window to fill the screen.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.CouponListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.FacadeActivity;
import com.cyrivio.myhome.R;

public class ShopCouponDialog extends Dialog {
    public ShopCouponDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    public static class Builder {
        private Context context;
        private String source;
        private String imageUrl;
        private String subtitle;

        private DialogInterface.OnClickListener shopListener;
        private CharSequence message;
        private String tip;
        private String validDate;
        private String shopButtonText;

        /**
         * Set by build; show does nothing until build has run, and the click listeners dismiss
         * whichever dialog was built last.
         */
        private ShopCouponDialog dialog;
        private TextView shopButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setValidDate(String validDate) {
            this.validDate = validDate;
            return this;
        }

        public Builder setShopButton(String text, DialogInterface.OnClickListener listener) {
            this.shopButtonText = text;
            this.shopListener = listener;
            return this;
        }

        /**
         * Returns the builder rather than the dialog so that calls can chain into show; with a
         * null context it returns null and builds nothing.
         */
        public Builder build(Boolean cancelable) {
            if (context == null) {
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ShopCouponDialog(context, R.style.CustomDialog);
            View layout = inflater.inflate(R.layout.dialog_shop_coupon, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The image is loaded by Glide only when the URL passes the same check as the text
            // fields.
            if (ValidationUtils.isNotNullOrPlaceholder(imageUrl)) {
                ImageView previewImage = (ImageView) layout.findViewById(R.id.ivSource);
                com.bumptech.glide.Glide.with(context).load(imageUrl).into(previewImage);
            }
            if (ValidationUtils.isNotNullOrPlaceholder(source)) {
                ((TextView) layout.findViewById(R.id.tvSource)).setText(source);
            }
            if (ValidationUtils.isNotNullOrPlaceholder(subtitle)) {
                ((TextView) layout.findViewById(R.id.tvSubTitle)).setText(subtitle);
            }
            // message is a CharSequence, so styled text keeps its spans; it is checked only for
            // null.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tvMessage)).setText(message);
            }
            if (ValidationUtils.isNotNullOrPlaceholder(tip)) {
                ((TextView) layout.findViewById(R.id.tvTip)).setText(tip);
            }
            if (ValidationUtils.isNotNullOrPlaceholder(validDate)) {
                ((TextView) layout.findViewById(R.id.tvValidDate)).setText(validDate);
            }
            shopButton = (TextView) layout.findViewById(R.id.btnShop);
            if (ValidationUtils.isNotNullOrPlaceholder(shopButtonText)) {
                shopButton.setText(shopButtonText);
            }
            shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The dialog is dismissed before the listener runs, so the listener gets a
                    // dialog that is already closed.
                    dialog.dismiss();
                    if (shopListener != null) {
                        shopListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            layout.findViewById(R.id.btnCouponClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            layout.findViewById(R.id.btnViewCoupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Opens CouponListActivity, then closes the dialog. When the host is a
                    // FacadeActivity it also finishes the host, so pressing back from the coupon
                    // list does not return to it.
                    context.startActivity(new Intent(context, CouponListActivity.class));
                    dialog.dismiss();
                    if (context instanceof FacadeActivity) {
                        ((Activity) context).finish();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return this;
        }

        public void show() {
            if (context == null) {
                return;
            }
            // Repeated show calls leave a dialog that is already showing alone.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
