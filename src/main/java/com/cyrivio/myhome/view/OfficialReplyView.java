/*
 * Vertical LinearLayout that paints a light grey speech-bubble background behind its children. The
 * bubble is a small upward-pointing arrow near the left and a rounded rectangle filling the rest.
 * Painting happens in onDraw, which runs before the children are drawn, so the bubble stays behind
 * them.
 */
package com.cyrivio.myhome.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyrivio.myhome.util.common.DensityUtil;

public class OfficialReplyView extends LinearLayout {
    public OfficialReplyView(Context context) {
        super(context);
        initVertical();
    }

    public OfficialReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVertical();
    }

    public OfficialReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVertical();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OfficialReplyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVertical();
    }

    private void initVertical(){
        setOrientation(VERTICAL);
        // ViewGroups skip onDraw by default, and without this call the bubble would not be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#f5f5f5"));
        // Speech-bubble arrow on top, then the rounded body below it
        Path path = new Path();
        // The triangle's base runs from 36 to 56 dp along the 10 dp line, with its tip at 46 dp on
        // the top edge. That makes the arrow 20 dp wide and 10 dp tall.
        path.moveTo(DensityUtil.dpToPx(getContext(), 36), DensityUtil.dpToPx(getContext(), 10));
        path.lineTo(DensityUtil.dpToPx(getContext(), 46), DensityUtil.dpToPx(getContext(), 0));
        path.lineTo(DensityUtil.dpToPx(getContext(), 56), DensityUtil.dpToPx(getContext(), 10));
        path.close();
        canvas.drawPath(path, paint);
        RectF rectF = new RectF();
        // The body starts at the arrow's base line, so the two shapes join, and its corners are
        // rounded by 2 dp.
        rectF.top = DensityUtil.dpToPx(getContext(), 10);
        rectF.left = 0;
        rectF.right = getWidth();
        rectF.bottom = getHeight();
        canvas.drawRoundRect(rectF, DensityUtil.dpToPx(getContext(), 2), DensityUtil.dpToPx(getContext(), 2), paint);
    }
}
