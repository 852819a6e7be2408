/*
 * Routes the storage write permission for ISCameraActivity through three outcomes: the permission
 * is already held, an explanation is needed first, or the system is asked directly.
 * requestStoragePermission starts the flow. The activity must forward its permission result to
 * onRequestPermissionsResult, which matches request code 1 and reports granted, denied or
 * permanently denied back to the same activity. The private callback given to the rationale UI
 * sends the same request again, with code 1, when proceed() is called.
 */
package com.cyrivio.library.imgsel.ui;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermission(ISCameraActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, storagePermissions)) {
            activity.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            // explain first, the callback asks again
            activity.showPermissionRationale(new CameraPermissionCallback(activity));
        } else {
            // Request code 1 is also used by onRequestPermissionsResult and the rationale
            // callback, so all three must change together or results go unmatched.
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    static void onRequestPermissionsResult(ISCameraActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.onPermissionPermanentlyDenied();
                } else {
                    activity.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class CameraPermissionCallback implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep the activity alive; once it has been
         * collected, proceed() does nothing.
         */
        private final WeakReference<ISCameraActivity> activityRef;

        private CameraPermissionCallback(ISCameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ISCameraActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        }
    }
}
