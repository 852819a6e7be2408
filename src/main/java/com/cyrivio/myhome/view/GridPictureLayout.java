package com.cyrivio.myhome.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.ModuleImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post: one picture large in its own shape (between 3:4 and 4:3), four as two by
 * two, others three to a row (up to nine); or, for a crowdfunding item, up to three in one row. A
 * tap on a picture gives the callback that picture, all pictures and their addresses, for the
 * full-screen viewer.
 */
public class GridPictureLayout extends ViewGroup {

    private static final int MAX = 9;

    private final int gap;
    private final List<Uri> uris = new ArrayList<>();
    private int columns = 3;
    private float singleRatio = 1f;
    private PictureCallback callback;

    public GridPictureLayout(Context context) {
        this(context, null);
    }

    public GridPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setCallback(PictureCallback callback) {
        this.callback = callback;
    }

    /** A post's pictures; the first picture's width and height give a lone picture its shape. */
    public void setImages(List<String> urls, int onePhotoWidth, int onePhotoHeight) {
        int count = urls == null ? 0 : Math.min(urls.size(), MAX);
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        singleRatio = onePhotoWidth > 0 && onePhotoHeight > 0
                ? Math.max(0.75f, Math.min(4f / 3f, onePhotoHeight * 1f / onePhotoWidth)) : 1f;
        show(count == 0 ? new ArrayList<>() : urls.subList(0, count));
    }

    /** Up to three pictures in one row. */
    public void setThreeStyleImages(List<ModuleImageEntity> images) {
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (ModuleImageEntity image : images) {
                if (urls.size() == 3) {
                    break;
                }
                urls.add(image.getUrl());
            }
        }
        columns = 3;
        singleRatio = 1f;
        show(urls);
    }

    private void show(List<String> urls) {
        removeAllViews();
        uris.clear();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            uris.add(Uri.parse(url == null ? "" : url));
            ImageView picture = new ImageView(getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setOnClickListener(this::onPictureClick);
            addView(picture);
            Glide.with(getContext()).load(url).placeholder(R.drawable.bg_place_color).into(picture);
        }
        requestLayout();
    }

    private void onPictureClick(View clicked) {
        if (callback == null) {
            return;
        }
        SparseArray<ImageView> pictures = new SparseArray<>();
        for (int i = 0; i < getChildCount(); i++) {
            pictures.put(i, (ImageView) getChildAt(i));
        }
        callback.onThumbPictureClick((ImageView) clicked, pictures, new ArrayList<>(uris));
    }

    private int cellWidth(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - gap * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellWidth(width);
        int cellHeight = columns == 1 ? (int) (cell * singleRatio) : cell;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        int rows = (count + columns - 1) / columns;
        setMeasuredDimension(width, rows * cellHeight + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + gap);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** Told which picture was tapped, with all pictures of the post and their addresses. */
    public interface PictureCallback {
        void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageList, List<Uri> urlList);
    }
}
