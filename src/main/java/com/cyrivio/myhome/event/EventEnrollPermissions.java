/*
 * Runs the contacts-read permission flow for EventEnrollActivity. requestContactsPermission either
 * reports a permission that is already held, shows a rationale whose retry asks again, or asks the
 * system directly. The activity must pass its permission result to handleRequestResult, which ends
 * in the same granted, denied or never-ask-again callbacks. Both paths share the request code and
 * the permission array, so only results for requests made here are matched.
 */
package com.cyrivio.myhome.event;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class EventEnrollPermissions {

    /**
     * Request code that ties the system result back to this flow; handleRequestResult ignores any
     * other code.
     */
    private static final int REQUEST_READ_CONTACTS = 2;

    private static final String[] permissions = {
            Manifest.permission.READ_CONTACTS

    };

     /**
      * The checks run in order: a permission already held first, then the rationale, then a plain
      * request.
      */
     static void requestContactsPermission(EventEnrollActivity target) {

        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onContactsPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showContactsRationale(new PermissionRetryRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_READ_CONTACTS);
        }
    }

    static void handleRequestResult(EventEnrollActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onContactsPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.onContactsNeverAskAgain();
                } else {
                    target.onContactsPermissionDenied();
                }
            }
            break;
            default:
                break;

        }

    }

    // Requests the permission again once the rationale has been accepted
    private static final class PermissionRetryRequest implements PermissionRequest {
        /**
         * Weak reference so a pending rationale does not keep a destroyed activity alive; proceed
         * does nothing once it has been cleared.
         */
        private final WeakReference<EventEnrollActivity> activityRef;

        private PermissionRetryRequest(EventEnrollActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            EventEnrollActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_READ_CONTACTS);
        }
    }

}
