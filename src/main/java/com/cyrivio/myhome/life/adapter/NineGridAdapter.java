package com.cyrivio.myhome.life.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import razerdp.github.com.widget.ForceClickImageView;
import razerdp.github.com.widget.adapter.PhotoContentsBaseAdapter;

/**
 * Feeds images to a PhotoContentsBaseAdapter photo grid. The constructor copies the ImageInfo
 * list, and getCount, getUris and onBindData all read from that copy by position. onCreateView
 * builds a clickable, center-cropped ForceClickImageView and records it in itemViews. onBindData
 * shows an in-memory bitmap, or else loads the image through Glide. In the cropWidth path it first
 * measures the big image's aspect ratio and sets a full-width height clamped between 16:9 and
 * 9:16.
 */
public class NineGridAdapter extends PhotoContentsBaseAdapter {

    /**
     * Maps positions to created views and is returned live by getItemViews(). In single-image mode
     * only positions 0 to 2 are recorded.
     */
    private SparseArray<ImageView> itemViews = new SparseArray<>();
    /**
     * Filled lazily by getUris() from each image's big-image URL.
     */
    private List<Uri> uris = new ArrayList<>();
    private Context context;

    /**
     * 存放传进来的图片信息
     */
    private List<ImageInfo> images;
    /**
     * Read only when a view is created, so it must be set before the grid creates its views.
     */
    private boolean singleImage;
    /**
     * When true, onBindData measures the full image and resizes the view instead of loading the
     * thumbnail.
     */
    private boolean cropWidth;

    public NineGridAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        // Copying into a new list means later changes to the caller's list do not alter the count
        // or positions.
        images = new ArrayList<>();
        images.addAll(imageInfo);
    }

    public void setSingleImage(boolean singleImage) {
        this.singleImage = singleImage;
    }

    @Override
    public SparseArray<ImageView> getItemViews() {
        return itemViews;
    }

    /**
     * URIs are parsed from each image's big picture whenever the cached list's size differs from
     * images; while the sizes match, the cached list is returned unchanged.
     */
    @Override
    public List<Uri> getUris() {
        if (uris.size() != images.size()) {
            for (ImageInfo ii : images) {
                uris.add(Uri.parse(ii.getBigImageUrl()));
            }
        }
        return uris;
    }

    @Override
    public ImageView onCreateView(ImageView imageView, ViewGroup parent, int position) {
        // A view is built only when none is passed in. A passed-in view is returned unchanged and
        // is not registered in itemViews again.
        if (imageView == null) {
            imageView = new ForceClickImageView(context);
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (singleImage) {
                if (position <= 2) {
                    itemViews.put(position, imageView);
                }
            } else {
                itemViews.put(position, imageView);
            }
        }
        return imageView;
    }

    @Override
    public void onBindData(int position, ImageView imageView) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // An in-memory picture takes precedence and is shown directly; otherwise the thumbnail is
        // loaded; if both are null the view keeps its previous content.
        if (images.get(position).getDrawable() != null) {
            imageView.setImageBitmap(images.get(position).getDrawable().getBitmap());
        } else if (images.get(position).getThumbnailUrl() != null) {
            if (cropWidth) {
                // The full-size image is fetched as a bitmap first, so its width-to-height ratio
                // is known before the view is sized.
                com.bumptech.glide.Glide.with(context).load(images.get(position).getBigImageUrl()).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                        float width = resource.getWidth();
                        float height = resource.getHeight();
                        float widthNheight = width / height;
                        // Available width is the screen width minus two dp15 margins. With a 1080
                        // px screen and dp15 = 45 px that gives 990, so a 4:3 image gets (int)(990
                        // / 1.333) = 742.
                        int screenWidth = (int)(DensityUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp15) * 2);
                        int screenRateHeight = (int) (screenWidth / widthNheight);
                        // The bounds are 990 / (16/9) = 556 and 990 * (16/9) = 1760, so heights
                        // outside 556 to 1760 are clamped.
                        int minScreenRateHeight = (int)(((int)(DensityUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp15)*2))/(16f/9f));
                        int maxScreenRateHeight = (int)(((int)(DensityUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp15)*2))*(16f/9f));
                        Log.d("nnnss","width "+width);
                        Log.d("nnnss","height "+height);
                        Log.d("nnnss","heightFloat "+widthNheight);
                        Log.d("nnnss","minHeight "+minScreenRateHeight);
                        Log.d("nnnss","maxHeight "+maxScreenRateHeight);
                        Log.d("nnnss","screenWidth "+screenWidth);
                        Log.d("nnnss","screenHeight "+screenRateHeight);
                        // A 1:3 image would need 2970 px and gets 1760. A 3:1 panorama would need
                        // 330 and gets 556.
                        if (screenRateHeight < minScreenRateHeight) {
                            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                                    FlowLayout.LayoutParams.MATCH_PARENT,
                                    minScreenRateHeight
                            );
                            imageView.setLayoutParams(layoutParams);
                        } else if (screenRateHeight > maxScreenRateHeight){
                            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                                    FlowLayout.LayoutParams.MATCH_PARENT,
                                    maxScreenRateHeight
                            );
                            imageView.setLayoutParams(layoutParams);
                        } else {
                            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                                    FlowLayout.LayoutParams.MATCH_PARENT,
                                    screenRateHeight
                            );
                            imageView.setLayoutParams(layoutParams);
                        }
                        // After the resize, the image is loaded into the view with a center crop
                        // and then 2-unit rounded corners.
                        com.bumptech.glide.Glide.with(context)
                                .load(images.get(0).getBigImageUrl())
                                .transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransform(context, 2)})
                                .into(imageView);
                    }
                });
            } else {
                // Without cropWidth, the thumbnail is loaded with bg_place_color as the placeholder and the
                // same transforms.
                com.bumptech.glide.Glide.with(context)
                        .load(images.get(position).getThumbnailUrl())
                        .placeholder(R.drawable.bg_place_color)
                        .transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransform(context, 2)})
                        .into(imageView);
            }
        }
    }


    @Override
    public int getCount() {
        // The count is the size of the constructor's copy, so it matches the positions onBindData
        // reads.
        return images.size();
    }
}
