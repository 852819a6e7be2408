/*
 * An ImageSpan whose draw centers the drawable on the vertical midpoint of the text line. It also
 * has a factory that builds a SpannableString in which a leading placeholder word is shown as a
 * drawable. The factory can align that drawable to the bottom, to the baseline, centered, or by
 * the default rule. It prepends that word and a space to the caller's text and spans only the
 * word.
 */
package com.cyrivio.myhome.util.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Displays a drawable, vertically-centered with the text
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint
                .getFontMetricsInt();
        // The text midpoint is y plus half of ascent + descent, where ascent is negative.
        // Subtracting the drawable's own midpoint centers it. Example: y = 100, ascent = -30,
        // descent = 10 gives (200 - 20) / 2 = 90. Bounds 0..40 give a midpoint of 20, so transY =
        // 70 and the image spans 70..110.
        int transY = (y + y + fm.descent + fm.ascent)
                / 2
                - (b.getBounds().bottom + b.getBounds().top)
                / 2;
        // save and restore keep this translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * @param type              1 底部对齐、2 基线对齐、3 居中
     * @param placeHolderLogo   图片占位符的icon资源id
     * @param bitmapWidth       logo展示的width
     * @param bitmapHeight      logo展示的height
     * @param placeHolderString 图片占位符
     */
    public static SpannableString buildImageText(int type, int placeHolderLogo, int bitmapWidth, int bitmapHeight, String placeHolderString) {
        String tag = "图片";
        placeHolderString = tag + " " + placeHolderString;
        SpannableString ss = new SpannableString(placeHolderString);
        Drawable drawable = ResourceHelper.getDrawable(placeHolderLogo);
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        // The tag is prepended, so indexOf finds it at 0 and the span covers only its first two
        // characters. The caller's text follows after the space.
        int strStartIndex = placeHolderString.indexOf(tag);
        int strEndIndex = strStartIndex + tag.length();

        ImageSpan along = null;
        switch (type) {
            case 1: { //底部对齐
                along = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                break;
            }
            case 2: { //基线对齐
                along = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                break;
            }
            case 3: { //居中
                along = new CenteredImageSpan(drawable);
                break;
            }
            // Any type other than 1, 2 or 3 uses ImageSpan's default alignment, which is
            // ALIGN_BOTTOM.
            default: {
                along = new ImageSpan(drawable);
                break;
            }
        }
        ss.setSpan(along, strStartIndex, strEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
