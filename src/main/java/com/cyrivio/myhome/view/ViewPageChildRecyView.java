/*
 * Measures how far each intercepted touch event has moved from the last ACTION_DOWN and logs
 * whether the drag is mostly horizontal or vertical. It then leaves interception to RecyclerView
 * itself, so scrolling behavior is unchanged.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyrivio.myhome.util.common.LogUtil;

public class ViewPageChildRecyView extends RecyclerView {
    private float xDistance, yDistance;
    private float mXStart, mYStart;
    public ViewPageChildRecyView(Context context) {
        super(context);
    }

    public ViewPageChildRecyView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ViewPageChildRecyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The start point is kept in mXStart and mYStart between calls, because a single event
        // carries only its own position.
        float xStart = mXStart;
        float yStart = mYStart;
        // For actions other than DOWN and MOVE, the end point stays 0, so the distances equal the
        // start coordinates.
        float xEnd= 0;
        float yEnd= 0;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDistance = 0;
                xDistance = 0;
                xStart = e.getX();
                yStart = e.getY();
                mXStart = xStart;
                mYStart = yStart;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.info("onInterceptTouchEventACTION_MOVE");
                xEnd= e.getX();
                yEnd= e.getY();
                break;
        }
        LogUtil.info("xEnd="+xEnd+"xStart"+xStart);
        LogUtil.info("yEnd="+yEnd+"yStart"+yStart);
        // For example, with DOWN at (50,200) and MOVE at (120,210), xDistance is 70 and yDistance
        // is 10, which logs a horizontal drag. Ties count as vertical.
        xDistance = Math.abs(xEnd-xStart);
        yDistance = Math.abs(yEnd-yStart);
        LogUtil.info("xDistance="+xDistance+"yDistance"+yDistance);
        if(xDistance > yDistance)
        {
            LogUtil.info("左右滑动");
        }
        else{
            LogUtil.info("上下滑动");
        }
        // The direction result is not used in this decision. The return value always comes from
        // RecyclerView.
        return super.onInterceptTouchEvent(e);
    }
}
