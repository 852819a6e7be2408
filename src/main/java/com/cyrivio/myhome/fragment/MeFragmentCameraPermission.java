/*
 * Routes a MeFragment's camera request to its scanner. If CAMERA is held, openScanner runs
 * immediately. Otherwise the fragment shows a rationale with a retry callback or the system is
 * asked directly. Results must be forwarded to handlePermissionResult, which handles only request
 * code 13, the code both request paths use.
 */
package com.cyrivio.myhome.fragment;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * MeFragment 相机权限处理逻辑。
 */
final class MeFragmentCameraPermission {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void requestCameraPermission(MeFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), cameraPermissions)) {
            fragment.openScanner();
            return;
        }
        // True after a denial not marked don't-ask-again; proceed on the callback re-issues the
        // request when the fragment calls it.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.proceedPermission(new PermissionRetryCallback(fragment));
        } else {
            fragment.requestPermissions(cameraPermissions, 13);
        }
    }

    static void handlePermissionResult(MeFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode != 13) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.openScanner();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.showCameraPermissionDialog();
        } else {
            fragment.showCameraDenied();
        }
    }

    /**
     * Holding the fragment weakly stops a pending rationale from keeping it alive; proceed is a
     * no-op once it is gone.
     */
    private static final class PermissionRetryCallback implements PermissionRequest {
        private final WeakReference<MeFragment> fragmentRef;

        private PermissionRetryCallback(MeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            MeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(cameraPermissions, 13);
        }
    }
}
