package com.cyrivio.library.imgsel.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cyrivio.library.imgsel.d.ImageSelectConfig;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪: cuts the largest centred part of the picture that has the config's aspect ratio and scales
 * it to the config's crop size.
 */
public class CropUtils {

    /**
     * Whether a pick made with this config is cropped: only single picks are.
     */
    public static boolean needsCrop(ImageSelectConfig config) {
        return config.crop && !config.multiMode;
    }

    /**
     * Returns the path of the cropped PNG, or null when the picture can't be read. A list config
     * with rectCrop off keeps only the oval inside the crop size.
     */
    public static String crop(String path, ImageSelectConfig config, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Halves the decode size while the picture stays at least twice the crop size.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= config.cropWidth * 2
                && options.outHeight / (sample * 2) >= config.cropHeight * 2) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap source = decode(path, options);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cutWidth = width;
        int cutHeight = height;
        if ((long) width * config.aspectY > (long) height * config.aspectX) {
            cutWidth = height * config.aspectX / config.aspectY;
        } else {
            cutHeight = width * config.aspectY / config.aspectX;
        }
        int left = (width - cutWidth) / 2;
        int top = (height - cutHeight) / 2;

        Bitmap cropped = Bitmap.createBitmap(config.cropWidth, config.cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        RectF target = new RectF(0, 0, config.cropWidth, config.cropHeight);
        if (config instanceof ImageSelectConfig2 && !((ImageSelectConfig2) config).rectCrop) {
            Path oval = new Path();
            oval.addOval(target, Path.Direction.CW);
            canvas.clipPath(oval);
        }
        canvas.drawBitmap(source, new Rect(left, top, left + cutWidth, top + cutHeight), target,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        source.recycle();
        return FileUtils.savePhotoToSd(cropped, context);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
