package com.cyrivio.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.AppTestBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.DeviceCamera;

/** Scanning a code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryJobsTest extends AppTestBase {

    @After
    public void clearCamera() {
        System.clearProperty(DeviceCamera.SETTING);
    }

    @Test
    public void scansACodeAndHandsItsTextBack() throws Exception {
        String text = "quariza://myhome/exhibit_list?code=A100";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap code = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(DeviceCamera.SETTING, file.getPath());
        Activity caller = Robolectric.setupActivity(Activity.class);
        // as the mall, me and shop tabs start it
        caller.startActivityForResult(new Intent(caller, LaneScanActivity.class), 19);

        LaneScanActivity scan = launch(LaneScanActivity.class, nextStarted(caller));
        waitUntil("the code is read", scan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(text, shadowOf(scan).getResultIntent().getStringExtra("result"));
    }
}
