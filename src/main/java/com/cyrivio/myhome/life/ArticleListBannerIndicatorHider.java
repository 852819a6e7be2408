/*
 * Hides a banner's indicator text once the two-second timer started by
 * ArticleListBannerIndicatorScrollListener finishes. Only onComplete does visible work, setting
 * the indicator to GONE after the timer's single tick. onNext hands the tick to onTick, which does
 * nothing, and subscription and errors are ignored.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ArticleListBannerIndicatorHider implements Observer {
    final ArticleListBannerIndicatorScrollListener scrollListener;
    final LMBanners banners;

    ArticleListBannerIndicatorHider(ArticleListBannerIndicatorScrollListener scrollListener, LMBanners banners) {
        this.scrollListener = scrollListener;
        this.banners = banners;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onTick(Long aLong) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        banners.getTvIndicator().setVisibility(View.GONE);
    }

    @Override
    public void onNext(Object o) {
        // The cast relies on the timer emitting a Long.
        this.onTick((Long) o);
    }
}
