/*
 * Infers whether the soft keyboard is showing from window geometry on each global layout pass, and
 * tells registered listeners only when that state changes. The last state is kept in
 * keyboardState, which starts as unknown so the first layout always notifies. release resets the
 * state and drops the Activity and the listener list; after that, adding, removing and notifying
 * do nothing, and onGlobalLayout returns early.
 */
package com.cyrivio.myhome.util.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final int STATE_UNKNOWN = -1;
    private final int STATE_SHOWN = 1;
    private final int STATE_HIDDEN = 2;

    private Activity activity;
    private int keyboardState = STATE_UNKNOWN;
    private List<OnKeyboardStateListener> listeners;

    public SoftKeyboardListener(Activity activity) {
        this.activity = activity;
        listeners = new ArrayList<>();
    }

    @Override
    public void onGlobalLayout() {
        if (null == activity) {
            return;
        }

        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        int screenHeight = DensityUtil.getScreenHeight(activity);
        // Height hidden from the window: e.g. a 1920 screen, a 72 status bar and a 1000 visible
        // frame give 848, which is at least 1920 / 3 = 640, so the keyboard counts as shown.
        int heightDiff = screenHeight
                - DensityUtil.getStatusBarHeight(activity) - (r.height());
        // 被遮挡的高度超过屏幕的三分之一即视为软键盘弹出
        boolean isKeyboardShown = heightDiff >= screenHeight / 3;

        // Notifies only on the first pass or on a switch between shown and hidden, so repeated
        // layouts with the keyboard up do not notify again.
        if (keyboardState == STATE_UNKNOWN
                || (isKeyboardShown && keyboardState == STATE_HIDDEN)
                || (!isKeyboardShown && keyboardState == STATE_SHOWN)) {
            if (isKeyboardShown) {
                keyboardState = STATE_SHOWN;
                notifyKeyboardShown();
            } else {
                keyboardState = STATE_HIDDEN;
                notifyKeyboardHidden();
            }
        }
    }

    /**
     * Takes any object but keeps it only if it implements OnKeyboardStateListener; anything else
     * is silently ignored.
     */
    public void addListener(Object l) {
        if (null == listeners || !(l instanceof OnKeyboardStateListener)) {
            return;
        }
        OnKeyboardStateListener listener = (OnKeyboardStateListener) l;
        this.listeners.add(listener);
    }

    public void removeListener(Object listener) {
        if (null == listeners) {
            return;
        }
        this.listeners.remove(listener);
    }

    /**
     * Also returns true after release, when the list is gone.
     */
    public boolean hasNoListeners() {
        if (null == listeners) {
            return true;
        }
        return listeners.isEmpty();
    }

    /**
     * The Activity reference is dropped here, so later layout passes return early.
     */
    public void release() {
        this.keyboardState = STATE_UNKNOWN;
        this.activity = null;
        this.listeners.clear();
        this.listeners = null;
    }

    private void notifyKeyboardHidden() {
        if (null == listeners) {
            return;
        }
        for (OnKeyboardStateListener listener : listeners) {
            listener.onKeyboardHidden();
        }
    }

    private void notifyKeyboardShown() {
        if (null == listeners) {
            return;
        }
        for (OnKeyboardStateListener listener : listeners) {
            listener.onKeyboardShown();
        }
    }

    public interface OnKeyboardStateListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
