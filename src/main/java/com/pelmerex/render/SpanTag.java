/*
 * Holds one mutable public text field and nothing else.
 */
package com.pelmerex.render;

public class SpanTag {
   public String text;
}
