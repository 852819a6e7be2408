/*
 * Draws the item_divider drawable between RecyclerView items laid out in one direction. The
 * orientation, checked in setOrientation, picks both the space reserved in getItemOffsets and the
 * drawing path in onDraw. HORIZONTAL gives a vertical strip as wide as the drawable's intrinsic
 * width after each child, and VERTICAL gives a horizontal strip as tall as its intrinsic height
 * under each child. Drawing happens in onDraw, so the divider lies beneath item content.
 */
package com.cyrivio.myhome.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation;
    private Context context;

    public DrawableDividerDecoration(Context context, int orientation) {
        this.context = context;
        divider = ResourceHelper.getDrawable(R.drawable.item_divider);
        setOrientation(orientation);
    }

    /**
     * Accepts only LinearLayoutManager.HORIZONTAL or VERTICAL; any other value throws
     * IllegalArgumentException, and this includes values passed to the constructor.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The method names follow the line's direction: a horizontal list gets vertical lines, and
        // a vertical list gets horizontal ones.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the parent's width inside its horizontal padding, whatever the child's
        // own width is.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The line starts below the child's bottom margin; for example, bottom 300,
            // bottomMargin 8 and intrinsic height 2 give bounds from 308 to 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}
