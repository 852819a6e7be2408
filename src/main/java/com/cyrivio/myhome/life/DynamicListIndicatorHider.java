/*
 * Observes an RxJava stream and hides the banner's indicator text when the stream completes.
 * Emitted values go to onTick, which does nothing, and errors are ignored.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DynamicListIndicatorHider
  implements Observer
{
  final DynamicListScrollListener owner;
  final LMBanners banners;
  
  DynamicListIndicatorHider(DynamicListScrollListener owner, LMBanners banners)
  {
    this.owner = owner;
    this.banners = banners;
  }
  
  public void onTick(Long tick) {}
  
  @Override
  public void onComplete()
  {
    // A null banner makes completion do nothing.
    if (banners != null) {
      banners.getTvIndicator().setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onError(Throwable error) {}
  
  @Override
  public void onNext(Object value)
  {
    onTick((Long)value);
  }
  
  @Override
  public void onSubscribe(Disposable disposable) {}
}
