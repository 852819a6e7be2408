/*
 * LinearLayout whose press state spreads only to children that don't handle clicks themselves.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class NineGridItemPressView extends LinearLayout {
    public NineGridItemPressView(Context context) {
        super(context);
    }

    public NineGridItemPressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridItemPressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NineGridItemPressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Clickable children keep their own pressed state when this view gets pressed
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // On press, clickable or long-clickable children are skipped, so a plain TextView
            // lights up with the parent but a clickable ImageView does not. On release every child
            // is set unpressed, which clears any state it had.
            if (!pressed || (!child.isClickable() && !child.isLongClickable())) {
                child.setPressed(pressed);
            }
        }
    }
}
