/*
 * Shows the user's avatar, name and number, and draws the number as a QR code. The title's right
 * text starts a camera permission request through CameraPermission, which calls back
 * onPermissionGranted, onPermissionDenied, onPermissionNeverAskAgain or showPermissionRationale;
 * permission results must be passed on in onRequestPermissionsResult for that to happen. A grant
 * opens LaneScanActivity with request 19, and its "result" extra goes to
 * SearchProductActivity.openScanResult.
 */
package com.cyrivio.myhome.me;

import com.cyrivio.myhome.mall.SearchProductActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.EnumMap;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

/**
 * The user's member code (the me tab's number, the mall tab's code button): avatar, name and
 * number, and the number as a QR code that the store scans; "scan" opens the code scanner once the
 * camera may be used (CameraPermission).
 */
public class MyCodeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        setTitleText(getString(R.string.me_my_code));
        TextView scan = (TextView) findViewById(R.id.tvTitleRight);
        scan.setText(R.string.me_scan);
        scan.setVisibility(View.VISIBLE);
        scan.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvCodeName)).setText(AppSettingsHelper.getDisplayUsername());
        GlideImageLoader.loadImageWithTransforms(this, AppSettingsHelper.getAvatar(), (ImageView) findViewById(R.id.ivCodeAvatar),
                new BitmapTransformation[]{new CircleCropTransform(this)});
        // With no member number the user id is shown instead; if both are empty the label shows an
        // empty number and no QR code is drawn.
        String number = AppSettingsHelper.getQuarizaNo();
        if (TextUtils.isEmpty(number)) {
            number = AppSettingsHelper.getUserId();
        }
        ((TextView) findViewById(R.id.tvCodeNumber)).setText(getString(R.string.text_quariza_no, number));
        // The code is 220 dp wide, converted to pixels for this screen.
        if (!TextUtils.isEmpty(number)) {
            ((ImageView) findViewById(R.id.ivCode)).setImageBitmap(qrCode(number, DensityUtil.dpToPx(this, 220)));
        }
    }

    /** The text as a QR code of size x size pixels, black on white. */
    static Bitmap qrCode(String text, int size) {
        // UTF-8 lets non-ASCII text be encoded; a margin of 1 keeps a thin quiet zone around the
        // code.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // Made before the try, so a WriterException still returns a bitmap, left transparent and
        // blank.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try {
            // The matrix is scaled to the requested size, so it maps one to one onto the bitmap's
            // pixels.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major index: with size 660, pixel (5, 2) lands at 2 * 660 + 5 = 1325.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // The stride equals the width because the rows are packed with no padding.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            ErrorReporter.reportException("catch", e);
        }
        return bitmap;
    }

    /** Scan. */
    @Override
    public void onClick(View v) {
        // Only the scan text has this listener; the scanner opens only after CameraPermission
        // reports a grant.
        CameraPermission.requestPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding CameraPermission never learns the answer, and none of the
        // callbacks below runs.
        CameraPermission.onPermissionResult(this, requestCode, grantResults);
    }

    void onPermissionGranted() {
        startActivityForResult(new Intent(this, LaneScanActivity.class), 19);
    }

    void onPermissionDenied() {
        toast(getString(R.string.me_camera_denied));
    }

    void onPermissionNeverAskAgain() {
        toast(getString(R.string.me_camera_never));
    }

    void showPermissionRationale(PermissionRequest request) {
        // Allow continues the request; Cancel has no listener, so the dialog just closes and the
        // request is dropped.
        new CustomDialog.Builder(this).setMessage(getString(R.string.me_camera_rationale))
                .setPositiveButton(getString(R.string.me_allow), new Proceed(request))
                .setNegativeButton(getString(R.string.me_cancel), null)
                .create(true).show();
    }

    private static class Proceed implements DialogInterface.OnClickListener {
        private final PermissionRequest request;

        Proceed(PermissionRequest request) {
            this.request = request;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            request.proceed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the scanner returns nothing, for example on back; resultCode is not
        // checked.
        if (requestCode == 19 && data != null) { // the scanner's code
            SearchProductActivity.openScanResult(this, data.getStringExtra("result"));
        }
    }
}
