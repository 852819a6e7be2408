/*
 * Stacks up to eight small round images from URLs in one row, each overlapping its neighbour.
 * setData computes a starting left margin and lowers it by 12 dp for each image, so the first
 * image sits furthest right and the last sits at the left edge. Glide loads each URL into an 18 dp
 * CircleImageView. FrameLayout draws later children over earlier ones, so the leftmost image ends
 * up on top.
 */
package com.cyrivio.myhome.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

public class ImageOverlapView extends FrameLayout {
    private Context context;

    public ImageOverlapView(Context context) {
        super(context);
        setContext(context);
    }

    public ImageOverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public ImageOverlapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageOverlapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContext(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void setContext(Context context) {
        this.context = context;

    }

    /**
     * Adds to existing children rather than replacing them, and an empty list adds nothing.
     */
    public void setData(List<String> images) {
        if (images.size() > 0) {
            // Images overlap each other, each one shifted by 12dp; at most 8 are shown
            int translationX = DensityUtil.dpToPx(context, (Math.min(images.size(), 8) - 1) * 12);
            for (int i = 0; i < images.size(); i++) {
                if (i != 8) {
                    CircleImageView imagesView = new CircleImageView(context);
                    LayoutParams imagesViewLp = new LayoutParams(DensityUtil.dpToPx(context, 18), DensityUtil.dpToPx(context, 18));
                    imagesViewLp.setMargins(translationX, 0, 0, 0);
                    // Glide is given the application context, so loads are not tied to the
                    // lifecycle of the view's own context.
                    Glide.with(context.getApplicationContext()).load(images.get(i)).into(imagesView);
                    addView(imagesView, imagesViewLp);
                    translationX = translationX = translationX - DensityUtil.dpToPx(context, 12);
                } else {
                    break;
                }
            }
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
