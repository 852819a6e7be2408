/*
 * Draws the main channel tabs with the selected title at its own text size and a rounded line
 * under it. The library's own indicator is set to zero height, and onDraw paints a replacement as
 * wide as the selected title's text. Each page change of the ViewPager given to setViewPager
 * reruns updateTitleSizes. That method gives the current title textSelectSize and gives the others
 * the normal size, which is read once from the first title.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The tab strip of the main channels: the selected title is drawn larger (its own text size), and
 * the line under it has round ends.
 */
public class LhSlidingTabLayout extends SlidingTabLayout {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private float indicatorHeight;
    private float indicatorCornerRadius;
    private float textSize;
    private float textSelectSize;

    public LhSlidingTabLayout(Context context) {
        this(context, null);
    }

    public LhSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = 2 * getResources().getDisplayMetrics().density;
        // Zero turns off the base class's indicator, so only the rounded line from onDraw shows;
        // the override below never calls super.
        super.setIndicatorHeight(0);
        indicatorPaint.setColor(0xFF333333);
    }

    /** The indicator's height, in dp. */
    @Override
    public void setIndicatorHeight(float indicatorHeightDp) {
        indicatorHeight = indicatorHeightDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /** Radius of the indicator's ends, in dp. */
    public void setIndicatorCornerRadius(float radiusDp) {
        indicatorCornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /** Text size of the selected title, in sp. */
    public void setTextSelectSize(float textSelectSizeSp) {
        textSelectSize = textSelectSizeSp;
        updateTitleSizes();
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitleSizes();
            }
        });
        updateTitleSizes();
    }

    private void updateTitleSizes() {
        for (int i = 0; getTitleView(i) != null; i++) {
            TextView title = getTitleView(i);
            // Cached once in sp, e.g. a 42 px title at scaledDensity 3 gives 14 sp; later passes
            // reuse it, so it stays the size titles had before this method first resized them.
            if (textSize == 0) {
                textSize = title.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
            }
            boolean selected = i == getCurrentTab();
            // A textSelectSize of zero, never set, leaves the selected title at the normal size.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && textSelectSize > 0 ? textSelectSize : textSize);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView tab = getTitleView(getCurrentTab());
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        // Centred on the tab, as wide as its text, resting on the strip's bottom edge: a tab
        // spanning 100 to 300 with 80 px of text gives a line from 160 to 240.
        indicatorRect.set(center - textWidth / 2, getHeight() - indicatorHeight, center + textWidth / 2, getHeight());
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }
}
