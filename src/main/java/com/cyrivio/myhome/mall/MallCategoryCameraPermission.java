/*
 * Decides how MallCategoryActivity gets camera access. If the permission is held, the granted
 * callback runs at once. If the system advises a rationale, the activity shows one first, and its
 * PermissionRequest resumes the request later. Otherwise the system is asked directly under code
 * 7. Both request paths use that one code, so the activity must forward its permission results to
 * onRequestPermissionsResult.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MallCategoryCameraPermission {
    /**
     * A one-entry array shared by the checks and by both request calls, so every step works on the
     * same permission set.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    private static final class MallCategoryPermissionCallback implements PermissionRequest {
        private final WeakReference<MallCategoryActivity> activityRef;

        private MallCategoryPermissionCallback(MallCategoryActivity mallCategoryActivity) {
            this.activityRef = new WeakReference<>(mallCategoryActivity);
        }

        @Override
        public void proceed() {
            MallCategoryActivity mallCategoryActivity = this.activityRef.get();
            // This is null after the activity has been collected. The request is then dropped, and
            // no result callback will follow.
            if (mallCategoryActivity != null) {
                ActivityCompat.requestPermissions(mallCategoryActivity, MallCategoryCameraPermission.CAMERA_PERMISSIONS, 7);
            }
        }
    }

    static void requestCameraPermission(MallCategoryActivity mallCategoryActivity) {
        if (PermissionUtils.hasSelfPermissions((Context) mallCategoryActivity, CAMERA_PERMISSIONS)) {
            mallCategoryActivity.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(mallCategoryActivity, CAMERA_PERMISSIONS)) {
            mallCategoryActivity.showCameraPermissionRationale(new MallCategoryPermissionCallback(mallCategoryActivity));
        } else {
            ActivityCompat.requestPermissions(mallCategoryActivity, CAMERA_PERMISSIONS, 7);
        }
    }

    static void onRequestPermissionsResult(MallCategoryActivity mallCategoryActivity, int i, int[] iArr) {
        // Results for any other code belong to other requests of the same activity and are left
        // alone.
        if (i != 7) {
            return;
        }
        // Only a grant goes to onCameraPermissionGranted. A refusal goes to the denied callback if
        // the user can still be asked, or to the settings callback if not.
        if (PermissionUtils.verifyPermissions(iArr)) {
            mallCategoryActivity.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(mallCategoryActivity, CAMERA_PERMISSIONS)) {
            mallCategoryActivity.onCameraPermissionDenied();
        } else {
            mallCategoryActivity.showCameraPermissionSettings();
        }
    }
}
