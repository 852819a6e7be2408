/*
 * Handles a click on a grid image. It first stores each image's on-screen width, height and window
 * position, less the status bar height, into its ImageInfo. Then, when autoOpen is set, it starts
 * WhImagePreviewActivity with the list and the clicked index, with no transition animation. The
 * status bar height is read once in the constructor by reflection on the platform's internal
 * dimension resources, so the stored Y values are measured from below the status bar.
 */
package com.cyrivio.myhome.ninegrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.NineGridView;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.NineGridViewAdapter;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class NineGridPreviewHandler extends NineGridViewAdapter {
    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean autoOpen = true;
    private int statusBarHeight;

    public NineGridPreviewHandler(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
        statusBarHeight = getStatusBarHeight(context);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        // 记录每张图片在窗口中的尺寸和位置，超出最大数量的图片取最后一格
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo imgInfo = imageInfo.get(i);
            View imageView;
            // Images beyond the grid's maximum have no cell of their own and take the last cell's
            // geometry. For example, with a maximum of 9 and 12 images, images 9 to 11 use child
            // 8.
            if (i < nineGridView.getMaxSize()) {
                imageView = nineGridView.getChildAt(i);
            } else {
                imageView = nineGridView.getChildAt(nineGridView.getMaxSize() - 1);
            }
            imgInfo.imageViewWidth = imageView.getWidth();
            imgInfo.imageViewHeight = imageView.getHeight();
            int[] points = new int[2];
            imageView.getLocationInWindow(points);
            imgInfo.imageViewX = points[0];
            // Example: a window Y of 300 with a status bar of 72 gives 228. If the lookup failed,
            // the height is -1, so 300 becomes 301.
            imgInfo.imageViewY = points[1] - statusBarHeight;
        }

        if (autoOpen) {
            Intent intent = new Intent(context, WhImagePreviewActivity.class);
            Bundle mBundle = new Bundle();
            // The cast throws unless the list's class implements Serializable.
            mBundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
            mBundle.putInt("CURRENT_ITEM", index);
            intent.putExtras(mBundle);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    //获取statusBar高度
    public int getStatusBarHeight(Context context) {
        Class<?> clazz = null;
        Object obj = null;
        Field field = null;
        // statusBarHeight stays -1 if any reflective step fails.
        int x = 0, statusBarHeight = -1;
        try {
            // Loads the internal dimension class, reads the resource id from its status_bar_height
            // field, and resolves that id to pixels. Any exception is reported, and -1 is
            // returned.
            clazz = Class.forName("com.android.internal.R$dimen");
            obj = clazz.newInstance();
            field = clazz.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            ErrorReporter.reportException("catch",e);
        }
        return statusBarHeight;
    }
}
