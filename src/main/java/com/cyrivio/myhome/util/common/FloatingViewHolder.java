package com.cyrivio.myhome.util.common;

import android.view.View;

/**
 * The floating view shown over the home screen, when there is one.
 */
public class FloatingViewHolder {
    public static View floatingView;
}
