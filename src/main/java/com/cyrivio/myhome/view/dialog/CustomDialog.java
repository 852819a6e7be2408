/*
 * Builds a confirm-style dialog from the layout_custom_dialog layout, with a message, an optional
 * tip and up to two buttons. The Builder setters only record text, listeners, a positive colour
 * and visibility flags. create() inflates the layout, applies each recorded value, wires the
 * buttons and returns a new CustomDialog themed with R.style.CustomDialog. A button click first
 * runs that button's listener, if one was set, and then dismisses the dialog.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivio.myhome.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String tip;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * 0 means no colour was chosen; create() applies only a non-zero value, so otherwise the
         * button keeps its layout colour.
         */
        private int positiveColor;
        /**
         * Holds the dialog made by the latest create() call; both button listeners read this field
         * at click time.
         */
        private CustomDialog dialog;

        /**
         * Both buttons are shown by default; setPositiveVisible and setNegativeVisible can hide
         * one or both.
         */
        private boolean positiveVisible = true;
        private boolean negativeVisible = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(int resId) {
            // The resource text is cast to String, so the resource is expected to be plain text;
            // the other resource-based setters follow the same rule.
            this.message = (String) context.getText(resId);
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setTipRes(int resId) {
            this.tip = (String) context.getText(resId);
            return this;
        }

        /**
         * The colour is a colour value passed straight to setTextColor, not a colour resource id.
         */
        public Builder setPositiveButtonWithColor(int resId, DialogInterface.OnClickListener listener, int color) {
            this.positiveText = (String) context.getText(resId);
            this.positiveListener = listener;
            this.positiveColor = color;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(resId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(resId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveVisible(boolean positiveVisible) {
            this.positiveVisible = positiveVisible;
            return this;
        }

        public Builder setNegativeVisible(boolean negativeVisible) {
            this.negativeVisible = negativeVisible;
            return this;
        }

        /**
         * Returns null when the builder has no context. isEnable becomes the dialog's cancelable
         * flag; because it is a boxed Boolean, a null argument fails when it is unboxed.
         */
        public CustomDialog create(Boolean isEnable) {
            if (context == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CustomDialog(context, R.style.CustomDialog);
            View view = inflater.inflate(R.layout.layout_custom_dialog, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty or null message leaves the message view with its inflated text.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) view.findViewById(R.id.message)).setText(message);
            }
            // The tip view is made visible only when a tip is set; with no tip its visibility is
            // left as inflated.
            if (!TextUtils.isEmpty(tip)) {
                TextView tipTV = view.findViewById(R.id.tip);
                tipTV.setText(tip);
                tipTV.setVisibility(View.VISIBLE);
            }
            TextView btnDialogPostive = view.findViewById(R.id.btnDialogPostive);
            if (positiveVisible) {
                // Empty text keeps the button's label from the layout.
                if (!TextUtils.isEmpty(positiveText)) {
                    btnDialogPostive.setText(positiveText);
                }
                if (positiveColor != 0) {
                    btnDialogPostive.setTextColor(positiveColor);
                }
                btnDialogPostive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives this dialog and BUTTON_POSITIVE; the dialog is
                        // dismissed whether or not a listener was set.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                btnDialogPostive.setVisibility(View.GONE);
            }
            TextView btnDialogNegative = view.findViewById(R.id.btnDialogNegative);
            if (negativeVisible) {
                if (!TextUtils.isEmpty(negativeText)) {
                    btnDialogNegative.setText(negativeText);
                }
                btnDialogNegative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // Hiding the negative button also hides the lineDialog view.
                btnDialogNegative.setVisibility(View.GONE);
                View line = view.findViewById(R.id.lineDialog);
                line.setVisibility(View.GONE);
            }
            dialog.setContentView(view);
            dialog.setCancelable(isEnable);
            return dialog;
        }
    }
}
