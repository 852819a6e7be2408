/*
 * Supplies the pages of a swipeable full-screen image viewer: each page is a PhotoView inflated
 * from a layout and filled by Glide from the item's big image URL, with a progress bar shown until
 * the image is ready. The ViewPager reports the visible page through setPrimaryItem, which stores
 * that page's view and position. getCurrentImageView reads the stored view, and long clicks pass
 * the stored position to an optional listener. A tap on the photo or on the view around it closes
 * the preview through WhImagePreviewActivity, so the context passed in must be that activity.
 */
package com.cyrivio.myhome.ninegrid;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter implements View.OnLongClickListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {

	private Context        context;
	private List<ImageInfo> items;
	private int currentPosition;

	/**
	 * Stays null until the pager first calls setPrimaryItem; getCurrentImageView dereferences it,
	 * so call that only once a page has become primary.
	 */
	private View primaryView;

	private OnImageLongClickListener longClickListener;

    public interface OnImageLongClickListener {
        void onItemLongClick(int position);
    }

	public ImagePagerAdapter(Context context, List<ImageInfo> list) {
		this.items = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Each page's key is its own root view, because instantiateItem returns the inflated view
		// as the key object.
		return view == o;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		primaryView = (View) object;
		currentPosition = position;
	}

	public View getPrimaryView(){
		return primaryView;
	}

	public ImageView getCurrentImageView(){
		// Looks up the PhotoView inside the primary page by the same id that instantiateItem uses.
		return (ImageView) primaryView.findViewById(R.id.pv);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.pv);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);

		final ImageInfo info = items.get(position);
		photoView.setOnPhotoTapListener(this);
		photoView.setOnLongClickListener(this);
		photoView.setOnViewTapListener(this);

		// Overwritten by setPrimaryItem, so onLongClick reports the page being shown.
		this.currentPosition = position;
		prepareItem(info, photoView);

		progressBar.setVisibility(View.VISIBLE);
		// The anonymous target still sets the drawable on the PhotoView through super, and hides
		// the progress bar only in onResourceReady, which runs once the image has arrived.
		Glide.with(view.getContext()).load(info.getBigImageUrl()).crossFade().into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(photoView) {
			@Override
			public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
				super.onResourceReady(resource, glideAnimation);
				progressBar.setVisibility(View.GONE);
			}
		});

		// The view must be added to the container before it is returned; destroyItem later removes
		// this same view, which arrives as the key object.
		container.addView(view);
		return view;
	}

	private void prepareItem(ImageInfo info, PhotoView photoView) {

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		((WhImagePreviewActivity) context).exitPreview();
	}

	@Override
	public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(currentPosition);
        }
        // Returning true consumes the long press, even when no listener is set.
        return true;
    }

	public void setLongClickListener(OnImageLongClickListener listener) {
		longClickListener = listener;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		((WhImagePreviewActivity) context).exitPreview();
	}
}
