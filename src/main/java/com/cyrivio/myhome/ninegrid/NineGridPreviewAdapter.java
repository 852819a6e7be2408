/*
 * Makes a tap on a nine-grid thumbnail open the full-screen preview activity. Before launching,
 * each ImageInfo receives the size and window position of the grid cell it maps to, with y shifted
 * by the status bar height that the constructor reads once. The list and the tapped index travel
 * in the Intent bundle under "IMAGE_INFO" and "CURRENT_ITEM". The context must be an Activity,
 * because it is cast to one to turn off the launch animation.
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
import com.cyrivio.myhome.util.common.LogUtil;

import java.io.Serializable;
import java.util.List;

public class NineGridPreviewAdapter extends NineGridViewAdapter {

	private boolean showPreview = true;
	private int statusBarHeight;

	public NineGridPreviewAdapter(Context context, List<ImageInfo> list) {
		super(context, list);
		statusBarHeight = getStatusBarHeight(context);
	}

	@Override
	protected void onImageItemClick(
	    Context context, NineGridView nineGridView, int position, List<ImageInfo> imageInfo) {
		// Records each image's on-screen bounds in the ImageInfo before launching: width, height,
		// window x and y.
		for (int i = 0; i < imageInfo.size(); i++) {
			ImageInfo info = imageInfo.get(i);
			View      view;
			// Images past the grid's maximum size have no cell of their own, so they take the
			// bounds of the last cell. For example, with a maximum of 9 and 12 images, images 9 to
			// 11 all use child 8.
			if (i < nineGridView.getMaxSize()) {
				view = nineGridView.getChildAt(i);
			} else {
				view = nineGridView.getChildAt(nineGridView.getMaxSize() - 1);
			}
			info.imageViewWidth = view.getWidth();
			info.imageViewHeight = view.getHeight();

			final int[] location = new int[2];
			view.getLocationInWindow(location);

			info.imageViewX = location[0];
			// Makes y relative to the area below the status bar. For example, a window y of 300
			// with a bar height of 72 gives 228.
			info.imageViewY = location[1] - statusBarHeight;
		}
		if (showPreview) {
			Intent intent = new Intent(context, WhImagePreviewActivity.class);
			Bundle bundle = new Bundle();
			// The cast throws ClassCastException if the list implementation is not Serializable.
			bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
			bundle.putInt("CURRENT_ITEM", position);
			intent.putExtras(bundle);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(0, 0);
		}
	}

	// Reads the status bar height through the internal dimen resource; -1 if it cannot be read
	public int getStatusBarHeight(Context context) {
		int result = -1;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			// The reflected field holds a resource id, not a size; getDimensionPixelSize then
			// turns that id into pixels for the current device.
			int    temp = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
			result = context.getResources().getDimensionPixelSize(temp);
		} catch (Exception e) {
			LogUtil.error(e.toString());
		}
		return result;
	}

}
