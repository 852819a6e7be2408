package com.cyrivio.myhome.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.util.log.ErrorReporter;

/**
 * A GridLayoutManager whose layout pass never throws, like WhLinearLayoutManager: an exception is
 * reported and that pass is abandoned.
 */
public class LhGridLayoutManager extends GridLayoutManager {

    public LhGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }
}
