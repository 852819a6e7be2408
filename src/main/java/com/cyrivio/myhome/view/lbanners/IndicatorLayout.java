/*
 * Draws a banner's page dots as a centred horizontal row of ImageViews, 6 dp square with 3 dp of
 * margin on each side by default. The owner sets the drawables and the size first, because
 * setCount builds the dots with the size current at that moment, while select only swaps drawables
 * on the dots that already exist.
 */
package com.cyrivio.myhome.view.lbanners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The row of dots under a banner: one dot per page, the current one drawn with the selected
 * drawable.
 */
public class IndicatorLayout extends LinearLayout {

    private int selectRes;
    private int unSelectRes;
    private int dotWidth;
    private int dotHeight;
    private int dotMargin;

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: at density 1.5, dots are 9 px and margins 4 px.
        dotWidth = dotHeight = (int) (6 * density);
        dotMargin = (int) (3 * density);
    }

    void setDotRes(int selectRes, int unSelectRes) {
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
    }

    int getSelectRes() {
        return selectRes;
    }

    int getUnSelectRes() {
        return unSelectRes;
    }

    void setDotSize(int width, int height) {
        dotWidth = width;
        dotHeight = height;
    }

    /** Makes {@code count} dots, the first one selected. */
    void setCount(int count) {
        // Every dot is rebuilt, so a size change reaches only dots made after it.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(dotWidth, dotHeight);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            addView(dot, params);
        }
        select(0);
    }

    void select(int position) {
        // A position outside 0 to count - 1 leaves every dot unselected.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? selectRes : unSelectRes);
        }
    }
}
