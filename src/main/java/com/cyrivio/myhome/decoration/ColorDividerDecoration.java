/*
 * Draws a solid-colour bar under every visible RecyclerView item, with its size and insets set
 * through a Builder. getItemOffsets reserves height pixels below each item. onDrawOver paints the
 * bar into that gap, on top of item content, from the child's left plus leftPadding to its right
 * minus rightPadding. Instances come only from Builder.build because the constructor is private.
 */
package com.cyrivio.myhome.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 在每个item底部绘制纯色分割线，可设置高度、左右缩进和颜色
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * These values are already pixels; the Builder converts dimension resources before passing
     * them in.
     */
    private int height;      //px
    private int leftPadding; //px
    private int rightPadding;//px
    private Paint paint;

    private ColorDividerDecoration(int height, int leftPadding, int rightPadding, int color) {
        this.height = height;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;

        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft,paddingRight;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The bar spans the gap reserved in getItemOffsets; for example, child bottom 200 and
            // height 2 give 200 to 202.
            int top = child.getBottom();
            int bottom = top + this.height;
            paddingLeft = child.getLeft()+this.leftPadding;
            paddingRight = child.getRight()-this.rightPadding;
            c.save();
            c.drawRect(paddingLeft, top, paddingRight, bottom, paint);
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }


    public static class Builder {

        private Resources resources;
        private int height;
        private int leftPadding;
        private int rightPadding;
        private int color;

        public Builder(Context context){
            resources = context.getResources();
            // COMPLEX_UNIT_PX returns the value unchanged, so the default height is 1 px; the
            // insets start at 0 and the colour at opaque black.
            height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,1,context.getResources().getDisplayMetrics());
            leftPadding = 0;
            rightPadding = 0;
            color = 0xFF000000;
        }

        /**
         * Takes a dimension resource ID, not a pixel count, and stores its pixel size; both
         * padding setters do the same, while setColor takes a colour value directly.
         */
        public Builder setHeight(int height){
            this.height = resources.getDimensionPixelSize(height);
            return this;
        }

        public Builder setLeftPadding(int leftPadding){
            this.leftPadding = resources.getDimensionPixelSize(leftPadding);
            return this;
        }

        public Builder setRightPadding(int rightPadding){
            this.rightPadding = resources.getDimensionPixelSize(rightPadding);
            return this;
        }

        public Builder setColor(int color){
            this.color = color;
            return this;
        }

        public ColorDividerDecoration build(){
            return new ColorDividerDecoration(height,leftPadding,rightPadding,color);
        }
    }
}
