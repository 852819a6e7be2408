/*
 * Deferred camera permission request, run from the rationale shown by
 * showCameraWithPermissionCheck.
 */
package com.quariza.view.activity

import android.support.v4.app.ActivityCompat

import permissions.dispatcher.PermissionRequest

import java.lang.ref.WeakReference

internal class CameraPermissionRequest(target: MallDiscoveryActivity) : PermissionRequest {
    /**
     * A weak reference keeps a pending rationale from holding the activity alive.
     */
    private val target = WeakReference<MallDiscoveryActivity>(target)
    override fun proceed() {
        // If the activity is already gone, proceed does nothing.
        val target = target.get() ?: return
        ActivityCompat.requestPermissions(target, cameraPermissions, cameraRequestCode)
    }
}
