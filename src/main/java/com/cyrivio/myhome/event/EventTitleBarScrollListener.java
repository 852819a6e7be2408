package com.cyrivio.myhome.event;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.ViewLayoutListener;
import com.cyrivio.myhome.util.common.DensityUtil;

class EventTitleBarScrollListener implements ViewLayoutListener {
    final EventActivity activity;

    EventTitleBarScrollListener(EventActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onViewLayout(View view, int x, int y, int oldX, int oldY) {
        IjkVideoView videoPlayer = VideoViewManager.instance().getCurrentVideoPlayer();
        // y is the vertical scroll offset. At 0 or less the bar is fully opaque over the
        // image with white icons. Up to 300dp the alpha rises linearly, so 150dp gives 0.5 and the
        // icons keep their last state. Beyond that the bar is white with the default icons.
        if (y <= 0) {
          this.activity.titleBar.setBackgroundDrawable(ContextCompat.getDrawable(this.activity.context, R.mipmap.img_bg_product));
          this.activity.titleBar.setAlpha(1.0F);
          this.activity.backIcon.setImageResource(R.mipmap.nav_ic_return_white);
          this.activity.moreIcon.setImageResource(R.mipmap.nav_ic_operation_white);
        } else if (y <= DensityUtil.dpToPx(this.activity, 300.0F)) {
          float alpha = y * 1.0F / DensityUtil.dpToPx(this.activity, 300.0F);
          this.activity.titleBar.setBackgroundDrawable(ContextCompat.getDrawable(this.activity.context, R.mipmap.img_bg_product));
          this.activity.titleBar.setAlpha(alpha);
        } else {
          this.activity.titleBar.setBackgroundColor(-1);
          this.activity.titleBar.setAlpha(1.0F);
          this.activity.backIcon.setImageResource(R.mipmap.nav_ic_return);
          this.activity.moreIcon.setImageResource(R.mipmap.nav_ic_operation);
        } 
        // The bottom bar appears once the scroll reaches one screen height minus the title bar
        // height.
        if (y >= DensityUtil.getScreenHeight(this.activity) - this.activity.titleBar.getHeight()) {
          this.activity.bottomBar.setVisibility(View.VISIBLE);
        } else {
          this.activity.bottomBar.setVisibility(View.GONE);
        }
        // From half a screen down, any current video is paused and sent info 4.
        if (y >= DensityUtil.getScreenHeight(this.activity.context) / 2 && videoPlayer != null) {
          videoPlayer.pause();
          videoPlayer.sendInfo(4);
        }
    }
}
