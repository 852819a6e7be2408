/*
 * Hides the system bars through the activity's immersion bar when the image viewer reports state
 * 3, and shows them again on state 4. Other states leave the bars unchanged.
 */
package com.cyrivio.myhome.me;

import android.net.Uri;
import android.widget.ImageView;

import com.gyf.immersionbar.BarHide;
import com.cyrivio.myhome.view.image.ImageViewer;

class HomepageImageViewerListener implements ImageViewer.Listener {
    final HomepageActivity activity;

    HomepageImageViewerListener(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(ImageViewer viewer, int position, Uri uri, int state) {
        if (state == 3) {
            this.activity.immersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        } else if (state == 4) {
            this.activity.immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
        }
    }

    @Override
    public void onScaleChanged(ImageViewer viewer, ImageView imageView, int position, Uri uri, float mainScale, int degrees) {
    }
}
