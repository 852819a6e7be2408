package com.cyrivio.myhome.ninegrid.com.lzy.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Gives a {@link NineGridView} its pictures and cells, and what a tap on a cell does.
 */
public abstract class NineGridViewAdapter {

    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /** Called when the cell at {@code index} is tapped. */
    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index,
                                             List<ImageInfo> imageInfo);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }
}
