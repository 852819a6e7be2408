/*
 * Returns the shared no-op renderer for any application and always reports spans disabled.
 */
package com.cynoza.span;

import android.app.Application;
import android.content.Context;

public final class SpanCompat {
   public static NoOpSpanRenderer getRenderer(Application app) {
      return NoOpSpanRenderer.INSTANCE;
   }

   public static boolean isEnabled(Context context) {
      return false;
   }
}
