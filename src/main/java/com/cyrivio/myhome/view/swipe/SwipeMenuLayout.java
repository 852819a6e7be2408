/*
 * Wraps one row's view in a frame that scrolls sideways, with two button strips laid out just
 * outside its left and right edges. A horizontal drag past the touch slop becomes scrollX, clamped
 * between minus the left strip's width and the right strip's width. On release the row snaps fully
 * open or closed through a Scroller that computeScroll advances frame by frame. A positive scrollX
 * shows the right strip and a negative one the left strip. Button taps reach the listener only
 * after bind, as a SwipeMenuBridge holding this layout, the strip's direction, the button index
 * and the holder's adapter position.
 */
package com.cyrivio.myhome.view.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * A row of a {@link SwipeMenuRecyclerView}: the row's own view, with the right menu beside it on
 * the right (shown by swiping left) and the left menu on the left (shown by swiping right).
 */
class SwipeMenuLayout extends FrameLayout {

    private final View content;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    /**
     * Drives the open and close animation; computeScroll reads it on each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Set by bind; until then, button taps do nothing.
     */
    private RecyclerView.ViewHolder holder;
    private SwipeMenuItemClickListener listener;
    private float downX;
    private float downY;
    /**
     * Recorded on each down so that a drag starting on an open row continues from its current
     * offset rather than from 0.
     */
    private int downScrollX;
    private boolean dragging;

    SwipeMenuLayout(Context context, View content, SwipeMenu left, SwipeMenu right) {
        super(context);
        this.content = content;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        // This frame becomes the holder's itemView, so it takes RecyclerView params: full width,
        // and the content's own height when the content had params.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentParams.height));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                contentParams == null ? LayoutParams.WRAP_CONTENT : contentParams.height));
        // Both strips are always built; an empty one measures zero wide, so the clamp in
        // onTouchEvent keeps that side from being pulled out.
        leftMenu = buildMenu(left, SwipeMenuRecyclerView.LEFT_DIRECTION);
        rightMenu = buildMenu(right, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        addView(leftMenu);
        addView(rightMenu);
    }

    void bind(RecyclerView.ViewHolder holder, SwipeMenuItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    private LinearLayout buildMenu(SwipeMenu menu, int direction) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(item.getBackground());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            // Copied to a final local so each handler reports its own button index, for example 1
            // for the second button.
            final int position = i;
            button.setOnClickListener(v -> {
                if (listener != null && holder != null) {
                    listener.onItemClick(new SwipeMenuBridge(this, direction, position, holder.getAdapterPosition()));
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        // Each strip gets exactly the content's height and an unspecified width, so it sizes its
        // width from its buttons and never adds to the row's size.
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        leftMenu.measure(unspecified, exactHeight);
        rightMenu.measure(unspecified, exactHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        int height = getHeight();
        content.layout(0, 0, width, height);
        // Both strips sit outside the visible area until scrollX moves them in; with width 1080
        // and a 200-wide right strip, that strip spans 1080 to 1280 and is fully shown at scrollX
        // 200.
        leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, height);
        rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // A tap on the row while its menu is open closes the menu.
                return isMenuOpen() && ev.getX() + getScrollX() >= 0 && ev.getX() + getScrollX() <= getWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a move past the slop that is more horizontal than vertical starts a drag; a
                // mostly vertical move is left to the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the RecyclerView from intercepting the rest of the gesture to scroll
                    // vertically.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves arrive here when this view took the gesture from the down, so the drag
                // start is checked again, on horizontal distance only.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left raises scrollX: downScrollX 0, downX 300 and x 100 give
                    // 200, which the clamp then bounds by the two strip widths.
                    int target = (int) (downScrollX + downX - ev.getX());
                    scrollTo(Math.max(-leftMenu.getWidth(), Math.min(rightMenu.getWidth(), target)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int scrollX = getScrollX();
                    // Snaps at the halfway mark: with a 200-wide right strip, scrollX 120 opens it
                    // fully and 80 closes it.
                    if (scrollX > rightMenu.getWidth() / 2) {
                        smoothScrollTo(rightMenu.getWidth());
                    } else if (scrollX < -leftMenu.getWidth() / 2) {
                        smoothScrollTo(-leftMenu.getWidth());
                    } else {
                        smoothCloseMenu();
                    }
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    boolean isMenuOpen() {
        // Any non-zero offset counts, including a partly dragged or still animating row.
        return getScrollX() != 0;
    }

    void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    void closeMenuNow() {
        // Aborting first keeps computeScroll from moving the row after the jump.
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        // Animates from the current offset to x over 200 ms; invalidate leads to a redraw, which
        // calls computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Keeps applying offsets and invalidating until the scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
