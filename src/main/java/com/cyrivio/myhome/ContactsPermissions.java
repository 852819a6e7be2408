package com.cyrivio.myhome;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import c.a.a_2;
import c.a.b_2;

import java.lang.ref.WeakReference;

/**
 * Runs the READ_CONTACTS request for AddressEditActivity with request code 0. The activity must
 * route its permission result back through handleRequestResult.
 */
final class ContactsPermissions
{
  private static final String[] permissions = { "android.permission.READ_CONTACTS" };
  
  static void handleRequestResult(AddressEditActivity activity, int requestCode, int[] grantResults)
  {
    switch (requestCode)
    {
    // Any other request code is ignored, so this case must match the code passed to
    // requestPermissions.
    case 0:
      if (b_2.a(grantResults))
      {
        activity.onPermissionGranted();
        return;
      }
      // When not granted, the check below chooses between onPermissionDenied and
      // onPermissionRationale.
      if (!b_2.a(activity, permissions))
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
  
  static void requestPermission(AddressEditActivity activity)
  {
    if (b_2.a((Context) activity, permissions))
    {
      activity.onPermissionGranted();
      return;
    }
    if (b_2.a(activity, permissions))
    {
      activity.showPermissionRationale(new ContactsPermissionCallback(activity));
      return;
    }
    ActivityCompat.requestPermissions(activity, permissions, 0);
  }
  
  private static final class ContactsPermissionCallback
    implements a_2
  {
    private final WeakReference<AddressEditActivity> activityRef;
    
    private ContactsPermissionCallback(AddressEditActivity activity)
    {
      // Held weakly so a pending rationale does not keep a closed activity alive. If the activity
      // is gone, nothing is requested.
      this.activityRef = new WeakReference(activity);
    }
    
    @Override
    public void a()
    {
      AddressEditActivity target = (AddressEditActivity)this.activityRef.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, ContactsPermissions.permissions, 0);
      }
    }
  }
}
