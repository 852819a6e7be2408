/*
 * A loading dialog with an animated image and an optional message, which cannot be cancelled by
 * default. The constructor inflates the layout and blocks cancelling by the back key and by
 * touches outside. Attaching to the window starts the GIF load and detaching clears it, so the
 * animation runs only while the dialog is shown. setMessage and setMessageVisible control the
 * text, and setDismissible can turn cancelling back on.
 */
package com.cyrivio.myhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;

public class LoadingDialog extends Dialog {
    private ImageView loadingView;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.initView(context);
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.llLoading);
        this.messageView = (TextView) view.findViewById(R.id.tvInfo);
        this.loadingView = (ImageView) view.findViewById(R.id.ivLoading);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // This toast can only appear after setDismissible(true), because cancelling is turned off
        // just above.
        this.setOnCancelListener(new OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(context, "加载取消", Toast.LENGTH_SHORT).show();
            }
        });
        // The llLoading container found inside the inflated view is what becomes the content, with
        // match-parent width and height.
        this.setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.loadingView != null) {
            // Loads the image through the application context at 30dp square, so the request is
            // not tied to the dialog's context. It starts on every show, as a dismiss clears it.
            Context appContext = getContext().getApplicationContext();
            Glide.with(appContext).load(Integer.valueOf(R.drawable.loading)).asGif().override(DensityUtil.dpToPx(appContext, 30), DensityUtil.dpToPx(appContext, 30)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(loadingView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.loadingView != null) {
            // Clearing the image on detach stops the GIF request that the next attach will start
            // again.
            Glide.clear(this.loadingView);
        }

    }

    /**
     * A value that fails isNotNullOrPlaceholder hides the message view instead of showing empty
     * text.
     */
    public void setMessage(String message) {
        if (ValidationUtils.isNotNullOrPlaceholder(message)) {
            this.messageView.setText(message);
            this.messageView.setVisibility(View.VISIBLE);
        } else {
            this.messageView.setVisibility(View.GONE);
        }

    }

    /**
     * A resource id always shows the message view; no validity check is made.
     */
    public void setMessage(int resid) {
        this.messageView.setText(resid);
        this.messageView.setVisibility(View.VISIBLE);
    }

    public void setMessageVisible(boolean visible) {
        this.messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With true, a back press cancels the dialog and triggers the toast set in initView; touches
     * outside stay disabled either way.
     */
    public void setDismissible(boolean dismissible) {
        this.setCancelable(dismissible);
    }
}
