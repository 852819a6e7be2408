/*
 * Shows a row of tag labels, one TextView per string, and trims labels from the end until the row
 * fits the screen width. setData builds the labels and installs a global layout listener. After
 * each layout pass the listener sums the label widths plus a spacing allowance and drops the last
 * label if the total is too wide. That removal causes another layout and another check, so labels
 * go one per pass until the row fits. Every constructor applies the 15 dp horizontal padding.
 */
package com.cyrivio.myhome.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

public class GoodsLabView extends LinearLayout {
    private ViewTreeObserver.OnGlobalLayoutListener labLayoutListener;

    public GoodsLabView(Context context) {
        super(context);
        applyPadding();

    }

    public GoodsLabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPadding();
    }

    public GoodsLabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPadding();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsLabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyPadding();
    }

    /**
     * Appends labels to any already present, and a null list throws. Each label is 20 dp tall with
     * 12sp grey text, and every label but the first gets a 9 dp gap before it.
     */
    public void setData(List<String> labs) {

        for (int i = 0; i < labs.size(); i++) {
            final TextView labView = new TextView(getContext());
            labView.setText("" + labs.get(i));
            labView.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams labViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getContext(), 20));
            if (i != 0)
                labViewLP.leftMargin = DensityUtil.dpToPx(getContext(), 9);
            labView.setTextSize(12);
            labView.setTextColor(Color.parseColor("#777777"));
            labView.setLayoutParams(new LinearLayoutCompat.LayoutParams(labViewLP));

            labView.setBackgroundResource(R.drawable.bg_tv_goods_lab);
            addView(labView, labViewLP);
        }

        // Only one listener from this method stays registered, so repeated calls don't stack up
        // width checks.
        if (labLayoutListener != null)
            getViewTreeObserver().removeGlobalOnLayoutListener(labLayoutListener);
        labLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Drop the last label while the labels don't fit into the screen width
                int width = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    width += getChildAt(i).getWidth();
                }
                // The spacing allowance is childCount*9 dp plus 30 dp, so with 3 labels 57 dp is
                // added to the summed widths before comparing with the screen width.
                if ((width + DensityUtil.dpToPx(getContext(), getChildCount() * 9 + 30)) > DensityUtil.getScreenWidth(getContext())) {
                    removeViewAt(getChildCount() - 1);
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(labLayoutListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void applyPadding() {
        this.setPadding(DensityUtil.dpToPx(getContext(), 15), 0, DensityUtil.dpToPx(getContext(), 15), 0);
    }
}
