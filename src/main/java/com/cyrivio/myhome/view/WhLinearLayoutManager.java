/*
 * A LinearLayoutManager whose layout pass catches any IndexOutOfBoundsException thrown by the
 * parent and logs it instead of letting it propagate. The constructors pass their arguments
 * straight to the parent.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cyrivio.myhome.util.common.LogUtil;

public class WhLinearLayoutManager extends LinearLayoutManager {
    public WhLinearLayoutManager(Context context) {
        super(context);
    }

    public WhLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WhLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.info(e.toString());
        }
    }
}
