/*
 * Stacks a ViewPager of item pages with a dot row, a counter, a sound icon, a praise heart and a
 * praise hint in one FrameLayout. setAdapter stores the page builder and a listener, then setData
 * copies the items, installs a PagesAdapter and starts auto play. When looping, the adapter
 * reports LOOP_ROUNDS pages per item, and each pager position is mapped back to an item by modulo
 * before the counter, the dots or a listener see it. Auto play is one Runnable on a main-thread
 * handler that posts itself again while playing; a touch holds it back. Changing the loop or guide
 * mode rebuilds the adapter and keeps the current item.
 */
package com.cyrivio.myhome.view.lbanners;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.view.lbanners.adapter.BannerItemAdapter;
import com.cyrivio.myhome.view.lbanners.adapter.BannerViewCreator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable banner of pages built by an adapter from a list of items: optional loop and auto
 * play, a row of dots or an "n/m" counter, a heart shown on a double-tap praise, a one-time hint
 * that a double tap praises, and a sound icon for video pages.
 */
public class LMBanners extends FrameLayout {

    /**
     * Pages per item when looping; the pager starts in the middle round, leaving about 500 rounds
     * to swipe in either direction.
     */
    private static final int LOOP_ROUNDS = 1000;

    private final BannerPager viewPager;
    private final TextView tvIndicator;
    private final IndicatorLayout indicatorLayout;
    private final ImageView voiceImageView;
    private final ImageView praiseView;
    private final TextView praiseGuideView;

    /**
     * Filled from the caller's list on each setData; getData returns this list itself.
     */
    private final List<Object> data = new ArrayList<>();
    private BannerItemAdapter<Object> pageAdapter;
    private OnBannerPageListener pageListener;
    private OnPositionListener positionListener;

    private boolean canLoop = true;
    private boolean autoPlay = true;
    private boolean guideMode;
    /**
     * Set by startAutoPlay and cleared by stopAutoPlay; touch handling posts the play task again
     * only while it is set.
     */
    private boolean playing;
    private int durtion = 3000;
    private int indicatorBottomPadding;

    private ViewPager parentViewPage;
    private RecyclerView parentRecyclerView;
    private float downX;
    private float downY;

    private String buryingPage;
    private String buryingType;
    private String buryingId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward and posts itself again, so each step comes one durtion after
            // the last; the loop ends once playing is cleared or fewer than two items remain.
            if (playing && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, durtion);
            }
        }
    };

    public LMBanners(Context context) {
        this(context, null);
    }

    public LMBanners(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMBanners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;

        viewPager = new BannerPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new IndicatorLayout(context);
        indicatorLayout.setId(R.id.indicatorLayoutBottom);
        indicatorLayout.setDotRes(R.drawable.banner_dot_selected, R.drawable.banner_dot_normal);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        addView(indicatorLayout, dotsParams);

        tvIndicator = new TextView(context);
        tvIndicator.setTextColor(Color.WHITE);
        tvIndicator.setTextSize(12);
        tvIndicator.setBackgroundResource(R.drawable.banner_counter_bg);
        int padH = (int) (8 * density);
        int padV = (int) (2 * density);
        tvIndicator.setPadding(padH, padV, padH, padV);
        tvIndicator.setVisibility(GONE);
        LayoutParams counterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        counterParams.topMargin = counterParams.rightMargin = (int) (12 * density);
        addView(tvIndicator, counterParams);

        voiceImageView = new ImageView(context);
        voiceImageView.setImageResource(R.drawable.banner_voice);
        voiceImageView.setVisibility(GONE);
        int voiceSize = (int) (28 * density);
        LayoutParams voiceParams = new LayoutParams(voiceSize, voiceSize, Gravity.BOTTOM | Gravity.END);
        voiceParams.bottomMargin = voiceParams.rightMargin = (int) (12 * density);
        addView(voiceImageView, voiceParams);

        praiseView = new ImageView(context);
        praiseView.setImageResource(R.drawable.banner_praise);
        praiseView.setVisibility(GONE);
        int praiseSize = (int) (80 * density);
        addView(praiseView, new LayoutParams(praiseSize, praiseSize, Gravity.CENTER));

        praiseGuideView = new TextView(context);
        praiseGuideView.setText(R.string.banner_praise_guide);
        praiseGuideView.setTextColor(Color.WHITE);
        praiseGuideView.setGravity(Gravity.CENTER);
        // Black at 60% alpha behind the hint text.
        praiseGuideView.setBackgroundColor(0x99000000);
        praiseGuideView.setVisibility(GONE);
        praiseGuideView.setOnClickListener(v -> closePraiseGuide());
        addView(praiseGuideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the pager position to an item: with 4 items, pager position 2003 is item 3.
                int real = toRealPosition(position);
                showPosition(real);
                if (pageListener != null) {
                    pageListener.onPageSelected(real);
                }
                if (positionListener != null) {
                    positionListener.onPosition(real);
                }
            }
        });
    }

    // ---------------------------------------------------------------- data

    @SuppressWarnings("unchecked")
    public <T> void setAdapter(BannerItemAdapter<T> adapter, List<T> list) {
        // The unchecked cast lets one field hold an adapter for any item type; createView only
        // receives items from data, which comes from the list passed with that adapter.
        pageAdapter = (BannerItemAdapter<Object>) adapter;
        // Each setAdapter clears the listener kind it does not take, so at most one of the two
        // listeners hears page changes.
        pageListener = null;
        positionListener = null;
        setData(list);
    }

    public void setAdapter(BannerViewCreator creator, List<?> list, OnBannerPageListener listener) {
        pageAdapter = creator::getView;
        pageListener = listener;
        positionListener = null;
        setData(list);
    }

    public void setAdapter(BannerViewCreator creator, List<?> list, OnPositionListener listener) {
        pageAdapter = creator::getView;
        pageListener = null;
        positionListener = listener;
        setData(list);
    }

    private void setData(List<?> list) {
        // Stops the old play task before the pages change, so it cannot step the new pager early.
        stopAutoPlay();
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        viewPager.setAdapter(new PagesAdapter());
        indicatorLayout.setCount(getRealCount());
        // Starts the pager at a multiple of the count so the first item shows: 4 items start at
        // pager position 2000, which is item 0.
        int start = isLooping() ? getRealCount() * (LOOP_ROUNDS / 2) : 0;
        viewPager.setCurrentItem(start, false);
        // Sets the counter and dots to the first item directly, without waiting for a
        // page-selected callback.
        showPosition(0);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    /** The items shown, in page order. */
    public List<Object> getData() {
        return data;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The "n/m" counter in the top corner; callers show and hide it. */
    public TextView getTvIndicator() {
        return tvIndicator;
    }

    private int getRealCount() {
        return data.size();
    }

    private boolean isLooping() {
        // Looping needs canLoop, banner mode and at least two items; otherwise the adapter has
        // exactly one page per item.
        return canLoop && !guideMode && getRealCount() > 1;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // An empty list maps to item 0, which avoids a modulo by zero.
        return count == 0 ? 0 : position % count;
    }

    private void refreshPages() {
        // Before any setAdapter there are no pages to rebuild.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // Keeps the same item through a rebuild: item 2 of 4 lands on pager position 2002 when
        // looping, or on 2 when not.
        int real = toRealPosition(viewPager.getCurrentItem());
        viewPager.setAdapter(new PagesAdapter());
        int start = isLooping() ? getRealCount() * (LOOP_ROUNDS / 2) : 0;
        viewPager.setCurrentItem(start + real, false);
    }

    private void showPosition(int real) {
        tvIndicator.setText((real + 1) + "/" + getRealCount());
        indicatorLayout.select(real);
    }

    // ---------------------------------------------------------------- settings

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // The page count depends on looping, so the pages are rebuilt.
        refreshPages();
    }

    /** Guide mode: pages neither loop nor play by themselves. */
    public void setGuide(boolean guide) {
        this.guideMode = guide;
        refreshPages();
    }

    /** Banner mode is the opposite of guide mode. */
    public void setBannerMode(boolean bannerMode) {
        setGuide(!bannerMode);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning auto play on does not start it; that waits for the next setData or
        // startAutoPlay.
        if (!autoPlay) {
            stopAutoPlay();
        }
    }

    /** Time between two pages when playing by itself, in ms. */
    public void setDurtion(int durtion) {
        this.durtion = durtion;
    }

    /** Time one page change takes, in ms. */
    public void setScrollDurtion(int scrollDurtion) {
        // The first call puts the fixed-duration scroller into the pager.
        viewPager.setScrollDuration(scrollDurtion);
    }

    public void setVertical(boolean vertical) {
        viewPager.setVertical(vertical);
    }

    public void setPageMargins(int left, int right) {
        float density = getResources().getDisplayMetrics().density;
        // Both sides go into the single gap ViewPager keeps between pages: 8 and 8 dp at density 2
        // give 32 px.
        viewPager.setPageMargin((int) ((left + right) * density));
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showIndicatorLayout() {
        setIndicatorVisible(true);
    }

    public void hideIndicatorLayout() {
        setIndicatorVisible(false);
    }

    /** Distance of the dots from the bottom, in dp. */
    public void setIndicatorBottomPadding(int bottomPadding) {
        indicatorBottomPadding = (int) (bottomPadding * getResources().getDisplayMetrics().density);
        indicatorLayout.setPadding(indicatorLayout.getPaddingLeft(), indicatorLayout.getPaddingTop(),
                indicatorLayout.getPaddingRight(), indicatorBottomPadding);
    }

    /** Space left and right of the row of dots, in dp. */
    public void setIndicatorPadding(int left, int right) {
        float density = getResources().getDisplayMetrics().density;
        indicatorLayout.setPadding((int) (left * density), indicatorLayout.getPaddingTop(),
                (int) (right * density), indicatorLayout.getPaddingBottom());
    }

    /** Size of one dot, in dp. */
    public void setIndicatorSize(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        indicatorLayout.setDotSize((int) (width * density), (int) (height * density));
        // Rebuilding the dots selects the first one, so the current item's dot is selected again
        // afterwards.
        indicatorLayout.setCount(getRealCount());
        indicatorLayout.select(toRealPosition(viewPager.getCurrentItem()));
    }

    public void setSelectIndicatorRes(int res) {
        // Keeps the unselected drawable and redraws the dots.
        indicatorLayout.setDotRes(res, indicatorLayout.getUnSelectRes());
        indicatorLayout.select(toRealPosition(viewPager.getCurrentItem()));
    }

    public void setUnSelectUnIndicatorRes(int res) {
        indicatorLayout.setDotRes(indicatorLayout.getSelectRes(), res);
        indicatorLayout.select(toRealPosition(viewPager.getCurrentItem()));
    }

    /**
     * Sizes the banner for its photos: one photo keeps its own shape (between 3:4 and 4:3), several
     * photos are shown square.
     */
    public void setPhotoSize(int count, int width, int height) {
        // Does nothing until the banner has layout params.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        // The height is worked out from the full screen width.
        int bannerWidth = getResources().getDisplayMetrics().widthPixels;
        float ratio = 1f;
        if (count == 1 && width > 0 && height > 0) {
            // Height over width, clamped to 0.75 to 4/3: a 1000 x 2000 photo gives 2, clamped to
            // 4/3, so on a 1080 px wide screen the banner is 1440 px high. Any other count, or a
            // missing size, gives a square.
            ratio = Math.max(0.75f, Math.min(4f / 3f, height * 1f / width));
        }
        params.height = (int) (bannerWidth * ratio);
        setLayoutParams(params);
    }

    public void setVisibleVoiceImageView(boolean visible) {
        voiceImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The pager around the list the banner sits in; it must not take the banner's swipes. */
    public void setParentViewPage(ViewPager parentViewPage) {
        this.parentViewPage = parentViewPage;
    }

    public ViewPager getParentViewPage() {
        return parentViewPage;
    }

    /**
     * Used, like the parent pager, in dispatchTouchEvent.
     */
    public void setmParentRecyclerView(RecyclerView recyclerView) {
        this.parentRecyclerView = recyclerView;
    }

    /** What a swipe through the pictures is counted under: page, content type and content id. */
    public void setBuryingInfo(String page, String type, String id) {
        this.buryingPage = page;
        this.buryingType = type;
        this.buryingId = id;
    }

    // ---------------------------------------------------------------- auto play

    public void startAutoPlay() {
        // Removes a pending task first, so repeated starts never queue two tasks and speed up the
        // steps.
        handler.removeCallbacks(playTask);
        if (!autoPlay || guideMode || getRealCount() < 2) {
            return;
        }
        playing = true;
        // The first step comes one full interval after the start.
        handler.postDelayed(playTask, durtion);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    public void pauseAutoPlay() {
        stopAutoPlay();
    }

    public void resumeAutoPlay() {
        startAutoPlay();
    }

    public void releaseAutoPlay() {
        stopAutoPlay();
        // Also drops every other message posted to this banner's own handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler does not keep stepping a banner that is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- praise

    /** Shows the heart of a double-tap praise. */
    public void startPraiseAnim() {
        // Cancels a running heart animation, so a quick second praise starts again from small.
        praiseView.animate().cancel();
        praiseView.setVisibility(VISIBLE);
        praiseView.setAlpha(1f);
        praiseView.setScaleX(0.3f);
        praiseView.setScaleY(0.3f);
        // The heart grows from 30% to full size in 300 ms, waits 300 ms, fades out over 300 ms,
        // then hides.
        praiseView.animate().scaleX(1f).scaleY(1f).setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> praiseView.animate().alpha(0f).setStartDelay(300).setDuration(300)
                        .withEndAction(() -> praiseView.setVisibility(GONE)).start())
                .start();
    }

    public void startPraiseAnimation() {
        startPraiseAnim();
    }

    public void startPraiseMore() {
        startPraiseAnim();
    }

    /** Shows the hint that a double tap praises; a tap on it closes it. */
    public void startPraiseGuide() {
        praiseGuideView.setVisibility(VISIBLE);
    }

    public void closePraiseGuide() {
        praiseGuideView.setVisibility(GONE);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A finger down holds back the next automatic step, while playing stays true.
                if (playing) {
                    handler.removeCallbacks(playTask);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal move over a banner with several items keeps the parent list
                // and pager from taking over the gesture: dx 30 and dy 10 qualifies, dx 10 and dy
                // 30 does not.
                if (getRealCount() > 1 && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    if (parentRecyclerView != null) {
                        parentRecyclerView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (parentViewPage != null) {
                        parentViewPage.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the next step is posted a full interval later.
                if (playing) {
                    handler.postDelayed(playTask, durtion);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---------------------------------------------------------------- listeners

    /** Told which item is shown after a page change. */
    public interface OnBannerPageListener {
        /**
         * onPageSelected forwards to onPageChanged by default, so a listener may override either
         * one.
         */
        default void onPageSelected(int position) {
            onPageChanged(position);
        }

        default void onPageChanged(int position) {
        }
    }

    /** Told which item is shown after a page change. */
    public interface OnPositionListener {
        void onPosition(int position);
    }

    // ---------------------------------------------------------------- pages

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Looping multiplies the pages: 4 items give 4000 pages, while 1 item gives 1.
            return isLooping() ? getRealCount() * LOOP_ROUNDS : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = toRealPosition(position);
            // A page is built for the item each time; a returned view still held by another parent
            // is detached first, since a view can have only one parent.
            View page = pageAdapter.createView(LMBanners.this, getContext(), real, data.get(real));
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The pager: its page change takes a set time and it can run top to bottom. */
    static class BannerPager extends ViewPager {
        private boolean vertical;
        private FixedScroller scroller;

        BannerPager(Context context) {
            super(context);
        }

        void setScrollDuration(int duration) {
            // ViewPager keeps its scroller in the private field mScroller, so the fixed scroller
            // is set in by reflection once; if the field cannot be reached the duration is not
            // applied, and the next call tries again.
            if (scroller == null) {
                scroller = new FixedScroller(getContext());
                try {
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    field.set(this, scroller);
                } catch (ReflectiveOperationException e) {
                    return;
                }
            }
            scroller.duration = duration;
        }

        void setVertical(boolean vertical) {
            this.vertical = vertical;
            // When vertical, each page cancels its horizontal offset and moves down by the same
            // fraction of its height, so the next page (position 1) sits one height below the
            // current one.
            setPageTransformer(false, vertical ? (page, position) -> {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            } : null);
            setOverScrollMode(vertical ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
        }

        private MotionEvent swapXY(MotionEvent ev) {
            float width = getWidth();
            float height = getHeight();
            // Swaps the axes in proportion to the view, changing the event in place: on a 1000 x
            // 500 view, a touch at (800, 100) becomes (200, 400).
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
            return ev;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!vertical) {
                return super.onInterceptTouchEvent(ev);
            }
            // The event is swapped for the pager's own check and then swapped back, so child views
            // still get the original coordinates.
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            swapXY(ev);
            return intercepted;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(vertical ? swapXY(ev) : ev);
        }
    }

    static class FixedScroller extends Scroller {
        /**
         * Page changes take 250 ms until setScrollDuration changes this.
         */
        int duration = 250;

        FixedScroller(Context context) {
            super(context, (Interpolator) new DecelerateInterpolator());
        }

        /**
         * Both startScroll forms ignore any duration asked for, so every page change, swiped or
         * set in code, takes the set duration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
