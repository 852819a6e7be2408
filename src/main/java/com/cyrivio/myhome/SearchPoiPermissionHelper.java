/*
 * Same location permission flow as for the map screen, but bound to SearchPoiActivity and request
 * code 15, so the two screens' results cannot be mistaken for each other.
 * requestLocationPermission ends in one of three ways: an immediate onLocationGranted, a rationale
 * with a RetryRequest whose proceed asks again, or a system request whose answer must come back
 * through handleRequestResult.
 */
package com.cyrivio.myhome;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchPoiPermissionHelper {

    private static final String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    static void requestLocationPermission(SearchPoiActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, permissions)) {
            activity.onLocationGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showLocationRationale(new RetryRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 15);
        }
    }

    static void handleRequestResult(SearchPoiActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 15:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onLocationGranted();
                } else {
                    // A false rationale answer after a refusal is taken as never-ask-again; true
                    // means the user may still be asked, so only onLocationDenied is called.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        activity.onLocationNeverAskAgain();
                    } else {
                        activity.onLocationDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

   private static final class RetryRequest implements PermissionRequest {

        private final WeakReference<SearchPoiActivity> activityRef;

        private RetryRequest(SearchPoiActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SearchPoiActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            // Uses the same code 15 as the first request, so the retry's answer is handled by the
            // case above.
            ActivityCompat.requestPermissions(activity, permissions, 15);
        }
    }
}
