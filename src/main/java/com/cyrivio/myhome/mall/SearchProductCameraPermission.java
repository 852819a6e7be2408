/*
 * Starts camera permission for SearchProductActivity. If the permission is held, it goes straight
 * to the granted callback. If the system advises a rationale, the activity shows one, with a
 * callback that can resume the request. Otherwise it asks the system directly with request code
 * 16, and the system reports the result to the activity under that code.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchProductCameraPermission {
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    private static final class SearchProductPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a rationale left on screen does not keep the activity in memory. proceed
         * skips the request once the activity is gone.
         */
        private final WeakReference<SearchProductActivity> activityRef;

        private SearchProductPermissionCallback(SearchProductActivity searchProductActivity) {
            this.activityRef = new WeakReference<>(searchProductActivity);
        }

        @Override
        public void proceed() {
            SearchProductActivity searchProductActivity = this.activityRef.get();
            if (searchProductActivity != null) {
                ActivityCompat.requestPermissions(searchProductActivity, SearchProductCameraPermission.CAMERA_PERMISSIONS, 16);
            }
        }
    }

    static void requestCameraPermission(SearchProductActivity searchProductActivity) {
        if (PermissionUtils.hasSelfPermissions((Context) searchProductActivity, CAMERA_PERMISSIONS)) {
            searchProductActivity.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(searchProductActivity, CAMERA_PERMISSIONS)) {
            searchProductActivity.showCameraPermissionRationale(new SearchProductPermissionCallback(searchProductActivity));
        } else {
            // proceed uses the same code 16, so one result check covers both the direct request
            // and the request after the rationale.
            ActivityCompat.requestPermissions(searchProductActivity, CAMERA_PERMISSIONS, 16);
        }
    }
}
