/*
 * Decides which child views keep horizontal drags instead of letting the pager turn the page.
 * canScroll reports true for the registered recyclerView and findRecyclerView, for the current
 * banners, and for any IjkVideoView, so a drag that starts on them is not taken for paging. Before
 * each event reaches the pager, dispatchTouchEvent scans the rows of selectRecyclerView. If the
 * touch falls on a row's R.id.banner view, it stores that banner in banners, so canScroll checks
 * the banner actually under the finger. The setters must be called before touches arrive for the
 * checks to apply.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.view.lbanners.LMBanners;
import com.cyrivio.myhome.view.photoview.HackyViewPager;

public class SelectViewPage extends HackyViewPager {
    private boolean isScroll ;
    private RecyclerView recyclerView;
    private RecyclerView selectRecyclerView;
    private RecyclerView findRecyclerView;
    private LMBanners banners;
    public SelectViewPage(Context context) {
        super(context);
    }

    public SelectViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 已登记的RecyclerView、当前触摸的Banner以及视频播放控件自行处理横向滑动，不交给ViewPager翻页
     * */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Matching is by identity with the exact view that was registered. Descendants of these
        // views fall through to the default check.
        if(recyclerView != null && v == recyclerView) {
            return true;
        }
        if(findRecyclerView != null && v == findRecyclerView) {
            return true;
        }
        // banners holds the last banner touched. It is replaced on a later hit but never cleared
        // here.
        if(banners != null && v == banners) {
            LogUtil.info("nmnmnn");
            return true;
        }
        if (v instanceof IjkVideoView) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }


    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. For
     * example, a view at left 100 and width 200 accepts rawX from 100 to 300.
     */
    private boolean isTouchInside(View targetView, MotionEvent event) {

        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        if (event.getRawX() < left || event.getRawX() > left + targetView.getWidth() || event.getRawY() < top || event.getRawY() > top + targetView.getHeight()) {
            return false;
        }
        return true;
    }
    public void setSelectRecyclerView(RecyclerView selectRecyclerView) {
        this.selectRecyclerView = selectRecyclerView;
    }
    /**
     * This setter and setScrollRecyclerView write the same field, so the last call wins.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every event, ahead of the pager's interception, so banners is up to date when
        // canScroll is consulted. The scan stops at the first row whose banner contains the touch.
        if(selectRecyclerView != null) {
            for(int i = 0; i < selectRecyclerView.getChildCount(); i++){
                if(selectRecyclerView.getChildAt(i) instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) selectRecyclerView.getChildAt(i);
                    if(isTouchInside(viewGroup , ev)) {
                        LMBanners selectBanners = (LMBanners) viewGroup.findViewById(R.id.banner);
                        if(selectBanners != null && isTouchInside(selectBanners,ev)) {
                            setBanners(selectBanners);
                            break;
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setScrollRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setFindRecyclerView(RecyclerView recyclerView) {
        this.findRecyclerView = recyclerView;
    }
    public void setBanners(LMBanners banners) {
        this.banners = banners;
    }
}
