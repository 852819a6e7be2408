/*
 * Camera permission flow for MallDiscoveryActivity. showCameraWithPermissionCheck opens the camera
 * at once, shows a rationale, or asks the system. The answer returns through
 * onRequestPermissionsResult, matched by cameraRequestCode.
 */
package com.quariza.view.activity

import android.Manifest
import android.content.Context
import android.support.v4.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

internal val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

/**
 * This must match the code checked in onRequestPermissionsResult, or results are ignored.
 */
internal val cameraRequestCode = 8

fun MallDiscoveryActivity.showCameraWithPermissionCheck() {

    // the Context overload checks granted permissions, the Activity overload checks the rationale
    if (PermissionUtils.hasSelfPermissions(this as Context, *cameraPermissions)) {
        showCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
        // The rationale receives a request object whose proceed() makes the same system request
        // later.
        showRationaleForCamera(CameraPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, cameraPermissions, cameraRequestCode)
    }
}

/**
 * The activity must forward its own permission callback here; any other request code is ignored.
 */
fun MallDiscoveryActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == cameraRequestCode) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            showCamera()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
            showNeverAskForCamera()
        } else {
            showDeniedForCamera()
        }
    }
}
