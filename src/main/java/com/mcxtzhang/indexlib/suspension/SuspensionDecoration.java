/*
 * Draws a grey strip with a group title above the first row of each group in a vertical
 * RecyclerView list, and keeps the current group's strip pinned at the top while scrolling. Rows
 * match mDatas by layout position. A row starts a group when it is the first row, or when its
 * non-null tag differs from the previous row's tag. getItemOffsets reserves a gap of mTitleHeight
 * above each such row, and onDraw fills that gap. onDrawOver then paints the pinned strip over the
 * children. All three methods read mDatas with the same rule, and they share a single Paint whose
 * colour is set again before each strip and each text.
 */
package com.mcxtzhang.indexlib.suspension;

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
 * onDrawOver casts the layout manager to LinearLayoutManager, so any other manager fails there.
 * mDatas must keep the adapter's order.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * The strip height in pixels is 26dp, truncated by the int cast; at a density of 2.75 that is
     * 71.5, which becomes 71.
     */
    private int mTitleHeight;
    /**
     * mTitleFontSize is static, so every new instance overwrites it.
     */
    private static int mTitleFontSize;//分类title字体大小
    private static int COLOR_TITLE_BG = Color.parseColor("#e5e5e5");
    private static int COLOR_TITLE_FONT = Color.parseColor("#777777");

    /**
     * When this is null or empty, no offsets are reserved and nothing is drawn.
     */
    private List<? extends ISuspensionInterface> mDatas;
    private Paint mPaint;
    private Rect mBounds;
    private int mHeaderViewCount = 0;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> data) {
        super();
        this.mDatas = data;
        mPaint = new Paint();
        mBounds = new Rect();
        mTitleHeight =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        26, context.getResources().getDisplayMetrics());
        mTitleFontSize =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        12, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);

        mInflater = LayoutInflater.from(context);
    }


    /**
     * Swaps the list and returns this so calls can chain. Nothing is invalidated here, so the new
     * list shows on the next layout or draw pass.
     */
    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> data) {
        this.mDatas = data;
        return this;
    }

    public int getHeaderViewCount() {
        return mHeaderViewCount;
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
            // getHeaderViewCount() shifts layout positions past leading rows; it returns
            // mHeaderViewCount, which is 0 here, so positions map one to one.
            int position = params.getViewLayoutPosition() - getHeaderViewCount();
            // Skips rows outside the list, such as rows after the data or before it (a negative
            // position).
            if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1 || position < 0) {
                continue;
            }
            if (!mDatas.get(position).isShowSuspension()) {
                continue;
            }
            if (position > -1) {
                if (position == 0) {
                    drawTitleArea(canvas, left, right, view, params, position);
                } else {
                    // With tags A, A, B, strips go above positions 0 and 2. A null tag here draws
                    // nothing, while a null tag on the previous row still counts as a change.
                    if (null != mDatas.get(position).getSuspensionTag()
                            && !mDatas.get(position).getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag())) {
                        drawTitleArea(canvas, left, right, view, params, position);
                    }
                }
            }
        }
    }

    /**
     * Fills the band from mTitleHeight above the child's top margin down to that margin, which is
     * exactly the gap getItemOffsets added. The text starts at the child's left padding, used as
     * an x coordinate in the parent.
     */
    private void drawTitleArea(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(COLOR_TITLE_BG);
        canvas.drawRect(left, child.getTop() - params.topMargin - mTitleHeight, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);

        mPaint.getTextBounds(mDatas.get(position).getSuspensionTag(), 0, mDatas.get(position).getSuspensionTag().length(), mBounds);
        // The baseline sits mTitleHeight/2 - height/2 above the child's top edge; with
        // mTitleHeight = 52 and a text height of 20, that is 16px up, which centres the text in
        // the strip.
        canvas.drawText(mDatas.get(position).getSuspensionTag(), child.getPaddingLeft(),
                child.getTop() - params.topMargin - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
    }

    private LayoutInflater mInflater;

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // When no item is visible this position is negative, and the bounds check below returns
        // early.
        int position = layoutManager.findFirstVisibleItemPosition() - getHeaderViewCount();
        if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1 || position < 0) {
            return;
        }

        if (mDatas.get(position).isShowSuspension()) {
            String tag = mDatas.get(position).getSuspensionTag();
            View child = parent.findViewHolderForLayoutPosition(position + getHeaderViewCount()).itemView;
            boolean flag = false;
            // Only the last row of a group pushes its strip up; the list's last row never does.
            if ((position + 1) < mDatas.size()) {
                if (null != tag && !tag.equals(mDatas.get(position + 1).getSuspensionTag())) {
                    Log.d("decoration", "onDrawOver() called with: " + "c = [" + child.getTop());
                    // When the next group starts and the first item's bottom is above the strip
                    // height, the strip shifts up by the gap: top -30, height 60 and mTitleHeight 52 give
                    // -22.
                    if ((child.getHeight() + child.getTop()) < mTitleHeight) {
                        // The save and restore are paired through flag, so the translation affects
                        // only this strip.
                        canvas.save();//保存画布当前的状态
                        flag = true;
                        //下一组标题顶上来时，把当前标题向上推
                        canvas.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
                    }
                }
            }

            mPaint.setColor(COLOR_TITLE_BG);
            // The pinned strip spans the parent's padded width, at the top padding, with height
            // mTitleHeight.
            canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight()
                            - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight,
                    mPaint);
            mPaint.setColor(COLOR_TITLE_FONT);
            mPaint.getTextBounds(tag, 0, tag.length(), mBounds);

            // The baseline is paddingTop + mTitleHeight minus the centring shift; with top padding
            // 0, a height of 52 and a text height of 20, that is 52 - 16 = 36.
            canvas.drawText(tag,
                    child.getPaddingLeft(), parent.getPaddingTop() + mTitleHeight -
                            (mTitleHeight / 2 - mBounds.height() / 2), mPaint);

            if (flag) {
                canvas.restore();//还原画布
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition() - getHeaderViewCount();
        if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1) {
            return;
        }
        if (position < 0) {
            return;
        }
        ISuspensionInterface indexField = mDatas.get(position);
        if (!indexField.isShowSuspension()) {
            return;
        }

        if (position == 0) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            if (indexField.getSuspensionTag() != null) {
                if (!indexField.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag())) {
                    outRect.set(0, mTitleHeight, 0, 0);
                }
            }
        }
    }
}
