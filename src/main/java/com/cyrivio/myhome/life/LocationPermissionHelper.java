/*
 * Runs the location-permission flow for WriteEvaluationActivity. requestLocation locates at once
 * when both permissions are held, shows the activity's rationale first when the system suggests
 * one, or otherwise asks the system directly. The system's answer must be passed to
 * onRequestPermissionsResult, which acts only on the shared request code 21 and routes to locate,
 * onLocationDenied or onLocationNeverAskAgain.
 */
package com.cyrivio.myhome.life;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class LocationPermissionHelper {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Handed to the activity's rationale UI, so nothing is requested until proceed is called.
     */
    private static final class RationaleCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; if the
         * activity is gone, proceed does nothing.
         */
        private final WeakReference<WriteEvaluationActivity> activityRef;

        private RationaleCallback(WriteEvaluationActivity writeEvaluationActivity) {
            this.activityRef = new WeakReference<>(writeEvaluationActivity);
        }

        @Override
        public void proceed() {
            WriteEvaluationActivity writeEvaluationActivity = this.activityRef.get();
            if (writeEvaluationActivity != null) {
                ActivityCompat.requestPermissions(writeEvaluationActivity, LocationPermissionHelper.locationPermissions, 21);
            }
        }
    }

    static void requestLocation(WriteEvaluationActivity writeEvaluationActivity) {
        if (PermissionUtils.hasSelfPermissions((Context) writeEvaluationActivity, locationPermissions)) {
            writeEvaluationActivity.locate();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(writeEvaluationActivity, locationPermissions)) {
            writeEvaluationActivity.showLocationRationale(new RationaleCallback(writeEvaluationActivity));
        } else {
            ActivityCompat.requestPermissions(writeEvaluationActivity, locationPermissions, 21);
        }
    }

    static void onRequestPermissionsResult(WriteEvaluationActivity writeEvaluationActivity, int requestCode, int[] grantResults) {
        if (requestCode != 21) {
            return;
        }
        // verifyPermissions passes only when every entry in grantResults is granted. After a
        // denial, a rationale still being offered leads to onLocationDenied, and no rationale
        // leads to onLocationNeverAskAgain.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            writeEvaluationActivity.locate();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(writeEvaluationActivity, locationPermissions)) {
            writeEvaluationActivity.onLocationDenied();
        } else {
            writeEvaluationActivity.onLocationNeverAskAgain();
        }
    }
}
