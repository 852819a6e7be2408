package com.cyrivio.myhome.event;

import android.net.Uri;
import android.widget.ImageView;

import com.gyf.immersionbar.BarHide;
import com.cyrivio.myhome.view.ielse.ImageWatcher;

class EventImageStateListener implements ImageWatcher.OnStateChangedListener {
    final EventActivity activity;

    EventImageStateListener(EventActivity paramEventActivity) {
        this.activity=paramEventActivity;
    }
    
    @Override
    public void onStateChanged(ImageWatcher paramImageWatcher, int paramInt1, Uri paramUri, int paramInt2) {
      // State 3 hides the system bars and state 4 shows them again. Any other state leaves them as
      // they are.
      if (paramInt2 == 3) {
        this.activity.immersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        return;
      } 
      if (paramInt2 == 4)
        this.activity.immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init(); 
    }
    
    /**
     * Intermediate updates are ignored.
     */
    @Override
    public void onStateChangeUpdate(ImageWatcher paramImageWatcher, ImageView paramImageView, int paramInt1, Uri paramUri, float paramFloat, int paramInt2) {}
}
