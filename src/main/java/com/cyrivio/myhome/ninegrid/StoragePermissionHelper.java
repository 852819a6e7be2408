/*
 * Runs the storage-write permission flow for the preview activity under request code 20. If the
 * permission is already held, the granted callback runs at once. If a rationale should be shown,
 * the activity gets a retry callback. Otherwise the system is asked. The activity must forward its
 * permission results to onRequestPermissionsResult, which maps them to the granted,
 * never-ask-again or denied callbacks.
 */
package com.cyrivio.myhome.ninegrid;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class StoragePermissionHelper {
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermission(WhImagePreviewActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showStorageRationale(new RetryPermissionCallback(target));
        } else {
            // Request code 20 must match the check in onRequestPermissionsResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 20);
        }
    }

    static void onRequestPermissionsResult(WhImagePreviewActivity target, int requestCode, int[] grantResults) {
        // Results with other request codes return early, so the activity can forward every result
        // here.
        if (requestCode != 20) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.onStoragePermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.onStorageNeverAskAgain();
        } else {
            target.onStoragePermissionDenied();
        }
    }

    /**
     * Passed to showStorageRationale: proceed asks the system again, and cancel reports a denial.
     */
    private static final class RetryPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; once it is gone,
         * both methods return without action.
         */
        private final WeakReference<WhImagePreviewActivity> activityRef;

        private RetryPermissionCallback(WhImagePreviewActivity activity) {
            this.activityRef = new WeakReference<WhImagePreviewActivity>(activity);
        }

        @Override
        public void proceed() {
            WhImagePreviewActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 20);
        }

        @Override
        public void cancel() {
            WhImagePreviewActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStoragePermissionDenied();
        }
    }
}
