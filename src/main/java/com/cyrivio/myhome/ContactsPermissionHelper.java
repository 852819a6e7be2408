/*
 * Drives the READ_CONTACTS runtime permission flow for AddressEditActivity on top of
 * PermissionsDispatcher helpers. requestReadContacts reports an existing grant at once, hands the
 * activity a RetryRequest when a rationale should be shown, and otherwise asks the system with
 * request code 0. The activity must forward its permission result to handleRequestResult, which
 * turns that code into a granted, denied or never-ask-again callback.
 */
package com.cyrivio.myhome;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ContactsPermissionHelper {

    private static final String[] permissions = {
            Manifest.permission.READ_CONTACTS
    };

    static void requestReadContacts(AddressEditActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, permissions)) {
            activity.onContactsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showContactsRationale(new RetryRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    static void handleRequestResult(AddressEditActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onContactsGranted();
                } else {
                    // After a refusal, no rationale means the system will no longer show the
                    // dialog, so the activity is told to stop asking.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        activity.onContactsNeverAskAgain();
                    } else {
                        activity.onContactsDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

   private static final class RetryRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; proceed then
         * returns without asking.
         */
        private final WeakReference<AddressEditActivity> activityRef;

        private RetryRequest(AddressEditActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            AddressEditActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }
}
