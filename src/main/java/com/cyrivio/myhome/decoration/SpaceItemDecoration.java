/*
 * Adds fixed spacing around RecyclerView items without drawing anything: getItemOffsets sets left
 * and right to space and bottom to bottom, and both draw overrides only call super.
 */
package com.cyrivio.myhome.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int bottom;

    /**
     * The floats are truncated to int pixels, so 12.7 becomes 12.
     */
    public SpaceItemDecoration(float space,float bottom) {
        this.space = (int)space;
        this.bottom=(int)bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom=bottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
