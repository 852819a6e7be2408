/*
 * Runs the READ_CONTACTS runtime permission flow for AddressEditActivity and reports each outcome
 * back through the activity's callbacks. requestPermission reports a grant at once if the
 * permission is already held. Otherwise it asks the activity to show a rationale, passing a
 * callback that requests the permission later, or it requests directly with request code 0.
 * handleRequestResult must be given the activity's permission results; it acts only on code 0 and
 * picks granted, denied or rationale.
 */
package com.cyrivio.myhome;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ContactsPermissions
{
  private static final String[] permissions = { "android.permission.READ_CONTACTS" };
  
  /**
   * A denial with no rationale to show goes to onPermissionDenied, which Android reports when the
   * user has opted out of further prompts; a denial that still allows a rationale goes to
   * onPermissionRationale.
   */
  static void handleRequestResult(AddressEditActivity activity, int requestCode, int[] grantResults)
  {
    switch (requestCode)
    {
    case 0:
      if (PermissionUtils.verifyPermissions(grantResults))
      {
        activity.onPermissionGranted();
        return;
      }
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
  
  static void requestPermission(AddressEditActivity activity)
  {
    if (PermissionUtils.hasSelfPermissions((Context) activity, permissions))
    {
      activity.onPermissionGranted();
      return;
    }
    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions))
    {
      activity.showPermissionRationale(new ContactsPermissionCallback(activity));
      return;
    }
    ActivityCompat.requestPermissions(activity, permissions, 0);
  }
  
  private static final class ContactsPermissionCallback
    implements PermissionRequest
  {
    /**
     * Held weakly so a rationale dialog that outlives the activity does not keep it in memory;
     * proceed then does nothing.
     */
    private final WeakReference<AddressEditActivity> activityRef;
    
    private ContactsPermissionCallback(AddressEditActivity activity)
    {
      this.activityRef = new WeakReference(activity);
    }
    
    @Override
    public void proceed()
    {
      AddressEditActivity target = (AddressEditActivity)this.activityRef.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, ContactsPermissions.permissions, 0);
      }
    }
  }
}
