package com.quariza.baselib.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * The Utils of Log.
 */

public class LogUtils {

    /**
     * While false, debug() logs nothing.
     */
    private static boolean debugEnabled;

    /**
     * Send a DEBUG log message.
     *
     * @param tag   Used to identify the source of a log message.  It usually identifies the class or activity
     *              where the log call occurs.
     * @param msg   The message you would like logged.
     */
    public static void debug(String tag, String msg) {
        // Null or empty messages are dropped even when debugging is enabled.
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

}
