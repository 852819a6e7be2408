/*
 * Wraps the VOD SDK's short-video upload client for one video plus a cover image. The constructor
 * creates and initializes the client with the application context, the static region and the
 * progress-recording flag. upload builds a session from the file paths and the temporary
 * credentials in OSSConfigBean, then forwards SDK events to an optional UploadCallback. When
 * credentials expire, fresh ones go to the client through refreshToken on the same instance.
 */
package com.quariza.baselib.http.upload;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.entity.oss.OSSConfigBean;
import com.quariza.baselib.entity.oss.OSSTokenBean;

import java.io.File;

public class VodUploader {
    /**
     * Created in initClient; upload recreates it if it has been set to null.
     */
    VODSVideoUploadClient uploadClient;
    /**
     * Changed only through setProgress; upload events report progress through
     * UploadCallback.onProgress instead.
     */
    private int progress = 0;

    // client是否记录上传过程中的进度
    public static boolean recordProgressEnabled = true;

    // 上传服务节点
    public static String region = "cn-shanghai";

    public VodUploader() {
        initClient();
    }

    /**
     * AppContextHolder.application must be set before this runs. The static region and recording
     * flag are read only here, so changing them affects only clients initialized afterwards.
     */
    private void initClient() {
        uploadClient = new VODSVideoUploadClientImpl(AppContextHolder.application);
        uploadClient.init();
        uploadClient.setRegion(region);
        uploadClient.setRecordUploadProgressEnabled(recordProgressEnabled);
    }

    /**
     * Combines fixed HTTP settings, video metadata and the credentials from mOSSConfigBean.
     * getCredentials() is dereferenced four times, so a config without credentials throws
     * NullPointerException before any upload starts.
     */
    private VodSessionCreateInfo buildSessionInfo(String file, String thumb, OSSConfigBean mOSSConfigBean) {
        // Up to 2 retries, with 15 × 1000 = 15,000 ms allowed for both connecting and data
        // transfer.
        VodHttpClientConfig config = new VodHttpClientConfig.Builder()
                //设置http的最大重试次数
                .setMaxRetryCount(2)
                //设置http的连接超时时长
                .setConnectionTimeout(15 * 1000)
                //设置http的数据传输超时时长
                .setSocketTimeout(15 * 1000)
                .build();
        SvideoInfo svideoInfo = new SvideoInfo();
        // Only the last path component is used, e.g. "/sdcard/DCIM/clip.mp4" gives the title
        // "clip.mp4".
        svideoInfo.setTitle(new File(file).getName());//设置上传视频的标题
        svideoInfo.setDesc("");//设置上传视频的描述
        svideoInfo.setCateId(1);//设置上传视频的分类
        // Transcoding is requested and the video is sent in parts of 1,048,576 bytes (1 MiB).
        return new VodSessionCreateInfo.Builder()
                .setImagePath(thumb)//传入用来当做封面的图片路径
                .setVideoPath(file)//传入要上传的视频
                .setAccessKeyId(mOSSConfigBean.getCredentials().getAccessKeyId())
                .setAccessKeySecret(mOSSConfigBean.getCredentials().getAccessKeySecret())
                .setSecurityToken(mOSSConfigBean.getCredentials().getSecurityToken())
                .setExpriedTime(mOSSConfigBean.getCredentials().getExpiration())
                .setRequestID(mOSSConfigBean.getRequestId())
                .setIsTranscode(true)//是否转码
                .setSvideoInfo(svideoInfo)//设置视频标题、分类等信息
                .setPartSize(1048576)
                .setVodHttpClientConfig(config)
                .build();
    }


    /**
     * Each forwarded event checks callback for null, so with a null callback the upload only logs
     * and shows the retry toast.
     */
    public void upload(String file, String thumb, OSSConfigBean mOSSConfigBean, final UploadCallback callback) {
        if (uploadClient == null) {
            initClient();
        }
        uploadClient.uploadWithVideoAndImg(buildSessionInfo(file, thumb, mOSSConfigBean), new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                //上传成功回调
                Log.d("ossupload", "onUploadSucceedvideoId:" + videoId + "imageUrl" + imageUrl);
                if (callback != null) {
                    callback.onSucceed(videoId, imageUrl);
                }
            }

            @Override
            public void onUploadFailed(String code, String message) {
                //上传失败回调
                Log.d("ossupload", "onUploadFailedcode" + code + "message" + message);
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }

            // Percent comes from truncating integer division done in long, so large files do not
            // overflow: 3,499,999 of 10,000,000 bytes gives 349,999,900 / 10,000,000 = 34.
            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                //进度回调
                int p = (int) (uploadedSize * 100 / totalSize);
                Log.d("ossupload", "onUploadProgress" + p);
                if (callback != null) {
                    callback.onProgress(p);
                }

            }

            @Override
            public void onSTSTokenExpried() {
                //sts过期回调
                Log.d("ossupload", "onSTSTokenExpried");
                if (callback != null) {
                    callback.onSTSTokenExpired();
                }
            }

            // A retry shows a long toast through the application context and is logged, but
            // UploadCallback hears nothing of it.
            @Override
            public void onUploadRetry(String code, String message) {
                Toast.makeText(AppContextHolder.application, "发送超时！正在重试", Toast.LENGTH_LONG).show();
                //开始重试回调
                Log.d("ossupload", "onUploadRetrycode" + code + "message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                //重试结束回调
                Log.d("ossupload", "onUploadRetryResume");
            }
        });

    }

    /**
     * Has no effect when the client is null; otherwise passes key id, secret, security token and
     * expiration in that order.
     */
    public void refreshToken(OSSTokenBean mOSSTokenBean) {
        if (uploadClient != null) {
            uploadClient.refreshSTSToken(
                    mOSSTokenBean.getAccessKeyId(),
                    mOSSTokenBean.getAccessKeySecret(),
                    mOSSTokenBean.getSecurityToken(),
                    mOSSTokenBean.getExpiration());
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
