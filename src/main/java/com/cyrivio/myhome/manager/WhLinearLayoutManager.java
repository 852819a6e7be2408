/*
 * LinearLayoutManager that reports and swallows any exception thrown while laying out children, so
 * a layout error does not propagate out of the list; the constructors only pass their arguments
 * on.
 */
package com.cyrivio.myhome.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cyrivio.myhome.util.log.ErrorReporter;

public class WhLinearLayoutManager extends LinearLayoutManager {
    public WhLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Always lays out in normal, non-reversed order.
     */
    public WhLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public WhLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WhLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A caught exception is reported and not rethrown, so this layout pass just ends early.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }

    }
}
