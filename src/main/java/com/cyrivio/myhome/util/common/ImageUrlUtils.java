package com.cyrivio.myhome.util.common;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Image addresses on the picture server: a numbered size style is asked for with the suffix
 * "?x-oss-process=style/app-000NN" (e.g. style 14 gives "app-00014"); style 0 is the original.
 */
public class ImageUrlUtils {

    private static final String STYLE_SUFFIX = "?x-oss-process=";

    /** The address with the numbered style in place of any style it had; "" for no address. */
    public static String applyImageStyle(String url, int style) {
        String original = stripStyleSuffix(url);
        if (TextUtils.isEmpty(original) || style <= 0 || !original.startsWith("http")) {
            return original;
        }
        return original + STYLE_SUFFIX + String.format("style/app-%05d", style);
    }

    /** The address of the original picture: the style suffix taken off; "" for no address. */
    public static String stripStyleSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int at = url.indexOf(STYLE_SUFFIX);
        return at >= 0 ? url.substring(0, at) : url;
    }

    /** The picture's path on the server ("production/x.jpg") from its full address. */
    public static String extractPicPath(String url) {
        String original = stripStyleSuffix(url);
        if (TextUtils.isEmpty(original)) {
            return "";
        }
        String path = Uri.parse(original).getPath();
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
