package com.quariza.view.activity

import android.support.v4.app.ActivityCompat

import d.a.a_2

import java.lang.ref.WeakReference

internal class CameraPermissionRequest(target: MallDiscoveryActivity) : a_2 {
    /**
     * Held weakly so the activity can be freed; if it is gone, nothing is requested.
     */
    private val target = WeakReference<MallDiscoveryActivity>(target)
    override fun a() {
        val target = target.get() ?: return
        ActivityCompat.requestPermissions(target, cameraPermissions, cameraRequestCode)
    }
}
