/*
 * Watches list scrolling for a change in the first visible item. When the new first item is a row
 * holding a banner, it shows the banner's indicator and starts a two-second timer whose observer
 * hides it again. The activity's lastFirstVisiblePosition limits this work to once per change of
 * first visible item rather than once per scroll event.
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

/**
 * Recyclerview 滚动监听
 */
class ArticleListScrollListener extends RecyclerView.OnScrollListener {
    final ArticleListActivity activity;
    final LinearLayoutManager layoutManager;

    ArticleListScrollListener(ArticleListActivity activity, LinearLayoutManager layoutManager) {

        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position != activity.lastFirstVisiblePosition) {
            activity.lastFirstVisiblePosition = position;
            if (activity.adapter.getViewByPosition(position, R.id.banner) != null) {
                LMBanners banner = (LMBanners) activity.adapter.getViewByPosition(position, R.id.banner);
                // The indicator is shown only when the banner has more than one entry; a
                // single-entry banner keeps its current state. The hide timer starts in both
                // cases.
                if (banner.getData() != null && banner.getData().size() > 1) {
                    banner.getTvIndicator().setVisibility(View.VISIBLE);
                }
                // Results are observed on the main thread because the observer changes a view's
                // visibility.
                Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ArticleListBannerObserver(this, banner));
            }
        }
        LogUtil.info("position=" + position);

    }

}
