/*
 * Reacts to scrolling of the moments list in two ways. It shows or hides the divider under the
 * title bar by scroll offset. It also tracks which row is first on screen in the screen's
 * bannerPosition. When that row changes, the banner row that was first gets its indicator shown
 * again. A banner row now at the top is handed to DynamicListIndicatorHider on the main thread
 * after a two-second timer.
 */
package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class DynamicListScrollListener
  extends RecyclerView.OnScrollListener
{
  final DynamicListActivity screen;
  
  DynamicListScrollListener(DynamicListActivity screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    // computeVerticalScrollOffset is in pixels, so it is compared with 0.5dp converted through
    // dpToPx.
    int offset = recyclerView.computeVerticalScrollOffset();
    // The divider appears after 0.5dp of scroll, and only while the title bar is visible.
    if (offset >= DensityUtil.dpToPx(screen.activity, 0.5F))
    {
      if (screen.titleBar.getVisibility() == View.VISIBLE) {
        screen.titleDivider.setVisibility(View.VISIBLE);
      }
    }
    else {
      screen.titleDivider.setVisibility(View.GONE);
    }
    int firstVisible = screen.layoutManager.findFirstVisibleItemPosition();
    // Banner work runs only when the first visible row changes; scrolling within the same row
    // skips it.
    if (firstVisible != screen.bannerPosition)
    {
      LMBanners banners = (LMBanners)screen.adapter.getViewByPosition(screen.bannerPosition, R.id.banner);
      // The indicator is shown again only for a banner that is still laid out and has more than
      // one page.
      if ((banners != null) && (banners.getData() != null) && (banners.getData().size() > 1)) {
        banners.getTvIndicator().setVisibility(View.VISIBLE);
      }
      // bannerPosition is updated here, so the next scroll compares against the row now at the
      // top.
      screen.bannerPosition = firstVisible;
      // A null lookup means that row has no banner view, so no timer is started.
      if (screen.adapter.getViewByPosition(firstVisible, R.id.banner) != null)
      {
        banners = (LMBanners)screen.adapter.getViewByPosition(firstVisible, R.id.banner);
        // hide the indicator of the newly visible banner after two seconds
        Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DynamicListIndicatorHider(this, banners));
      }
    }
  }
}
