/*
 * Clips an image to a rectangle with its own radius for each corner, read from layout attributes,
 * and traces a matching border. The radii load once at construction. The two build methods
 * override base-class methods and rebuild the inherited clipPath and borderPath from the current
 * width and height.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cyrivio.myhome.R;

/**
 * 原始布局--半径
 */
public class RawRoundImageView extends AbsRoundImageView {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public RawRoundImageView(Context context) {
        this(context, null);
    }

    public RawRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RawRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    @Override
    protected void loadAttributes(AttributeSet attrs) {
        super.loadAttributes(attrs);
        if (attrs != null) {
            // Values are read by position in the RoundImageView styleable array, so these indices
            // must follow that array's attribute order. Without attrs every radius stays 0 and
            // both paths are plain rectangles.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            topLeftRadius = attributes.getDimension(1, 0);
            topRightRadius = attributes.getDimension(3, 0);
            bottomRightRadius = attributes.getDimension(2, 0);
            bottomLeftRadius = attributes.getDimension(0, 0);
            attributes.recycle();
        }
    }

    @Override
    protected void buildClipPath() {
        clipPath.reset();
        int w = getWidth();
        int h = getHeight();
        RectF rectF = new RectF(0, 0, w, h);
        // addRoundRect takes x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so each corner is a circular arc.
        clipPath.addRoundRect(rectF, new float[]{topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius}, Path.Direction.CW);
    }

    @Override
    protected void buildBorderPath() {
        borderPath.reset();
        // The outline is inset on every side by 35% of the border width. For example, a width of
        // 10 gives 3.5px, so the rect runs from 3.5 to w - 3.5 and h - 3.5.
        float strokeOffset = borderWidth * 0.35f;
        int w = getWidth();
        int h = getHeight();
        RectF rectF = new RectF(strokeOffset, strokeOffset, w - strokeOffset, h - strokeOffset);
        borderPath.addRoundRect(rectF, new float[]{topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius}, Path.Direction.CW);
    }
}
