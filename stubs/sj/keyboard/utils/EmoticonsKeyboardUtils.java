// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): soft keyboard and text size helpers.
package sj.keyboard.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class EmoticonsKeyboardUtils {

    /** The height of a line of the view's text, in px. */
    public static int getFontHeight(TextView textView) {
        Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
        return fm.descent - fm.ascent;
    }

    /** The vertical alignment of emoticon images in the edit text: on the baseline or the bottom. */
    public static int getEmoticonAlign(EditText editText, boolean baseline) {
        return baseline ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_BOTTOM;
    }

    /** Focuses the edit text and shows the soft keyboard for it. */
    public static void openSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /** Hides the soft keyboard of the view's window. */
    public static void closeSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether the activity's window is full screen (no status bar). */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
