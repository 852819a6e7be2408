/*
 * A RelativeLayout that always lays itself out as a square, with the measured width as its side
 * and the offered height ignored.
 */
package com.cyrivio.library.imgsel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SquareRelativeLayout(Context context) {
        super(context);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // the measured width is used for both sides
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Passing the width spec twice makes the height exact as well. A 300px width with any
        // height spec measures the layout and its children at 300 by 300, and an UNSPECIFIED width
        // gives 0 by 0 through getDefaultSize(0, ...).
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
