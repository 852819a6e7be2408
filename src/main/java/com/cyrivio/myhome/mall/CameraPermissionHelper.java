/*
 * Routes a MallActivity's camera permission request to one of three outcomes: the permission is
 * already held, a rationale is shown first, or the system is asked directly under request code 6.
 * The rationale gets a PermissionRequest whose proceed sends that same request.
 * onRequestPermissionsResult must be called from the activity's own result handler, and it turns
 * code 6 results into granted, denied or settings callbacks.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
  private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

  private static final class MallActivityPermissionCallback implements PermissionRequest {
    /**
     * A weak reference means a pending rationale callback does not keep a finished activity alive.
     * Once the activity is collected, proceed does nothing.
     */
    private final WeakReference<MallActivity> activityRef;

    private MallActivityPermissionCallback(MallActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      MallActivity activity = activityRef.get();
      if (activity == null) return;
      ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 6);
    }
  }

  static void requestCameraPermission(MallActivity activity) {
    if (PermissionUtils.hasSelfPermissions((Context) activity, CAMERA_PERMISSIONS)) {
      activity.onCameraPermissionGranted();
      return;
    }
    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
      activity.showCameraPermissionRationale(new MallActivityPermissionCallback(activity));
    } else {
      ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 6);
    }
  }
  static void onRequestPermissionsResult(MallActivity activity, int requestCode, int[] grantResults) {
    if (requestCode == 6) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        activity.onCameraPermissionGranted();
      } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
        activity.onCameraPermissionDenied();
      } else {
        activity.showCameraPermissionSettings();
      }
    }
  }
}
