/*
 * Draws a solid bar along the bottom edge of a TextView and makes room for it with extra bottom
 * padding. Its color, height and spacing come from the UnderlineTextView styleable, falling back
 * to the text color and 2dp. The setPadding override adds height plus spacing on every call, and
 * onDraw paints the bar inside that reserved strip.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.cyrivio.myhome.R;

public class UnderlineTextView extends TextView {
    private int underlineColor;
    private int underlineHeight = 0;
    private int underlineSpacing = 0;
    private Paint underlinePaint = new Paint();

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
        // 属性下标：0 线条颜色，1 线条高度，2 线条与文字的间距
        underlineColor = typedArray.getColor(0, getTextColors().getDefaultColor());
        // For example, at a density of 3 the 2dp defaults give a 6px bar and 6px spacing, adding
        // 12px to the bottom padding.
        underlineHeight = (int)typedArray.getDimension(1,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        underlineSpacing = (int)typedArray.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        typedArray.recycle();
        // During super() the fields are still 0, so padding set then gets no reserve. This call
        // reapplies the current padding once the real values are known.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The argument is taken as the padding the caller wants without the reserve. Passing in a
        // value that already includes it adds the reserve again.
        super.setPadding(left, top, right, bottom + underlineHeight + underlineSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        underlinePaint.setColor(underlineColor);
        // The bar spans the full width and covers the bottom underlineHeight pixels. It sits below
        // the text by underlineSpacing.
        canvas.drawRect(0, getHeight() - underlineHeight, getWidth(), getHeight(), underlinePaint);
    }

    public void setUnderLineColor(int underlineColor){
        this.underlineColor = underlineColor;
        invalidate();
    }
}
