/*
 * Receives the width and height Glide resolves for an image target on the share screen and writes
 * them to the log.
 */
package com.cyrivio.myhome.life;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;

class ImageSizeCallback implements SizeReadyCallback {
    final ShareImageActivity activity;

    ImageSizeCallback(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeReady(int width, int height) {
        // Width and height are joined with a question mark, so 720 by 1280 logs as
        // onSizeReady720?1280.
        LogUtil.info("onSizeReady" + width + "?" + height);
        if (height > DensityUtil.getScreenHeight(activity) * 0.6) {

        }
    }
}
