/*
 * Receives the timer that ArticleListScrollListener starts when a banner row becomes the first
 * visible item. When the timer completes, it hides that banner's indicator.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ArticleListBannerObserver implements Observer {
final ArticleListScrollListener owner;
final LMBanners banner;

    ArticleListBannerObserver(ArticleListScrollListener owner, LMBanners banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    public void onTick(Long aLong) {
    }

    // 计时结束，隐藏轮播图指示器
    @Override
    public void onComplete() {

        banner.getTvIndicator().setVisibility(View.GONE);

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object obj) {
        // The timer emits Long values, so this unchecked cast holds for it.
        onTick((Long) obj);
    }


}
