/*
 * Shows a list of photo addresses as full-screen, zoomable pages in a HackyViewPager. PhotoAdapter
 * builds one PhotoView per page on demand and removes it when the pager lets it go.
 * PhotoViewPagerPageListener reads photoUrls and indicatorView to keep the counter in step as
 * pages change.
 */
package com.cyrivio.myhome;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.view.photoview.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Photos one by one, swiped, zoomable, with an "n/m" counter. Extras: "photo_urls" (ArrayList of
 * addresses), "position" (the first one shown). A tap closes the screen.
 */
public class PhotoViewPagerActivity extends BaseActivity {

    ArrayList<String> photoUrls;
    TextView indicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_pager);
        // A missing extra becomes an empty list, so getCount() and the counter never meet a null
        // list.
        photoUrls = getIntent().getStringArrayListExtra("photo_urls");
        if (photoUrls == null) {
            photoUrls = new ArrayList<>();
        }
        indicatorView = (TextView) findViewById(R.id.tvPhotoIndicator);
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.vpPhoto);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new PhotoViewPagerPageListener(this));
        // The requested position is clamped into the list: 7 with 5 photos gives 4, and -3 gives
        // 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), photoUrls.size() - 1));
        // The counter is set here for the first page rather than waiting for a page selection.
        indicatorView.setText((position + 1) + "/" + photoUrls.size());
        pager.setCurrentItem(position);
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photo = new PhotoView(container.getContext());
            // A tap anywhere on a photo closes the whole screen, not just the page.
            photo.setOnViewTapListener((view, x, y) -> finish());
            // Glide.with(activity) ties the load to this activity's lifecycle, and fitCenter keeps
            // the whole photo visible.
            com.bumptech.glide.Glide.with(PhotoViewPagerActivity.this).load(photoUrls.get(position)).fitCenter().into(photo);
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the PhotoView itself, so identity is enough.
            return view == object;
        }
    }
}
