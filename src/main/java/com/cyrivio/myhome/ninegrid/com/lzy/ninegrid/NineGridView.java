/*
 * Lays out picture cells as a grid. setAdapter trims the adapter's list to maxImageSize, picks
 * rows and columns, adds or removes child views to match and marks the pictures pending. onMeasure
 * sizes the cells from the available width, and onLayout places each child; on the first layout
 * after setAdapter it also has the static loader draw each picture. Cells are cached in imageViews
 * by position and reused across setAdapter calls. A tap goes to whichever adapter is set at tap
 * time, with the position the cell was made for.
 */
package com.cyrivio.myhome.ninegrid.com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrivio.myhome.manager.NineGridImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to {@link #getMaxSize()} pictures in a grid of three columns (two by two for four
 * pictures); a single picture is shown large, at most {@code singleImageSize} pixels wide. The
 * cells come from a {@link NineGridViewAdapter}, which also handles taps; the pictures are drawn
 * by the {@link ImageLoader} set for the app (by default the app's Glide loader).
 */
public class NineGridView extends ViewGroup {

    /**
     * Static, so a loader set once through setImageLoader serves every grid; getImageLoader fills
     * it lazily.
     */
    private static ImageLoader imageLoader;

    private int singleImageSize = 250;
    private int maxImageSize = 9;
    private int gridSpacing;

    /**
     * Set by setAdapter before imageInfo, and read by onMeasure and onLayout, which do no grid
     * work while imageInfo is null.
     */
    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;

    private final List<ImageView> imageViews = new ArrayList<>();
    private List<ImageInfo> imageInfo;
    private NineGridViewAdapter adapter;
    /** Up from setAdapter until the next layout has drawn the new pictures into their cells. */
    private boolean picturesPending;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp in pixels, truncated: 9 px at density 3.
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (imageInfo != null && imageInfo.size() > 0) {
            if (imageInfo.size() == 1) {
                // One picture gets a square cell as wide as singleImageSize, or the inner width
                // when that is smaller.
                gridWidth = singleImageSize > totalWidth ? totalWidth : singleImageSize;
                gridHeight = gridWidth;
                if (gridHeight > singleImageSize) {
                    float ratio = singleImageSize * 1.0f / gridHeight;
                    gridWidth = (int) (gridWidth * ratio);
                    gridHeight = singleImageSize;
                }
            } else {
                // Every multi-picture layout uses a third of the inner width less two gaps: 1000
                // px with 9 px gaps gives (1000 - 18) / 3 = 327 px, so the two-column grid of four
                // is narrower than the view.
                gridWidth = gridHeight = (totalWidth - gridSpacing * 2) / 3;
            }
            // The measured size hugs the cells: four pictures at 327 px give 2 * 327 + 9 = 663 px
            // plus padding in each direction.
            width = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imageInfo == null) {
            return;
        }
        int childrenCount = Math.min(imageInfo.size(), getChildCount());
        for (int i = 0; i < childrenCount; i++) {
            ImageView childView = (ImageView) getChildAt(i);
            // Row-major placement: with three columns index 4 sits at row 1, column 1; in the 2x2
            // grid of four, index 3 does.
            int rowNum = i / columnCount;
            int columnNum = i % columnCount;
            int left = (gridWidth + gridSpacing) * columnNum + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * rowNum + getPaddingTop();
            childView.layout(left, top, left + gridWidth, top + gridHeight);
            // Only the first layout after setAdapter loads pictures, so later layouts from
            // scrolling or resizing only move cells.
            if (picturesPending) {
                getImageLoader().displayImage(getContext(), childView, imageInfo.get(i));
            }
        }
        picturesPending = false;
    }

    /** Shows the adapter's pictures, reusing the cells already made. */
    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        List<ImageInfo> list = adapter.getImageInfo();
        // A null or empty list hides the grid but keeps the old children and imageInfo, so the
        // next non-empty list is compared against them.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        int imageCount = list.size();
        if (maxImageSize > 0 && imageCount > maxImageSize) {
            list = list.subList(0, maxImageSize);
            imageCount = list.size();
        }
        // Rows are the count divided by three, rounded up, so 7 gives 3. Four pictures become 2x2,
        // and one or two pictures become a single row of that many columns.
        rowCount = imageCount / 3 + (imageCount % 3 == 0 ? 0 : 1);
        columnCount = 3;
        if (imageCount == 4) {
            rowCount = 2;
            columnCount = 2;
        } else if (imageCount < 3) {
            rowCount = 1;
            columnCount = imageCount;
        }

        if (imageInfo == null) {
            for (int i = 0; i < imageCount; i++) {
                ImageView iv = getImageView(i);
                if (iv == null) {
                    return;
                }
                addView(iv, generateDefaultLayoutParams());
            }
        } else {
            int oldViewCount = imageInfo.size();
            if (oldViewCount > imageCount) {
                // Surplus children are removed from the end: old count 6 and new count 2 drop
                // views 2 to 5. Their ImageViews stay cached in imageViews for reuse.
                removeViews(imageCount, oldViewCount - imageCount);
            } else if (oldViewCount < imageCount) {
                for (int i = oldViewCount; i < imageCount; i++) {
                    ImageView iv = getImageView(i);
                    if (iv == null) {
                        return;
                    }
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }
        imageInfo = list;
        picturesPending = true;
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        ImageView imageView;
        // A position past the cache gets a new cell from the adapter. Its listener passes
        // adapter.getImageInfo(), the untrimmed list.
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(v -> adapter.onImageItemClick(getContext(), NineGridView.this,
                    position, adapter.getImageInfo()));
            imageViews.add(imageView);
        }
        return imageView;
    }

    public void setSingleImageSize(int maxImageSize) {
        singleImageSize = maxImageSize;
    }

    public int getMaxSize() {
        return maxImageSize;
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** The loader set for the app, else the app's Glide loader. */
    private static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new NineGridImageLoader();
        }
        return imageLoader;
    }

    /** Draws one picture into a cell. */
    public interface ImageLoader {
        void displayImage(Context context, ImageView imageView, ImageInfo imageInfo);
    }
}
