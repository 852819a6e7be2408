package com.cyrivio.myhome.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings of this app, where the user grants what the app was refused.
 */
public class SettingsUtil {

    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** The permissions are granted on the same settings page of the app. */
    public static void openPermissionSettings(Activity activity) {
        openAppSettings(activity);
    }
}
