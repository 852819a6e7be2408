// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the panel under the input row that holds the
// function views (emoticons, more functions), one shown at a time by key, in place of the soft
// keyboard.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class FuncLayout extends LinearLayout {
    /** The key when no function view shows. */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> keyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener funcChangeListener;
    private int currentFuncKey = DEF_KEY;
    private int height;
    private View targetView;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        funcChangeListener = listener;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        keyBoardListeners.add(listener);
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    /** The view (an edit text, or a web view) the panel was last opened for. */
    public View getTargetView() {
        return targetView;
    }

    /** Whether the panel stands in for the soft keyboard only, no function view showing. */
    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    /** The height of the soft keyboard, which the panel takes. */
    public void updateHeight(int height) {
        this.height = height;
        applyHeight();
    }

    /**
     * Opens the function view of the key, closing the soft keyboard; when that view already shows,
     * goes back to the soft keyboard for the edit view.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, View editView) {
        targetView = editView;
        if (getVisibility() == VISIBLE && currentFuncKey == key) {
            if (isSoftKeyboardPop) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(editView);
            } else if (editView instanceof EditText) {
                hideAllFuncView();
                EmoticonsKeyboardUtils.openSoftKeyboard((EditText) editView);
                notifyFuncChange(DEF_KEY);
            } else {
                hideAllFuncView();
                notifyFuncChange(DEF_KEY);
            }
            return;
        }
        if (isSoftKeyboardPop) {
            EmoticonsKeyboardUtils.closeSoftKeyboard(editView);
        }
        showFuncView(key);
    }

    private void showFuncView(int key) {
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        notifyFuncChange(key);
    }

    /** Hides every function view and the panel. */
    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    /** Shows or hides the panel, telling the keyboard listeners. */
    public void setVisibility(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
            applyHeight();
            for (OnFuncKeyBoardListener l : keyBoardListeners) {
                l.OnFuncPop(height);
            }
        } else {
            setVisibility(GONE);
            for (OnFuncKeyBoardListener l : keyBoardListeners) {
                l.OnFuncClose();
            }
        }
    }

    private void applyHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (height > 0 && params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    private void notifyFuncChange(int key) {
        if (funcChangeListener != null) {
            funcChangeListener.onFuncChange(key);
        }
    }
}
