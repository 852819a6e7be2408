/*
 * Works out how to get the camera permission for a MyCodeActivity and sends each outcome back to
 * one of that activity's callbacks. requestPermission does one of three things: it reports a grant
 * that already exists, it asks the activity to show a rationale along with a retry callback, or it
 * asks the system directly. The activity must forward the system's answer to onPermissionResult.
 * That method only reacts to request code 14, which is the same code used at both request sites.
 */
package com.cyrivio.myhome.me;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 请求摄像头权限辅助类
 */
final class CameraPermission {
    // 需要获取相机权限
    private static final String[] CAMERA_PERMISSIONS = {
            "android.permission.CAMERA"};

    /**
     * 请求摄像头权限
     */
    static void requestPermission(MyCodeActivity activity) {
        // If the permission is already held, no system dialog opens and the activity is told
        // straight away.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.onPermissionGranted();
        } else {
            // The platform reports a rationale only after an earlier denial. Continuing from the
            // rationale goes through PermissionRetryCallback.proceed, which issues the same
            // request.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                activity.showPermissionRationale(new PermissionRetryCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 14);
            }
        }
    }

    /**
     * 权限请求回调处理
     *
     * @param activity       调用请求权限的界面
     * @param requestCode    请求码
     * @param grantResults   请求结果
     */
    static void onPermissionResult(MyCodeActivity activity, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored. This 14 must stay equal to the code
        // passed to requestPermissions above and in proceed.
        if (requestCode == 14) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onPermissionGranted();
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again. Otherwise it was an ordinary denial that can be retried.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.onPermissionNeverAskAgain();
                } else {
                    activity.onPermissionDenied();
                }
            }
        }
    }

    /**
     * 重试请求权限
     */
    private static final class PermissionRetryCallback implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep the activity reachable after it is
         * gone.
         */
        private final WeakReference<MyCodeActivity> activityRef;

        private PermissionRetryCallback(MyCodeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MyCodeActivity activity = activityRef.get();
            // If the activity has already been collected, the retry is dropped without requesting
            // anything.
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 14);
        }
    }
}
