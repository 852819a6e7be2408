/*
 * Shows a block of text capped at nine lines, with a centred toggle below it that expands the text
 * to unlimited lines and collapses it again, swapping the toggle's label and arrow icon. Every
 * constructor calls setupViews, which builds the text view and toggle. The click handler and
 * setText share the expanded flag and the child views. setText sets the text, then waits for the
 * next pre-draw pass, when the line count is known, to decide whether the toggle is needed and to
 * reset to the collapsed state.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

/**
 * 说明：校验提示View
 */
public class ProofTipView extends LinearLayout {

    private TextView contentView;

    /**
     * True while the content shows all its lines. Only the toggle click flips it, and setText sets
     * it back to false when the text overflows.
     */
    private boolean expanded;

    private LinearLayout toggleContainer;
    private TextView toggleLabel;
    private ImageView arrowView;

    public ProofTipView(Context context) {
        super(context);
        setupViews();
    }

    public ProofTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ProofTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public ProofTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    private void setupViews() {
        setOrientation(VERTICAL);
        // Size 14 is in scaled pixels; line spacing adds 1px and multiplies line height by 1.5.
        // The initial cap keeps a new view collapsed before setText has measured anything.
        contentView = new TextView(getContext());
        contentView.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
        contentView.setTextSize(14);
        contentView.setLineSpacing(1.0f, 1.5f);
        contentView.setMaxLines(MAX_LINES);
        addView(contentView);

        toggleContainer = new LinearLayout(getContext());
        toggleLabel = new TextView(getContext());
        arrowView = new ImageView(getContext());
        toggleContainer.setGravity(Gravity.CENTER);
        ResourceHelper.setViewBackground(toggleContainer, ResourceHelper.getDrawable(R.drawable.bg_followed));
        toggleLabel.setText("展开");
        toggleLabel.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
        toggleLabel.setTextSize(12);
        toggleLabel.setIncludeFontPadding(false);
        toggleContainer.addView(toggleLabel);
        arrowView.setImageResource(R.mipmap.ic_arrow_down);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.setMargins(DensityUtil.dpToPx(getContext(), 6f), 0, 0, 0);
        toggleContainer.addView(arrowView, arrowParams);
        LayoutParams containerParams = new LayoutParams((int) ResourceHelper.getDimension(R.dimen.width_event), (int) ResourceHelper.getDimension(R.dimen.height_follow));
        containerParams.gravity = Gravity.CENTER;
        containerParams.setMargins(0, DensityUtil.dpToPx(getContext(), 20f), 0, 0);
        addView(toggleContainer, containerParams);
        toggleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // When collapsed, lifting the cap to Integer.MAX_VALUE shows every line; otherwise
                // the nine-line cap returns. The flag flips only after the views change, so it
                // always describes the state just applied.
                if (!expanded) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    toggleLabel.setText("收起");
                    arrowView.setImageResource(R.mipmap.ic_arrow_up);
                } else {
                    contentView.setMaxLines(MAX_LINES);
                    toggleLabel.setText("展开");
                    arrowView.setImageResource(R.mipmap.ic_arrow_down);
                }
                expanded = !expanded;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private static final int MAX_LINES = 9;

    public TextView getContentView() {
        return contentView;
    }

    public void setText(CharSequence text) {
        contentView.setText(text);

        // The line count is only valid after layout, so the check runs in a pre-draw callback
        // rather than straight after setText.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the check run once per setText call; each setText
                // before a draw adds its own listener.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = contentView.getLineCount();
                // For example, with 12 lines the text is capped at 9, the toggle shows its
                // collapsed label and down arrow, and expanded is cleared. With 9 or fewer lines
                // the toggle becomes GONE and takes no space.
                if (lineCount > MAX_LINES) {
                    contentView.setMaxLines(MAX_LINES);
                    toggleContainer.setVisibility(VISIBLE);
                    toggleLabel.setText("展开");
                    arrowView.setImageResource(R.mipmap.ic_arrow_down);
                    expanded = false;
                } else {
                    toggleContainer.setVisibility(GONE);
                }
                return true;
            }
        });
    }
}
