package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.view.lbanners.LMBanners;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes the two-second timer started on scroll; only completion has an effect.
 */
class ArticleListActivity$6$1 implements Observer {
    final /* synthetic */ ArticleListActivity$6 this$1;
    final /* synthetic */ LMBanners val$banners;

    ArticleListActivity$6$1(ArticleListActivity$6 this$1, LMBanners val$banners) {
        this.this$1 = this$1;
        this.val$banners = val$banners;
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
        // The timer emits once and then completes, so the indicator hides about two seconds after
        // the scroll that showed it.
        val$banners.getTvIndicator().setVisibility(View.GONE);
    }

    @Override
    public void onNext(Object o) {
        this.onTick((Long) o);
    }
}
