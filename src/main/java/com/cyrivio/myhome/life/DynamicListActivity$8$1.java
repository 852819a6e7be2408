package com.cyrivio.myhome.life;

import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DynamicListActivity$8$1
  implements Observer
{
  final DynamicListActivity$8 this$1;
  final LMBanners val$banners;
  
  DynamicListActivity$8$1(DynamicListActivity$8 param8, LMBanners paramLMBanners)
  {
    this.this$1 = param8;
    this.val$banners = paramLMBanners;
  }
  
  /**
   * Ticks are ignored. Only completion hides the indicator.
   */
  public void onTick(Long paramLong) {}
  
  @Override
  public void onComplete()
  {
    // The banner was looked up when the timer started and may be null.
    if (this.val$banners != null) {
      this.val$banners.getTvIndicator().setVisibility(8);
    }
  }
  
  @Override
  public void onError(Throwable paramThrowable) {}
  
  @Override
  public void onNext(Object paramObject)
  {
    onTick((Long)paramObject);
  }
  
  @Override
  public void onSubscribe(Disposable paramDisposable) {}
}
