package com.quariza.baselib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL-encoded text back to plain text.
 */
public class UrlEncoderUtils {

    /** The decoded text; text that is no valid encoding is given back as it is, null as "". */
    public static String decoded(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
