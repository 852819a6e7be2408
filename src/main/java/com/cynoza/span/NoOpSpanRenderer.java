/*
 * Holds a single shared renderer instance that callers cannot construct.
 */
package com.cynoza.span;

public final class NoOpSpanRenderer {
   public static final NoOpSpanRenderer INSTANCE = new NoOpSpanRenderer();

   private NoOpSpanRenderer() {}
}
