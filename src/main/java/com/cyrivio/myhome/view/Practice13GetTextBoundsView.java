/*
 * Draws a pink stroked box across the view between y 200 and 400, then six large glyphs on one
 * shared baseline: plain and accented letters, with and without descenders. This lets each glyph's
 * vertical extent be compared against the box.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Practice13GetTextBoundsView extends View {

    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    String textA = "A";
    String texta = "a";
    String textJ = "J";
    String textj = "j";
    String textCircumflexA = "Â";
    String textCircumflexa = "â";

    /**
     * Top and bottom edges of the box. The 20px stroke is centred on these lines, so each drawn
     * edge spans 10px on either side.
     */
    int top = 200;
    int bottom = 400;

    public Practice13GetTextBoundsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20);
        strokePaint.setColor(Color.parseColor("#E91E63"));
        textPaint.setTextSize(160);
    }

    public Practice13GetTextBoundsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20);
        strokePaint.setColor(Color.parseColor("#E91E63"));
        textPaint.setTextSize(160);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(50, top, getWidth() - 50, bottom, strokePaint);

        // (200 + 400) / 2 = 300 is used as the text baseline, not as the glyphs' centre, so
        // letters rise above the box's middle and any descender hangs below y 300.
        int y = (top + bottom) / 2;
        canvas.drawText(textA, 100, y, textPaint);
        canvas.drawText(texta, 200, y, textPaint);
        canvas.drawText(textJ, 300, y, textPaint);
        canvas.drawText(textj, 400, y, textPaint);
        canvas.drawText(textCircumflexA, 500, y, textPaint);
        canvas.drawText(textCircumflexa, 600, y, textPaint);

    }
}
