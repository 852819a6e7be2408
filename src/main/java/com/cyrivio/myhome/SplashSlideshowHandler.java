package com.cyrivio.myhome;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the splash slideshow with two message types that schedule each other. Message 1 shows the
 * current pair and queues 2 after 2000 ms. Message 2 animates to the next pair and queues 1 after
 * 1500 ms. The cycle never ends on its own.
 */
class SplashSlideshowHandler
  extends Handler
{
  final SplashActivity this$0;

  SplashSlideshowHandler(SplashActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // show the pair of images for the current step, then swap after 2s
      if (this.this$0.step % 2 == 0)
      {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden pair keeps its layout space.
        this.this$0.upperImageA.setVisibility(0);
        this.this$0.lowerImageA.setVisibility(0);
        this.this$0.upperImageB.setVisibility(4);
        this.this$0.lowerImageB.setVisibility(4);
      }
      else
      {
        this.this$0.upperImageA.setVisibility(4);
        this.this$0.lowerImageA.setVisibility(4);
        this.this$0.upperImageB.setVisibility(0);
        this.this$0.lowerImageB.setVisibility(0);
      }
      this.this$0.handler.sendEmptyMessageDelayed(2, 2000L);
      break;
    case 2:
      // load the next images into the hidden pair and cross-animate both pairs
      if (this.this$0.step % 2 == 0)
      {
        // The next image is loaded into the hidden pair before the animations start. The index
        // wraps: step 4 with imageCount 5 gives index 0.
        this.this$0.upperImageB.setImageResource(this.this$0.upperImages[((this.this$0.step + 1) % this.this$0.imageCount)]);
        this.this$0.lowerImageB.setImageResource(this.this$0.lowerImages[((this.this$0.step + 1) % this.this$0.imageCount)]);
        this.this$0.upperImageA.startAnimation(this.this$0.upperOutAnimation);
        this.this$0.lowerImageA.startAnimation(this.this$0.lowerOutAnimation);
        this.this$0.upperImageB.startAnimation(this.this$0.upperInAnimation);
        this.this$0.lowerImageB.startAnimation(this.this$0.lowerInAnimation);
      }
      else
      {
        this.this$0.upperImageA.setImageResource(this.this$0.upperImages[((this.this$0.step + 1) % this.this$0.imageCount)]);
        this.this$0.lowerImageA.setImageResource(this.this$0.lowerImages[((this.this$0.step + 1) % this.this$0.imageCount)]);
        this.this$0.upperImageB.startAnimation(this.this$0.upperOutAnimation);
        this.this$0.lowerImageB.startAnimation(this.this$0.lowerOutAnimation);
        this.this$0.upperImageA.startAnimation(this.this$0.upperInAnimation);
        this.this$0.lowerImageA.startAnimation(this.this$0.lowerInAnimation);
      }
      this.this$0.handler.sendEmptyMessageDelayed(1, 1500L);
      // step only advances after the cross-fade, so the next message 1 shows the pair that was
      // just loaded.
      this.this$0.step++;
      break;
    default:
      break;
    }
  }
}
