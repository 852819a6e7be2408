/*
 * Keeps a field within maxBytes of UTF-8 by counting the bytes that stay outside the edited range,
 * then taking whole characters of the new input while they still fit.
 */
package com.cyrivio.myhome.util.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.StandardCharsets;

/**
 * Keeps a text field within a number of bytes (UTF-8): typed text that does not fit is cut to
 * what fits.
 */
public class ByteLengthInputFilter implements InputFilter {

    private final int maxBytes;

    public ByteLengthInputFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = bytes(dest.subSequence(0, dstart)) + bytes(dest.subSequence(dend, dest.length()));
        int room = maxBytes - kept;
        if (room <= 0) {
            return "";
        }
        int i = start;
        while (i < end) {
            // A high surrogate is taken together with the next char, so the pair is measured and
            // kept as one character and is never split.
            int next = Character.isHighSurrogate(source.charAt(i)) && i + 1 < end ? i + 2 : i + 1;
            int size = bytes(source.subSequence(i, next));
            if (size > room) {
                break;
            }
            room -= size;
            i = next;
        }
        // Returning null lets the framework accept the input as typed; otherwise only the prefix
        // that fits goes in.
        return i == end ? null : source.subSequence(start, i);
    }

    private static int bytes(CharSequence text) {
        return text.toString().getBytes(StandardCharsets.UTF_8).length;
    }
}
