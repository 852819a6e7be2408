// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the base of a keyboard layout. It watches the
// window for the soft keyboard coming up or going, and keeps its height for the function panel.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public abstract class AutoHeightLayout extends RelativeLayout {
    protected Context mContext;
    /** The layout's first height, before any soft keyboard took room. */
    protected int mMaxParentHeight;
    protected int mSoftKeyboardHeight;
    private boolean softKeyboardPop;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkSoftKeyboard;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMaxParentHeight == 0) {
            mMaxParentHeight = h;
        }
    }

    /** The soft keyboard takes what the window's visible frame lost at the bottom. */
    private void checkSoftKeyboard() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int rootHeight = getRootView().getHeight();
        if (rootHeight == 0) {
            return;
        }
        int keyboardHeight = rootHeight - visible.bottom;
        if (keyboardHeight > rootHeight / 4) {
            if (!softKeyboardPop || keyboardHeight != mSoftKeyboardHeight) {
                OnSoftPop(keyboardHeight);
            }
        } else if (softKeyboardPop) {
            OnSoftClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    /** The soft keyboard came up, height px high. */
    public void OnSoftPop(int height) {
        softKeyboardPop = true;
        if (height != mSoftKeyboardHeight) {
            mSoftKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    /** The soft keyboard went. */
    public void OnSoftClose() {
        softKeyboardPop = false;
    }

    public abstract void onSoftKeyboardHeightChanged(int height);
}
