/*
 * Downloads an APK over HTTP into an "apk" folder under the external cache directory, then opens
 * the system installer on it. download() does the transfer on a new thread and reports each stage
 * by posting integer-coded messages to a main-looper Handler. The Handler turns those messages
 * into DownloadListener calls, so the listener runs on the UI thread. The saved file name comes
 * from the last path segment of the connection's URL and is stored in apkName, which install()
 * reads, so install() is meant to follow a finished download.
 */
package com.cyrivio.myhome.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    private Activity activity;
    private DownloadListener listener;

    private String apkName = null;
    private String apkDir;
    private Message pendingMessage;
    /**
     * Checked after each chunk is written; when true, the copy loop stops.
     */
    private boolean cancelled;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes match what the worker thread sends: 0 start, 1 content length in obj, 2
            // percent in arg1 and byte count in arg2, 3 error text in obj, 4 finish, 5 cancel.
            switch (msg.what) {
                case 0:
                    listener.onStart();
                    break;
                case 1:
                    listener.onLength((int) msg.obj);
                    break;
                case 2:
                    listener.onProgress(msg.arg1, msg.arg2);
                    break;
                case 3:
                    listener.onError(msg.obj.toString());
                    break;
                case 4:
                    listener.onFinish();
                    break;
                case 5:
                    listener.onCancel();
                    break;
            }
        }
    };

    public ApkDownloader(Activity activity, DownloadListener listener) {
        this.activity = activity;
        this.listener = listener;
        cancelled = false;

        // The folder is created up front so that both download() and install() can build file
        // paths from apkDir.
        String appDir = activity.getExternalCacheDir().getAbsolutePath();
        File dirFile = new File(appDir, "apk");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        apkDir = dirFile.getAbsolutePath();
    }

    public void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile resolves the file against the provider registered under this authority
            // string.
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.cyrivio.myhome.provider",
                    new File(apkDir + File.separator + apkName));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkDir + File.separator + apkName)),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    public void download(final String downloadUrl) {

        LogUtil.info("downloadUrl=" + downloadUrl);
        // Start is posted from the calling thread before the worker exists, so onStart is queued
        // ahead of every later callback.
        handler.sendEmptyMessage(0);
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                FileOutputStream out = null;
                InputStream is = null;
                try {
                    URL url = new URL(downloadUrl);
                    connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                    // getContentLength gives -1 when the server sends no length; the value goes to
                    // onLength and is the divisor for the percentage below.
                    int length = connection.getContentLength();
                    pendingMessage = handler.obtainMessage();
                    pendingMessage.what = 1;
                    pendingMessage.obj = length;
                    handler.sendMessage(pendingMessage);

                    // The name comes from the connection's URL rather than downloadUrl, and
                    // getFile includes any query string. For example, a path ending in
                    // "/app-release.apk" yields "app-release.apk".
                    String filePathUrl = connection.getURL().getFile();
                    apkName = filePathUrl.substring(filePathUrl.lastIndexOf('/') + 1);
                    LogUtil.info("apkName=" + apkName);
                    File updateDirFile = new File(apkDir + File.separator);
                    if (!updateDirFile.exists()) {
                        updateDirFile.mkdir();
                    }

                    File updateFile = new File(apkDir + File.separator + apkName);
                    // An existing copy with the same name is removed first; the FileOutputStream
                    // below creates the file anew.
                    if (updateFile.exists()) {
                        updateFile.delete();
                    } else {
                        updateFile.createNewFile();
                    }

                    is = connection.getInputStream();
                    out = new FileOutputStream(updateFile);
                    byte[] bytes = new byte[1024];
                    int count = 0;
                    int percent = 0;
                    do {
                        int readed = is.read(bytes);
                        count += readed;
                        // Percentage of the bytes read so far: a length of 204800 and a count of
                        // 102400 give 50. A message is sent only when this integer rises, so there
                        // are roughly 100 progress updates at most.
                        int per = (int) (((double) count / length) * 100);
                        if (per > percent) {
                            percent = per;
                            pendingMessage = handler.obtainMessage();
                            pendingMessage.what = 2;
                            pendingMessage.arg1 = per;
                            pendingMessage.arg2 = count;
                            handler.sendMessage(pendingMessage);
                        }
                        // A read of zero or less marks the end of the stream; finish is posted and
                        // the loop ends before writing anything more.
                        if (readed <= 0) {
                            handler.sendEmptyMessage(4);
                            break;
                        }

                        out.write(bytes, 0, readed);
                        // Cancellation is checked only after a chunk is written, so up to 1024
                        // more bytes reach the file.
                        if (cancelled) {
                            break;
                        }

                    } while (true);

                } catch (IOException e) {
                    // An IOException from any step is reported and then forwarded to the listener
                    // as an error carrying the exception's text.
                    ErrorReporter.reportException("catch", e);
                    pendingMessage = handler.obtainMessage();
                    pendingMessage.what = 3;
                    pendingMessage.obj = e.toString();
                    handler.sendMessage(pendingMessage);
                } finally {
                    // Runs on every exit path, including errors and cancellation, releasing the
                    // connection and both streams.
                    if (connection != null) {
                        connection.disconnect();
                    }

                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        ErrorReporter.reportException("catch", e);
                    }
                }
            }
        }).start();
    }

    /**
     * Every method is invoked on the main thread through the handler codes above.
     */
    public interface DownloadListener {

        void onStart();

        void onLength(int length);

        /**
         * percent is a whole number from 0 to 100, rounded down; count is the number of bytes read
         * so far.
         */
        void onProgress(int percent, int count);

        void onFinish();

        void onCancel();

        void onError(String errStr);
    }
}
