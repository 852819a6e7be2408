package com.cyrivio.myhome;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Runs the WRITE_EXTERNAL_STORAGE request for MainActivity with request code 4. The activity must
 * route its permission result back through handleRequestResult.
 */
final class StoragePermissions
{
  private static final String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE" };
  
  static void handleRequestResult(MainActivity activity, int requestCode, int[] grantResults)
  {
    switch (requestCode)
    {
    // Any other request code is ignored, so this case must match the code passed to
    // requestPermissions.
    case 4:
      if (PermissionUtils.verifyPermissions(grantResults))
      {
        activity.onPermissionGranted();
        return;
      }
      // When not granted, the check below chooses between onPermissionDenied and
      // onPermissionRationale.
      if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions))
      {
        activity.onPermissionDenied();
        return;
      }
      activity.onPermissionRationale();
      return;
    default:
      return;
    }
  }
  
  static void requestPermission(MainActivity activity)
  {
    if (PermissionUtils.hasSelfPermissions((Context) activity, permissions))
    {
      activity.onPermissionGranted();
      return;
    }
    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions))
    {
      activity.showPermissionRationale(new StoragePermissionCallback(activity));
      return;
    }
    ActivityCompat.requestPermissions(activity, permissions, 4);
  }
  
  private static final class StoragePermissionCallback
    implements PermissionRequest
  {
    private final WeakReference<MainActivity> activityRef;
    
    private StoragePermissionCallback(MainActivity activity)
    {
      // Held weakly so a pending rationale does not keep a closed activity alive. If the activity
      // is gone, nothing is requested.
      this.activityRef = new WeakReference(activity);
    }
    
    @Override
    public void proceed()
    {
      MainActivity target = (MainActivity)this.activityRef.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, StoragePermissions.permissions, 4);
      }
    }
  }
}
