package com.mcxtzhang.indexlib.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Draws a title strip above the first item of each group, plus a pinned strip at the top that the
 * next group's title pushes up.
 */
public class b_2 extends RecyclerView.ItemDecoration {
    private int e;
    /**
     * h is static, so every new instance overwrites it.
     */
    private static int h;//分类title字体大小
    private static int f = Color.parseColor("#e5e5e5");
    private static int g = Color.parseColor("#777777");

    private List<? extends a_2> a;
    private Paint b;
    private Rect c;
    private int i = 0;

    public b_2(Context context, List<? extends a_2> data) {
        super();
        this.a = data;
        b = new Paint();
        c = new Rect();
        // The strip height is 26dp, for example 52px at density 2.
        e =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        26, context.getResources().getDisplayMetrics());
        h =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        12, context.getResources().getDisplayMetrics());
        b.setTextSize(h);
        b.setAntiAlias(true);

        d = LayoutInflater.from(context);
    }


    public b_2 a(List<? extends a_2> data) {
        this.a = data;
        return this;
    }

    public int a() {
        return i;
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View view = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // a() shifts layout positions past leading rows; it returns i, which is 0 here, so
            // positions map one to one.
            int position = params.getViewLayoutPosition() - a();
            if (a == null || a.isEmpty() || position > a.size() - 1 || position < 0) {
                continue;
            }
            if (!a.get(position).isShowSuspension()) {
                continue;
            }
            if (position > -1) {
                if (position == 0) {
                    a(canvas, left, right, view, params, position);
                } else {
                    // A title is drawn only where the tag differs from the previous item's tag;
                    // this must match getItemOffsets, which reserves the space.
                    if (null != a.get(position).getSuspensionTag()
                            && !a.get(position).getSuspensionTag().equals(a.get(position - 1).getSuspensionTag())) {
                        a(canvas, left, right, view, params, position);
                    }
                }
            }
        }
    }

    private void a(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        b.setColor(f);
        canvas.drawRect(left, child.getTop() - params.topMargin - e, right, child.getTop() - params.topMargin, b);
        b.setColor(g);

        // Position 0 is drawn without a null check, so its tag must be non-null.
        b.getTextBounds(a.get(position).getSuspensionTag(), 0, a.get(position).getSuspensionTag().length(), c);
        // The baseline sits e/2 - height/2 above the child's top edge; with e = 52 and a text
        // height of 20, that is 16px up, which centres the text in the strip.
        canvas.drawText(a.get(position).getSuspensionTag(), child.getPaddingLeft(),
                child.getTop() - params.topMargin - (e / 2 - c.height() / 2), b);
    }

    private LayoutInflater d;

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition() - a();
        if (a == null || a.isEmpty() || position > a.size() - 1 || position < 0) {
            return;
        }

        if (a.get(position).isShowSuspension()) {
            String tag = a.get(position).getSuspensionTag();
            View child = parent.findViewHolderForLayoutPosition(position + a()).itemView;
            boolean flag = false;
            if ((position + 1) < a.size()) {
                if (null != tag && !tag.equals(a.get(position + 1).getSuspensionTag())) {
                    Log.d("decoration", "onDrawOver() called with: " + "c = [" + child.getTop());
                    // When the next group starts and the first item's bottom is above the strip
                    // height, the strip shifts up by the gap: top -30, height 60 and e 52 give
                    // -22.
                    if ((child.getHeight() + child.getTop()) < e) {
                        canvas.save();//保存画布当前的状态
                        flag = true;
                        //下一组标题顶上来时，把当前标题向上推
                        canvas.translate(0, child.getHeight() + child.getTop() - e);
                    }
                }
            }

            b.setColor(f);
            canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight()
                            - parent.getPaddingRight(), parent.getPaddingTop() + e,
                    b);
            b.setColor(g);
            b.getTextBounds(tag, 0, tag.length(), c);

            canvas.drawText(tag,
                    child.getPaddingLeft(), parent.getPaddingTop() + e -
                            (e / 2 - c.height() / 2), b);

            // restore runs only when save did, so the canvas calls stay paired.
            if (flag) {
                canvas.restore();//还原画布
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition() - a();
        // Positions outside the data, such as extra leading or trailing rows, get no offset.
        if (a == null || a.isEmpty() || position > a.size() - 1) {
            return;
        }
        if (position < 0) {
            return;
        }
        a_2 indexField = a.get(position);
        if (!indexField.isShowSuspension()) {
            return;
        }

        if (position == 0) {
            outRect.set(0, e, 0, 0);
        } else {
            if (indexField.getSuspensionTag() != null) {
                if (!indexField.getSuspensionTag().equals(a.get(position - 1).getSuspensionTag())) {
                    outRect.set(0, e, 0, 0);
                }
            }
        }
    }
}
