/*
 * Builds an update prompt with a message, an update button, an optional skip button, a progress
 * bar and a loading area. Builder takes the button texts and listeners, and build creates the
 * dialog from them. The update button only calls its listener and leaves the dialog open, while
 * skip calls its listener and then dismisses. Glide shows a GIF in the loading image while that
 * view is attached to a window and clears it on detach.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * Update prompt built through Builder; the builder keeps the progress bar and loading view so that
 * progress can be shown after build().
 */
public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String updateText;
        private String skipText;
        private ProgressBar progressBar;

        private boolean showUpdate = true;
        /**
         * setSkippable(false) clears this, which hides the skip button and leaves it without a
         * listener.
         */
        private boolean showSkip = true;
        private TextView updateButton;
        private DialogInterface.OnClickListener updateListener;
        private DialogInterface.OnClickListener skipListener;
        private UpdateDialog dialog;
        private View loadingView;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public Builder setUpdateButton(String text, DialogInterface.OnClickListener listener) {
            this.updateText = text;
            this.updateListener = listener;
            return this;
        }

        /**
         * Valid only after build(), which assigns updateButton.
         */
        public Builder setUpdateButtonText(int resId) {
            updateButton.setText(resId);
            return this;
        }


        public Builder setSkipButton(String text, DialogInterface.OnClickListener listener) {
            this.skipText = text;
            this.skipListener = listener;
            return this;
        }

        public Builder setSkippable(boolean show) {
            this.showSkip = show;
            return this;
        }

        public UpdateDialog build(Boolean cancelable) {
            if (context == null) {
                // A null context yields null and leaves every view field unset, so the after-build
                // methods have no views to act on.
                return null;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Each build makes a new dialog and overwrites the kept views, so the after-build
            // methods act on the latest one.
            dialog = new UpdateDialog(context, R.style.CustomDialog);
            View layout = inflater.inflate(R.layout.layout_update, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            if (message != null) {
                ((TextView) layout.findViewById(R.id.tvUpdateMsg)).setText(message);
            }
            updateButton = (TextView) layout.findViewById(R.id.btnUpdateNow);
            if (showUpdate) {
                // A null or empty updateText keeps the layout's button text.
                if (!TextUtils.isEmpty(updateText)) {
                    updateButton.setText(updateText);
                }
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The listener receives the dialog, but the dialog stays open; closing it
                        // is up to the listener.
                        if (updateListener != null) {
                            updateListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                updateButton.setVisibility(View.GONE);
            }

            TextView skipBtn = (TextView) layout.findViewById(R.id.btnUpdateSkip);
            if (showSkip) {
                if (!TextUtils.isEmpty(skipText)) {
                    skipBtn.setText(skipText);
                }
                skipBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Skip calls its listener first and dismisses afterwards.
                        if (skipListener != null) {
                            skipListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                skipBtn.setVisibility(View.GONE);
            }
            progressBar = (ProgressBar) layout.findViewById(R.id.pb);
            loadingView = layout.findViewById(R.id.llLoading);

            final ImageView imageView = (ImageView) layout.findViewById(R.id.ivLoading);

            // The loading image is 30dp square and is requested with the application context
            // while the image view is attached to a window.
            imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    com.bumptech.glide.Glide.with(context.getApplicationContext())
                            .load(R.drawable.loading)
                            .asGif()
                            .override(DensityUtil.dpToPx(context.getApplicationContext(), 30.0F), DensityUtil.dpToPx(context.getApplicationContext(), 30.0F))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Clearing the Glide request on detach stops the GIF once the dialog's window
                    // goes away; a later attach loads it again.
                    com.bumptech.glide.Glide.clear(imageView);
                }
            });

            dialog.setContentView(layout);
            // Whether or not cancelable is set, the skip button is the only control in this class
            // that dismisses the dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Valid only after build(). A progress value of 0 or less hides the bar, and any positive
         * value shows it.
         */
        public void setProgress(int progress) {
            progressBar.setProgress(progress);
            // The value is stored even when the bar is hidden: setProgress(0) stores 0 and hides
            // the bar, while setProgress(45) stores 45 and shows it.
            if (progress > 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Valid only after build(), which assigns loadingView.
         */
        public void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
        }

        /**
         * Like showLoading, this needs build() to have run first.
         */
        public void hideLoading() {
            loadingView.setVisibility(View.GONE);
        }
    }
}
