/*
 * Hides the system bars when the event image viewer starts displaying an image, and shows them
 * again once it finishes hiding, both through the activity's immersionBar. Other states are
 * ignored.
 */
package com.cyrivio.myhome.event;

import android.net.Uri;
import android.widget.ImageView;

import com.gyf.immersionbar.BarHide;
import com.cyrivio.myhome.view.ielse.ImageWatcher;

class EventImageStateListener implements ImageWatcher.OnStateChangedListener {
    final EventActivity activity;

    EventImageStateListener(EventActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {
      if (state == ImageWatcher.STATE_ENTER_DISPLAYING) {
        this.activity.immersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        return;
      } 
      if (state == ImageWatcher.STATE_EXIT_HIDING)
        this.activity.immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init(); 
    }
    
    @Override
    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int state) {}
}
