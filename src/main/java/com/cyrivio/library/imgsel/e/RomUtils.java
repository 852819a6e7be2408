/*
 * Detects ROM traits from /system/build.prop and from reflection on Build, for callers such as
 * StatusBarUtils. Each isEmui or isMiui call creates a new BuildProp and rereads the file, and an
 * unreadable file gives false.
 */
package com.cyrivio.library.imgsel.e;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils {

    public static boolean isEmui() {
        boolean isEmui = false;
        try {
            isEmui = BuildProp.create().getProperty("ro.build.version.emui", null) != null;
        } catch (IOException ignored) {

        }
        return isEmui;

    }

    public static boolean isMiui() {
        boolean isMiui = false;
        try {
            BuildProp buildProp = BuildProp.create();
            // Any one of the three keys being present is enough.
            isMiui = buildProp.getProperty("ro.miui.ui.version.code", null) != null
                    || buildProp.getProperty("ro.miui.ui.version.name", null) != null
                    || buildProp.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException ignored) {

        }
        return isMiui;
    }

    public static boolean hasSmartBar() {
        boolean hasSmartBar = false;
        try {
            // getMethod throws when the method is absent instead of returning null, so the result
            // is true exactly when Build has a public hasSmartBar. That method is never invoked.
            Method method = Build.class.getMethod("hasSmartBar");
            hasSmartBar = method != null;
        } catch (Exception ignored) {

        }
        return hasSmartBar;
    }

    public static class BuildProp {

        private final Properties properties;

        private BuildProp() throws IOException {
            properties = new Properties();
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            // The stream is closed even when load throws; the IOException still propagates out of
            // create().
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }

        public String getProperty(String key, String defaultValue) {
            return properties.getProperty(key, defaultValue);
        }

        public static BuildProp create() throws IOException {
            return new BuildProp();
        }
    }
}
