/*
 * Writes to the Android log under the tag "myhome" unless the caller gives a tag. d and info write
 * only while the static debugEnabled flag is set, while warn and error always write. Every caller
 * shares that flag, and it starts off, so debug output appears only after setDebugEnabled(true).
 */
package com.cyrivio.myhome.util.common;

import android.util.Log;

/**
 * The app's log: debug and info lines only while debug logging is on (FileConfig switches it on),
 * warnings and errors always.
 */
public class LogUtil {

    private static final String TAG = "myhome";

    private static boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void d(String msg) {
        if (debugEnabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
