/*
 * Shows a list of picture URIs full screen in a ViewPager of zoomable PhotoViews laid over the
 * window, with an "n / m" counter on top and a share button at the bottom end when a share
 * listener is set. Either show overload records the group's thumbnails and the tapped view, then
 * open copies the URIs, installs a fresh adapter and scales the whole viewer up from the tapped
 * thumbnail while it fades in. The adapter reads the shared urls, thumbs and errorImageRes as it
 * builds each page, so these must be set before the pages are made. A tap on a page, the back key
 * or handleBackPressed fades the viewer out, then hides it and drops the adapter. Listeners hear
 * each state change and every animation frame.
 */
package com.cyrivio.myhome.view.ielse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen viewer laid over a screen: the pictures of a group, swiped left and right, zoomed
 * with two fingers, with an "n/m" counter; it grows out of the tapped thumbnail and a tap or the
 * back key closes it.
 */
public class ImageWatcher extends FrameLayout {

    /** The viewer has come up. */
    public static final int STATE_ENTER_DISPLAYING = 3;
    /** The viewer has gone away. */
    public static final int STATE_EXIT_HIDING = 4;

    private final ViewPager pager;
    private final TextView indexView;
    private final TextView shareView;
    private ShareClickListener shareClickListener;
    /**
     * Copied before each notification loop, so a listener that adds another listener during a
     * callback does not break the iteration.
     */
    private final List<OnStateChangedListener> listeners = new ArrayList<>();
    /**
     * Filled from the caller's list on each open, so later changes to that list do not reach the
     * pager.
     */
    private final List<Uri> urls = new ArrayList<>();
    /**
     * Maps a position in the list to its thumbnail; a page whose thumbnail has a drawable starts
     * from that drawable. It is replaced, not merged, on each show.
     */
    private SparseArray<ImageView> thumbs = new SparseArray<>();
    private int errorImageRes;
    /**
     * The tapped thumbnail and origin of the opening animation; null after a show by position.
     */
    private View clickedView;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Stays hidden until open makes it visible; isShowing reads this visibility.
        setVisibility(GONE);
        // Focusable so that requestFocus in open can bring it the key events that dispatchKeyEvent
        // needs to catch the back key.
        setFocusable(true);
        setFocusableInTouchMode(true);

        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(16);
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to px by screen density; at density 2 this is 48 px.
        indexParams.topMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(indexView, indexParams);

        shareView = new TextView(context);
        shareView.setText(R.string.image_watcher_share);
        shareView.setTextColor(Color.WHITE);
        shareView.setTextSize(14);
        shareView.setBackgroundResource(R.drawable.banner_counter_bg);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        // 20 dp left and right, 5 dp top and bottom; pad / 2 is integer division, so at density
        // 1.5 pad is 15 and the vertical padding is 7 px.
        shareView.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        shareView.setVisibility(GONE);
        shareView.setOnClickListener(v -> {
            int position = pager.getCurrentItem();
            // Each page is tagged with its position in instantiateItem, so the page shown is found
            // by that tag. The drawable is null when no such page exists or it is not an
            // ImageView.
            View page = pager.findViewWithTag(position);
            Drawable shown = page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
            if (shareClickListener != null && position < urls.size()) {
                shareClickListener.onShareClick(urls.get(position), shown);
            }
        });
        LayoutParams shareParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        // Both margins are 20 dp.
        shareParams.rightMargin = shareParams.bottomMargin = pad * 2;
        addView(shareView, shareParams);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes.
                showIndex(position);
            }
        });
    }

    /** Shows a share button; a tap gives the listener the picture shown. Null hides it. */
    void setShareClickListener(ShareClickListener listener) {
        shareClickListener = listener;
        shareView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    void setTranslucentStatus(int statusBarHeight) {
        // Pushes every child down by the status bar height, so the counter stays clear of a
        // see-through status bar.
        setPadding(0, statusBarHeight, 0, 0);
    }

    void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Shows {@code urlList}, starting at the picture of {@code clicked}; the thumbnails of the
     * group are shown until the big pictures have loaded.
     */
    void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        // Starts at the first picture when the group is null or the tapped view is not in it.
        int position = 0;
        if (imageGroup != null) {
            for (int i = 0; i < imageGroup.size(); i++) {
                // Views are compared by identity, and the matching key is the start position: with
                // keys 0, 1 and 2 and the tapped view at key 2, the viewer opens on the third
                // picture.
                if (imageGroup.valueAt(i) == clicked) {
                    position = imageGroup.keyAt(i);
                    break;
                }
            }
        }
        thumbs = imageGroup == null ? new SparseArray<>() : imageGroup;
        clickedView = clicked;
        open(urlList, position);
    }

    /** Shows {@code urlList} from {@code position}, with no thumbnails. */
    void show(List<Uri> urlList, int position) {
        // Clears the thumbnails and origin left by an earlier show, so pages have no placeholder
        // and the viewer only fades in.
        thumbs = new SparseArray<>();
        clickedView = null;
        open(urlList, position);
    }

    private void open(List<Uri> urlList, int position) {
        urls.clear();
        if (urlList != null) {
            urls.addAll(urlList);
        }
        // For a null or empty list, nothing is shown and no listener is told; the visibility stays
        // as it was.
        if (urls.isEmpty()) {
            return;
        }
        // Clamps the start position into range: with 3 URIs, 5 becomes 2 and -1 becomes 0.
        position = Math.max(0, Math.min(position, urls.size() - 1));
        // A new adapter makes the pager build its pages again from the new urls and thumbs.
        pager.setAdapter(new PicturesAdapter());
        pager.setCurrentItem(position, false);
        showIndex(position);
        setVisibility(VISIBLE);
        requestFocus();
        // Scales only when the thumbnail and the viewer both have a measured width, so the width
        // ratio is never zero or infinite; otherwise the viewer only fades in.
        if (clickedView != null && clickedView.getWidth() > 0 && getWidth() > 0) {
            int[] from = new int[2];
            int[] to = new int[2];
            clickedView.getLocationInWindow(from);
            getLocationInWindow(to);
            // The pivot is the centre of the thumbnail in the viewer's own coordinates: a
            // thumbnail at window x 100 and 200 px wide, with the viewer at x 0, gives pivot x
            // 200.
            setPivotX(from[0] - to[0] + clickedView.getWidth() / 2f);
            setPivotY(from[1] - to[1] + clickedView.getHeight() / 2f);
            // The viewer starts at the thumbnail's share of its size, e.g. 200 / 1080 ≈ 0.185, and
            // grows to 1, so it seems to open out of the thumbnail.
            setScaleX(clickedView.getWidth() * 1f / getWidth());
            setScaleY(clickedView.getHeight() * 1f / getHeight());
        }
        setAlpha(0f);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(250).withEndAction(null)
                .setUpdateListener(a -> notifyUpdate(a.getAnimatedFraction(), STATE_ENTER_DISPLAYING)).start();
        // Listeners hear the entering state once, as the 250 ms animation starts, not when it
        // ends.
        notifyState(STATE_ENTER_DISPLAYING);
    }

    private void showIndex(int position) {
        // The counter is 1-based: position 0 of 5 reads "1 / 5".
        indexView.setText((position + 1) + " / " + urls.size());
        indexView.setVisibility(urls.size() > 1 ? VISIBLE : GONE);
    }

    public boolean isShowing() {
        // Stays true during the closing fade, until its end action hides the view.
        return getVisibility() == VISIBLE;
    }

    /** Closes the viewer; false when it was not open. */
    public boolean handleBackPressed() {
        if (!isShowing()) {
            return false;
        }
        // Listeners hear the leaving state as the fade begins.
        notifyState(STATE_EXIT_HIDING);
        animate().alpha(0f).setDuration(200)
                .setUpdateListener(a -> notifyUpdate(a.getAnimatedFraction(), STATE_EXIT_HIDING))
                .withEndAction(() -> {
            // Hiding and dropping the adapter wait for the end of the 200 ms fade, so the picture
            // stays on screen while it fades and the pages are removed afterwards.
            setVisibility(GONE);
            pager.setAdapter(null);
        }).start();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the viewer is showing, both the down and the up of the back key are consumed, so
        // nothing else acts on them; the viewer closes once, on the up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                handleBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void notifyState(int state) {
        int position = pager.getCurrentItem();
        // Null when the pager's current item is past the end of urls.
        Uri uri = position < urls.size() ? urls.get(position) : null;
        for (OnStateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(this, position, uri, state);
        }
    }

    private void notifyUpdate(float fraction, int state) {
        int position = pager.getCurrentItem();
        Uri uri = position < urls.size() ? urls.get(position) : null;
        // Listeners get the tapped thumbnail only when it is an ImageView; after a show by
        // position it is null.
        ImageView clicked = clickedView instanceof ImageView ? (ImageView) clickedView : null;
        for (OnStateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onStateChangeUpdate(this, clicked, position, uri, fraction, state);
        }
    }

    private class PicturesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // The tag lets the share button find the page now shown.
            photoView.setTag(position);
            ImageView thumb = thumbs.get(position);
            Drawable placeholder = thumb == null ? null : thumb.getDrawable();
            if (placeholder != null) {
                photoView.setImageDrawable(placeholder);
            }
            // Any tap, on the picture or beside it, closes the viewer.
            photoView.setOnViewTapListener((view, x, y) -> handleBackPressed());
            photoView.setOnPhotoTapListener((view, x, y) -> handleBackPressed());
            container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The thumbnail's drawable stays on screen while Glide loads the big picture;
            // errorImageRes replaces it if loading fails.
            if (placeholder != null) {
                Glide.with(getContext()).load(urls.get(position)).placeholder(placeholder)
                        .error(errorImageRes).into(photoView);
            } else {
                Glide.with(getContext()).load(urls.get(position)).error(errorImageRes).into(photoView);
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    interface ShareClickListener {
        void onShareClick(Uri uri, Drawable shown);
    }

    /** Told when the viewer comes up ({@link #STATE_ENTER_DISPLAYING}) and goes away ({@link #STATE_EXIT_HIDING}). */
    public interface OnStateChangedListener {
        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);

        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri,
                                 float animatedValue, int actionTag);
    }
}
