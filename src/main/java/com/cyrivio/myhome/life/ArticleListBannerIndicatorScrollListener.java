/*
 * Shows the page indicator of a banner that reaches the top of the article list, then hides it two
 * seconds later. On each scroll callback it compares the first visible position with the value
 * stored on the activity, so work runs only when that position changes. If the row at the new
 * position holds a banner view, the indicator is made visible when the banner has more than one
 * item. A timer on the io scheduler, observed on the main thread, then hands the banner to
 * ArticleListBannerIndicatorHider, which sets the indicator to GONE.
 */
package com.cyrivio.myhome.life;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class ArticleListBannerIndicatorScrollListener extends RecyclerView.OnScrollListener {
    final ArticleListActivity screen;
    final LinearLayoutManager layoutManager;

    ArticleListBannerIndicatorScrollListener(ArticleListActivity screen, LinearLayoutManager layoutManager) {
        this.screen = screen;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position != this.screen.lastFirstVisiblePosition) {
            this.screen.lastFirstVisiblePosition = position;
            // A null result means the first visible row has no banner view, so nothing is shown
            // and no timer starts.
            if (this.screen.adapter.getViewByPosition(position, R.id.banner)!=null) {
                LMBanners banners = (LMBanners) this.screen.adapter.getViewByPosition(position, R.id.banner);
                if (banners.getData()!=null && banners.getData().size()>1){
                    banners.getTvIndicator().setVisibility(View.VISIBLE);
                }
                Observable
                        .timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ArticleListBannerIndicatorHider(this, banners));
            }
        }
        LogUtil.info("position=" + position);
    }
}
