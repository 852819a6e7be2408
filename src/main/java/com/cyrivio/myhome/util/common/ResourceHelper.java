/*
 * Static access to the application's Resources, with API-level branches around deprecated calls.
 * getInstance must run once before any static getter, because they all read the static resources
 * field, which stays null until then. Only the application context's Resources are kept, so no
 * activity is held.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ResourceHelper {
    private static Resources resources;

    private static ResourceHelper instance;

    /**
     * Synchronized on the class so concurrent first calls set the fields once. The first context
     * fixes the cached Resources for the process, and later contexts are not used.
     */
    public static ResourceHelper getInstance(Context context) {
        synchronized (ResourceHelper.class) {
            // 缓存Application的resources对象
            if (resources == null) {
                resources = context.getApplicationContext().getResources();
                }

            if (instance == null) {
                instance = new ResourceHelper();
                }

            return instance;
            }
        }

    public static String getString(int id) {
        return resources.getString(id);
        }

    @SuppressWarnings("deprecation")
    public static int getColor(int id) {
        //getColor(int id)被废弃
        if (Build.VERSION.SDK_INT < 23) {
            return resources.getColor(id);
            } else {
            return resources.getColor(id, null);
            }
        }

    @SuppressWarnings({"deprecation"})
    public static Drawable getDrawable(int id) {
        // From API 21 the theme-aware overload is used, with a null theme.
        if (Build.VERSION.SDK_INT < 21) {
            return resources.getDrawable(id);
            } else {
            return resources.getDrawable(id, null);
            }
        }

    public static float getDimension(int id) {
        return resources.getDimension(id);
        }

    public static void setViewBackground(View v, Drawable d) {
        // setBackground exists only from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16) {
            v.setBackgroundDrawable(d);
            } else {
            v.setBackground(d);
            }
        }

    /**
     * Resolves the drawable through getDrawable, so the same getInstance precondition applies.
     */
    public static void setViewBackgroundRes(View v, int id) {
        setViewBackground(v, getDrawable(id));
        }

}
