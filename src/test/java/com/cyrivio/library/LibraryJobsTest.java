/*
 * Drives the image library's album picker, its camera screen and its code scanner through
 * Robolectric, each opened from a plain caller Activity the way the app opens them. The picker
 * tests write solid-colour PNGs into DCIM/Camera with set modification times. openList then opens
 * ISListActivity through ImgSel and waits until the grid lists them, and the tests tap cells and
 * read the "result" extra from the finished screen. The camera and scan tests point
 * DeviceCamera.SETTING at a prepared image file, and clearCamera removes that property after each
 * test. settle() advances the main looper by 100 ms so that posted and delayed UI work runs
 * between taps.
 */
package com.cyrivio.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.b.Image;
import com.cyrivio.library.imgsel.d.ImageSelectConfig;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.library.imgsel.ui.ISCameraActivity;
import com.cyrivio.library.imgsel.ui.ISListActivity;
import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.DeviceCamera;

/** Picking photos from the album, taking one with the camera, and scanning a code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryJobsTest extends AppTestBase {

    /**
     * openList expects the grid's count to match every file listed in this folder, so each test
     * writes only the photos it means to show.
     */
    private final File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    @After
    public void clearCamera() {
        // Without this, a later test would still read the previous test's image path.
        System.clearProperty(DeviceCamera.SETTING);
    }

    @Test
    public void picksPhotosInTheOrderTapped() throws IOException {
        // Modified times are given in seconds, so older is set to 1,000,000,000 ms and newer to
        // 2,000,000,000 ms.
        File older = picture(new File(album, "older.png"), 40, 40, Color.RED, 1_000_000L);
        File newer = picture(new File(album, "newer.png"), 40, 40, Color.BLUE, 2_000_000L);
        // the order screen's picker: camera cell, up to 9 photos
        ImageSelectConfig2 config = new ImageSelectConfig2.ImageSelectConfigBuilder().needCamera(true).needCrop(false)
                .rectCrop(false).cropSize(1, 1, 200, 200).multiSelect(true).maxNum(9).build();
        ISListActivity list = openList(config);
        RecyclerView grid = list.findViewById(R.id.rvImageList);

        // The test expects the camera cell at 0, then newest first, so position 2 is older and
        // position 1 is newer; older is tapped first.
        badge(grid, 2).performClick();
        settle();
        badge(grid, 1).performClick();
        settle();
        // Badges number photos by tap order: older (position 2) shows 1 and newer (position 1)
        // shows 2.
        assertEquals(R.mipmap.select_ic_blue1, shadowOf(badge(grid, 2).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.select_ic_blue2, shadowOf(badge(grid, 1).getDrawable()).getCreatedFromResId());
        list.findViewById(R.id.btnConfirm).performClick();

        // The result follows tap order, older then newer, not the grid's newest-first order.
        assertEquals(Arrays.asList(older.getPath(), newer.getPath()), paths(resultList(list)));
    }

    @Test
    public void selectionStopsAtTheConfiguredCount() throws IOException {
        for (int i = 0; i < 3; i++) {
            // The three photos get times of 1,000,000, 2,000,000 and 3,000,000 seconds.
            picture(new File(album, "p" + i + ".png"), 20, 20, Color.GREEN, 1_000_000L * (i + 1));
        }
        // With no camera cell, positions 0 to 2 are the three photos, and at most 2 may be chosen.
        ImageSelectConfig2 config = new ImageSelectConfig2.ImageSelectConfigBuilder().showCamera(false)
                .multiSelect(true).enablePreview(false).maxCount(2).build();
        ISListActivity list = openList(config);
        RecyclerView grid = list.findViewById(R.id.rvImageList);

        for (int i = 0; i < 3; i++) {
            // With preview off, a tap anywhere on the cell is expected to toggle selection; the
            // third tap goes past the limit of 2.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            settle();
        }
        // The third photo's badge stays grey because the limit was already reached.
        assertEquals(R.mipmap.select_ic_grey, shadowOf(badge(grid, 2).getDrawable()).getCreatedFromResId());
        list.findViewById(R.id.btnConfirm).performClick();

        assertEquals(2, resultList(list).size());
    }

    @Test
    public void takesAPhotoCroppedForTheAvatar() throws IOException {
        // A 600 by 300 image is made; modified 0 leaves the file's own time alone.
        File shot = picture(new File(app.getCacheDir(), "shot.png"), 600, 300, Color.RED, 0);
        System.setProperty(DeviceCamera.SETTING, shot.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the profile page's camera config, set for the avatar as onTakePhoto does
        ImageSelectConfig config = new ImageSelectConfig.Builder().setCrop(false).build();
        // crop and multiMode are set after build(), overriding setCrop(false), to match the
        // single-photo avatar case.
        config.crop = true;
        config.multiMode = false;
        Activity caller = Robolectric.setupActivity(Activity.class);
        ImgSel.getInstance().openCamera(caller, config, 2);

        // The camera screen is started with the exact Intent that openCamera gave the caller.
        ISCameraActivity camera = launch(ISCameraActivity.class, nextStarted(caller));

        ShadowActivity shadow = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Image photo = (Image) shadow.getResultIntent().getSerializableExtra("result");
        Bitmap cropped = BitmapFactory.decodeStream(new java.io.FileInputStream(photo.path));
        // A 600 by 300 shot is expected to come back as a 400 by 400 square.
        assertEquals(400, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
    }

    @Test
    public void scansACodeAndHandsItsTextBack() throws Exception {
        String text = "quariza://myhome/exhibit_list?code=A100";
        // A 240 by 240 QR matrix of the text is painted pixel for pixel: true becomes black and
        // false becomes white.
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
        // The scanner reads its frame from this PNG.
        System.setProperty(DeviceCamera.SETTING, file.getPath());
        Activity caller = Robolectric.setupActivity(Activity.class);
        // as the mall, me and shop tabs start it
        caller.startActivityForResult(new Intent(caller, LaneScanActivity.class), 19);

        LaneScanActivity scan = launch(LaneScanActivity.class, nextStarted(caller));
        // The scanner finishes itself once it has decoded a code, so isFinishing marks success.
        waitUntil("the code is read", scan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(text, shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    private ISListActivity openList(ImageSelectConfig2 config) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = Robolectric.setupActivity(Activity.class);
        ImgSel.getInstance().openList(caller, config, 11);
        ISListActivity list = launch(ISListActivity.class, nextStarted(caller));
        RecyclerView grid = list.findViewById(R.id.rvImageList);
        // The count is one camera cell when showCamera is set plus each file in the album; for
        // example, no camera and three photos gives 3.
        int expected = (config.showCamera ? 1 : 0) + album.list().length;
        waitUntil("the album is listed", () -> grid.getAdapter().getItemCount() == expected);
        settle();
        return list;
    }

    private void settle() {
        // idleFor also moves the looper clock forward, so work posted with a delay of up to 100 ms
        // runs too, not just work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ImageView badge(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivPhotoCheaked);
    }

    @SuppressWarnings("unchecked")
    private static List<Image> resultList(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return (List<Image>) shadow.getResultIntent().getSerializableExtra("result");
    }

    private static List<String> paths(List<Image> images) {
        List<String> paths = new ArrayList<>();
        for (Image image : images) {
            paths.add(image.path);
        }
        return paths;
    }

    private static File picture(File file, int width, int height, int color, long modified) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (modified > 0) {
            // modified is in seconds and setLastModified takes milliseconds, hence the ×1000; 0 or
            // less keeps the time the write gave the file.
            file.setLastModified(modified * 1000);
        }
        return file;
    }
}
