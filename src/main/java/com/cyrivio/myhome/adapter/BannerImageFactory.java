/*
 * Builds each banner page as a center-cropped ImageView and loads the ImageInfo's URL with Glide
 * behind a placeholder. Clicks go to the listener given at construction. If that listener handles
 * double clicks, taps are told apart by timing, using the lastTime field stored on the listener,
 * so every view this factory creates shares that state. Data that is not an ImageInfo yields a
 * blank image with no click handling.
 */
package com.cyrivio.myhome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.view.lbanners.LMBanners;
import com.cyrivio.myhome.view.lbanners.adapter.BannerViewCreator;

public class BannerImageFactory
  implements BannerViewCreator
{
  private WhCallback.OnWhClickListener listener;
  
  public BannerImageFactory(WhCallback.OnWhClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public View createView(LMBanners banners, Context context, final int position, Object data)
  {
    final ImageView image = new ImageView(context);
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    if ((data instanceof ImageInfo))
    {
      ImageInfo info = (ImageInfo)data;
      Glide.with(context).load(info.getImageUrl()).placeholder(R.drawable.bg_place_color).into(image);
      image.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          NBSEventTraceEngine.onClickEventEnter(view, this);
          if (BannerImageFactory.this.listener != null) {
            if ((BannerImageFactory.this.listener instanceof WhCallback.OnWhDoubleClickListener))
            {
              final WhCallback.OnWhDoubleClickListener doubleListener = (WhCallback.OnWhDoubleClickListener)BannerImageFactory.this.listener;
              if (doubleListener.lastTime == 0L)
              {
                // first tap: report a single click unless a second tap arrives within the interval
                final long clickTime = System.currentTimeMillis();
                doubleListener.lastTime = clickTime;
                view.postDelayed(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    // Still equal only if no second tap has reset lastTime. With an interval of
                    // 300 ms, a tap at 1000 and another at 1200 clears lastTime, so this runnable
                    // does nothing when it runs at 1300.
                    if (doubleListener.lastTime == clickTime)
                    {
                      doubleListener.lastTime = 0L;
                      BannerImageFactory.this.listener.onWhClick(image, position);
                    }
                  }
                }, doubleListener.interval);
              }
              else if (System.currentTimeMillis() - doubleListener.lastTime < doubleListener.interval)
              {
                doubleListener.lastTime = 0L;
                doubleListener.onWhDoubleClick(image, position);
              }
              else if (doubleListener.lastTime > 0L)
              {
                doubleListener.lastTime = 0L;
                BannerImageFactory.this.listener.onWhClick(image, position);
              }
            }
            else
            {
              BannerImageFactory.this.listener.onWhClick(image, position);
            }
          }
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    }
    return image;
  }
}
