package com.cyrivio.myhome.life.fragment;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Helper to ask camera permission.
 *
 */
final class CameraPermissionHelper {
    private static final String[] cameraPermissions = {
      android.Manifest.permission.CAMERA
    };

    /**
     * Opens the scanner at once if already granted. Otherwise it shows the rationale when the
     * system asks for one, or requests directly. Request code 17 must match the fragment's result
     * handling.
     */
    static void requestCameraPermission(SelectedFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.openLaneScan();
            return;
        }
       if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions))
            fragment.runAction(new PermissionRequestCallback(fragment));
       else fragment.requestPermissions(cameraPermissions,17);
    }

    // Requests the camera permission again once the rationale has been accepted.
    private static final class PermissionRequestCallback implements PermissionRequest {
        /**
         * Weak reference, so a pending rationale does not keep the fragment alive. proceed does
         * nothing once the fragment is gone.
         */
        private final WeakReference<SelectedFragment> fragmentRef;

        private PermissionRequestCallback(SelectedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            SelectedFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.requestPermissions(cameraPermissions, 17);
        }

        @Override
        public void cancel() {
        }
    }
}
