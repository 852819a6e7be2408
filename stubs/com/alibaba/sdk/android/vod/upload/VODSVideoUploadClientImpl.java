// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload) client. There is no
// VOD service in this run: an upload copies the video and its cover image into a folder of the
// run (system property standin.uploads, else "uploads" in the app's cache folder) on a background
// thread, then answers on the main thread: the video's id (the name the copies share) and the
// address (file: URI) of the stored cover, or a failure when a file cannot be read.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String region;
    private boolean recordUploadProgress;
    private String securityToken;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        uploadFolder().mkdirs();
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
        this.recordUploadProgress = enabled;
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        new Thread(() -> upload(info, callback), "vod-upload").start();
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        this.securityToken = securityToken;
    }

    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
        File image = info.getImagePath() == null ? null : new File(info.getImagePath());
        if (video == null || !video.isFile() || image == null || !image.isFile()) {
            mainHandler.post(() -> callback.onUploadFailed("FileNotExist", "the video or cover image file does not exist"));
            return;
        }
        String videoId = UUID.randomUUID().toString().replace("-", "");
        File folder = uploadFolder();
        File storedVideo = new File(folder, videoId + extension(video));
        File storedImage = new File(folder, videoId + "-cover" + extension(image));
        try {
            folder.mkdirs();
            Files.copy(video.toPath(), storedVideo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.copy(image.toPath(), storedImage.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            mainHandler.post(() -> callback.onUploadFailed("UploadFailed", String.valueOf(e.getMessage())));
            return;
        }
        long total = video.length() + image.length();
        String imageUrl = Uri.fromFile(storedImage).toString();
        mainHandler.post(() -> {
            if (recordUploadProgress && total > 0) {
                callback.onUploadProgress(total, total);
            }
            callback.onUploadSucceed(videoId, imageUrl);
        });
    }

    private File uploadFolder() {
        String folder = System.getProperty("standin.uploads");
        return folder != null && !folder.isEmpty() ? new File(folder) : new File(context.getCacheDir(), "uploads");
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
