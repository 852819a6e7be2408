/*
 * Runs the coarse and fine location permission flow for MapActivity with PermissionsDispatcher
 * helpers, using request code 12 both when asking and when reading the answer.
 * requestLocationPermission calls onLocationGranted if both permissions are already held, passes a
 * RetryRequest to showLocationRationale when a rationale is due, and otherwise asks the system.
 * MapActivity must pass its result to handleRequestResult.
 */
package com.cyrivio.myhome;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {

    private static final String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    static void requestLocationPermission(MapActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, permissions)) {
            activity.onLocationGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showLocationRationale(new RetryRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 12);
        }
    }

    static void handleRequestResult(MapActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 12:
                // verifyPermissions needs every entry granted, so granting coarse but refusing
                // fine still counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onLocationGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        activity.onLocationNeverAskAgain();
                    } else {
                        activity.onLocationDenied();
                    }
                }
                break;
            // Results for other request codes are ignored here.
            default:
                break;
        }
    }

   private static final class RetryRequest implements PermissionRequest {

        /**
         * Weak so the rationale callback cannot outlive MapActivity; if the activity was
         * collected, proceed returns without asking.
         */
        private final WeakReference<MapActivity> activityRef;

        private RetryRequest(MapActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MapActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, permissions, 12);
        }
    }
}
