package com.cyrivio.myhome.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.cyrivio.myhome.R;

import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

import razerdp.github.com.widget.adapter.PhotoContentsBaseAdapter;

/**
 * The photos of a post or comment as square cells, three to a row: up to nine, or in a list row
 * just the first three. A cell the adapter sizes itself keeps its size. A tap on a cell is
 * reported with all cells and all photo addresses, for the full-screen viewer.
 */
public class PhotoContents extends FlowLayout {

    private static final int MAX_IN_LIST = 3;
    private static final int MAX = 9;

    private final int gap;
    private PhotoContentsBaseAdapter adapter;
    private OnPhotoItemClickListener onItemClickListener;
    private boolean inList;
    private int lastCell;

    public PhotoContents(Context context) {
        this(context, null);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /** In a list row only the first three photos are shown. */
    public void setInList(boolean inList) {
        this.inList = inList;
    }

    public void setmOnItemClickListener(OnPhotoItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setAdapter(PhotoContentsBaseAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        int count = Math.min(adapter.getCount(), inList ? MAX_IN_LIST : MAX);
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.onCreateView(null, this, i);
            LayoutParams params = new LayoutParams(0, 0);
            params.setMargins(0, 0, gap, gap);
            imageView.setTag(R.id.photo_contents_cell, Boolean.TRUE);
            addView(imageView, params);
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, this.adapter.getItemViews(), this.adapter.getUris());
                }
            });
            adapter.onBindData(i, imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int cell = Math.max(0, (width - gap * 3) / 3);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag(R.id.photo_contents_cell) != null && child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                if (params.width == 0 || params.width == cell || params.width == lastCell || params.height == 0) {
                    params.width = cell;
                    params.height = cell;
                }
            }
        }
        lastCell = cell;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnPhotoItemClickListener {
        void onItemClick(View view, int position, SparseArray<ImageView> itemViews, List<Uri> uris);
    }
}
