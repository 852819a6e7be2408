// Stand-in for the view snapshot library (com.snapshot.view): draws a view into a bitmap, saves it
// as a PNG in the app's pictures folder and calls back on the main thread.
package com.snapshot.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.snapshot.view.core.SnapshotResult;
import com.snapshot.view.core.callback.SnapshotCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ViewSnapshot {

    public static class Capturer {
        private static final Capturer INSTANCE = new Capturer();

        public static Capturer getInstance() {
            return INSTANCE;
        }

        /** Draws the view now; the file is written off the main thread, then the callback runs. */
        public void capture(Activity activity, View view, SnapshotCallback callback) {
            int width = Math.max(1, view.getWidth());
            int height = Math.max(1, view.getHeight());
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            final File folder = dir != null ? dir : new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                save(bitmap, new File(folder, "snapshot_" + System.currentTimeMillis() + ".png"));
                main.post(() -> callback.onSnapshot(new SnapshotResult(bitmap)));
            }, "ViewSnapshot").start();
        }

        private static void save(Bitmap bitmap, File file) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w("ViewSnapshot", "snapshot not saved: " + file, e);
            }
        }
    }
}
