/*
 * Callback reporting a view with its new left, top, right and bottom.
 */
package com.cyrivio.myhome.callback;

import android.view.View;

public interface ViewLayoutListener {
    void onViewLayout(View view, int left, int top, int right, int bottom);
}
