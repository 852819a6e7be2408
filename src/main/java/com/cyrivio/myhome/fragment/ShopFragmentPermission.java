/*
 * Runs two separate permission flows for a ShopFragment: CAMERA for scanning under request code
 * 18, and coarse plus fine location under 19. Camera requests may go through the fragment's
 * rationale step with a retry callback, while location requests go straight to the system. The
 * fragment forwards its results to handlePermissionResult, which chooses the flow by request code.
 */
package com.cyrivio.myhome.fragment;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * ShopFragment 的权限处理逻辑（相机与定位）。
 */
final class ShopFragmentPermission {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    /**
     * Requested together; hasSelfPermissions needs both granted, so holding only coarse location
     * still triggers a request.
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 申请相机权限（扫码功能）。已授予直接启动扫码；
     * 需要说明理由时交由 fragment 处理并可重试；否则直接 requestPermissions。
     */
    static void requestCameraPermission(ShopFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), cameraPermissions)) {
            fragment.startScan();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            fragment.proceedPermission(new PermissionRetryCallback(fragment));
        } else {
            fragment.requestPermissions(cameraPermissions, 18);
        }
    }

    /**
     * 申请定位权限（所在门店）。已授予直接开始定位；否则 requestPermissions，结果走 19。
     */
    static void requestLocationPermission(ShopFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), locationPermissions)) {
            fragment.onLocationGranted();
        } else {
            // Unlike the camera flow, there is no rationale step and no retry callback for
            // location.
            fragment.requestPermissions(locationPermissions, 19);
        }
    }

    /**
     * 处理相机(18)与定位(19)的权限回调：授予则执行对应操作；
     * 不再提示说明理由（永久拒绝）走引导分支；否则走拒绝分支。
     */
    static void handlePermissionResult(ShopFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 18:
                // verifyPermissions needs every entry granted; the camera request has a single
                // entry.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startScan();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                    fragment.onCameraNeverAskAgain();
                } else {
                    fragment.onCameraDenied();
                }
                break;
            case 19:
                // Both location entries must be granted, so allowing coarse but denying fine takes
                // a denial branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onLocationGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, locationPermissions)) {
                    fragment.onLocationNeverAskAgain();
                } else {
                    fragment.onLocationDenied();
                }
                break;
            // Codes other than 18 and 19 belong to other requests and are ignored.
            default:
                break;
        }
    }

    /**
     * Only ever re-requests the camera under code 18; the weak reference lets the fragment be
     * collected, after which proceed does nothing.
     */
    private static final class PermissionRetryCallback implements PermissionRequest {
        private final WeakReference<ShopFragment> fragmentRef;

        private PermissionRetryCallback(ShopFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            ShopFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(cameraPermissions, 18);
        }
    }
}
