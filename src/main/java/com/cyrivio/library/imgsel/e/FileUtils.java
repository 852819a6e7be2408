/*
 * Static helpers for the image picker's file work: picking the cache root by SD card state,
 * creating directories and files, reading APP_ID meta-data, and preparing photos. The photo path
 * runs fixRotationAndSave, then readPictureDegree for the EXIF angle, then compressImageWrapper to
 * shrink images wider than 1380 px into a JPEG under cache/QUARIZA, then rotateBitmap and
 * savePhotoToSd, which writes a timestamped PNG into the getCacheDirPath root. savePhotoToSd
 * always recycles its bitmap, and rotateBitmap recycles its input whenever it returns a new one.
 * Caught failures are reported through ErrorReporter and become null, empty or fallback return
 * values.
 */
package com.cyrivio.library.imgsel.e;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@NBSInstrumented
public class FileUtils {
    /**
     * 获取缓存根目录
     */
    public static String getCacheDirPath(Context context) {
        // Uses the external app cache when external storage is mounted, otherwise the internal
        // cache directory.
        return isSdCardMounted()
                ? context.getExternalCacheDir().getPath()
                : context.getCacheDir().getPath();
    }

    /**
     * SD卡是否已挂载
     */
    public static boolean isSdCardMounted() {
        // A read-only mount reports a different state string, so it counts as not mounted here.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 创建目录
     */
    public static String createDir(String path) {
        // Creates missing ancestors recursively, one level per call, then this directory.
        // Exceptions are reported and swallowed. The absolute path comes back only when the parent
        // already existed; otherwise the given path is returned unchanged.
        File file;
        try {
            file = new File(path);
            if (file.getParentFile().exists()) {
                file.mkdir();
                return file.getAbsolutePath();
            } else {
                createDir(file.getParentFile().getAbsolutePath());
                file.mkdir();
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "createDir");
        }
        return path;
    }

    /**
     * 创建文件
     */
    public static String createFile(File file) {
        // Missing parents are made through createDir first. The absolute path is returned only
        // when the parent already existed; after creating parents, or on any exception, the result
        // is an empty string.
        try {
            if (file.getParentFile().exists()) {
                file.createNewFile();
                return file.getAbsolutePath();
            } else {
                createDir(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "createFile");
        }
        return "";
    }

    public static String getAppId(Context context) {
        try {
            // Reads the APP_ID entry from the manifest meta-data. A fixed fallback id is returned
            // when the info is null or the package is not found.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo == null) {
                ErrorReporter.report("catch","get application info = null, has no meta data! ");
                return "com.cyrivio.myhome";
            }
            return appInfo.metaData.getString("APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.reportException("catch", e);
            return "com.cyrivio.myhome";
        }
    }





    /**
     * Downscales wide images and writes a JPEG copy to the cache. It returns the original path
     * when the size is unreadable or no downscale is needed, the new path on success, and null
     * when the file cannot be opened or decoded or the copy cannot be written.
     */
    public static String compressImageWrapper(String originalPath) {
        FileInputStream inputStream = null;
        try{
            inputStream = new FileInputStream(originalPath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes bounds only, so no pixels are allocated and only outWidth and
            // outHeight are filled.
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);

            int originalWidth = options.outWidth;
            int orignalHeight = options.outHeight;
            LogUtil.info("originalWidth="+originalWidth+",orignalHeight="+orignalHeight);
            // -1 is what the decoder leaves in outWidth and outHeight when it cannot parse the
            // header.
            if(originalWidth == -1 || orignalHeight == -1){
                return originalPath;
            }

            int inSampleSize = 1;
            // The sample size is the width divided by 1380, rounded up. For example, 3000 px gives
            // ceil(2.17) = 3 and 1381 px gives 2. A width of 1380 or less keeps 1 and returns the
            // original path below.
            int rate = (int) Math.ceil(originalWidth*1.0f/1380);
            if(originalWidth > 1380){
                inSampleSize = rate;
            }
            if(inSampleSize <= 0){
                inSampleSize = 1;
            }
            if(inSampleSize == 1){
                return originalPath;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            try {
                // The bounds pass has consumed the stream, so it is closed and the file reopened
                // to decode from the start.
                inputStream.close();
            }catch (IOException e){
                ErrorReporter.reportWithTag("catch", e, "compressImageWrapper");
            }
            inputStream = new FileInputStream(originalPath);
            // Only FileNotFoundException is caught; a null bitmap here makes saveCompressedBitmap
            // return null.
            Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);


            return saveCompressedBitmap(bmp);
        }catch (FileNotFoundException fe){
            ErrorReporter.reportWithTag("catch", fe, "compressImageWrapper");
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                }catch (IOException e){
                    ErrorReporter.reportWithTag("catch", e, "compressImageWrapperFinally");
                }
            }
        }
        return null;
    }

    /**
     * Encodes as JPEG at quality 90 in memory, then copies it to a millisecond-named file under
     * cache/QUARIZA. Returns null when writing failed.
     */
    private static String saveCompressedBitmap(Bitmap bmp){
        if(bmp == null){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(baos.toByteArray());

        // Uses the application-wide context, and the target is the internal cache, not the
        // external one that getCacheDirPath may choose.
        File file = WhApplication.getContext().getCacheDir();
        File folder = new File(file, "QUARIZA");
        if(!folder.exists()){
            folder.mkdirs();
        }

        String fileName = "c"+System.currentTimeMillis()+".jpg";
        File tempFile = new File(folder, fileName);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tempFile);

            // Copies the in-memory bytes to the file in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];

            int length = 0;
            while ((length = byteArrayInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            return tempFile.getAbsolutePath();
        }catch (Exception e){
            ErrorReporter.reportWithTag("catch", e, "compressImage");
        }finally {
            try {
                baos.close();
                byteArrayInputStream.close();
                if(fileOutputStream != null){
                    fileOutputStream.close();
                }
            }catch (IOException ioe){
                ErrorReporter.reportWithTag("catch", ioe, "compressImageFinally");
            }
        }
        return null;
    }




    public static String fixRotationAndSave(String filePath, Context context){
        // The EXIF angle is 0 for normal, unreadable or flipped orientations, so those only get
        // the downscale step.
        int angle = readPictureDegree(filePath);
        if(angle == 0){
            return compressImageWrapper(filePath);
        }else{
            // Downscaling before rotating keeps the rotated bitmap small. The result may still be
            // the original path when no downscale was needed.
            String compressedPath = compressImageWrapper(filePath);
            if(compressedPath == null){
                // A null means the file could not be opened or written; one more attempt is made
                // and its result, possibly null, is returned.
                return compressImageWrapper(filePath);
            }
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(compressedPath);
            if(bitmap == null){
                return compressedPath;
            }
            bitmap = rotateBitmap(angle, bitmap);
            // The rotated pixels are written as a new PNG in the cache root, and the bitmap is
            // recycled there.
            return savePhotoToSd(bitmap, context);
        }
    }


    public static String rotateAndSave(String filePath, Context context, int angle) {
        LogUtil.info("FileUtils", "angle=" + angle);
        // Rotates by the given angle regardless of EXIF; the decoded bitmap ends up recycled by
        // rotateBitmap or savePhotoToSd.
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
        bmp = rotateBitmap(angle, bmp);
        return savePhotoToSd(bmp, context);
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag defaults to normal orientation, which falls through the switch and
            // leaves 0; flip and transpose values also give 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            ErrorReporter.reportWithTag("catch", e, "readPictureDegree");
        }
        return degree;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // postRotate turns positive angles clockwise, the direction the EXIF ROTATE values call
        // for.
        matrix.postRotate(degree);
        Bitmap bm = null;
        try {
            // A 4000x3000 source at 90 degrees yields a new 3000x4000 bitmap, a second full-size
            // allocation. An OutOfMemoryError leaves bm null, and the unrotated input is returned.
            bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            LogUtil.info(e.toString());
        }
        if (bm == null) {
            bm = bitmap;
        }
        // 如果bitmap和需要输出bitmap不是同一个，回收资源
        if (bitmap != bm) {
            // Callers must not use the argument afterwards when a different bitmap was returned.
            bitmap.recycle();
        }
        return bm;
    }

    /**
     * 以当前系统时间命名的图片路径
     */
    public static String createPhotoPath(Context context) {
        File file = new File(getCacheDirPath(context));
        if (!file.exists()) {
            file.mkdirs();
        }
        // Names have second precision in the form yyyyMMddHHmmss.png, placed directly in the
        // getCacheDirPath root.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());       //获取当前时间
        String fileName = "/" + formatter.format(curDate) + ".png";
        return file + fileName;
    }

    /**
     * 保存位图到SD卡
     */
    public static String savePhotoToSd(Bitmap bitmapVo, Context context) {
        FileOutputStream fos = null;
        String path = createPhotoPath(context);
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmapVo.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "savePhotoTOSD");
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                // The bitmap is recycled on success and on failure, so calling this method hands
                // over ownership.
                if (bitmapVo != null) {
                    bitmapVo.recycle();
                }
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "savePhotoToSDFinally");
            }
        }
        return path;
    }
}
