package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class DynamicListActivity$8
  extends RecyclerView.OnScrollListener
{
  final DynamicListActivity this$0;
  
  DynamicListActivity$8(DynamicListActivity paramDynamicListActivity)
  {
    this.this$0 = paramDynamicListActivity;
  }
  
  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2)
  {
    super.onScrolled(paramRecyclerView, paramInt1, paramInt2);
    paramInt1 = paramRecyclerView.computeVerticalScrollOffset();
    // The divider appears after 0.5dp of scroll, and only while the title bar is visible (0 is
    // View.VISIBLE).
    if (paramInt1 >= DensityUtil.dpToPx(this.this$0.activity, 0.5F))
    {
      if (this.this$0.titleBar.getVisibility() == 0) {
        this.this$0.titleDivider.setVisibility(0);
      }
    }
    else {
      this.this$0.titleDivider.setVisibility(8);
    }
    paramInt1 = this.this$0.layoutManager.findFirstVisibleItemPosition();
    // bannerPosition holds the last first-visible position. Work is done only when that position
    // changes.
    if (paramInt1 != this.this$0.bannerPosition)
    {
      LMBanners localLMBanners = (LMBanners)this.this$0.adapter.getViewByPosition(this.this$0.bannerPosition, R.id.banner);
      // The previous banner's indicator comes back only when it has more than one page.
      if ((localLMBanners != null) && (localLMBanners.getData() != null) && (localLMBanners.getData().size() > 1)) {
        localLMBanners.getTvIndicator().setVisibility(0);
      }
      // The position is updated before the timer starts, so the next scroll compares against the
      // new value.
      this.this$0.bannerPosition = paramInt1;
      if (this.this$0.adapter.getViewByPosition(paramInt1, R.id.banner) != null)
      {
        localLMBanners = (LMBanners)this.this$0.adapter.getViewByPosition(paramInt1, R.id.banner);
        // hide the indicator of the newly visible banner after two seconds
        Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DynamicListActivity$8$1(this, localLMBanners));
      }
    }
  }
}
