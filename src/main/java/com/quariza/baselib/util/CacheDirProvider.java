package com.quariza.baselib.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder: the external cache folder when there is one, else the internal one.
 */
public class CacheDirProvider {

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getCacheDirectory(Context context) {
        return getCacheDir(context);
    }

    /** Makes the folder (and its parents) if it is missing, and gives it back. */
    public static File makeDirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
