/*
 * Drives the splash slideshow with two messages that schedule each other on the activity's
 * handler, flipping between two stacked image pairs, A and B. Message 1 shows the pair chosen by
 * the parity of activity.step and queues message 2 after 2 s. Message 2 loads the next images into
 * the hidden pair, animates the pairs across, queues message 1 after 1.5 s and advances step. One
 * message 1 therefore starts a cycle of 3.5 s per image, which repeats while those messages stay
 * queued.
 */
package com.cyrivio.myhome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SplashSlideshowHandler
  extends Handler
{
  final SplashActivity activity;

  SplashSlideshowHandler(SplashActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // show the pair of images for the current step, then swap after 2s
      if (activity.step % 2 == 0)
      {
        // INVISIBLE, not GONE, so the hidden pair keeps its layout space.
        activity.upperImageA.setVisibility(View.VISIBLE);
        activity.lowerImageA.setVisibility(View.VISIBLE);
        activity.upperImageB.setVisibility(View.INVISIBLE);
        activity.lowerImageB.setVisibility(View.INVISIBLE);
      }
      else
      {
        activity.upperImageA.setVisibility(View.INVISIBLE);
        activity.lowerImageA.setVisibility(View.INVISIBLE);
        activity.upperImageB.setVisibility(View.VISIBLE);
        activity.lowerImageB.setVisibility(View.VISIBLE);
      }
      activity.handler.sendEmptyMessageDelayed(2, 2000L);
      break;
    case 2:
      // load the next images into the hidden pair and cross-animate both pairs
      if (activity.step % 2 == 0)
      {
        // The index wraps by imageCount, which must be nonzero: with three images and step 2,
        // index 0 is loaded into pair B.
        activity.upperImageB.setImageResource(activity.upperImages[((activity.step + 1) % activity.imageCount)]);
        activity.lowerImageB.setImageResource(activity.lowerImages[((activity.step + 1) % activity.imageCount)]);
        activity.upperImageA.startAnimation(activity.upperOutAnimation);
        activity.lowerImageA.startAnimation(activity.lowerOutAnimation);
        activity.upperImageB.startAnimation(activity.upperInAnimation);
        activity.lowerImageB.startAnimation(activity.lowerInAnimation);
      }
      else
      {
        activity.upperImageA.setImageResource(activity.upperImages[((activity.step + 1) % activity.imageCount)]);
        activity.lowerImageA.setImageResource(activity.lowerImages[((activity.step + 1) % activity.imageCount)]);
        activity.upperImageB.startAnimation(activity.upperOutAnimation);
        activity.lowerImageB.startAnimation(activity.lowerOutAnimation);
        activity.upperImageA.startAnimation(activity.upperInAnimation);
        activity.lowerImageA.startAnimation(activity.lowerInAnimation);
      }
      activity.handler.sendEmptyMessageDelayed(1, 1500L);
      // Incremented after the swap so that the next message 1 uses parity to show the pair that
      // was just filled.
      activity.step++;
      break;
    default:
      break;
    }
  }
}
