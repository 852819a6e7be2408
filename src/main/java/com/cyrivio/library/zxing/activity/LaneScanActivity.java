/*
 * Reads a bar code or QR code from camera frames in a polling loop and returns the first decoded
 * text to the caller. onResume opens the camera driver, starts a fresh decode thread and posts the
 * first decodeFrame. Each decodeFrame takes one frame and decodes it on that thread, then posts
 * the answer to the main thread. The main thread either finishes through onDecoded or schedules
 * the next try FRAME_INTERVAL later on the same handler. onPause clears scanning, quits the thread
 * and closes the driver, and the scanning flag together with the handler identity check drop
 * answers that arrive after that.
 */
package com.cyrivio.library.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.cyrivio.library.zxing.camera.CameraManager;
import com.cyrivio.library.zxing.view.ViewfinderResultPointCallback;
import com.cyrivio.library.zxing.view.ViewfinderView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.LogUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫: reads a QR code or bar code from the camera and hands its text back to the caller as the
 * "result" extra (RESULT_OK). Back leaves with RESULT_CANCELED.
 */
public class LaneScanActivity extends AppCompatActivity {

    /**
     * Milliseconds between two looks at the camera when the last one found no code.
     */
    private static final long FRAME_INTERVAL = 300L;

    private ViewfinderView viewfinderView;
    private ImageView ivScanPreview;
    /**
     * Used for decoding only on the decode thread; the hints set once in onCreate stay in force
     * for every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    /**
     * Replaced on each onResume; decodeFrame compares its captured handler with this field to tell
     * a current loop from one left over from an earlier showing.
     */
    private Handler decodeHandler;
    /**
     * Read and written only on the main thread: in onResume, onPause, onDecoded and the runnable
     * decodeFrame posts to mainHandler.
     */
    private boolean scanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lane_scan);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderView);
        ivScanPreview = (ImageView) findViewById(R.id.ivScanPreview);
        findViewById(R.id.tvScanBack).setOnClickListener(v -> finish());

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limits the reader to these nine formats, so it tries fewer decoders per frame;
        // TRY_HARDER trades speed for accuracy.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Points found while decoding go to the viewfinder through this callback, which is invoked
        // on the decode thread.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
        // Must run before any decodeWithState, which reuses the readers that setHints prepares.
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager.get().openDriver();
        viewfinderView.setShouldLoop(true);
        viewfinderView.invalidate();
        // A new thread on each resume, because onPause quits the previous one and a quit
        // HandlerThread cannot be restarted.
        decodeThread = new HandlerThread("LaneScanDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        scanning = true;
        // Captured locally so this loop keeps its own handler even after a later onResume assigns
        // a new decodeHandler.
        Handler handler = decodeHandler;
        handler.post(() -> decodeFrame(handler));
    }

    @Override
    protected void onPause() {
        scanning = false;
        // quitSafely runs messages already due and drops delayed retries; a decodeFrame already
        // running still posts its answer, which the scanning check then discards.
        decodeThread.quitSafely();
        CameraManager.get().closeDriver();
        super.onPause();
    }

    /**
     * Runs on the decode thread: one frame from the camera, then the answer on the main thread.
     */
    private void decodeFrame(Handler handler) {
        Bitmap frame = CameraManager.get().takeFrame();
        Result result = frame == null ? null : decode(frame);
        mainHandler.post(() -> {
            // a frame of an earlier showing of the screen is dropped
            if (!scanning || handler != decodeHandler) {
                return;
            }
            // Only the first frame that arrives is shown as the preview; later frames do not
            // replace it.
            if (frame != null && ivScanPreview.getDrawable() == null) {
                ivScanPreview.setImageBitmap(frame);
            }
            if (result != null) {
                onDecoded(result);
            } else {
                // The retry goes to the captured handler; once its thread has quit, postDelayed
                // returns false and this loop ends.
                handler.postDelayed(() -> decodeFrame(handler), FRAME_INTERVAL);
            }
        });
    }

    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel, so a 1080 by 1920 frame needs 2,073,600 ints, about 8 MB for each
        // try.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // A frame with no readable code, a bad checksum or a format error all give null, which
            // the caller turns into a retry.
            return null;
        } finally {
            // Reset after every frame, whatever its outcome, so no decoder state carries over to
            // the next try.
            reader.reset();
        }
    }

    private void onDecoded(Result result) {
        // Cleared before finishing so that any answer already queued on the main thread is
        // ignored.
        scanning = false;
        viewfinderView.setShouldLoop(false);
        LogUtil.info("LaneScanActivity", "scanned " + result.getBarcodeFormat());
        setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
        finish();
    }
}
