/*
 * A placeholder screen built in code: a message and a reload button, both centered horizontally in
 * a frame, with the text 175dp and the button 215dp from the top so the button sits below the
 * text. Both start with default resource strings that setters can replace, and a caller-supplied
 * listener runs when the button is tapped.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

public class EmptyView extends FrameLayout {

    /**
     * Created by initViews in every constructor, so the setters can use these fields right after
     * construction.
     */
    private TextView messageView;
    private Button reloadButton;

    public EmptyView(Context context) {
        super(context);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setTvMsg(String msg) {
        messageView.setText(msg);
    }

    private OnReloadClickListener clickListener;

    public void setBtnMsg(String msg) {
        reloadButton.setText(msg);
    }

    private void initViews() {
        messageView = new TextView(getContext());
        messageView.setText(R.string.net_error);
        messageView.setTextSize(14);
        messageView.setTextColor(Color.parseColor("#363636"));
        // A frame does not stack its children, so each view's vertical place comes only from its
        // top margin.
        FrameLayout.LayoutParams messageLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        messageLayoutParams.setMargins(0, DensityUtil.dpToPx(getContext(), 175f), 0, 0);
        addView(messageView, messageLayoutParams);

        reloadButton = new Button(getContext());
        reloadButton.setText(R.string.reload);
        reloadButton.setTextSize(14);
        // Padding of 40dp on each side and 13dp above and below sets the button's size around its
        // text.
        int buttonPaddingHorizontal = DensityUtil.dpToPx(getContext(), 40f);
        int buttonPaddingVertical = DensityUtil.dpToPx(getContext(), 13f);
        reloadButton.setPadding(buttonPaddingHorizontal, buttonPaddingVertical, buttonPaddingHorizontal, buttonPaddingVertical);

        int buttonRadius = DensityUtil.dpToPx(getContext(), 2f);
        int buttonBg = Color.parseColor("#ffffff");
        // White fill, corners rounded by 2dp and a 0.5dp grey outline, all converted to pixels for
        // the screen's density.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(buttonBg);
        drawable.setCornerRadius(buttonRadius);
        drawable.setStroke(DensityUtil.dpToPx(getContext(), 0.5f), Color.parseColor("#979797"));
        ResourceHelper.setViewBackground(reloadButton, drawable);

        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayoutParams.setMargins(0, DensityUtil.dpToPx(getContext(), 215f), 0, 0);
        addView(reloadButton, buttonLayoutParams);
    }

    /**
     * The listener must not be null, because the click handler calls it without a check; a later
     * call replaces the earlier click handler.
     */
    public void setOnClick(OnReloadClickListener onReLoadClickListener) {
        clickListener = onReLoadClickListener;
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onReLoadClickListener.onReloadClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    public interface OnReloadClickListener {
        void onReloadClick();
    }


}
