/*
 * ScrollView that forwards each scroll offset change to one optional listener, after the base
 * class has handled it.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GradationScrollView extends ScrollView {
    private ScrollChangeListener scrollListener = null;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollChangeListener {
        public void onScrollChanged2(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Replaces any earlier listener, and passing null stops the callbacks.
     */
    public void setScrollViewListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Arguments are the new horizontal and vertical offsets, then the old ones, in that
            // order.
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }
}
