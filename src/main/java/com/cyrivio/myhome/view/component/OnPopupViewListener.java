/*
 * Called by CustomPopupWindow.Builder.build with the content view before showing.
 */
package com.cyrivio.myhome.view.component;

import android.view.View;

/**
 * 监听
 */
public interface OnPopupViewListener {
    void onViewCreated(View view, int layoutResId,CustomPopupWindow popup);
}
