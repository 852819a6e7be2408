/*
 * Gives AbsRoundImageView a circle centred in the view, with a radius of half the shorter side,
 * used both to clip the image and to draw the border.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * An ImageView cut to the largest circle that fits it.
 */
public class CircleImageView extends AbsRoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the base constructor and applies borderWidth and borderColor to the border
        // paint.
        loadAttributes(attrs);
    }

    @Override
    protected void buildClipPath() {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
    }

    @Override
    protected void buildBorderPath() {
        borderPath.reset();
        // Half a stroke is taken off the radius so the border line stays inside the clip circle.
        float radius = Math.min(getWidth(), getHeight()) / 2f - borderWidth / 2f;
        borderPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
    }
}
