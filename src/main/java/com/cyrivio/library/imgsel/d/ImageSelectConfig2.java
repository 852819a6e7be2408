package com.cyrivio.library.imgsel.d;

/**
 * 图片列表的配置. It is a camera config too (crop, multiMode and the crop ratio and size come from
 * ImageSelectConfig), so the list's camera cell hands it on to the camera screen.
 */
public class ImageSelectConfig2 extends ImageSelectConfig {
    public boolean showCamera;
    public boolean showVideo;
    public boolean rememberSelected;
    public boolean enablePreview;
    public boolean rectCrop;
    /**
     * Kept with the config; the list applies no filter of its own.
     */
    public boolean needFilter;
    public int maxCount;
    /**
     * Whether the grid and the preview show the selection badges; the list screen sets it from
     * multiMode when it opens.
     */
    public boolean showCheckBox;

    public ImageSelectConfig2(ImageSelectConfigBuilder builder) {
        super(builder);
        showCamera = builder.showCamera;
        showVideo = builder.showVideo;
        rememberSelected = builder.rememberSelected;
        enablePreview = builder.enablePreview;
        rectCrop = builder.rectCrop;
        needFilter = builder.needFilter;
        maxCount = builder.maxCount;
    }

    /**
     * The setters come in the several names the callers use; each pair sets one value.
     */
    public static class ImageSelectConfigBuilder extends ImageSelectConfig.Builder {
        private boolean showCamera = true;
        private boolean showVideo = true;
        private boolean rememberSelected = false;
        private boolean enablePreview = true;
        private boolean rectCrop = true;
        private boolean needFilter = false;
        private int maxCount = 9;

        public ImageSelectConfigBuilder multiSelect(boolean multi) {
            setMultiMode(multi);
            return this;
        }

        public ImageSelectConfigBuilder multiMode(boolean multi) {
            return multiSelect(multi);
        }

        public ImageSelectConfigBuilder crop(boolean crop) {
            setCrop(crop);
            return this;
        }

        public ImageSelectConfigBuilder needCrop(boolean crop) {
            return crop(crop);
        }

        public ImageSelectConfigBuilder cropEnabled(boolean crop) {
            return crop(crop);
        }

        public ImageSelectConfigBuilder cropSize(int aspectX, int aspectY, int cropWidth, int cropHeight) {
            setCropRatioAndSize(aspectX, aspectY, cropWidth, cropHeight);
            return this;
        }

        /**
         * false crops to the oval inside the crop rectangle.
         */
        public ImageSelectConfigBuilder rectCrop(boolean rectCrop) {
            this.rectCrop = rectCrop;
            return this;
        }

        public ImageSelectConfigBuilder showCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public ImageSelectConfigBuilder needCamera(boolean showCamera) {
            return showCamera(showCamera);
        }

        public ImageSelectConfigBuilder cameraEnabled(boolean showCamera) {
            return showCamera(showCamera);
        }

        public ImageSelectConfigBuilder showVideo(boolean showVideo) {
            this.showVideo = showVideo;
            return this;
        }

        public ImageSelectConfigBuilder rememberSelected(boolean remember) {
            this.rememberSelected = remember;
            return this;
        }

        public ImageSelectConfigBuilder keepSelected(boolean remember) {
            return rememberSelected(remember);
        }

        public ImageSelectConfigBuilder enablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public ImageSelectConfigBuilder needFilter(boolean needFilter) {
            this.needFilter = needFilter;
            return this;
        }

        public ImageSelectConfigBuilder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public ImageSelectConfigBuilder maxNum(int maxCount) {
            return maxCount(maxCount);
        }

        @Override
        public ImageSelectConfig2 build() {
            return new ImageSelectConfig2(this);
        }
    }
}
