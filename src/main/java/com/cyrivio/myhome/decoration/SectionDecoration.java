/*
 * Lets a subclass choose, for each adapter position, a SectionStyle that both reserves space
 * around an item and paints into that space. During layout, getItemOffsets records the position in
 * the item view's tag, asks getSectionStyle, sets the offsets from the style's sides and caches
 * the style by position. onDraw later reads the tag back, looks up the style and draws a strip on
 * each non-zero side.
 */
package com.cyrivio.myhome.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

public abstract class SectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Keyed by adapter position; null styles are stored as well, and entries are never removed.
     */
    private Map<Integer, SectionStyle> sectionStyles = new HashMap<>();


    public static abstract class SectionStyle {

        public int left;
        public int right;
        public int top;
        public int bottom;

        /**
         * The last two arguments are the right and bottom edges in canvas coordinates, not a width
         * and a height.
         */
        public abstract void drawSection(Canvas c, int x, int y, int w, int h);
    }


    public static class SolidSectionStyle extends SectionStyle {

        public int color = 0xFF000000;

        private Paint paint;

        double leftInset;
        double rightInset;

        public void setInsets(double leftInset, double rightInset) {
            this.leftInset = leftInset;
            this.rightInset = rightInset;
        }


        public SolidSectionStyle() {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void drawSection(Canvas c, int x, int y, int w, int h) {
            this.paint.setColor(color);
            // With either inset set, x is ignored and the rect runs from leftInset to w minus
            // rightInset; for example, insets of 16 and w 1080 give 16 to 1064.
            if (this.leftInset == 0 && this.rightInset == 0) {
                c.drawRect(x, y, w, h, this.paint);
            } else {
                c.drawRect((float) leftInset, y, (float) (w - rightInset), h, this.paint);
            }
        }
    }

    /**
     * Any exception, including one from a non-numeric or null string, is reported under the
     * "string2Int" tag and the default is returned; "12" gives 12.
     */
    public static int parseIntOrDefault(String i, int defaultValue) {
        try {
            return Integer.parseInt(i);
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "string2Int");
            return defaultValue;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // item的adapter位置在getItemOffsets里bind到view的tag里面
            int section = parseIntOrDefault(view.getTag().toString(), 0);
            SectionStyle style = sectionStyles.get(section);

            if (style != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

                int bottom = view.getBottom() + params.bottomMargin;
                int left = view.getLeft() - params.leftMargin;
                int right = view.getRight() + params.rightMargin;
                int top = view.getTop() - params.topMargin;

                // The bottom strip is widened by style.left and style.right; for example, left 0,
                // right 1080, bottom 300 and style.bottom 2 draw from (0,300) to (1080,302).
                if (style.bottom != 0) {
                    style.drawSection(c, left - style.left, bottom, right + style.right, bottom + style.bottom);
                }

                if (style.top != 0) {
                    style.drawSection(c, left - style.left, top - style.top, right + style.right, top);
                }

                if (style.left != 0) {
                    style.drawSection(c, left - style.left, top, left, bottom);
                }

                if (style.right != 0) {
                    style.drawSection(c, right, top, right + style.right, bottom);
                }
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // itemview 在adapter中的位置
        int position = parent.getChildAdapterPosition(view);
        view.setTag(position);
        SectionStyle section = getSectionStyle(position);

        if (section != null) {
            outRect.set(section.left, section.top, section.right, section.bottom);
        }
        sectionStyles.put(position, section);
    }

    /**
     * 根据位置返回对应的分割线样式
     */
    public abstract SectionStyle getSectionStyle(int position);
}
