package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView cut to an outline (its clip path) with an optional border line along it. The
 * subclass builds both paths for the view's size and reads its own attributes.
 */
public abstract class AbsRoundImageView extends ImageView {

    protected final Path clipPath = new Path();
    protected final Path borderPath = new Path();
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float borderWidth;
    protected int borderColor = Color.WHITE;

    public AbsRoundImageView(Context context) {
        this(context, null);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Reads the attributes; the subclass calls it from its constructor, after its own setup. */
    protected void loadAttributes(AttributeSet attrs) {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    /** Builds {@link #clipPath} for the current size. */
    protected abstract void buildClipPath();

    /** Builds {@link #borderPath} for the current size. */
    protected abstract void buildBorderPath();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildClipPath();
        buildBorderPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
