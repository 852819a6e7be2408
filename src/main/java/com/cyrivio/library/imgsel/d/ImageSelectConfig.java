/*
 * Holds the picker options (single or multi selection, cropping, crop aspect and output size, save
 * directory), built through the nested Builder. It is Serializable so it can be carried as an
 * extra. Builder setters chain, and build() copies every builder field into a new config.
 */
package com.cyrivio.library.imgsel.d;

import android.os.Environment;

import com.cyrivio.library.imgsel.e.FileUtils;

import java.io.Serializable;

public class ImageSelectConfig implements Serializable {
    public boolean multiMode;
    public boolean crop;
    /**
     * These initial values never survive, because the only constructor overwrites all of them from
     * the Builder, whose defaults are 1:1 and 400x400.
     */
    public int aspectX = 1;
    public int aspectY = 1;
    public int cropWidth = 500;
    public int cropHeight = 500;
    private String savePath;

    public ImageSelectConfig(Builder builder) {
        crop = builder.crop;
        multiMode = builder.multiMode;
        savePath = builder.savePath;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
    }

    public static class Builder implements Serializable {
        private boolean crop = false;
        private boolean multiMode = true;
        private String savePath;
        private int aspectX = 1;
        private int aspectY = 1;
        private int cropWidth = 400;
        private int cropHeight = 400;

        public Builder() {
            // This runs on every Builder creation, so creating one already makes a directory:
            // /Camera under external storage when mounted, else under the system root directory.
            if (FileUtils.isSdCardMounted()) {
                savePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Camera";
            } else {
                savePath = Environment.getRootDirectory()
                        .getAbsolutePath() + "/Camera";
            }
            FileUtils.createDir(savePath);
        }

        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder setMultiMode(boolean multi) {
            multiMode = multi;
            return this;
        }

        /**
         * Values are stored as given with no checks, so zero or negative sizes go straight into
         * the config.
         */
        public Builder setCropRatioAndSize(int aspectX, int aspectY, int cropWidth, int cropHeight) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            return this;
        }


        public ImageSelectConfig build() {
            return new ImageSelectConfig(this);
        }
    }

}
