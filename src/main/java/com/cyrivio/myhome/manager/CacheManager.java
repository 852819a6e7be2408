/*
 * Measures and empties the app cache folder that CacheDirProvider supplies. The size is summed
 * recursively over all files and shown in megabytes with one decimal place. Clearing deletes every
 * file under the folder but keeps the folder and its subfolders, then notifies an optional
 * listener.
 */
package com.cyrivio.myhome.manager;

import android.content.Context;

import com.quariza.baselib.util.CacheDirProvider;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * 获取缓存大小
     */
    public static String getCacheSizeText(Context context)  {
        // Any failure while measuring gives an empty string instead of a size.
        try {
            return formatSize(CacheDirProvider.getCacheDir(context));
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
            return "";
        }
    }

    /**
     * 清除所有缓存
     */
    public static void clearAll(Context context, CacheClearListener cacheClearListener) {
        File cacheDir = CacheDirProvider.getCacheDir(context);
        LogUtil.info("cacheDir=" + cacheDir.getAbsolutePath());
        clearAndNotify(cacheDir, cacheClearListener);
    }

    /**
     * Deletion runs synchronously on the caller's thread; the listener is called afterwards, and
     * only if it is non-null.
     */
    private static void clearAndNotify(File cacheDir, CacheClearListener cacheClearListener) {
        deleteContents(cacheDir);
        if (cacheClearListener != null) {
            cacheClearListener.onCleared();
        }
    }

    // Only delete cached contents, not cache dir itself
    public static void deleteContents(File dir) {
        // Files inside nested folders are deleted, but the folders themselves, now empty, stay in
        // place.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (final File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    deleteContents(file);
                } else
                    file.delete();
            }
        }
    }

    public static void deleteRecursively(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (final File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else
                    file.delete();
            }
            // Unlike deleteContents, each folder is removed once its contents are gone, so the
            // whole tree disappears.
            dir.delete();
        }
    }

    /**
     * 计算文件大小
     */
    public static long computeSize(File dir) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path; the resulting
            // exception is caught and reported, and the bytes counted so far are returned.
            File[] files = dir.listFiles();
            for(int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()) {
                    size = size + computeSize(files[i]);
                } else{
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        return size;
    }

    public static String formatMegabytes(double size) {
        String unit = "M";
        // Bytes become megabytes by dividing twice by 1024, and BigDecimal then rounds half-up to
        // one decimal: 1200000 bytes is about 1.144, shown as "1.1M".
        String strSize = Double.toString(size / 1024 / 1024);
        BigDecimal b = new BigDecimal(strSize);
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
    }

    public static String formatSize(File dir) {
        long size = computeSize(dir);
        return formatMegabytes(size);
    }

    public interface CacheClearListener {
        void onCleared();
    }
}
