/*
 * Declares a callback receiving a context, spannable, text, range and flags.
 */
package com.pelmerex.render;

import android.content.Context;
import android.text.Spannable;

public interface SpanRenderer {
   void render(Context context, Spannable spannable, String text, int start, int end, int flags);
}
