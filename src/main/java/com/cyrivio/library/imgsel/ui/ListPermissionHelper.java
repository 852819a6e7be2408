/*
 * Runs two separate storage permission flows for ISListActivity. Both ask for the same write
 * permission but report to different methods. requestListPermission uses request code 2 and ends
 * in onStorageGranted, while requestSecondaryPermission uses code 3 and ends in onCaptureGranted.
 * The activity must pass its permission results to onRequestPermissionsResult, which picks the
 * flow by request code and reports granted, denied or permanently denied. Each flow has its own
 * rationale callback that asks again with that flow's array and code, so a grant given after the
 * rationale reaches the matching success method.
 */
package com.cyrivio.library.imgsel.ui;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ListPermissionHelper {

    /**
     * Both arrays hold the same permission, but each flow's checks and requests read only its own
     * array.
     */
    private static final String[] listStoragePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] secondaryStoragePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestListPermission(ISListActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, listStoragePermissions)) {
            activity.onStorageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, listStoragePermissions)) {
            // explain first, the callback asks again
            activity.showPermissionRationale(new ListCaptureRetryCallback(activity));
        } else {
            // Code 2 ties this request to the first switch branch of onRequestPermissionsResult
            // and to ListCaptureRetryCallback.
            ActivityCompat.requestPermissions(activity, listStoragePermissions, 2);
        }
    }

    static void requestSecondaryPermission(ISListActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, secondaryStoragePermissions)) {
            activity.onCaptureGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, secondaryStoragePermissions)) {
            // explain first, the callback asks again
            activity.showPermissionRationale(new ListStorageRetryCallback(activity));
        } else {
            // Code 3 ties this request to the second switch branch and to
            // ListStorageRetryCallback.
            ActivityCompat.requestPermissions(activity, secondaryStoragePermissions, 3);
        }
    }

    /**
     * Any code other than 2 or 3 falls to default and is ignored, so results for other requests
     * made by the activity trigger no callback here.
     */
    static void onRequestPermissionsResult(ISListActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, listStoragePermissions)) {
                    activity.onPermissionPermanentlyDenied();
                } else {
                    activity.onPermissionDenied();
                }
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onCaptureGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, secondaryStoragePermissions)) {
                    activity.onPermissionPermanentlyDenied();
                } else {
                    activity.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Given out by requestListPermission: proceed() repeats the code 2 request, so a grant lands
     * in onStorageGranted. Nothing happens once the weakly held activity is gone.
     */
    private static final class ListCaptureRetryCallback implements PermissionRequest {

        private final WeakReference<ISListActivity> activityRef;

        private ListCaptureRetryCallback(ISListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ISListActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, listStoragePermissions, 2);
            }
        }
    }

    /**
     * Given out by requestSecondaryPermission: proceed() repeats the code 3 request, whose success
     * reaches onCaptureGranted. Like the other callback, it does nothing once the activity has
     * been collected.
     */
    private static final class ListStorageRetryCallback implements PermissionRequest {

        private final WeakReference<ISListActivity> activityRef;

        private ListStorageRetryCallback(ISListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ISListActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, secondaryStoragePermissions, 3);
            }
        }
    }
}
