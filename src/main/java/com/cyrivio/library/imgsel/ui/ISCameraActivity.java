/*
 * Takes one photo for the image picker and hands it back. The screen first asks for storage
 * permission through CameraPermissionHelper, and the outcome arrives in one of the package-private
 * methods below. On grant it copies the camera's picture into a new photo path, fixes its
 * rotation, and crops it when CropUtils.needsCrop says so. Every outcome closes the screen, except
 * the rationale dialog's allow button, which goes on with the request. A result is set only on
 * success. The config comes from the "config" extra and must be present.
 */
package com.cyrivio.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.d.ImageSelectConfig;
import com.cyrivio.library.imgsel.e.CropUtils;
import com.cyrivio.library.imgsel.e.FileUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import permissions.dispatcher.PermissionRequest;
import standin.DeviceCamera;

/**
 * 拍照: takes one photo, crops it for a single pick with crop on, and hands it back as the
 * "result" extra, a single {@link Image}.
 */
public class ISCameraActivity extends AppCompatActivity {

    /**
     * Read from the intent; it decides whether to crop and gives the crop ratio and size.
     */
    private ImageSelectConfig config;
    /**
     * True while the rationale dialog is up; saved so a screen recreated under the dialog asks
     * again instead of waiting.
     */
    private boolean rationaleShowing;

    public static void startForResult(Activity activity, ImageSelectConfig config, int requestCode) {
        activity.startActivityForResult(createIntent(activity, config), requestCode);
    }

    public static void startForResult(Fragment fragment, ImageSelectConfig config, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), config), requestCode);
    }

    private static Intent createIntent(Activity activity, ImageSelectConfig config) {
        return new Intent(activity, ISCameraActivity.class).putExtra("config", config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImageSelectConfig) getIntent().getSerializableExtra("config");
        // Without a config the screen closes with no result set, so the caller sees a cancel.
        if (config == null) {
            finish();
            return;
        }
        // A recreated screen asks again only if its rationale dialog was showing; otherwise its answer comes with onRequestPermissionsResult.
        if (savedInstanceState == null || savedInstanceState.getBoolean("rationaleShowing")) {
            CameraPermissionHelper.requestStoragePermission(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("rationaleShowing", rationaleShowing);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to the helper, which leads to one of the
        // outcome methods.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onStoragePermissionGranted() {
        File picture = DeviceCamera.picture();
        // With no picture from the camera, the screen shows a toast and ends without a result.
        if (picture == null) {
            Toast.makeText(this, R.string.img_sel_camera_none, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String path = FileUtils.createPhotoPath(this);
        try {
            // The photo is copied into the app's own photo path, so the rotation fix and crop work
            // on that copy.
            copy(picture, new File(path));
        } catch (IOException e) {
            LogUtil.info("ISCameraActivity", "photo not saved: " + e);
            Toast.makeText(this, R.string.img_sel_camera_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A null from the rotation fix skips the crop and falls through to the failure branch
        // below.
        String result = FileUtils.fixRotationAndSave(path, this);
        if (result != null && CropUtils.needsCrop(config)) {
            // crop returns null when the picture can't be decoded, which also ends in the failure
            // toast.
            result = CropUtils.crop(result, config, this);
        }
        if (result == null) {
            Toast.makeText(this, R.string.img_sel_camera_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Unlike the list screen, the "result" extra here holds one Image, not a list.
        setResult(RESULT_OK, new Intent().putExtra("result", new Image(Image.ITEM_TYPE_NORMAL, result)));
        finish();
    }

    void onPermissionDenied() {
        Toast.makeText(this, R.string.img_sel_permission_denied, Toast.LENGTH_SHORT).show();
        finish();
    }

    void onPermissionPermanentlyDenied() {
        Toast.makeText(this, R.string.img_sel_permission_settings, Toast.LENGTH_LONG).show();
        finish();
    }

    void showPermissionRationale(PermissionRequest request) {
        rationaleShowing = true;
        new AlertDialog.Builder(this)
                .setMessage(R.string.img_sel_permission_rationale)
                .setPositiveButton(R.string.img_sel_permission_allow, (dialog, which) -> {
                    // Cleared before proceeding, so a recreation after this point doesn't ask a
                    // second time.
                    rationaleShowing = false;
                    request.proceed();
                })
                .setNegativeButton(R.string.img_sel_cancel, (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }

    private static void copy(File from, File to) throws IOException {
        // Both streams close even when read or write throws; the IOException reaches the caller's
        // failure branch.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }
}
