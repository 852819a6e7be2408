package com.cyrivio.library.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.cyrivio.library.zxing.ScannerDimens;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import standin.DeviceCamera;

/**
 * The scanner's camera: opened while the scan screen shows, it hands out what it sees one frame at
 * a time, and places the scan frame in the middle of the screen.
 */
public final class CameraManager {
    /**
     * Side of the scan frame in pixels when the viewfinder's attributes set one; -1 otherwise.
     */
    public static int frameSize = -1;
    /**
     * Width and height of the scan frame when no frameSize is set.
     */
    public static int reserveWidth;
    public static int reserveHeight;

    private static CameraManager cameraManager;

    private volatile boolean open;

    private CameraManager() {
    }

    public static synchronized CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    public void openDriver() {
        open = true;
    }

    public void closeDriver() {
        open = false;
    }

    /**
     * The current frame, or null when the camera is closed or sees nothing.
     */
    public Bitmap takeFrame() {
        if (!open) {
            return null;
        }
        File picture = DeviceCamera.picture();
        if (picture == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(picture)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The scan frame, centred on the screen; null while the camera is closed.
     */
    public Rect getFramingRect() {
        if (!open) {
            return null;
        }
        int width = frameSize > 0 ? frameSize : reserveWidth;
        int height = frameSize > 0 ? frameSize : reserveHeight;
        width = Math.min(width, ScannerDimens.screenWidth);
        height = Math.min(height, ScannerDimens.screenHeight);
        int left = (ScannerDimens.screenWidth - width) / 2;
        int top = (ScannerDimens.screenHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
