/*
 * A RecyclerView that can show an empty or error state in place of its rows. The state view is
 * never added as a child: it is measured to the list's full size by hand and drawn over the rows
 * in draw(). An observer on the adapter drops the state once the adapter reports at least one row.
 * While a state is shown and a reload listener is set, the list consumes all touches and calls the
 * listener when a finger lifts.
 */
package com.cyrivio.myhome.base;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.callback.RefreshListener;

/**
 * The app's list: a RecyclerView that, while it has no rows, shows an empty or error state in
 * their place (a message, or a layout of its own); a tap on that state asks the reload listener
 * for the data again. Rows arriving take the state away.
 */
public class BaseRecyclerView extends RecyclerView {

    private static final String DEFAULT_EMPTY = "暂无数据";
    private static final String RELOAD = "点击重新加载";

    private RefreshListener reloadListener;
    private View stateView;

    /**
     * Only full changes and insertions are watched; removals never bring a state back.
     */
    private final AdapterDataObserver rowsObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            hideIfRows();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            hideIfRows();
        }
    };

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setReloadListener(RefreshListener listener) {
        this.reloadListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in a replaced adapter
        // no longer clear the state.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(rowsObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(rowsObserver);
        }
    }

    /**
     * Shows a message in place of the rows; withReload adds the reload hint, buttonText (when
     * given) replaces it, imageRes (when not 0) is drawn above the message.
     */
    public void showEmptyView(boolean withReload, String message, String buttonText, int imageRes) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF999999);
        text.setTextSize(14);
        // With message null and withReload true the text becomes DEFAULT_EMPTY, a line break, then
        // RELOAD. A buttonText of "Retry" adds that line even when withReload is false.
        String shown = TextUtils.isEmpty(message) ? DEFAULT_EMPTY : message;
        if (withReload || !TextUtils.isEmpty(buttonText)) {
            shown += "\n" + (TextUtils.isEmpty(buttonText) ? RELOAD : buttonText);
        }
        text.setText(shown);
        if (imageRes != 0) {
            // The image goes in the top compound-drawable slot, above the text.
            text.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        }
        showState(text);
    }

    public void showEmptyMessage(String message) {
        showEmptyView(false, message, null, 0);
    }

    public void showEmptyDefault() {
        // Same result as showEmptyMessage(null), since an empty message falls back to
        // DEFAULT_EMPTY.
        showEmptyView(false, DEFAULT_EMPTY, null, 0);
    }

    /** Shows the given layout in place of the rows. */
    public void showEmptyWithLayout(int layoutId) {
        // Inflated without a parent, so the layout's own root size parameters are not applied;
        // layoutState gives it the full list size instead.
        showState(LayoutInflater.from(getContext()).inflate(layoutId, null, false));
    }

    private void showState(View view) {
        // Replaces any earlier state. If the adapter already has rows, the state stays until the
        // next change or insert notification.
        stateView = view;
        // Before the first layout the size is 0 and this does nothing; onSizeChanged or draw sizes
        // it later.
        layoutState();
        invalidate();
    }

    private void hideIfRows() {
        // The state is cleared only when rows exist; a notification that leaves the adapter empty
        // keeps it.
        if (stateView != null && getAdapter() != null && getAdapter().getItemCount() > 0) {
            stateView = null;
            invalidate();
        }
    }

    private void layoutState() {
        if (stateView == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // EXACTLY specs make the state fill the list, whatever size its layout asks for.
        stateView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        stateView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutState();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super, so the state covers any rows and decorations.
        super.draw(canvas);
        if (stateView != null) {
            // Sizes are compared on each draw, so a state set before the list had a size, or after
            // a resize, is laid out again.
            if (stateView.getWidth() != getWidth() || stateView.getHeight() != getHeight()) {
                layoutState();
            }
            stateView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With a state but no listener, touches fall through to normal scrolling.
        if (stateView != null && reloadListener != null) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                // Only ACTION_UP reloads, so one tap calls the listener once; the other actions
                // are consumed without effect.
                reloadListener.onRefresh();
            }
            return true;
        }
        return super.onTouchEvent(e);
    }
}
