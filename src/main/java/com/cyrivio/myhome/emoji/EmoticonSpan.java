/*
 * Draws an emoticon image inside text. It sets the line metrics and places the image so its
 * vertical center lines up with the center of the font's ascent-to-descent box.
 */
package com.cyrivio.myhome.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmoticonSpan extends ImageSpan {

    public EmoticonSpan(Drawable d, int verticalAlignment) {
        super(d);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            // Example: ascent -40 and descent 10 give fontHeight 50 and centerY -15. A 60-pixel
            // image then sets ascent and top to -45, and bottom and descent to 15.
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The advance width is the right edge of the bounds, which equals the image width when the
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int fontHeight = fm.descent - fm.ascent;
        // y starts at the baseline. With the same metrics it moves up 15 to the text center, then
        // up another 30 (half the image height) to the image top.
        y += fm.descent - fontHeight / 2;

        int heightOffset = (drawable.getBounds().bottom - drawable.getBounds().top)/2;
        y -= heightOffset;
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();
    }
}
