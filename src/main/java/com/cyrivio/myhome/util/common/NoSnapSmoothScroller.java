/*
 * RecyclerView smooth scroller that ends each scroll with the target item's start edge aligned to
 * the start of the list, horizontally and vertically.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class NoSnapSmoothScroller  extends LinearSmoothScroller {
    public NoSnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference(){
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference(){
        return SNAP_TO_START;
    }

}
