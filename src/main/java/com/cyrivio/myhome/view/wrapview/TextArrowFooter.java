/*
 * Draws the footer revealed when content is dragged left: a filled bar along the right edge, a
 * curved bulge to its left, and a column of characters with a rotating arrow icon beneath it. The
 * Builder holds dp and sp defaults, which the constructor converts to pixels into Config before it
 * builds the paints and a character buffer. On each draw, updateRegion stores the region and calls
 * drawBar, drawArrow and drawText in that order, and drawText positions itself from barRegion, so
 * it relies on drawBar having run first. Past 90% of the pull threshold the text switches to the
 * secondary string and the ArrowRotator flips the icon.
 */
package com.cyrivio.myhome.view.wrapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.cyrivio.myhome.util.common.DensityUtil;

public class TextArrowFooter extends BaseFooter {


    /**
     * Holds converted values, so every size field here is in pixels, unlike the Builder's.
     */
    private static class Config {

        public int textColor;
        float textSize;
        int padding;
        String primaryText;
        String secondaryText;
        Drawable arrowDrawable;
        float iconSize;
        float pullThreshold;
        float barWidth;
    }

    private Path arrowPath;

    private Paint barPaint;
    private Paint arrowPaint;
    private Paint textPaint;
    private RectF barRegion;
    private String[] textChars;
    private float lineSpacing = 3;
    private Config config;
    private float threshold;
    private ArrowRotator rotator;
    private float[] arrowPoints;
    private float[] iconBounds;


    private TextArrowFooter(Builder builder) {
        footerRegion = new RectF();
        config = new Config();
        Context context = builder.context;
        config.textSize = DensityUtil.spToPx(context, builder.textSize);
        config.padding = DensityUtil.dpToPx(context, builder.padding);
        config.textColor = builder.textColor;
        config.primaryText = builder.primaryText;
        config.secondaryText = builder.secondaryText;
        config.arrowDrawable = builder.arrowDrawable;
        config.iconSize = DensityUtil.dpToPx(context, builder.iconSize);
        config.pullThreshold = DensityUtil.dpToPx(context, builder.pullThreshold);
        config.barWidth = DensityUtil.dpToPx(context, builder.barWidth);

        // The text switch, the arrow flip and the release check all use this 90% mark. For
        // example, pullThreshold 100dp at density 2 gives 200px and a threshold of 180px.
        threshold = config.pullThreshold * 0.9f;
        // The flip duration comes from the builder's maxHeight, which defaults to 100, so the flip
        // takes 100 ms.
        rotator = new ArrowRotator(threshold, builder.maxHeight);

        color = builder.color;

        arrowPoints = new float[6];
        iconBounds = new float[4];

        // Runs after color is set, since the bar and arrow paints read it.
        initPaints();
        initTextChars();
    }

    /**
     * Sizes the buffer to the longer of the two strings so either fits with one character per
     * slot; with no primary text it stays null and drawText returns early.
     */
    private void initTextChars() {
        if (config.primaryText == null
                || config.primaryText.isEmpty()) return;
        int primaryLength = config.primaryText.length();
        int secondaryLength = primaryLength;
        if (config.secondaryText != null
                && !config.secondaryText.isEmpty()) {
            secondaryLength = config.secondaryText.length();
        }

        int textLength = primaryLength > secondaryLength ?
                primaryLength : secondaryLength;
        textChars = new String[textLength];
    }

    private void initPaints() {

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(color);
        barPaint.setStyle(Paint.Style.FILL);
        barRegion = new RectF();

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(color);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPath = new Path();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(config.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(config.textSize);
    }

    /**
     * Compares against the 90% mark, not the full pull threshold.
     */
    @Override
    public boolean isPastThreshold(float regionWidth) {
        return regionWidth > threshold;
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        // Returning to idle clears the rotator's flags, so the next drag can flip the arrow again.
        if(state == STATE_IDLE) {

            rotator.reset();
        }
    }


    private void drawArrow(Canvas canvas) {
        if (!isBarRevealed()) return;

        updateArrowPoints();
        arrowPath.reset();
        arrowPath.moveTo(arrowPoints[0], arrowPoints[1]);
        // A filled path closes back to its start, so the curve plus that closing edge form a bulge
        // to the left of the bar.
        arrowPath.quadTo(arrowPoints[2], arrowPoints[3], arrowPoints[4], arrowPoints[5]);
        canvas.drawPath(arrowPath, arrowPaint);
    }

    private void drawBar(Canvas canvas) {
        // Once the region is at least barWidth wide, the bar is its rightmost barWidth pixels;
        // before that, the bar fills the whole narrow region.
        if (getRegionWidth() >= config.barWidth) {
            barRegion.set(footerRegion.right - config.barWidth, 0,
                           footerRegion.right, footerRegion.bottom);
        } else {
            barRegion.set(footerRegion.left, 0,
                           footerRegion.right, footerRegion.bottom);
        }
        canvas.drawRect(barRegion, barPaint);
    }

    private void updateArrowPoints() {
        float indLeftX = footerRegion.right - config.barWidth;
        float indLeftY = ( footerRegion.bottom - footerRegion.top) / 2f;

        // The control point moves left with the drag until the region is pullThreshold wide, then
        // stays pullThreshold from the right edge. For example, right 1080, barWidth 40 and
        // pullThreshold 200 with a 300px region give a curve from (1040, 0) through control (880,
        // mid-height) to (1040, bottom).
        float controlX = getRegionWidth() >= config.pullThreshold ?
                footerRegion.right - config.pullThreshold : footerRegion.left;

        float indRightX = footerRegion.right - config.barWidth;
        float indRightY = footerRegion.bottom;

        arrowPoints[0] = indLeftX;
        arrowPoints[1] = 0;
        arrowPoints[2] = controlX;
        arrowPoints[3] = indLeftY;
        arrowPoints[4] = indRightX;
        arrowPoints[5] = indRightY;
    }

    private boolean isBarRevealed() {
        return getRegionWidth() >= config.barWidth;
    }

    @Override
    public void updateRegion(Canvas canvas, float regionX, float regionY,
                             float regionWidth,  float regionHeight) {
        super.updateRegion(canvas, regionX, regionY, regionWidth, regionHeight);

        drawBar(canvas);
        drawArrow(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        if (config.primaryText == null
                || config.primaryText.isEmpty()) return;
        if (config.arrowDrawable == null) return;

        // Centers the characters half a text size plus padding to the right of the bar's left
        // edge, which drawBar has just set.
        float textX = barRegion.left + textPaint.getTextSize() / 2 + config.padding;

        updateTextChars();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = -fm.ascent + fm.descent;
        float contentHeight = measureTextHeight(fm);
        // Centers the block of characters plus the icon vertically inside the bar's height.
        float contentPaddingTop = (barRegion.bottom - barRegion.top - contentHeight) / 2;
        float textY = contentPaddingTop + textHeight;
        // Each character is drawn on its own line, so the string reads top to bottom.
        for (int i = 0; i < textChars.length; ++i) {
            if(i == 0) {
                canvas.drawText(textChars[i], textX, textY + (textHeight) * i + 0, textPaint);
            }else {
                canvas.drawText(textChars[i], textX, textY + (textHeight) * i + lineSpacing, textPaint);
            }

        }

        // The icon is an iconSize square on the text column at the bottom of the centered block.
        iconBounds[0] = textX - config.iconSize / 2;
        iconBounds[1] = barRegion.bottom - contentPaddingTop - config.iconSize;
        iconBounds[2] = textX + config.iconSize / 2;
        iconBounds[3] = barRegion.bottom - contentPaddingTop;
        config.arrowDrawable.setBounds((int) (iconBounds[0]),
                                                                    (int) (iconBounds[1]),
                                                                    (int) (iconBounds[2]),
                                                                    (int) (iconBounds[3]));

        // The rotator is stepped from drawing, with the drawn region width as the pull distance.
        // The canvas is rotated about the icon's center and then restored, so the rotation affects
        // only the icon.
        canvas.save();
        rotator.updateState(state, getRegionWidth());
        canvas.rotate(rotator.getAngle(), iconCenterX(config.iconSize), iconCenterY());
        config.arrowDrawable.draw(canvas);
        canvas.restore();
    }

    private float iconCenterX(float iconWidth) {
        return iconBounds[0] + iconWidth / 2;
    }

    private float iconCenterY() {
        return iconBounds[1] + config.iconSize / 2;
    }

    /**
     * Counts lineSpacing for every line and adds one iconSize, giving the block height that
     * drawText centers.
     */
    public float measureTextHeight(Paint.FontMetrics fontMetrics) {
        float textHeight = (-fontMetrics.ascent + fontMetrics.descent + lineSpacing);
        return textHeight * textChars.length + config.iconSize;
    }


    private float getRegionWidth() {
        return  footerRegion.right - footerRegion.left;
    }

    private void updateTextChars() {
        if (config.secondaryText == null
                || config.secondaryText.isEmpty()) {
            // An empty secondary string falls back to the primary one, so the text stays the same
            // past the threshold.
            config.secondaryText = config.primaryText;
        }

        String text = getRegionWidth()
                > threshold ? config.secondaryText : config.primaryText;
        // Fills only as many slots as the chosen string has characters.
        for (int i = 0; i < text.length(); ++i) {
            textChars[i] = String.valueOf(text.charAt(i));
        }
    }

    /**
     * Sizes are in dp (textSize in sp) and are converted by the footer's constructor; color paints
     * the bar and the bulge.
     */
    public static class Builder {

        public final int color;
        public final Context context;
        private float textSize = 12;
        private int padding = 4;
        private String primaryText = "查看全部";
        private  String secondaryText = "释放查看";
        private int textColor = 0xff8D8A8A;
        private Drawable arrowDrawable;
        private float iconSize = 12;
        public float pullThreshold = 100;
        public float barWidth=20;

        private int maxHeight = 100;

        public Builder(Context context, int color) {
            this.color = color;
            this.context = context;
        }

        public Builder setArrowDrawable(Drawable arrowDrawable) {
            this.arrowDrawable = arrowDrawable;
            return this;
        }

        public TextArrowFooter build() {
            return new TextArrowFooter(this);
        }
    }
}
