/*
 * A ViewPager whose paging can be switched off. While locked, it neither intercepts nor handles
 * touch events. While unlocked, it behaves like the base pager, except that an
 * IllegalArgumentException thrown during the base interception is logged and treated as no
 * interception.
 */
package com.cyrivio.library.imgsel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyrivio.myhome.util.common.LogUtil;

public class CustomViewPager extends ViewPager {
    private boolean locked = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            boolean isIntercept = false;
            try {
                isIntercept = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // errors from the pager's touch handling are only logged
                LogUtil.error(e.toString());
            }
            // A caught exception leaves isIntercept false, so the gesture stays with the child
            // views.
            return isIntercept;

        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When locked, the short-circuit keeps super from seeing the event, so no drag can start,
        // and false reports the event as unconsumed.
        return !locked && super.onTouchEvent(ev);
    }

    /**
     * ViewPager의 스크롤링을 정지하고 다시 이동 가능한 상태로 만든다.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
