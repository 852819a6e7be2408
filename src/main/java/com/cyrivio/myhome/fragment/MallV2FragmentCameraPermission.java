/*
 * Routes a MallV2Fragment's camera request to the lane scan. If CAMERA is held, the scan opens at
 * once. Otherwise the fragment shows a rationale with a retry callback or the system is asked
 * directly. The fragment must forward its result to handlePermissionResult, which reacts only to
 * request code 10, the code both request paths use.
 */
package com.cyrivio.myhome.fragment;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * MallV2Fragment 相机权限处理逻辑。
 */
final class MallV2FragmentCameraPermission {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void requestCameraPermission(MallV2Fragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), cameraPermissions)) {
            fragment.openLaneScan();
            return;
        }
        // True after a denial not marked don't-ask-again; the fragment chooses when to call
        // proceed, which asks again.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.onPermissionAction(new PermissionRetryCallback(fragment));
        } else {
            fragment.requestPermissions(cameraPermissions, 10);
        }
    }

    static void handlePermissionResult(MallV2Fragment fragment, int requestCode, int[] grantResults) {
        if (requestCode != 10) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.openLaneScan();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.showCameraPermissionDialog();
        } else {
            fragment.showCameraDenied();
        }
    }

    /**
     * The fragment is held weakly so a pending rationale does not keep it alive; a collected
     * fragment makes proceed a no-op.
     */
    private static final class PermissionRetryCallback implements PermissionRequest {
        private final WeakReference<MallV2Fragment> fragmentRef;

        private PermissionRetryCallback(MallV2Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            MallV2Fragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(cameraPermissions, 10);
        }
    }
}
