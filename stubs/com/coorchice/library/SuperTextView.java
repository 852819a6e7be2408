// Stand-in for SuperTextView (com.coorchice.library): a TextView drawn on a rounded shape filled
// with its solid colour.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    private final GradientDrawable shape = new GradientDrawable();

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
    }

    /** Fills the shape behind the text with the colour (a colour value, not a resource). */
    public SuperTextView setSolid(int color) {
        shape.setColor(color);
        setBackground(shape);
        return this;
    }
}
