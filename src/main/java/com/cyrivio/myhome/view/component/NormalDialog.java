/*
 * A modal dialog with an optional title, an optional second line and a confirm button. Its fluent
 * setters only store values. The layout is inflated and filled in onCreate, which runs on the
 * first show(), so the setters must be called before show() to have any effect. The two static
 * show helpers chain the setters and show in one step. Confirm calls the listener and then cancels
 * the dialog, while the close view only cancels.
 */
package com.cyrivio.myhome.view.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

/**
 * tips:Modal窗口
 */
public class NormalDialog extends Dialog {
    private Context context;
    private String titleText;
    private String secondTitleText;
    private String confirmText;
    private View.OnClickListener confirmListener;

    /**
     * Stays null unless setStyle is called. Null and BLACK_ON_YELLOW both keep the layout's own
     * button look.
     */
    private ButtonStyle style;

    /**
     * 确认按钮的样式
     */
    public enum ButtonStyle {
        BLACK_ON_YELLOW,//黑色字体，黄色背景
        WHITE_ON_GRAY//白色字体，灰色背景
    }

    /**
     * Leaves style unset, so the button keeps its layout defaults.
     */
    public static void show(Context context, String title, String secondTitle, String confirmText, View.OnClickListener listener) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.setTitle(title).setSecondTitle(secondTitle).setConfirmText(confirmText)
                .setConfirmListener(listener);
        dialog.show();
    }

    public static void show(Context context, String title, String secondTitle, String confirmText, ButtonStyle style, View.OnClickListener listener) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.setTitle(title).setSecondTitle(secondTitle).setConfirmText(confirmText)
                .setStyle(style).setConfirmListener(listener);
        dialog.show();
    }

    public NormalDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and set as the whole dialog content.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_modal, null);
        setContentView(contentView);

        TextView tv_title = (TextView) contentView.findViewById(R.id.modal_title);
        // TextUtils.isEmpty treats null and empty text alike, so an unset title hides its view
        // instead of leaving a blank line.
        if (TextUtils.isEmpty(titleText)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(titleText);
            tv_title.setVisibility(View.VISIBLE);
        }

        TextView tv_secondTitle = (TextView) contentView.findViewById(R.id.modal_second_title);
        if (TextUtils.isEmpty(secondTitleText)) {
            tv_secondTitle.setVisibility(View.GONE);
        } else {
            tv_secondTitle.setText(secondTitleText);
            tv_secondTitle.setVisibility(View.VISIBLE);
        }

        TextView confirmBtn = (TextView) contentView.findViewById(R.id.modal_confirm_btn);
        // With no confirm text, the button keeps the text from the layout.
        if (!TextUtils.isEmpty(this.confirmText)) {
            confirmBtn.setText(confirmText);
        }

        // Only WHITE_ON_GRAY changes the button's text color and background.
        if (style == ButtonStyle.WHITE_ON_GRAY) {
            confirmBtn.setTextColor(ResourceHelper.getColor(R.color.white));
            confirmBtn.setBackgroundResource(R.drawable.bg_radius_solid_line_account);
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, and the dialog is cancelled afterwards whether or not a
                // listener was set.
                if (confirmListener != null) confirmListener.onClick(v);
                cancel();
            }
        });

        contentView.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the confirm listener.
                cancel();
            }
        });

        // This also lets the back key cancel the dialog.
        setCancelable(true);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument lands here and is only stored for
     * the modal_title view, not used as the window title.
     */
    public NormalDialog setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public NormalDialog setSecondTitle(String secondTitle) {
        this.secondTitleText = secondTitle;
        return this;
    }

    public NormalDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public NormalDialog setStyle(ButtonStyle style) {
        this.style = style;
        return this;
    }

    public NormalDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
