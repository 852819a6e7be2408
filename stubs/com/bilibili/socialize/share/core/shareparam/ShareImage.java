// Stand-in for the BiliShare share SDK (com.bilibili.socialize) image of a share: a bitmap, a
// drawable resource, a URL or path, or a file.
package com.bilibili.socialize.share.core.shareparam;

import android.graphics.Bitmap;

import java.io.File;

public class ShareImage {

    private Bitmap bitmap;
    private int resId;
    private String url;
    private File file;

    public ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImage(int resId) {
        this.resId = resId;
    }

    public ShareImage(String url) {
        this.url = url;
    }

    public ShareImage(File file) {
        this.file = file;
    }
}
