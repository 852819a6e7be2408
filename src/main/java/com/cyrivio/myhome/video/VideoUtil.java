package com.cyrivio.myhome.video;

import android.media.MediaMetadataRetriever;

import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.Locale;

/**
 * Length of a local video file and its "mm:ss" text, as the image selector's video cells show it.
 */
public class VideoUtil {

    /**
     * The length in milliseconds, or 0 when the file has none that can be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            ErrorReporter.reportWithTag("catch", e, "getDuration");
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "getDurationRelease");
            }
        }
    }

    /**
     * 65000 ms gives "01:05"; an hour or more gives "1:01:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
