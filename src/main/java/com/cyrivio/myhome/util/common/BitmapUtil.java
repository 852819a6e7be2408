/*
 * Two independent bitmap helpers. One writes a bitmap to a new JPEG under the public Pictures
 * directory and returns that File. The other draws a view into a freshly allocated bitmap. Both
 * return null when they cannot produce a result.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * bitmap转文件
     */
    public static File saveBitmapToFile(Bitmap bitmap) {
        // The bitmap is encoded to JPEG at quality 100 in memory, then copied to a QUARIZA folder
        // under the public Pictures directory. The name uses the current millis, so each call
        // writes a new file.
        ByteArrayOutputStream output = null;
        ByteArrayInputStream input = null;
        FileOutputStream out = null;
        output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] buffer = output.toByteArray();
        input = new ByteArrayInputStream(buffer);
        // 保存到文件
        File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsoluteFile(), "QUARIZA");
        // If the folder cannot be created, opening the output stream below throws. That exception
        // is caught, so the method ends at the null return.
        if (!dest.exists()) {
            dest.mkdirs();
        }
        String filename = "c" + System.currentTimeMillis() + ".jpg";
        File file = new File(dest, filename);
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int size = 0;
            // Copies the in-memory JPEG to disk in 1024-byte chunks. read returns -1 once the byte
            // array is exhausted.
            while ((size = input.read(buf)) != -1) {
                out.write(buf, 0, size);
            }

            return file;
        } catch (Exception e) {
            ErrorReporter.reportException("catch" , e);
        } finally {
            // The two byte-array streams are non-null by this point. out is null only when opening
            // the file threw.
            try {
                output.close();
                input.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                ErrorReporter.reportException("catch" , e);
            }
        }
        // Reached only after an exception; no file is returned.
        return null;
    }

    /**
     * view to bitmap
     */
    public static Bitmap captureView(View v,View v2,Context ct) {
        // A view that has not been laid out yet has zero size, so nothing is drawn and null is
        // returned.
        if (v.getWidth()==0|| v.getHeight()==0)
            return null;
        LogUtil.info("v.getH="+v.getHeight());
        int hh= v.getHeight()>1920?v.getHeight():v.getHeight();
        // The bitmap height comes from v2: its height plus 40 dp in pixels. The width comes from
        // v. For example, v2 at 1500 px with 40 dp at 3x density gives a bitmap 1620 px tall.
        hh=v2.getHeight()+ DensityUtil.dpToPx(ct,40);
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(),hh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        v.draw(canvas);
        return screenshot;
    }

}
