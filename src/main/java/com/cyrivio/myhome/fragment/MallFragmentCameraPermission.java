/*
 * Routes a MallFragment's camera request to the lane scanner. If CAMERA is already held, the
 * scanner opens at once. Otherwise the fragment either shows a rationale with a retry callback or
 * the system is asked directly. The fragment must pass its result to handlePermissionResult, which
 * acts only on request code 9, the code used by both request paths.
 */
package com.cyrivio.myhome.fragment;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * MallFragment 相机权限处理逻辑。
 */
final class MallFragmentCameraPermission {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void requestCameraPermission(MallFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), cameraPermissions)) {
            fragment.openLaneScanner();
            return;
        }
        // True after an earlier denial not marked don't-ask-again; the fragment decides when to
        // call proceed, which re-issues the request.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.proceedWithPermission(new PermissionRetryCallback(fragment));
        } else {
            fragment.requestPermissions(cameraPermissions, 9);
        }
    }

    static void handlePermissionResult(MallFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode != 9) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.openLaneScanner();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.showCameraPermissionDialog();
        } else {
            fragment.showCameraDeniedMessage();
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep it alive; proceed does
     * nothing once it is collected.
     */
    private static final class PermissionRetryCallback implements PermissionRequest {
        private final WeakReference<MallFragment> fragmentRef;

        private PermissionRetryCallback(MallFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            MallFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(cameraPermissions, 9);
        }
    }
}
