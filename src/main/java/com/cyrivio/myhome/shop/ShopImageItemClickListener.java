/*
 * Opens WhImagePreviewActivity when a gallery image is tapped. Every URL in the activity's list is
 * wrapped as an ImageInfo, and the list is put into a Bundle with the tapped index before the
 * activity is started from the activity context.
 */
package com.cyrivio.myhome.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.ninegrid.WhImagePreviewActivity;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

class ShopImageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ShopImageActivity activity;

    ShopImageItemClickListener(ShopImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (String url : activity.imageUrls) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(url);
            // The thumbnail keeps the URL as given, while the big image uses the URL after
            // stripStyleSuffix.
            info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(url));
            imageInfo.add(info);
        }

        Intent intent = new Intent(activity.context, WhImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", imageInfo);
        // position indexes activity.imageUrls, so the adapter rows must line up one-to-one with
        // that list.
        bundle.putInt("CURRENT_ITEM", position);
        intent.putExtras(bundle);
        activity.context.startActivity(intent);
    }
}
