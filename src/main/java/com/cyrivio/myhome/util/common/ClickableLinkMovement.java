/*
 * Turns taps on ClickableSpan text into clicks by handling press and release itself, and leaves
 * other touches to LinkMovementMethod. getSharedInstance lazily creates one instance that all
 * callers reuse, and onTouchEvent maps each touch point to a character offset through the TextView
 * layout before it looks for a span there.
 */
package com.cyrivio.myhome.util.common;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovement extends LinkMovementMethod {

    /**
     * Created on the first getSharedInstance call and held in this static field from then on.
     */
    private static LinkMovementMethod sharedInstance;

    public static MovementMethod getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ClickableLinkMovement();
        }

        return sharedInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int x, y;
        int action = event.getAction();

        // Only press and release are resolved here; move, cancel and other actions go straight to
        // the superclass.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            x = (int) event.getX();
            y = (int) event.getY();
            //去掉TextView内边的padding
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            //加上TextView的滚动偏移
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            // When several spans cover the offset, only the first one returned is clicked. The
            // press is consumed as well, and no selection is set around the link.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }
                return true;
            } else {
                // Off a link, any leftover selection is cleared before the superclass gets the
                // event.
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
