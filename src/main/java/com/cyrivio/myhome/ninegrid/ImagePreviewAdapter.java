/*
 * Supplies the pages of the image preview pager. Each page inflates a zoomable PhotoView with a
 * progress bar, loads the image's big URL with Glide, and hides the bar once the image is ready. A
 * tap on the photo or the view closes the activity through finishActivityAnim, which requires the
 * context to be a WhImagePreviewActivity. A long press passes the stored position to an optional
 * listener. setPrimaryItem records the page being shown, so the share listeners can read its
 * ImageView.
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

public class ImagePreviewAdapter extends PagerAdapter implements View.OnLongClickListener, PhotoViewAttacher.OnPhotoTapListener,
        PhotoViewAttacher.OnViewTapListener {

    private View primaryView;
    private List<ImageInfo> images;
    private Context context;
    private OnImageLongClickListener longClickListener;
    /**
     * Set for each page created in instantiateItem and for the shown page in setPrimaryItem;
     * onLongClick reports it.
     */
    private int currentPosition;

    public ImagePreviewAdapter(Context context, List<ImageInfo> imgList) {
        images = imgList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the view returned by instantiateItem for this position.
        primaryView = (View) object;
        currentPosition = position;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    /**
     * primaryView is null until the pager first calls setPrimaryItem, so this works only after
     * that call.
     */
    public ImageView getPrimaryImageView() {
        return (ImageView) primaryView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, because the view is added to the container explicitly
        // before it is returned.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv);
        // Declared final so the anonymous Glide target can hide it.
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);
        ImageInfo imageInfo = images.get(position);

        photoView.setOnPhotoTapListener(this);
        photoView.setOnLongClickListener(this);
        photoView.setOnViewTapListener(this);
        currentPosition = position;

        bindImage(imageInfo, photoView);

        // This target hides the bar only in onResourceReady, that is, only when the load succeeds.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(view.getContext())
                .load(imageInfo.getBigImageUrl())
                .crossFade()
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(photoView) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                            com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        progressBar.setVisibility(View.GONE);
                    }
                });

        // ViewPager expects the page to be in the container before instantiateItem returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((WhImagePreviewActivity)context).finishActivityAnim();
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onLongClick(currentPosition);
        }
        // Returns true, so the long press is consumed even when no listener is set.
        return true;
    }

    public void setLongClickListener(OnImageLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ((WhImagePreviewActivity)context).finishActivityAnim();
    }

    /**
     * 自定义加载效果的预留方法，当前不做任何处理
     *
     * @param info
     * @param photoView
     */
    private void bindImage(ImageInfo info, PhotoView photoView) {
    }

    /**
     * Receives the adapter position of the long-pressed page.
     */
    public interface OnImageLongClickListener {
        void onLongClick(int position);
    }
}
