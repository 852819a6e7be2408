/*
 * Holds a banner image with its size and redirect link, plus an optional right-side image and link
 * that are set afterwards through setRightData.
 */
package com.cyrivio.myhome.mall.bean;

public class Tab618 {
    private String image;
    private ImageSize imageSize;
    private String redirect_url;

    public String getImage() {
        return image;
    }

    public String getRedirectUrl() {
        return redirect_url;
    }

    /**
     * Height over width in float, widened to double, e.g. 300 over 750 gives 0.4; a zero width
     * returns 1 instead of an infinite or NaN ratio.
     */
    public double getHwRatio() {
        if (0 == imageSize.getWidth()) {
            return 1;
        } else {
            return imageSize.getHeight() * 1.0f / imageSize.getWidth();
        }
    }

    private String rightImg;
    private String rightRedirectUrl;

    public void setRightData(String img, String url) {
        rightImg = img;
        rightRedirectUrl = url;
    }

    public String getRightImg() {
        return rightImg;
    }

    public String getRightRedirectUrl() {
        return rightRedirectUrl;
    }

    public static class ImageSize {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

}
