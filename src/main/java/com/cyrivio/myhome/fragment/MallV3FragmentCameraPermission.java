/*
 * Routes a MallV3Fragment's camera request to its scanner. If CAMERA is held, openScan runs at
 * once. Otherwise the fragment shows a rationale with a retry callback or the system is asked
 * directly. The fragment must forward its permission result to handlePermissionResult, which
 * handles only request code 11, the code both request paths use.
 */
package com.cyrivio.myhome.fragment;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * MallV3Fragment 相机权限处理逻辑。
 */
final class MallV3FragmentCameraPermission {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void requestCameraPermission(MallV3Fragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), cameraPermissions)) {
            fragment.openScan();
            return;
        }
        // True after an earlier denial without don't-ask-again; the fragment triggers proceed when
        // it chooses, which re-requests.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.handlePermissionRequest(new PermissionRetryCallback(fragment));
        } else {
            fragment.requestPermissions(cameraPermissions, 11);
        }
    }

    static void handlePermissionResult(MallV3Fragment fragment, int requestCode, int[] grantResults) {
        if (requestCode != 11) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.openScan();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.showPermissionDialog();
        } else {
            fragment.showCameraDenied();
        }
    }

    /**
     * A weak reference keeps a pending rationale from holding the fragment alive; proceed returns
     * early once it is collected.
     */
    private static final class PermissionRetryCallback implements PermissionRequest {
        private final WeakReference<MallV3Fragment> fragmentRef;

        private PermissionRetryCallback(MallV3Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            MallV3Fragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(cameraPermissions, 11);
        }
    }
}
