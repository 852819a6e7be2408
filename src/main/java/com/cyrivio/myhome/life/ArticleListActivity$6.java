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

class ArticleListActivity$6 extends RecyclerView.OnScrollListener {
    final /* synthetic */ ArticleListActivity this$0;
    final /* synthetic */ LinearLayoutManager val$layoutManager;

    ArticleListActivity$6(ArticleListActivity this$0, LinearLayoutManager val$layoutManager) {
        this.this$0 = this$0;
        this.val$layoutManager = val$layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This can be RecyclerView.NO_POSITION (-1) while no row is laid out.
        int position = val$layoutManager.findFirstVisibleItemPosition();
        // onScrolled fires on every scroll step. This guard limits the banner work to changes of
        // the first visible row.
        if (position != this.this$0.lastFirstVisiblePosition) {
            this.this$0.lastFirstVisiblePosition = position;
            if (this.this$0.adapter.getViewByPosition(position, R.id.banner)!=null) {
                LMBanners banners = (LMBanners) this.this$0.adapter.getViewByPosition(position, R.id.banner);
                // The indicator appears only when there is more than one banner, but the timer
                // below hides it in every case.
                if (banners.getData()!=null && banners.getData().size()>1){
                    banners.getTvIndicator().setVisibility(View.VISIBLE);
                }
                // The timer waits on the io scheduler and delivers on the main thread, where views
                // may be touched. Each change of first row starts a new timer.
                Observable
                        .timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ArticleListActivity$6$1(ArticleListActivity$6.this, banners));
            }
        }
        LogUtil.info("position=" + position);
    }
}
